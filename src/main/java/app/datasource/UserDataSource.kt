/*
 * Wraps user-related UserApi calls so each one runs on the injected dispatcher and returns a
 * single NetworkManager.ApiResult. Every public method switches to ioDispatcher, passes one
 * service call to NetworkManager.request, and takes the first value of the resulting flow. Each
 * instance builds its UserApi once, on first use, and reuses it for all later calls.
 */
package app.datasource

import app.network.NetworkManager
import app.network.UserApi
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.PreAddUserInfo
import com.brabedex.sp.model.UserInfo
import com.brabedex.sp.model.UserListInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 用户相关数据源，运行在IO线程
 */
class UserDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Implementing the function type lets this object be passed straight to lazy. Each invoke
     * builds a new service, so it is reached only through serviceLazy.
     */
    private object ServiceFactory : () -> UserApi {
        override fun invoke(): UserApi = NetworkManager.createService(
            baseUrl = "https://api.example/",
            apiClass = UserApi::class.java
        )
    }

    /**
     * lazy uses synchronized mode by default, so concurrent first calls on dispatcher threads
     * still get one shared service.
     */
    private val serviceLazy = lazy(ServiceFactory)

    private fun service(): UserApi = serviceLazy.value

    /**
     * first() suspends until the request flow emits once and then stops collecting. It throws
     * NoSuchElementException if the flow completes without emitting.
     */
    suspend fun queryUserInfo(userId: Long): NetworkManager.ApiResult<UserInfo> = withContext(ioDispatcher) {
        NetworkManager.request {
            // The id is sent as text under the "user_id" key, so 42 becomes "42".
            val map = mapOf("user_id" to userId.toString())
            service().queryUserInfo(map)
        }.first()
    }

    suspend fun queryUserList(queryType: Int, maxUserId: Int): NetworkManager.ApiResult<UserListInfo> = withContext(ioDispatcher) {
        NetworkManager.request { service().queryUserList(queryType, maxUserId) }.first()
    }

    suspend fun updateUserInfo(map: MutableMap<String, String>): NetworkManager.ApiResult<BaseResponse> = withContext(ioDispatcher) {
        NetworkManager.request { service().updateUserInfo(map) }.first()
    }

    suspend fun disableUser(userId: Long, disableReason: String, actionToken: String): NetworkManager.ApiResult<BaseResponse> = withContext(ioDispatcher) {
        NetworkManager.request { service().disableUser(userId, disableReason, actionToken) }.first()
    }

    suspend fun enableUser(userId: Long): NetworkManager.ApiResult<BaseResponse> = withContext(ioDispatcher) {
        NetworkManager.request { service().enableUser(userId) }.first()
    }

    suspend fun addUser(map: MutableMap<String, String>): NetworkManager.ApiResult<BaseResponse> = withContext(ioDispatcher) {
        NetworkManager.request { service().addUser(map) }.first()
    }

    suspend fun preAddUser(phoneNumber: String): NetworkManager.ApiResult<PreAddUserInfo> = withContext(ioDispatcher) {
        NetworkManager.request { service().preAddUser(phoneNumber) }.first()
    }
}
