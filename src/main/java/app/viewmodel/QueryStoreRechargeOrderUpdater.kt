package app.viewmodel

import com.brabedex.sp.model.OrderDetail

/**
 * Sets only storeRechargeDetail to Success; copy keeps every other state field.
 */
internal object QueryStoreRechargeOrderUpdater : (OrderState, OrderDetail) -> OrderState {
    override fun invoke(state: OrderState, detail: OrderDetail) =
        state.copy(storeRechargeDetail = DetailState.Success(detail))
}
