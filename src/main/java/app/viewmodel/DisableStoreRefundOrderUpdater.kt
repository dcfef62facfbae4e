package app.viewmodel

import com.brabedex.sp.model.OrderDetail

/**
 * Sets only disableStoreRefund to Success; copy keeps every other state field.
 */
internal object DisableStoreRefundOrderUpdater : (OrderState, OrderDetail) -> OrderState {
    override fun invoke(state: OrderState, detail: OrderDetail) =
        state.copy(disableStoreRefund = DisableState.Success(detail))
}
