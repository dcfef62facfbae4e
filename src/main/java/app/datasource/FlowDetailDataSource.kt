/*
 * Fetches one card flow detail record by id through the member service, which is built on first
 * use, and returns the first result emitted by the shared request wrapper.
 */
package app.datasource

import app.network.MemberApi
import app.network.NetworkManager
import com.brabedex.sp.model.FlowDetailInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class FlowDetailDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    private val apiLazy = lazy { NetworkManager.createService("https://api.service.example/", MemberApi::class.java) }
    private val api: MemberApi get() = apiLazy.value

    suspend fun queryCardFlowDetail(id: Long): NetworkManager.ApiResult<FlowDetailInfo> = withContext(ioDispatcher) {
        // first() suspends until one value arrives and throws if the flow completes without
        // emitting.
        NetworkManager.request { api.queryCardFlowDetail(id) }.first()
    }
}
