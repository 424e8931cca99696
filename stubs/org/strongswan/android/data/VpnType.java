// Stand-in for the strongSwan VPN library (not served by any registry): the profile types.
package org.strongswan.android.data;

public enum VpnType {
    /**
     * Only IKEV2_EAP here; the library also defines certificate and EAP-TLS types.
     */
    IKEV2_EAP
}
