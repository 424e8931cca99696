// Stand-in for the strongSwan VPN library (not served by any registry; a real IKEv2 tunnel needs
// the device's VPN service and the native daemon). It keeps the connection state and tells the
// listeners of each change: connect resolves the gateway, then goes CONNECTED, or reports
// UNREACHABLE when the gateway does not resolve; disconnect goes DISCONNECTING, then DISABLED.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.strongswan.android.R;
import org.strongswan.android.data.VpnProfile;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class VpnStateService extends Service {
    public enum State {
        DISABLED, CONNECTING, CONNECTED, DISCONNECTING
    }

    public enum ErrorState {
        /**
         * Only three errors here; the library also reports lookup, peer authentication and generic
         * failures.
         */
        NO_ERROR, UNREACHABLE, AUTH_FAILED
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    private final List<VpnStateListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private State mState = State.DISABLED;
    private ErrorState mError = ErrorState.NO_ERROR;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerListener(VpnStateListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        mListeners.remove(listener);
    }

    public State getState() {
        return mState;
    }

    public ErrorState getErrorState() {
        return mError;
    }

    public void setError(ErrorState error) {
        mError = error;
    }

    public int getErrorText() {
        switch (mError) {
            case UNREACHABLE:
                return R.string.error_unreachable;
            case AUTH_FAILED:
                return R.string.error_auth_failed;
            default:
                return R.string.error_none;
        }
    }

    /** Called on the daemon's side of the library: the tunnel's new state. */
    public void setState(State state) {
        mState = state;
        if (state == State.CONNECTED) {
            CharonVpnService.showNotification(this);
        } else {
            CharonVpnService.cancelNotification(this);
        }
        for (VpnStateListener listener : new ArrayList<>(mListeners)) {
            listener.stateChanged();
        }
    }

    /**
     * Only resolves the gateway name and then declares CONNECTED; unlike the library, no IKEv2
     * tunnel and no VpnService is set up, so no traffic is routed.
     */
    public void connect(VpnProfile profile) {
        mError = ErrorState.NO_ERROR;
        setState(State.CONNECTING);
        new Thread(() -> {
            boolean reachable = resolves(profile.getGateway());
            mHandler.post(() -> {
                if (mState != State.CONNECTING) {
                    return;
                }
                if (reachable) {
                    setState(State.CONNECTED);
                } else {
                    mError = ErrorState.UNREACHABLE;
                    setState(State.CONNECTING);
                }
            });
        }).start();
    }

    private static boolean resolves(String gateway) {
        try {
            InetAddress.getByName(gateway);
            return true;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    public void disconnect() {
        mHandler.post(() -> {
            if (mState == State.DISABLED) {
                return;
            }
            mError = ErrorState.NO_ERROR;
            setState(State.DISCONNECTING);
            mHandler.post(() -> setState(State.DISABLED));
        });
    }
}
