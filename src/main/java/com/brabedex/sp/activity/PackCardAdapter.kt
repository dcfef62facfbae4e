/*
 * Binds pack cards into list rows, showing the card name and the total remaining uses summed
 * across the card's projects.
 */
package com.brabedex.sp.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.model.PackCard
import app.util.formatMoney

class PackCardAdapter : BaseQuickAdapter<PackCard, BaseViewHolder>(R.layout.item_card_pack) {
    override fun convert(holder: BaseViewHolder, item: PackCard) {
        holder.setText(R.id.tvCardName, item.getName())
        // Adds remain_value over all projects. A null or empty list leaves the total at 0.0;
        // projects with 3 and 2.5 give 5.5.
        var remainTimes = 0.0
        val projects = item.getProject_list()
        if (projects != null) {
            for (project in projects) {
                remainTimes = (remainTimes + project.getRemain_value())
            }
        }
        holder.setText(R.id.tvCardInfo, "剩余次数: " + formatMoney(remainTimes))
    }
}
