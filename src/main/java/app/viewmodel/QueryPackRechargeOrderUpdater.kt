package app.viewmodel

import com.brabedex.sp.model.PackOrderDetail

/**
 * Sets only packRechargeDetail to Success; copy keeps every other state field.
 */
internal object QueryPackRechargeOrderUpdater : (OrderState, PackOrderDetail) -> OrderState {
    override fun invoke(state: OrderState, detail: PackOrderDetail) =
        state.copy(packRechargeDetail = PackDetailState.Success(detail))
}
