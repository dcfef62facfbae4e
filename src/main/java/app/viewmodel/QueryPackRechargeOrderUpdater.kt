package app.viewmodel

import app.viewmodel.OrderDetailViewModel.PackDetailState
import app.viewmodel.OrderDetailViewModel.OrderState
import com.brabedex.sp.model.PackOrderDetail

/**
 * Sets only packRechargeDetail to SUCCESS; copy keeps every other state field.
 */
internal object QueryPackRechargeOrderUpdater : (OrderState, PackOrderDetail) -> OrderState {
    override fun invoke(state: OrderState, detail: PackOrderDetail) =
        state.copy(packRechargeDetail = PackDetailState.SUCCESS(detail))
}
