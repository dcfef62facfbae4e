/*
 * On a successful update, computes the amount paid and shows a toast. It then opens the order-done
 * screen with either the debt or the settle code, and finishes the activity.
 */
package com.brabedex.sp.activity.order

import app.util.formatMoney
import app.util.startOrderDone
import app.viewmodel.OrderDetailViewModel
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

internal class SettleResultCollector(
    private val activity: DebtOrderDetailActivity
) : FlowCollector<OrderDetailViewModel.UpdateState?> {

    override suspend fun emit(value: OrderDetailViewModel.UpdateState?) {
        if (value is OrderDetailViewModel.UpdateState.SUCCESS) {
            val amount = activity.projectAdapter.getAmountAfterGift(activity.binding.orderDiscount.etDiscountPrice)
            // An empty score field counts as 0.0, so with an amount of 100 and score text 12.5,
            // realamount is 87.5.
            val waternum = activity.binding.orderScore.tvScoreMoney.text.trim().toString().let { text ->
                if (text.isNotEmpty()) text.toDouble() else 0.0
            }
            val realamount = amount - waternum

            // Debt orders pass 101 and other settlements pass 1 to startOrderDone, each with the
            // formatted amount followed by 元.
            if (value.isDebt) {
                ToastUtils.showShort("挂账成功")
                activity.startOrderDone(value.data.order_id.toLong(), 101, formatMoney(realamount) + "元", activity.memberInfo)
            } else {
                ToastUtils.showShort("结算成功")
                activity.startOrderDone(value.data.order_id.toLong(), 1, formatMoney(realamount) + "元", activity.memberInfo)
            }
            activity.finish()
        }
    }
}
