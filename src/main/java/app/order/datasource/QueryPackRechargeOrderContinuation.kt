package app.order.datasource

import com.brabedex.sp.model.PackOrderDetail

/**
 * Passes orderId through unchecked; zero or negative ids reach getService().
 */
suspend fun OrderDataSource.queryPackRechargeOrder(orderId: Long): PackOrderDetail {
    return getService().queryPackRechargeOrder(orderId)
}
