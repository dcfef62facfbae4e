/*
 * Wraps the order-detail fetch for a single shop id as a suspend call and returns the repository's
 * ApiResult unchanged.
 */
package app.viewmodel

import app.network.NetworkManager
import com.brabedex.sp.model.OrderDetail

class QueryStoreRefundOrderBlock(
        private val viewModel: OrderDetailViewModel,
        private val shopId: Long
) {

    suspend operator fun invoke(): NetworkManager.ApiResult<OrderDetail> {
        return viewModel.repo.fetchOrderDetailByShopId(shopId)
    }
}
