package app.viewmodel

import com.brabedex.sp.model.OrderDetail

/**
 * Sets only storePayDetail to Success; copy keeps every other state field.
 */
internal object QueryStorePayOrderUpdater : (OrderState, OrderDetail) -> OrderState {
    override fun invoke(state: OrderState, detail: OrderDetail) =
        state.copy(storePayDetail = DetailState.Success(detail))
}
