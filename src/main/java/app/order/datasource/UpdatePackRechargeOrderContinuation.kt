/*
 * Passes params straight to getService() for a pack recharge update and returns its OrderDetail.
 */
package app.order.datasource

import com.brabedex.sp.model.OrderDetail

suspend fun OrderDataSource.updatePackRechargeOrder(params: Map<String, String>): OrderDetail {
    return getService().updatePackRechargeOrder(params)
}
