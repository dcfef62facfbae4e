/*
 * Hands the params map unchanged to getService(), and an empty map is still sent.
 */
package app.order.datasource

import com.brabedex.sp.model.OrderDetail

suspend fun OrderDataSource.updateCollectOrder(params: Map<String, String>): OrderDetail {
    return getService().updateCollectOrder(params)
}
