/*
 * Applies a successful member discount result to the order screen. It sets the adapter's custom
 * price and the activity's score multiplier, then shows a combined activity-day label. Results
 * that are not SUCCESS, including null, leave the screen unchanged.
 */
package com.brabedex.sp.activity.order

import com.blankj.utilcode.util.LogUtils
import app.util.formatMoney
import app.viewmodel.SettleViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 折扣流收集器
 */
class DiscountFlowCollector(
    private val activity: DebtOrderDetailActivity
) : FlowCollector<SettleViewModel.DiscountResult?> {
    override suspend fun emit(value: SettleViewModel.DiscountResult?) {
        if (value is SettleViewModel.DiscountResult.SUCCESS) {
            val data = value.data
            var activityMsg = ""
            var scoreMsg = ""
            
            // 处理折扣信息
            if (data.discount_activity_id == null || data.discount_activity_id != 0L) {
                activityMsg = "消费折扣:${formatMoney(data.discount)}"
                LogUtils.i("活动日折扣: ${data.discount}")
                activity.projectAdapter.customPrice = data.discount
            }
            
            // 处理积分倍数信息
            if (data.score_ratio_activity_id == null || data.score_ratio_activity_id != 0L) {
                scoreMsg = "积分倍数:${formatMoney(data.score_ratio)}"
                LogUtils.i("活动日积分倍数: ${data.score_ratio}")
                activity.scoreMoney = data.score_ratio.toDouble()
            }
            
            // 构建提示信息
            val msg = when {
                activityMsg.isEmpty() && scoreMsg.isEmpty() -> ""
                activityMsg.isNotEmpty() && scoreMsg.isNotEmpty() -> "$activityMsg,$scoreMsg"
                else -> activityMsg + scoreMsg
            }
            
            // An empty message clears the label, so text from an earlier result does not remain.
            if (msg.isEmpty()) {
                activity.binding.tvActivityDay.text = ""
            } else {
                activity.binding.tvActivityDay.text = "活动日($msg)"
            }
        }
    }
}
