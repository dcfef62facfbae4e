package app.viewmodel

import com.brabedex.sp.model.OrderDetail

/**
 * Sets only fastDetail to Success; copy keeps every other state field.
 */
internal object QueryFastOrderUpdater : (OrderState, OrderDetail) -> OrderState {
    override fun invoke(state: OrderState, detail: OrderDetail) =
        state.copy(fastDetail = DetailState.Success(detail))
}
