/*
 * Holds the current session in memory: the API base URL, the credentials and the user JSON. It
 * derives the connection limit, expiry and drop flag from that JSON.
 */
package com.britelin.ikev2.conf

import org.json.JSONObject
import java.text.SimpleDateFormat

object conf {
    var BaseUrl = "https://api.example/ppp/client"
    var username: String = ""
    var passwd:String = ""
    var user: JSONObject? = null

    val userName: String get() {
        return this.username
    }

    val maxConn: String get() {
        val user = this.user
        return if (user == null) {
            ""
        } else {
            user.getString("max_conn") ?: ""
        }
    }

    val endTime: String get() {
        val user = this.user
        return if (user == null) {
            ""
        } else {
            // The end_time field is in epoch seconds. Multiplying by 1000 gives milliseconds for
            // the formatter, which uses the device's default time zone.
            val tmstamp = user.getLong("end_time") * 1000
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            sdf.format(tmstamp)
        }
    }

    val isExpire: Boolean get() {
        val user = this.user
        return if (user == null) {
            true
        } else {
            // This converts to seconds so that it matches end_time. With no user loaded, the
            // account counts as expired.
            val tmstamp: Long = System.currentTimeMillis() / 1000

            user.getLong("end_time") < tmstamp
        }
    }

    fun dropIm(): Boolean{
        val user = this.user
        return if (user == null) {
            false
        } else {
            // If drop_im is missing, this returns false. Only the exact string "1" counts as true.
            val value = user.optString("drop_im", null) ?: return false
            value == "1"
        }
    }
}
