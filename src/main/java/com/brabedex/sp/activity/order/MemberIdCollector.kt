/*
 * Handles the loaded order detail by storing it on the activity. For a nonzero member id it
 * requests that member's card list and shows the score section. For a member id of 0 it binds the
 * current member info and the order detail at once and hides that section.
 */
package com.brabedex.sp.activity.order

import android.view.View
import app.util.bindMemberInfo
import app.viewmodel.OrderDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class MemberIdCollector(
    private val activity: DebtOrderDetailActivity
) : FlowCollector<OrderDetailViewModel.DetailState?> {

    override suspend fun emit(value: OrderDetailViewModel.DetailState?) {
        if (value is OrderDetailViewModel.DetailState.SUCCESS) {
            // Stored before branching so that later handlers, such as the member info result, can
            // rebind this detail through activity.orderDetail.
            activity.orderDetail = value.data
            // The score section is only shown for orders that have a member
            if (value.data.member_id != 0L) {
                activity.viewModel.queryMemberCardList(value.data.member_id)
                activity.binding.orderScore.llScore.visibility = View.VISIBLE
                activity.binding.viewScoreLine.visibility = View.VISIBLE
            } else {
                activity.bindMemberInfo(activity.memberInfo, activity.binding.topInfo)
                activity.bindOrderDetail(activity.orderDetail!!)
                activity.binding.orderScore.llScore.visibility = View.GONE
                activity.binding.viewScoreLine.visibility = View.GONE
            }
        }
    }
}
