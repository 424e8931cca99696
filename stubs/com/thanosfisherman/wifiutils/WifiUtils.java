// Stand-in for com.thanosfisherman.wifiutils.WifiUtils (not served by Maven Central): only
// disableWifi, which turns wifi off through WifiManager.
package com.thanosfisherman.wifiutils;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiUtils {
    private final Context context;

    private WifiUtils(Context context) {
        this.context = context;
    }

    public static WifiUtils withContext(Context context) {
        return new WifiUtils(context);
    }

    public void disableWifi() {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
    }
}
