/*
 * Writes the current user's id into the request map, then has the view model fetch an order detail
 * by tag with showLoading set. The nested reducer puts a result into updatePackPay.
 */
package app.viewmodel

import app.core.util.JsonUtils
import com.brabedex.sp.model.OrderDetail

class UpdatePackPayOrderTask(
        private val map: MutableMap<String, String>,
        private val viewModel: OrderDetailViewModel
) {
    suspend fun run() {
        // An existing sales_user_id_list entry is replaced. A null user gives an empty list, not a
        // missing key.
        map["sales_user_id_list"] = JsonUtils.toJson(viewModel.user?.let { listOf(it.id) } ?: listOf<Long>())
        viewModel.request(
                UpdatePackPayOrderReducer,
                showLoading = true
        ) {
            viewModel.repo.fetchOrderDetailByTag(map)
        }
    }

    object UpdatePackPayOrderReducer : (OrderDetailViewModel.OrderState, OrderDetail) -> OrderDetailViewModel.OrderState {
        override fun invoke(state: OrderDetailViewModel.OrderState, data: OrderDetail): OrderDetailViewModel.OrderState {
            return state.copy(updatePackPay = OrderDetailViewModel.UpdateState.SUCCESS(data))
        }
    }
}
