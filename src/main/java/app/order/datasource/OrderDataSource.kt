package app.order.datasource

import app.network.NetworkManager
import app.network.OrderApi

/**
 * Each method forwards one OrderApi call through requestData, and its return type is inferred from
 * requestData, so changing that helper's signature changes every public method here.
 */
class OrderDataSource {

    // Created on first use
    private val orderApi: OrderApi by lazy {
        // Kotlin's default lazy mode is synchronized, so coroutines calling at the same time on
        // first use still get a single service instance.
        NetworkManager.createService("https://api.example/", OrderApi::class.java)
    }

    suspend fun queryCollectOrder(id: Long) = requestData {
        orderApi.queryCollectOrder(id)
    }

    /**
     * Forwards to the collect-order list call despite this method's shorter name.
     */
    suspend fun queryOrderList(map: Map<String, String>) = requestData {
        orderApi.queryCollectOrderList(map)
    }

    suspend fun createOrder(map: Map<String, String>) = requestData {
        orderApi.createCollectOrder(map)
    }

    suspend fun disableCollectOrder(id: Long) = requestData {
        orderApi.disableCollectOrder(id)
    }

    suspend fun deleteCollectOrder(id: Long) = requestData {
        orderApi.deleteCollectOrder(id)
    }

    suspend fun disablePackRechargeOrder(id: Long) = requestData {
        orderApi.disablePackRechargeOrder(id)
    }

    suspend fun disableStoreRechargeOrder(id: Long) = requestData {
        orderApi.disableStoreRechargeOrder(id)
    }

    suspend fun disableStorePayOrder(id: Long) = requestData {
        orderApi.disableStorePayOrder(id)
    }

    suspend fun disablePackPayOrder(id: Long) = requestData {
        orderApi.disablePackPayOrder(id)
    }

    suspend fun disableStoreRefundOrder(id: Long) = requestData {
        orderApi.disableStoreRefundOrder(id)
    }

    suspend fun queryFastOrder(id: Long) = requestData {
        orderApi.queryFastOrder(id)
    }

    suspend fun createFastOrder(map: Map<String, String>) = requestData {
        orderApi.createFastOrder(map)
    }

    suspend fun disableFastOrder(id: Long) = requestData {
        orderApi.disableFastOrder(id)
    }
}
