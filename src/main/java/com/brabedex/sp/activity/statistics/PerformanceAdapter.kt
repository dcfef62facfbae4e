/*
 * Binds each SalesInfo.Performance to an item_employee_performance row with labelled revenue and
 * recharge figures. It registers the two statistics buttons as child-click views, so the
 * activity's item-child listener receives their taps.
 */
package com.brabedex.sp.activity.statistics

import app.util.formatMoney
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.model.SalesInfo

class PerformanceAdapter: BaseQuickAdapter<SalesInfo.Performance, BaseViewHolder>(R.layout.item_employee_performance) {
    init {
        addChildClickViewIds(R.id.recharge_statistics)
        addChildClickViewIds(R.id.revenue_statistics)
    }

    override fun convert(holder: BaseViewHolder, item: SalesInfo.Performance) {
        holder.setText(R.id.name, item.username)

        // The revenue total is cash plus stored-value revenue; for example, 120.0 and 30.0 give
        // formatMoney(150.0).
        holder.setText(R.id.revenue, "营收业绩: ".plus(formatMoney(item.revenue_money_price + item.revenue_store_price)))
        // Counts are appended unformatted, so 5 shows as "营收单数: 5".
        holder.setText(R.id.revenue_count, "营收单数: ".plus(item.revenue_count))
        holder.setText(R.id.revenue_cash, "现金营收: ".plus(formatMoney(item.revenue_money_price)))
        holder.setText(R.id.revenue_recharge, "储值营收: ".plus(formatMoney(item.revenue_store_price)))

        // The recharge total is pack plus stored-value recharge, matching the summary sum in
        // StatsUpdater.
        holder.setText(R.id.recharge, "充值业绩: ".plus(formatMoney(item.income_pack_price + item.income_store_price)))
        holder.setText(R.id.recharge_count, "充值笔数: ".plus(item.income_count))
        holder.setText(R.id.recharge_store, "储值充值: ".plus(formatMoney(item.income_store_price)))
        holder.setText(R.id.recharge_pack, "次卡充值: ".plus(formatMoney(item.income_pack_price)))
    }
}
