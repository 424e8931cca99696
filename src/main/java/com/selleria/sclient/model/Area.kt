/*
 * Describes one selectable server area, with its location, IP and status flags, a checked flag for
 * the UI and optional sub-entries.
 */
package com.selleria.sclient.model

class Area (var name: String, var ename:String, var province:String, var ip: String, var online: Boolean, var hybrid: Boolean ) {

    var checked: Boolean = false
    var subs: java.util.ArrayList<String>? = null

    override fun toString(): String {
        return "Area(name='$name', online=$online, ip='$ip', hybrid=$hybrid, checked=$checked)"
    }
}
