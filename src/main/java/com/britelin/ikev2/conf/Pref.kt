/*
 * Stores the app's login name, password, area choice and auto-connect and auto-close settings in
 * the default shared preferences. The store is opened on first access and reused after that. Each
 * setter writes through apply(), so reads see the new value at once while the disk write happens
 * later. The string setters treat an empty value as "delete the key".
 */
package com.britelin.ikev2.conf

import android.content.SharedPreferences
import android.preference.PreferenceManager
import org.strongswan.android.logic.StrongSwanApplication

object Pref {
    /**
     * The getter opens the default preferences from the application context the first time and
     * caches them here, so later reads never reopen them.
     */
    private var sPreferences: SharedPreferences? = null
        get() = field ?: PreferenceManager.getDefaultSharedPreferences(
            StrongSwanApplication.getContext()).also { field = it}

    /**
     * Wipes every key in the default preferences file, not only the ones this object manages.
     */
    fun clear() {
        this.preferences.edit().clear().apply()
    }

    private val preferences: SharedPreferences
        get() = sPreferences!!

    var loginUser: String get() {
        return this.preferences.getString("login_user", "")!!
    }
    set(user) {
        // Removing the key instead of storing "" still makes the getter return its "" default, so
        // reading back gives the same result either way.
        if(user == "") {
            this.preferences.edit().remove("login_user").apply()
        } else {
            this.preferences.edit().putString("login_user", user).apply()
        }
    }

    var loginPasswd: String get() {
        return this.preferences.getString("login_passwd", "")!!
    }
    set(password) {
        if (password == "") {
            this.preferences.edit().remove("login_passwd").apply()
        } else {
            this.preferences.edit().putString("login_passwd", password).apply()
        }
    }

    var autoConn: Boolean get() {
        return this.preferences.getBoolean("auto_conn", false)
    }
    set(autoConn) {
        this.preferences.edit().putBoolean("auto_conn", autoConn).apply()
    }

    var autoCloseNetwork: Boolean get() {
        return this.preferences.getBoolean("auto_close_network", false)
    }
    set(autoCloseNetwork) {
        this.preferences.edit().putBoolean("auto_close_network", autoCloseNetwork).apply()
    }

    var autoCloseNetworkDelay: Int get() {
        // With no saved value, this returns 3.
        return this.preferences.getInt("auto_close_network_delay", 3)
    }
    set(value) {
        this.preferences.edit().putInt("auto_close_network_delay", value).apply()
    }

    var selectArea: String get() {
        return this.preferences.getString("select_area", "")!!
    }
    set(area) {
        if (area == "") {
            this.preferences.edit().remove("select_area").apply()
        } else {
            this.preferences.edit().putString("select_area", area).apply()
        }
    }
}
