/*
 * Reacts to delete action states by showing a short toast and finishing the activity when the
 * state is a success.
 */
package com.brabedex.sp.activity.order

import app.viewmodel.OrderDetailViewModel
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteResultCollector(
    private val activity: DebtOrderDetailActivity
) : FlowCollector<OrderDetailViewModel.ActionState?> {

    override suspend fun emit(value: OrderDetailViewModel.ActionState?) {
        // Null and all non-success states are ignored, so a failed delete neither shows a toast
        // nor closes the screen.
        if (value is OrderDetailViewModel.ActionState.SUCCESS) {
            ToastUtils.showShort("删除成功")
            activity.finish()
        }
    }
}
