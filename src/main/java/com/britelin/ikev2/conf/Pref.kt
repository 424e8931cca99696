package com.britelin.ikev2.conf

import android.content.SharedPreferences
import android.preference.PreferenceManager
import org.strongswan.android.logic.StrongSwanApplication

object Pref {
    /**
     * Created from the application context on first read and then cached, so later reads reuse the
     * same instance.
     */
    private var sPreferences: SharedPreferences? = null
        get() = field ?: PreferenceManager.getDefaultSharedPreferences(
            StrongSwanApplication.getContext()).also { field = it}

    fun clear() {
        // Removes every key, including the saved login, the timing options and the selected area.
        this.preferences.edit().clear().apply()
    }

    private val preferences: SharedPreferences
        get() = sPreferences!!

    fun getLoginUser():String {
        // The non-null default is returned when the key is absent, which keeps the !! from
        // throwing.
        return this.preferences.getString("login_user", "")!!
    }
    fun setLoginUser(user: String) {
        // An empty user removes the key rather than storing it; the getter then falls back to "".
        if(user == "") {
            this.preferences.edit().remove("login_user").apply()
        } else {
            this.preferences.edit().putString("login_user", user).apply()
        }
    }

    fun getLoginPasswd():String{
        return this.preferences.getString("login_passwd", "")!!
    }
    fun setLoginPasswd(password: String) {
        if (password == "") {
            this.preferences.edit().remove("login_passwd").apply()
        } else {
            this.preferences.edit().putString("login_passwd", password).apply()
        }
    }

    fun getAutoConn(): Boolean {
        return this.preferences.getBoolean("auto_conn", false)
    }
    fun setAutoConn(autoConn: Boolean) {
        // apply updates memory at once and writes to disk later, so an immediate read sees the new
        // value.
        this.preferences.edit().putBoolean("auto_conn", autoConn).apply()
    }

    fun getAutoCloseNetwork(): Boolean {
        return this.preferences.getBoolean("auto_close_network", false)
    }
    fun setAutoCloseNetwork(autoCloseNetwork: Boolean) {
        this.preferences.edit().putBoolean("auto_close_network", autoCloseNetwork).apply()
    }

    fun getAutoCloseNetworkDelay(): Int {
        // Defaults to 3 when never set; the setter accepts any Int without a range check.
        return this.preferences.getInt("auto_close_network_delay", 3)
    }
    fun setAutoCloseNetworkDelay(value: Int) {
        this.preferences.edit().putInt("auto_close_network_delay", value).apply()
    }

    fun getSelectArea(): String {
        return this.preferences.getString("select_area", "")!!
    }
    fun setSelectArea(area: String) {
        if (area == "") {
            this.preferences.edit().remove("select_area").apply()
        } else {
            this.preferences.edit().putString("select_area", area).apply()
        }
    }
}
