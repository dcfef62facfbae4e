package app.viewmodel

import com.brabedex.sp.model.MemberDetailInfo

/**
 * Wraps member details in MemberSuccess; copy keeps every other state field.
 */
internal object QueryMemberCardListUpdater :
    (OrderState, MemberDetailInfo) -> OrderState {
    override fun invoke(state: OrderState, detail: MemberDetailInfo) =
        state.copy(member = MemberSuccess(detail))
}
