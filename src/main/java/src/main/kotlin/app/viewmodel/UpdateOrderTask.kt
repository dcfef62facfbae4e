/*
 * Writes the current user's id into the request map, then hands UpdateOrderReducer and a filter
 * fetch to the view model's request with showLoading set.
 */
package app.viewmodel

import app.core.util.JsonUtils
import com.brabedex.sp.model.OrderDetail

class UpdateOrderTask(
        private val map: MutableMap<String, String>,
        private val viewModel: OrderDetailViewModel
) {
    suspend fun run() {
        // The caller's map is changed in place. When user is null, an empty list is written, not
        // skipped.
        map["sales_user_id_list"] = JsonUtils.toJson(viewModel.user?.let { listOf(it.id) } ?: listOf<Long>())
        viewModel.request(
                UpdateOrderReducer,
                showLoading = true
        ) {
            viewModel.repo.fetchOrderDetailByFilter(map)
        }
    }

    /**
     * Only the update field changes. The other OrderState fields carry over through copy.
     */
    object UpdateOrderReducer : (OrderDetailViewModel.OrderState, OrderDetail) -> OrderDetailViewModel.OrderState {
        override fun invoke(state: OrderDetailViewModel.OrderState, data: OrderDetail): OrderDetailViewModel.OrderState {
            return state.copy(update = OrderDetailViewModel.UpdateState.SUCCESS(data))
        }
    }
}
