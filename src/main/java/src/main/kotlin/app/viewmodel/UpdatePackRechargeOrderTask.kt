/*
 * Writes the current user's id into the request map, then has the view model fetch an order detail
 * by label with showLoading set. The nested reducer records a fetched detail as SUCCESS in
 * updatePackRecharge.
 */
package app.viewmodel

import app.core.util.JsonUtils
import com.brabedex.sp.model.OrderDetail

class UpdatePackRechargeOrderTask(
        private val map: MutableMap<String, String>,
        private val viewModel: OrderDetailViewModel
) {

    suspend fun run() {
        // This mutates the caller's map. With no user, the key still gets an empty list.
        map["sales_user_id_list"] = JsonUtils.toJson(viewModel.user?.let { listOf(it.id) } ?: listOf<Long>())
        viewModel.request(
                UpdatePackRechargeOrderReducer,
                showLoading = true
        ) {
            viewModel.repo.fetchOrderDetailByLabel(map)
        }
    }

    object UpdatePackRechargeOrderReducer : (OrderDetailViewModel.OrderState, OrderDetail) -> OrderDetailViewModel.OrderState {
        override fun invoke(state: OrderDetailViewModel.OrderState, data: OrderDetail): OrderDetailViewModel.OrderState {
            return state.copy(updatePackRecharge = OrderDetailViewModel.UpdateState.SUCCESS(data))
        }
    }
}
