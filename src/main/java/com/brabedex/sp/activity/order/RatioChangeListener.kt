/*
 * Shows a new score ratio in the score money field and keeps the previous value in that view's
 * tag. It then asks the activity to recompute the remaining score.
 */
package com.brabedex.sp.activity.order

import app.util.formatMoney

/**
 * 负责处理数值变化后的UI更新
 * 
 * 更新输入框显示值和标签值，并通知页面刷新积分剩余
 */
class RatioChangeListener constructor(
    private val activity: DebtOrderDetailActivity,
) : (Double, Double) -> Unit {

    override fun invoke(oldValue: Double, newValue: Double) {
        onRatioChanged(oldValue, newValue)
    }
    
    fun onRatioChanged(oldValue: Double, newValue: Double) {
        // 更新UI显示新值
        activity.binding.orderScore.tvScoreMoney.setText(formatMoney(newValue))
        // 将旧值存入标签
        activity.binding.orderScore.tvScoreMoney.tag = oldValue
        // 刷新积分剩余
        activity.updateScoreRemain()
    }
}
