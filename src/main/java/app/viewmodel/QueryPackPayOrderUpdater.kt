/*
 * Builds the next OrderState from a fetched pack order: copy replaces only packPayDetail with
 * SUCCESS and keeps every other field.
 */
package app.viewmodel

import app.viewmodel.OrderDetailViewModel.PackDetailState
import app.viewmodel.OrderDetailViewModel.OrderState
import com.brabedex.sp.model.PackOrderDetail

internal object QueryPackPayOrderUpdater : (OrderState, PackOrderDetail) -> OrderState {
    override fun invoke(state: OrderState, detail: PackOrderDetail) =
        state.copy(packPayDetail = PackDetailState.SUCCESS(detail))
}
