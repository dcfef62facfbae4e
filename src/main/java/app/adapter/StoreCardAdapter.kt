/*
 * Supplies StoreCard entries to an AdapterView, showing each card's name in a TextView from
 * item_spinner1 and using the card's id as its row id. setItems swaps in a new list and notifies
 * observers.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.brabedex.sp.InitApp
import com.brabedex.sp.R
import com.brabedex.sp.model.StoreCard

class StoreCardAdapter : BaseAdapter() {

    private val items = mutableListOf<StoreCard>()

    /**
     * Null leaves the current cards in place, and any non-null list, including an empty one,
     * replaces them.
     */
    fun setItems(list: List<StoreCard>?) {
        if (list == null) return
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A fresh view is inflated for every position, and the root of item_spinner1 has to be a
        // TextView for the cast below.
        val view = LayoutInflater.from(InitApp.context).inflate(R.layout.item_spinner1, null)
        view as TextView
        view.text = items[position].name
        return view
    }
}
