/*
 * Forwards params as given to getService() for the fast-order update and returns its OrderDetail.
 */
package app.order.datasource

import com.brabedex.sp.model.OrderDetail

suspend fun OrderDataSource.updateFastOrder(params: Map<String, String>): OrderDetail {
    return getService().updateFastOrder(params)
}
