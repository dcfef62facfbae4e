/*
 * Exposes three admin calls on UserApi as suspend functions. Each one switches to ioDispatcher,
 * wraps the call in NetworkManager.request and returns the first ApiResult that the resulting flow
 * emits.
 */
package app.datasource

import app.network.NetworkManager
import app.network.UserApi
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.VerifyCodeInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Defaults to Dispatchers.IO, and every request below runs on it.
 */
class AdminDataSource(private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {
    /**
     * Built on first access and then shared by all three methods.
     */
    private val apiService: UserApi by lazy {
        NetworkManager.createService("https://sp.service.example/", UserApi::class.java)
    }

    /**
     * 更换管理员
     */
    suspend fun changeAdminUser(
        id: Long,
        key: String
    ): NetworkManager.ApiResult<BaseResponse> {
        return withContext(ioDispatcher) {
            // first() stops collecting after one value and throws NoSuchElementException if the
            // flow ends without emitting.
            NetworkManager.request {
                apiService.changeAdminUser(id, key)
            }.first()
        }
    }

    /**
     * 发送短信验证码
     *
     * @param mobile 手机号
     */
    suspend fun getVerifyCode(mobile: String): NetworkManager.ApiResult<VerifyCodeInfo> {
        return withContext(ioDispatcher) {
            NetworkManager.request { apiService.getVerifyCode(mobile) }.first()
        }
    }

    /**
     * 修改管理员资料
     *
     * @param params 修改参数
     */
    suspend fun updateAdminInfo(params: Map<String, String>): NetworkManager.ApiResult<BaseResponse> {
        return withContext(ioDispatcher) {
            NetworkManager.request {
                apiService.updateAdminInfo(params)
            }.first()
        }
    }
}
