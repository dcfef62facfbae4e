/*
 * Spinner adapter that shows each string unchanged in the same single-TextView row layout as the
 * other spinner adapters.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.brabedex.sp.InitApp
import com.brabedex.sp.R

class StringListAdapter : BaseAdapter() {
    private val items = mutableListOf<String>()

    fun setItems(items: List<String>?) {
        // Null keeps the current items; an empty list clears them.
        if (items == null) return
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): String {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids come from String.hashCode, so equal strings share an id and different strings can
        // collide.
        return items[position].hashCode().toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val itemView = LayoutInflater.from(InitApp.context)
            .inflate(R.layout.item_spinner1, null) as TextView
        itemView.text = items[position]
        return itemView
    }
}
