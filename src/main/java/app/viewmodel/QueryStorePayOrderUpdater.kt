package app.viewmodel

import app.viewmodel.OrderDetailViewModel.DetailState
import app.viewmodel.OrderDetailViewModel.OrderState
import com.brabedex.sp.model.OrderDetail

/**
 * Sets only storePayDetail to SUCCESS; copy keeps every other state field.
 */
internal object QueryStorePayOrderUpdater : (OrderState, OrderDetail) -> OrderState {
    override fun invoke(state: OrderState, detail: OrderDetail) =
        state.copy(storePayDetail = DetailState.SUCCESS(detail))
}
