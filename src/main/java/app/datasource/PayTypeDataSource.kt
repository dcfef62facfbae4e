/*
 * Wraps the pay-type HTTP API in suspend functions, each switching to the injected dispatcher,
 * running the call through NetworkManager.request and returning the first ApiResult that flow
 * emits.
 */
package app.datasource

import app.network.NetworkManager
import app.network.PayTypeApi
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.PayTypeListInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Every query runs on ioDispatcher, so passing a test dispatcher here moves all requests off
 * Dispatchers.IO.
 */
class PayTypeDataSource(private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {

    /**
     * The service is built on first use, not at construction, and lazy's default synchronization
     * builds it only once.
     */
    private val apiService by lazy {
        NetworkManager.createService("https://api.example/", PayTypeApi::class.java)
    }


    /**
     * 请求所有支付方式列表信息
     */
    suspend fun queryAllPayType(): NetworkManager.ApiResult<PayTypeListInfo> =
        withContext(ioDispatcher) {
            NetworkManager.request {
                // first() cancels the flow after its first emission and throws
                // NoSuchElementException if the flow completes empty.
                apiService.queryAllPayType()
            }.first()
        }


    /**
     * 请求收入支付方式列表信息
     */
    suspend fun queryInPayType(type : Int, page:Int, size:Int): NetworkManager.ApiResult<PayTypeListInfo> =
        withContext(ioDispatcher) {
            NetworkManager.request {
                apiService.queryInPayType(type, page, size)
            }.first()
        }

    /**
     * 请求支出支付方式列表信息
     */
    suspend fun queryOutPayType(type : Int, page:Int, size:Int = 0): NetworkManager.ApiResult<PayTypeListInfo> =
        withContext(ioDispatcher) {
            // Unlike queryInPayType, size defaults to 0 here and is passed to the API unchanged.
            NetworkManager.request {
                apiService.queryOutPayType(type, page, size)
            }.first()
        }

    /**
     * 创建或者更新一个支付方式
     */
    suspend fun updateOrCreatePayType(map: Map<String, String>): NetworkManager.ApiResult<BaseResponse> =
        withContext(ioDispatcher) {
            NetworkManager.request {
                apiService.updatePayType(map)
            }.first()
        }
}
