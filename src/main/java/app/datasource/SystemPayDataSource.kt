/*
 * Wraps each PayApi payment endpoint in a suspend function that moves to the injected dispatcher,
 * passes the call to NetworkManager.request and returns the flow's first value. The service is
 * built lazily on the first call from any method.
 */
package app.datasource

import app.network.NetworkManager
import app.network.PayApi
import com.brabedex.sp.model.AliPayResultInfo
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.PayWithSysHistoryInfo
import com.brabedex.sp.model.ShopRenewalInfo
import com.brabedex.sp.model.ShopUpgradeInfo
import com.brabedex.sp.model.WechatPayResultInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SystemPayDataSource(private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {
    /**
     * With the default synchronized lazy mode, concurrent first calls still build the service only
     * once.
     */
    private val apiService: PayApi by lazy {
        NetworkManager.createService("https://pay.example/", PayApi::class.java)
    }

    /**
     * first() suspends until one value arrives and then cancels the flow. It throws
     * NoSuchElementException if the flow completes empty, and the same applies to every method
     * below.
     */
    suspend fun queryShopUpgradeList(shopId: Int) = withContext(ioDispatcher) {
        NetworkManager.request {
            apiService.queryShopUpgradeList(shopId)
        }.first()
    }

    suspend fun chooseRechargeType(map: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request {
            apiService.chooseRechargeType(map)
        }.first()
    }

    suspend fun wechatChooseRechargeType(map: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request {
            apiService.wechatChooseRechargeType(map)
        }.first()
    }

    suspend fun queryShopRenewalInfo() = withContext(ioDispatcher) {
        NetworkManager.request {
            apiService.queryShopRenewalInfo()
        }.first()
    }

    suspend fun queryPayHistoryList() = withContext(ioDispatcher) {
        NetworkManager.request {
            apiService.queryPayHistoryList()
        }.first()
    }

    suspend fun alipaySyncNotify(data: String) = withContext(ioDispatcher) {
        NetworkManager.request {
            apiService.alipaySyncNotify(data)
        }.first()
    }
}
