package app.viewmodel

import com.brabedex.sp.model.OrderDetail

object OrderDetailReducer : (OrderDetailViewModel.OrderState, OrderDetail) -> OrderDetailViewModel.OrderState {
    /**
     * Replaces only detail with SUCCESS; the other state fields are kept.
     */
    override fun invoke(state: OrderDetailViewModel.OrderState, data: OrderDetail): OrderDetailViewModel.OrderState {
        return state.copy(detail = OrderDetailViewModel.DetailState.SUCCESS(data))
    }
}
