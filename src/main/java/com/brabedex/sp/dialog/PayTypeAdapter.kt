/*
 * Draws each pay type as a row with its name and a select icon, which is always shown and marked
 * when the item is in the adapter's selectedItems.
 */
package com.brabedex.sp.dialog

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.model.PayTypeListInfo
import app.adapter.SelectableAdapter

class PayTypeAdapter :
    SelectableAdapter<PayTypeListInfo.PayBean, BaseViewHolder>(R.layout.item_pay_type, null) {
    override fun convert(holder: BaseViewHolder, item: PayTypeListInfo.PayBean) {
        holder.setText(R.id.cb_name, item.name)
        holder.setGone(R.id.cb_select, false)
        val cb_select = holder.getView<ImageView>(R.id.cb_select)
        // The selected state comes from SelectableAdapter's selectedItems, so rebinding a row
        // refreshes its icon.
        cb_select.isSelected = selectedItems.contains(item)
    }
}
