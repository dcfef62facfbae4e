/*
 * Forwards params untouched to getService() and returns the update's OrderDetail with no further
 * handling.
 */
package app.order.datasource

import com.brabedex.sp.model.OrderDetail

suspend fun OrderDataSource.updateStorePayOrder(params: Map<String, String>): OrderDetail {
    return getService().updateStorePayOrder(params)
}
