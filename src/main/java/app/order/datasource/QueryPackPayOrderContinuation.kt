/*
 * Suspending extension that forwards orderId unchecked to getService() and returns its
 * PackOrderDetail unchanged.
 */
package app.order.datasource

import com.brabedex.sp.model.PackOrderDetail

suspend fun OrderDataSource.queryPackPayOrder(orderId: Long): PackOrderDetail {
    return getService().queryPackPayOrder(orderId)
}
