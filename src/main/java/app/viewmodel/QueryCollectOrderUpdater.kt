/*
 * Builds the next OrderState from a fetched order: copy replaces only detail with SUCCESS and
 * keeps every other field.
 */
package app.viewmodel

import app.viewmodel.OrderDetailViewModel.DetailState
import app.viewmodel.OrderDetailViewModel.OrderState
import com.brabedex.sp.model.OrderDetail

internal object QueryCollectOrderUpdater : (OrderState, OrderDetail) -> OrderState {
    override fun invoke(state: OrderState, detail: OrderDetail) =
        state.copy(detail = DetailState.SUCCESS(detail))
}
