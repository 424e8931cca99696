// Stand-in for the strongSwan VPN library's application class (the library is not served by any
// registry): it keeps the application context for code that has none at hand.
package org.strongswan.android.logic;

import android.app.Application;
import android.content.Context;

/**
 * Loads no native libraries, unlike the library's class.
 */
public class StrongSwanApplication extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
