// Stand-in for the strongSwan VPN library (not served by any registry): stores VPN profiles in
// SQLite, by id for the app and by UUID for VpnProfileControlActivity.
package org.strongswan.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.UUID;

/**
 * Has only insert, update and the two single-profile lookups. strongSwan's data source can also
 * list all profiles and delete them.
 */
public class VpnProfileDataSource {
    private static final String TABLE = "vpnprofile";
    private final Context mContext;
    private SQLiteOpenHelper mHelper;
    private SQLiteDatabase mDatabase;

    public VpnProfileDataSource(Context context) {
        mContext = context;
    }

    public VpnProfileDataSource open() {
        mHelper = new SQLiteOpenHelper(mContext, "strongswan.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Holds only this stub's fields, while strongSwan's table also stores
                // certificates, MTU, port and more.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _uuid TEXT UNIQUE,"
                        + " name TEXT, gateway TEXT, username TEXT, password TEXT, vpn_type TEXT, remote_id TEXT,"
                        + " flags INTEGER, dns_servers TEXT, selected_apps TEXT, selected_apps_list TEXT)");
            }

            // Does nothing on a version change, whereas strongSwan's helper migrates the table.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        mDatabase = mHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
    }

    public VpnProfile insertProfile(VpnProfile profile) {
        long id = mDatabase.insert(TABLE, null, values(profile));
        if (id == -1) {
            return null;
        }
        profile.setId(id);
        return profile;
    }

    public boolean updateVpnProfile(VpnProfile profile) {
        return mDatabase.update(TABLE, values(profile), "_id = ?", new String[]{String.valueOf(profile.getId())}) > 0;
    }

    public VpnProfile getVpnProfile(long id) {
        return query("_id = ?", String.valueOf(id));
    }

    public VpnProfile getVpnProfile(UUID uuid) {
        return query("_uuid = ?", uuid.toString());
    }

    private VpnProfile query(String where, String arg) {
        try (Cursor c = mDatabase.query(TABLE, null, where, new String[]{arg}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            VpnProfile p = new VpnProfile();
            p.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
            p.setUUID(UUID.fromString(c.getString(c.getColumnIndexOrThrow("_uuid"))));
            p.setName(c.getString(c.getColumnIndexOrThrow("name")));
            p.setGateway(c.getString(c.getColumnIndexOrThrow("gateway")));
            p.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
            p.setPassword(c.getString(c.getColumnIndexOrThrow("password")));
            p.setVpnType(VpnType.valueOf(c.getString(c.getColumnIndexOrThrow("vpn_type"))));
            p.setRemoteId(c.getString(c.getColumnIndexOrThrow("remote_id")));
            p.setFlags(c.getInt(c.getColumnIndexOrThrow("flags")));
            p.setDnsServers(c.getString(c.getColumnIndexOrThrow("dns_servers")));
            p.setSelectedAppsHandling(VpnProfile.SelectedAppsHandling.valueOf(c.getString(c.getColumnIndexOrThrow("selected_apps"))));
            p.setSelectedApps(c.getString(c.getColumnIndexOrThrow("selected_apps_list")));
            return p;
        }
    }

    private static ContentValues values(VpnProfile p) {
        ContentValues v = new ContentValues();
        v.put("_uuid", p.getUUID().toString());
        v.put("name", p.getName());
        v.put("gateway", p.getGateway());
        v.put("username", p.getUsername());
        v.put("password", p.getPassword());
        v.put("vpn_type", p.getVpnType().name());
        v.put("remote_id", p.getRemoteId());
        v.put("flags", p.getFlags());
        v.put("dns_servers", p.getDnsServers());
        v.put("selected_apps", p.getSelectedAppsHandling().name());
        v.put("selected_apps_list", p.getSelectedApps());
        return v;
    }
}
