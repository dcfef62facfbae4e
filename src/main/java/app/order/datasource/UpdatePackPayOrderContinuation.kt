/*
 * Suspends while getService() applies params to a pack pay order, with no keys checked or added.
 */
package app.order.datasource

import com.brabedex.sp.model.OrderDetail

suspend fun OrderDataSource.updatePackPayOrder(params: Map<String, String>): OrderDetail {
    return getService().updatePackPayOrder(params)
}
