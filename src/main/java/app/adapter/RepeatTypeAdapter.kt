/*
 * Spinner adapter over integer repeat codes, showing 0 to 3 as no repeat, yearly, monthly and
 * weekly, and blank text for any other code.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.brabedex.sp.InitApp
import com.brabedex.sp.R

class RepeatTypeAdapter : BaseAdapter() {
    private val items = mutableListOf<Int>()

    fun setItems(items: List<Int>?) {
        // Null leaves the current list unchanged, while an empty list clears it.
        if (items == null) return
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * The repeat code itself serves as the item id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call; convertView is never reused.
        val itemView = LayoutInflater.from(InitApp.context)
            .inflate(R.layout.item_spinner1, null) as TextView
        itemView.text = when (items[position]) {
            0 -> "不重复"
            1 -> "每年"
            2 -> "每月"
            3 -> "每周"
            else -> ""
        }
        return itemView
    }
}
