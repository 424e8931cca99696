// Stand-in for the strongSwan VPN library (not served by any registry): the notification shown
// while connected, opening NotificationStartActivity when tapped.
package org.strongswan.android.logic;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * A plain class here that only posts and cancels the connected notification, whereas the library's
 * CharonVpnService is a VpnService running the charon daemon.
 */
public class CharonVpnService {
    public static Class<?> NotificationStartActivity;
    public static int NotificationIcon;
    private static final String CHANNEL = "vpn";
    private static final int NOTIFICATION_ID = 1;

    static void showNotification(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL,
                NotificationManagerCompat.IMPORTANCE_LOW).setName("VPN").build());
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                new Intent(context, NotificationStartActivity), PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(NotificationIcon).setContentTitle("VPN").setContentText("已连接")
                .setContentIntent(intent).setOngoing(true).build());
    }

    static void cancelNotification(Context context) {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
    }
}
