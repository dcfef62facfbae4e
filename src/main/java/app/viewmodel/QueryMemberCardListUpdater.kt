package app.viewmodel

import app.viewmodel.OrderDetailViewModel.OrderState
import com.brabedex.sp.model.MemberDetailInfo

/**
 * Wraps member details in SettleViewModel.MemberResult.SUCCESS; copy keeps every other state field.
 */
internal object QueryMemberCardListUpdater :
    (OrderState, MemberDetailInfo) -> OrderState {
    override fun invoke(state: OrderState, detail: MemberDetailInfo) =
        state.copy(member = SettleViewModel.MemberResult.SUCCESS(detail))
}
