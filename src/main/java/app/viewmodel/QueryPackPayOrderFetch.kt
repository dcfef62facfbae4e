/*
 * Suspends while the view model's repo fetches a pack order detail by id, returning its ApiResult
 * unchanged.
 */
package app.viewmodel

import app.network.NetworkManager.ApiResult
import com.brabedex.sp.model.PackOrderDetail

internal class QueryPackPayOrderFetch(
    private val viewModel: OrderDetailViewModel,
    private val id: Long
) {
    suspend operator fun invoke(): ApiResult<PackOrderDetail> = viewModel.repo.fetchPackOrderDetailById(id)
}
