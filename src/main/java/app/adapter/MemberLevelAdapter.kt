/*
 * Feeds a list of MemberLevelInfo entries to an AdapterView, such as a spinner. Each entry's name
 * is shown in a TextView inflated from item_spinner1, and setItems replaces the whole list and
 * triggers a redraw.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.brabedex.sp.InitApp
import com.brabedex.sp.R
import com.brabedex.sp.model.MemberLevelInfo

class MemberLevelAdapter : BaseAdapter() {

    private val items = mutableListOf<MemberLevelInfo>()

    /**
     * A null list is ignored and keeps the current entries, while an empty list clears them.
     */
    fun setItems(list: List<MemberLevelInfo>?) {
        if (list == null) return
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): MemberLevelInfo {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // The row id is taken from the item's hashCode, so it follows however MemberLevelInfo
        // defines hashing.
        return items[position].hashCode().toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The root of item_spinner1 must be a TextView, otherwise the cast below throws
        // ClassCastException.
        val view = LayoutInflater.from(InitApp.context).inflate(R.layout.item_spinner1, null)
        view as TextView
        view.text = items[position].name
        return view
    }
}
