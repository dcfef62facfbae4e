/*
 * Binds stored-value cards into list rows, showing the card name and its remain_value formatted by
 * formatMoney after a current-balance label.
 */
package com.brabedex.sp.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.model.StoreCard
import app.util.formatMoney

class StoreCardAdapter : BaseQuickAdapter<StoreCard, BaseViewHolder>(R.layout.item_card) {
    override fun convert(holder: BaseViewHolder, item: StoreCard) {
        holder.setText(R.id.tvCardName, item.getName())
        holder.setText(R.id.tvCardInfo, "当前余额: " + formatMoney(item.remain_value))
    }
}
