/*
 * Binds each per-day summary row to the simple_revenue layout, showing its date, its bill count
 * followed by 笔, and its revenue passed through formatMoney.
 */
package com.brabedex.sp.activity.statistics

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.model.BusinessStatisticsItem
import app.util.formatMoney

class RevenueAdapter :
    BaseQuickAdapter<BusinessStatisticsItem, BaseViewHolder>(R.layout.simple_revenue) {
    override fun convert(holder: BaseViewHolder, item: BusinessStatisticsItem) {
        holder.setText(R.id.date, item.date)
        holder.setText(R.id.bills, "${item.count}笔")
        holder.setText(R.id.revenue, formatMoney(item.price))
    }
}
