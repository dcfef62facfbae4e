package app.order.datasource

import com.brabedex.sp.model.OrderDetail

/**
 * Forwards params unchanged; an empty map is still sent to remoteService.
 */
suspend fun OrderDataSource.updateStoreRechargeOrder(params: Map<String, String>): OrderDetail {
    return remoteService.updateStoreRechargeOrder(params)
}
