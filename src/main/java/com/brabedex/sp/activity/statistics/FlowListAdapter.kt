/*
 * Binds each shop flow record to one row of the statistics flow list, showing its time, payment
 * method, display name, formatted price and a label that depends on the record's disable flag.
 */
package com.brabedex.sp.activity.statistics

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.model.ShopFlowInfo
import app.util.formatMoney
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter

class FlowListAdapter : BaseQuickAdapter<ShopFlowInfo.ShopFlow, BaseViewHolder>(R.layout.item_statistics_flow) {
    override fun convert(helper: BaseViewHolder, item: ShopFlowInfo.ShopFlow) {
        // create_ts is in seconds and is multiplied by 1000 because millis2String expects
        // milliseconds.
        helper.setText(R.id.tvTime, TimeUtils.millis2String(item.create_ts.toLong() * 1000, "yyyy/MM/dd HH:mm"))
        helper.setText(R.id.tvPayType, "支付方式: ${item.pay_type_name}")
        helper.setText(R.id.tvFlowName, item.flow_display)
        helper.setText(R.id.tvAmount, formatMoney(item.price))
        // The label is hidden when disable is null or any value other than 1, so it shows only
        // when disable equals 1.
        helper.setGone(R.id.labChup, item.disable == null || item.disable != 1)
    }
}
