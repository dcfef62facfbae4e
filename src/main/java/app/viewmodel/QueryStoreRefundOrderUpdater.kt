package app.viewmodel

import com.brabedex.sp.model.OrderDetail

/**
 * Sets only storeRefundDetail to Success; copy keeps every other state field.
 */
internal object QueryStoreRefundOrderUpdater : (OrderState, OrderDetail) -> OrderState {
    override fun invoke(state: OrderState, detail: OrderDetail) =
        state.copy(storeRefundDetail = DetailState.Success(detail))
}
