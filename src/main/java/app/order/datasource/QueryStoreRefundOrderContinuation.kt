/*
 * Suspending pass-through that sends orderId to getService() unchecked and returns its refund
 * OrderDetail directly.
 */
package app.order.datasource

import com.brabedex.sp.model.OrderDetail

suspend fun OrderDataSource.queryStoreRefundOrder(orderId: Long): OrderDetail {
    return getService().queryStoreRefundOrder(orderId)
}
