/*
 * Writes the current user's id into the request map, then has the view model run a keyword fetch
 * of an order detail with showLoading set. The nested reducer stores a fetched detail as SUCCESS
 * in updateFast.
 */
package app.viewmodel

import app.core.util.JsonUtils
import com.brabedex.sp.model.OrderDetail

class UpdateFastOrderTask(
        private val map: MutableMap<String, String>,
        private val viewModel: OrderDetailViewModel
) {

    suspend fun run() {
        // This overwrites the key in the caller's map. A null user still sets it, to an empty
        // list, so the key is never left out.
        map["sales_user_id_list"] = JsonUtils.toJson(viewModel.user?.let { listOf(it.id) } ?: listOf<Long>())
        viewModel.request(
                UpdateFastOrderReducer,
                showLoading = true
        ) {
            viewModel.repo.fetchOrderDetailByKeyword(map)
        }
    }

    object UpdateFastOrderReducer : (OrderDetailViewModel.OrderState, OrderDetail) -> OrderDetailViewModel.OrderState {
        override fun invoke(state: OrderDetailViewModel.OrderState, data: OrderDetail): OrderDetailViewModel.OrderState {
            return state.copy(updateFast = OrderDetailViewModel.UpdateState.SUCCESS(data))
        }
    }
}
