/*
 * Wraps four member-activity calls on MemberApi (add, delete, list, update) as suspend functions.
 * Each one moves to ioDispatcher, passes its API call to NetworkManager.request, and returns the
 * first ApiResult the resulting Flow emits. All four share one lazily built apiService.
 */
package app.datasource

import app.network.MemberApi
import app.network.NetworkManager
import app.network.NetworkManager.ApiResult
import com.brabedex.sp.model.ActivityListInfo
import com.brabedex.sp.model.BaseResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 会员活动远程数据源
 * 每个请求通过 NetworkManager.request { } 得到 Flow，在 ioDispatcher 上取其结果
 */
class MemberActivityDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Lazy, so the service is created on the first request rather than at construction, and later
     * calls reuse it.
     */
    private val apiService: MemberApi by lazy {
        NetworkManager.createService("https://api.example/", MemberApi::class.java)
    }

    /**
     * 添加会员活动
     */
    suspend fun addMemberActivity(type: String): ApiResult<BaseResponse> =
        withContext(ioDispatcher) {
            // first() suspends until the Flow emits once, then stops collecting, so each call
            // yields a single result.
            NetworkManager.request { apiService.addMemberActivity(type) }.first()
        }

    /**
     * 删除会员活动
     */
    suspend fun deleteMemberActivity(id: Long): ApiResult<BaseResponse> =
        withContext(ioDispatcher) {
            NetworkManager.request { apiService.deleteMemberActivity(id) }.first()
        }

    /**
     * 查询会员活动列表
     */
    suspend fun queryMemberActivityList(): ApiResult<ActivityListInfo> =
        withContext(ioDispatcher) {
            // The only call here typed with ActivityListInfo; the other three use BaseResponse.
            NetworkManager.request { apiService.queryMemberActivityList() }.first()
        }

    /**
     * 更新会员活动
     */
    suspend fun updateMemberActivity(id: Long, type: String): ApiResult<BaseResponse> =
        withContext(ioDispatcher) {
            // Sends id and the new type together in one request.
            NetworkManager.request { apiService.updateMemberActivity(id, type) }.first()
        }
}
