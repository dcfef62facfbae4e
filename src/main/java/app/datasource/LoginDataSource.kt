/*
 * Runs account-related network calls on an injectable dispatcher, each returning only the first
 * value emitted by NetworkManager.request. All calls share one UserApi service that is built on
 * first use.
 */
package app.datasource

import app.network.NetworkManager
import app.network.UserApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * ioDispatcher defaults to Dispatchers.IO; passing another dispatcher moves where every call below
 * runs.
 */
class LoginDataSource(private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {
    /**
     * lazy defers building the service until the first call and is synchronized by default, so
     * concurrent first calls get the same instance.
     */
    private val apiService by lazy {
        NetworkManager.createService(
            "https://api.example/", UserApi::class.java)
    }
    /**
     * 注册
     */
    suspend fun register(params: Map<String, String>) = withContext(ioDispatcher) {
        // first() takes one emission and then cancels the flow; an empty flow throws
        // NoSuchElementException.
        NetworkManager.request { apiService.register(params) }.first()
    }

    /**
     * 获取验证码
     */
    suspend fun getVerifyCode(account: String) = withContext(ioDispatcher) {
        NetworkManager.request { apiService.getVerifyCode(account) }.first()
    }

    /**
     * 根据账号获取相关信息
     */
    suspend fun preSign(account: String) = withContext(ioDispatcher) {
        NetworkManager.request { apiService.preSign(account) }.first()
    }

    /**
     * 账号登录
     */
    suspend fun login(params: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request { apiService.login(params) }.first()
    }
    /**
     * 重置密码
     */
    suspend fun resetPw(params: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request { apiService.resetPassword(params) }.first()
    }
    /**
     * 禁用账户
     */
    suspend fun disableTenant(tenantId: String) = withContext(ioDispatcher) {
        // Same request-then-first pattern as the methods above.
        NetworkManager.request{apiService.disableTenant(tenantId)}.first()
    }


}
