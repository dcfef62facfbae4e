/*
 * Forwards orderId to getService() for the store recharge lookup and returns that OrderDetail as
 * is.
 */
package app.order.datasource

import com.brabedex.sp.model.OrderDetail

suspend fun OrderDataSource.queryStoreRechargeOrder(orderId: Long): OrderDetail {
    return getService().queryStoreRechargeOrder(orderId)
}
