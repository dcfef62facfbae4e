/*
 * Fetches member consume and recharge record lists from the remote API, each call running on the
 * given dispatcher and returning the request flow's first result.
 */
package app.datasource

import app.network.MemberApi
import app.network.NetworkManager
import com.brabedex.sp.model.MemberConsumeListInfo
import com.brabedex.sp.model.MemberRechargeListInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class MemberRecordDataSource(private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {
    /**
     * Created on first query, not at construction.
     */
    private val api: MemberApi by lazy { NetworkManager.createService("https://api.example/", MemberApi::class.java) }
    /**
     * first() returns the first emitted ApiResult, cancels the rest, and throws if the flow
     * completes empty.
     */
    suspend fun queryMemberConsumeList(params: Map<String, String>): NetworkManager.ApiResult<MemberConsumeListInfo> = withContext(ioDispatcher) {
        NetworkManager.request { api.queryMemberConsumeList(params) }.first()
    }
    suspend fun queryMemberRechargeList(params: Map<String, String>): NetworkManager.ApiResult<MemberRechargeListInfo> = withContext(ioDispatcher) {
        NetworkManager.request { api.queryMemberRechargeList(params) }.first()
    }
}
