/*
 * Suspends while getService() looks up a store pay order, with orderId passed through unchecked.
 */
package app.order.datasource

import com.brabedex.sp.model.OrderDetail

suspend fun OrderDataSource.queryStorePayOrder(orderId: Long): OrderDetail {
    return getService().queryStorePayOrder(orderId)
}
