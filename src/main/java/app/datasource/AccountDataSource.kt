/*
 * Wraps account and shop calls of UserApi so that each caller gets back one ApiResult, with the
 * work done on a background dispatcher. Every method switches to ioDispatcher, hands its API call
 * to NetworkManager.request, and keeps only the first value the returned flow emits. All methods
 * share one lazily built service.
 */
package app.datasource

import app.network.NetworkManager
import app.network.NetworkManager.ApiResult
import app.network.UserApi
import app.util.AppDataUtils
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.GiftCodeInfo
import com.brabedex.sp.model.ShopInfo
import com.brabedex.sp.model.UserInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The dispatcher can be passed in and defaults to Dispatchers.IO, so a caller can supply another
 * one.
 */
class AccountDataSource(private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {
    /**
     * Built on first access by whichever method runs first. Kotlin's default synchronized lazy
     * ensures that concurrent first calls create only one service.
     */
    private val apiService: UserApi by lazy {
        NetworkManager.createService("https://api.example/", UserApi::class.java)
    }

    /**
     * first() suspends until the flow emits, then cancels the flow. If the flow completes without
     * a value, it throws NoSuchElementException instead of returning an ApiResult.
     */
    suspend fun queryShopData(): ApiResult<ShopInfo> = withContext(ioDispatcher) { NetworkManager.request {apiService.queryShopData()}.first() }

    suspend fun bindGiftCode(code:String): ApiResult<BaseResponse> = withContext(ioDispatcher) { NetworkManager.request {apiService.bindGiftCode(code)}.first() }
    suspend fun updateShopData(map: Map<String, String>): ApiResult<BaseResponse> = withContext(ioDispatcher) { NetworkManager.request {apiService.updateShopData(map)}.first() }
    suspend fun finishBootstrapping(code:String,id:Long): ApiResult<BaseResponse> = withContext(ioDispatcher) { NetworkManager.request {apiService.finishBootstrapping(code,id)}.first() }
    /**
     * The log upload runs to completion before the logout request is sent. If the upload throws,
     * logout is never requested.
     */
    suspend fun logout(): ApiResult<BaseResponse> = withContext(ioDispatcher) {
        AppDataUtils.susUploadLog(clearFirst = true) // 先上传日志
        NetworkManager.request { apiService.logout() }.first()
    }
    suspend fun querySelfInfo(): ApiResult<UserInfo> = withContext(ioDispatcher) { NetworkManager.request { apiService.querySelfInfo()}.first() }

    suspend fun querySelfGiftCode(): ApiResult<GiftCodeInfo> = withContext(ioDispatcher) { NetworkManager.request { apiService.querySelfGiftCode()}.first() }
}
