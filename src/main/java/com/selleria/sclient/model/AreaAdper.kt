/*
 * Fills a ListView with one row per Area. Each row shows the province and name, a status label and
 * a checkbox. Row views are inflated once and then reused, with their child views cached in a
 * ViewHolder stored in the view's tag. On every bind, the row is reset fully from the Area at that
 * position.
 */
package com.selleria.sclient.model

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.britelin.ikev2.R

class AreaAdper(var list: List<Area>, var context: Context) : BaseAdapter() {

    /**
     * 每行复选框的宽度
     */
    var checkWidth: Int = 0

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Area {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder
        // A new view is inflated only when there is none to recycle. A recycled view keeps its
        // holder in the tag, so this skips the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listveiw_areas, null)
            holder = ViewHolder()
            holder.name = convertView.findViewById(R.id.areaname)
            holder.status = convertView.findViewById(R.id.areastatus)
            holder.check = convertView.findViewById(R.id.checkbox)
            convertView.tag = holder

        } else {
            holder = convertView.tag as ViewHolder
        }

        // Both branches set the text and the colour, so a recycled row never keeps a status from
        // another area.
        if (list.get(position).online) {
            holder.status.text = "运行中"
            holder.status.setTextColor(Color.parseColor("#4CAF50"))
        } else {
            holder.status.text = "维护中"
            holder.status.setTextColor(Color.parseColor("#F5421A"))
        }
        holder.name.text = list.get(position).province + " - " +  list.get(position).name
        // This only mirrors the model's checked flag. Tapping the box does not write anything back
        // to the Area here.
        holder.check.isChecked = list.get(position).checked
        // checkWidth starts at 0 until the caller sets it, and every row applies the current
        // value.
        holder.check.setWidth(checkWidth)
        return convertView
    }

    class ViewHolder {
        lateinit var status: TextView
        lateinit var name: TextView
        lateinit var check: CheckBox
    }

}
