/*
 * Handles points-update results. On success it shows a toast chosen by the action code, then
 * reloads the member info.
 */
package com.brabedex.sp.activity

import com.blankj.utilcode.util.ToastUtils
import app.viewmodel.MemberScoreViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class PointsResultCollector(
    private val activity: MemberDetailActivity
) : FlowCollector<MemberScoreViewModel.UpdateState?> {
    override suspend fun emit(value: MemberScoreViewModel.UpdateState?) {
        val action: MemberScoreViewModel.UpdateState? = value
        handleResult(activity, action)
    }

    suspend fun handleResult(activity: MemberDetailActivity, state: MemberScoreViewModel.UpdateState?) {
        // Null states and non-success states are ignored: no toast is shown and no reload happens.
        if (state is MemberScoreViewModel.UpdateState.SUCCESS) {
            // Per the toast texts, 1 is a grant and 2 is a deduction. Any other code shows no
            // toast but still reloads the member.
            when (state.action.toInt()) {
                1 -> {
                    ToastUtils.showShort("赠送积分完成")
                }
                2 -> {
                    ToastUtils.showShort("扣除积分完成")
                }
            }
            activity.loadMemberInfo()
        }
    }
}
