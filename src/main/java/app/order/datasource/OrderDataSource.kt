/*
 * Wraps the order API as suspend functions that each return one ApiResult. A single OrderApi
 * service, built lazily, is shared by every method; each method moves onto ioDispatcher, passes
 * one service call to NetworkManager.request and returns the first value of the resulting flow.
 * Methods are grouped by order kind (collect, fast, store refund, store recharge, store pay, pack
 * pay, pack recharge). Each kind has a query by id, an update by parameter map and a disable by
 * id, plus a list query, create calls for collect and fast orders, and a delete for collect
 * orders. The service is the only state kept, so calls need no set order.
 */
package app.order.datasource

import app.network.NetworkManager
import app.network.NetworkManager.ApiResult
import app.network.OrderApi
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.OrderListInfo
import com.brabedex.sp.model.PackOrderDetail
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// Every call switches to the dispatcher, builds the request flow and returns its first result.
class OrderDataSource constructor(
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * The service is built on the first getService call, not at construction. Kotlin's default
     * lazy is synchronized, so concurrent first calls still create it only once per
     * OrderDataSource instance. The base address is fixed here and cannot be passed in through the
     * constructor.
     */
    private val lazyService = lazy { NetworkManager.createService("https://api.example/", OrderApi::class.java) }
    /**
     * Internal, so code in the same module can reach the same service instance. Every method below
     * goes through here, and that is what triggers the lazy creation.
     */
    internal fun getService() = lazyService.value

    /**
     * Every method follows this shape. withContext moves the call onto ioDispatcher so a
     * main-thread caller is not blocked, and the caller resumes on its own dispatcher afterwards.
     * first() takes one emission and cancels the rest of the flow. If the flow completes without
     * emitting, first() throws NoSuchElementException to the caller.
     */
    // Forwards to the collect-order list call despite this method's shorter name.
    suspend fun queryOrderList(params: Map<String, String>): ApiResult<OrderListInfo>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                // The service call is handed over as a block, so NetworkManager.request decides
                // when it runs. The params map is passed through unchanged.
                getService().queryCollectOrderList(params)
            }.first()
        }
    }

    /**
     * Forwards to createCollectOrder, so the order it creates is read and changed through the
     * collect-order methods further down.
     */
    suspend fun createOrder(params: Map<String, String>): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().createCollectOrder(params)
            }.first()
        }
    }

    /**
     * Orders created here are read and changed through queryFastOrder, updateFastOrder and
     * disableFastOrder.
     */
    suspend fun createFastOrder(params: Map<String, String>): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().createFastOrder(params)
            }.first()
        }
    }

    /**
     * The store refund, recharge and pay groups share one shape: query and disable take only the
     * numeric id, while update takes just a parameter map. Anything that identifies the order to
     * update therefore has to be carried inside that map.
     */
    suspend fun queryStoreRefundOrder(id: Long): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().queryStoreRefundOrder(id)
            }.first()
        }
    }
    suspend fun updateStoreRefundOrder(params: Map<String, String>): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().updateStoreRefundOrder(params)
            }.first()
        }
    }
    /**
     * Like the query, this returns an OrderDetail result, so callers can read the order as the
     * disable call returns it.
     */
    suspend fun disableStoreRefundOrder(id: Long): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().disableStoreRefundOrder(id)
            }.first()
        }
    }

    suspend fun queryStoreRechargeOrder(id: Long): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().queryStoreRechargeOrder(id)
            }.first()
        }
    }
    suspend fun updateStoreRechargeOrder(params: Map<String, String>): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().updateStoreRechargeOrder(params)
            }.first()
        }
    }
    suspend fun disableStoreRechargeOrder(id: Long): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().disableStoreRechargeOrder(id)
            }.first()
        }
    }

    suspend fun queryStorePayOrder(id: Long): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().queryStorePayOrder(id)
            }.first()
        }
    }
    suspend fun updateStorePayOrder(params: Map<String, String>): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().updateStorePayOrder(params)
            }.first()
        }
    }
    suspend fun disableStorePayOrder(id: Long): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().disableStorePayOrder(id)
            }.first()
        }
    }

    /**
     * Collect orders are the only kind here with both a delete and a disable method.
     */
    suspend fun queryCollectOrder(id: Long): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().queryCollectOrder(id)
            }.first()
        }
    }
    suspend fun updateCollectOrder(params: Map<String, String>): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().updateCollectOrder(params)
            }.first()
        }
    }
    /**
     * Delete and disable have the same id-only signature but go to different service calls, so
     * swapping one for the other still compiles while hitting a different endpoint.
     */
    suspend fun deleteCollectOrder(id: Long): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().deleteCollectOrder(id)
            }.first()
        }
    }
    suspend fun disableCollectOrder(id: Long): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().disableCollectOrder(id)
            }.first()
        }
    }

    suspend fun queryFastOrder(id: Long): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().queryFastOrder(id)
            }.first()
        }
    }
    suspend fun updateFastOrder(params: Map<String, String>): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().updateFastOrder(params)
            }.first()
        }
    }
    suspend fun disableFastOrder(id: Long): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().disableFastOrder(id)
            }.first()
        }
    }

    /**
     * Pack queries return PackOrderDetail, but updatePackPayOrder and disablePackPayOrder return
     * OrderDetail, so callers deal with two result types for the same pack order.
     */
    suspend fun queryPackPayOrder(id: Long): ApiResult<PackOrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().queryPackPayOrder(id)
            }.first()
        }
    }
    suspend fun updatePackPayOrder(params: Map<String, String>): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().updatePackPayOrder(params)
            }.first()
        }
    }
    suspend fun disablePackPayOrder(id: Long): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().disablePackPayOrder(id)
            }.first()
        }
    }

    /**
     * Same split as the pack pay group: this query yields PackOrderDetail, while the update and
     * disable calls below yield OrderDetail.
     */
    suspend fun queryPackRechargeOrder(id: Long): ApiResult<PackOrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().queryPackRechargeOrder(id)
            }.first()
        }
    }
    suspend fun updatePackRechargeOrder(params: Map<String, String>): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().updatePackRechargeOrder(params)
            }.first()
        }
    }
    /**
     * Same shape as the other disable calls: the id is the only input, and the first ApiResult
     * from the flow is returned.
     */
    suspend fun disablePackRechargeOrder(id: Long): ApiResult<OrderDetail>{
        return withContext(ioDispatcher){
            NetworkManager.request{
                getService().disablePackRechargeOrder(id)
            }.first()
        }
    }

}
