package app.order.datasource

import com.brabedex.sp.model.OrderDetail

/**
 * Forwards params unchanged; an empty map is still sent to getService().
 */
suspend fun OrderDataSource.updateStoreRechargeOrder(params: Map<String, String>): OrderDetail {
    return getService().updateStoreRechargeOrder(params)
}
