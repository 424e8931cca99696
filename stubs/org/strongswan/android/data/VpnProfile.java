// Stand-in for the strongSwan VPN library (not served by any registry): a VPN profile with the
// fields that the app sets and VpnProfileDataSource stores.
package org.strongswan.android.data;

import java.util.UUID;

/**
 * Keeps far fewer settings than strongSwan's profile, with no certificates, MTU or port.
 */
public class VpnProfile {
    /**
     * Lacks SELECTED_APPS_ONLY and the int value that each constant has in strongSwan's enum.
     */
    public enum SelectedAppsHandling {
        SELECTED_APPS_DISABLE, SELECTED_APPS_EXCLUDE
    }

    private long mId = -1;
    private UUID mUUID = UUID.randomUUID();
    private String mName, mGateway, mUsername, mPassword, mRemoteId, mDnsServers;
    private String mSelectedApps = "";
    private VpnType mVpnType;
    private int mFlags;
    private SelectedAppsHandling mSelectedAppsHandling = SelectedAppsHandling.SELECTED_APPS_DISABLE;

    public long getId() { return mId; }
    public void setId(long id) { mId = id; }
    public UUID getUUID() { return mUUID; }
    public void setUUID(UUID uuid) { mUUID = uuid; }
    public String getName() { return mName; }
    public void setName(String name) { mName = name; }
    public String getGateway() { return mGateway; }
    public void setGateway(String gateway) { mGateway = gateway; }
    public String getUsername() { return mUsername; }
    public void setUsername(String username) { mUsername = username; }
    public String getPassword() { return mPassword; }
    public void setPassword(String password) { mPassword = password; }
    public String getRemoteId() { return mRemoteId; }
    public void setRemoteId(String remoteId) { mRemoteId = remoteId; }
    public String getDnsServers() { return mDnsServers; }
    public void setDnsServers(String dnsServers) { mDnsServers = dnsServers; }
    public String getSelectedApps() { return mSelectedApps; }
    public void setSelectedApps(String selectedApps) { mSelectedApps = selectedApps; }
    public VpnType getVpnType() { return mVpnType; }
    public void setVpnType(VpnType type) { mVpnType = type; }
    public int getFlags() { return mFlags; }
    public void setFlags(int flags) { mFlags = flags; }
    public SelectedAppsHandling getSelectedAppsHandling() { return mSelectedAppsHandling; }
    public void setSelectedAppsHandling(SelectedAppsHandling handling) { mSelectedAppsHandling = handling; }
}
