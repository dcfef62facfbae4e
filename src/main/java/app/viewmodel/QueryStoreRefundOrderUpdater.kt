package app.viewmodel

import app.viewmodel.OrderDetailViewModel.DetailState
import app.viewmodel.OrderDetailViewModel.OrderState
import com.brabedex.sp.model.OrderDetail

/**
 * Sets only storeRefundDetail to SUCCESS; copy keeps every other state field.
 */
internal object QueryStoreRefundOrderUpdater : (OrderState, OrderDetail) -> OrderState {
    override fun invoke(state: OrderState, detail: OrderDetail) =
        state.copy(storeRefundDetail = DetailState.SUCCESS(detail))
}
