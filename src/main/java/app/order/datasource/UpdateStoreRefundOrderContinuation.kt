/*
 * Suspending pass-through for refund updates that sends params to getService() unchanged, even
 * when empty.
 */
package app.order.datasource

import com.brabedex.sp.model.OrderDetail

suspend fun OrderDataSource.updateStoreRefundOrder(params: Map<String, String>): OrderDetail {
    return getService().updateStoreRefundOrder(params)
}
