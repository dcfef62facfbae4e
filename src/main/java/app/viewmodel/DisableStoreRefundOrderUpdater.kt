package app.viewmodel

import app.viewmodel.OrderDetailViewModel.DisableState
import app.viewmodel.OrderDetailViewModel.OrderState
import com.brabedex.sp.model.OrderDetail

/**
 * Sets only disableStoreRefund to SUCCESS; copy keeps every other state field.
 */
internal object DisableStoreRefundOrderUpdater : (OrderState, OrderDetail) -> OrderState {
    override fun invoke(state: OrderState, detail: OrderDetail) =
        state.copy(disableStoreRefund = DisableState.SUCCESS(detail))
}
