// Stand-in for the strongSwan VPN library (not served by any registry): on START_PROFILE it loads
// the profile named by its UUID, has VpnStateService connect it, and finishes.
package org.strongswan.android.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.logic.VpnStateService;

import java.util.UUID;

public class VpnProfileControlActivity extends Activity {
    public static final String START_PROFILE = "org.strongswan.android.action.START_PROFILE";
    public static final String EXTRA_VPN_PROFILE_ID = "org.strongswan.android.VPN_PROFILE_ID";
    private VpnProfile mProfile;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((VpnStateService.LocalBinder) service).getService().connect(mProfile);
            unbindService(this);
            finish();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra(EXTRA_VPN_PROFILE_ID);
        // Connects at once, whereas the library asks for the VPN permission, and for a missing
        // password, before it starts.
        if (START_PROFILE.equals(getIntent().getAction()) && id != null) {
            VpnProfileDataSource source = new VpnProfileDataSource(this).open();
            mProfile = source.getVpnProfile(UUID.fromString(id));
            source.close();
            if (mProfile != null) {
                bindService(new Intent(this, VpnStateService.class), mConnection, BIND_AUTO_CREATE);
                return;
            }
        }
        finish();
    }
}
