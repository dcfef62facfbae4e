/*
 * On a successful member result, copies the member and level info onto the activity and totals the
 * stored-card balances. It then rebinds the header and applies the level discount to project
 * prices. Finally it rebinds any loaded order detail and queries the member discount, using 0 when
 * no member is set.
 */
package com.brabedex.sp.activity.order

import app.util.bindMemberInfo
import app.viewmodel.SettleViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class MemberInfoCollector(
    private val activity: DebtOrderDetailActivity
) : FlowCollector<SettleViewModel.MemberResult?> {

    override suspend fun emit(value: SettleViewModel.MemberResult?) {
        if (value is SettleViewModel.MemberResult.SUCCESS) {
            activity.memberInfo = value.data.member_info
            activity.memberInfo?.member_level_info = value.data.member_level_info

            // A null card list leaves the total at 0.0, while cards with remaining values 50 and
            // 30.5 give 80.5.
            var totalPrice = 0.0
            value.data.store_card_list?.forEach { card ->
                totalPrice += card.remain_value.toDouble()
            }
            activity.memberInfo?.let {
                it.total_price = totalPrice
                activity.bindMemberInfo(activity.memberInfo, activity.binding.topInfo)
            }

            // Falls back to 1.0 when the member or its level info is null.
            val discount = activity.memberInfo
                ?.member_level_info
                ?.discount
                ?: 1.0
            activity.projectAdapter.setCustomPrice(discount)
            activity.payTypeDialog?.memberInfo = activity.memberInfo

            activity.orderDetail?.let { activity.bindOrderDetail(it) }
            activity.viewModel.queryMemberDiscount(activity.memberInfo?.id ?: 0L)
        }
    }
}
