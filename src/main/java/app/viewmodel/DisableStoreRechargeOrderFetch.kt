/*
 * Suspends while the view model's repo fetches an order detail by pack id, returning its ApiResult
 * unchanged.
 */
package app.viewmodel

import app.network.NetworkManager.ApiResult
import com.brabedex.sp.model.OrderDetail

internal class DisableStoreRechargeOrderFetch(
    private val viewModel: OrderDetailViewModel,
    private val id: Long
) {
    suspend operator fun invoke(): ApiResult<OrderDetail> = viewModel.repo.fetchOrderDetailByPackId(id)
}
