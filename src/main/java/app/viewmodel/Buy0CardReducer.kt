/*
 * Stores a loaded OrderDetail in the recharge screen's State as a successful buy0Card result.
 */
package app.viewmodel

import app.viewmodel.ProjectRechargeViewModel.RechargeResult
import app.viewmodel.ProjectRechargeViewModel.State
import com.brabedex.sp.model.OrderDetail

object Buy0CardReducer : (State, OrderDetail) -> State {

    override fun invoke(state: State, orderDetail: OrderDetail): State {
        // Replaces any earlier buy0Card result.
        return state.copy(buy0Card = RechargeResult.SUCCESS(orderDetail))
    }

}
