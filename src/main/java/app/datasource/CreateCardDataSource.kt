/*
 * Wraps four card operations of the member API as suspend calls that each run on an injectable
 * dispatcher, IO by default, and return one ApiResult. Each call goes through
 * NetworkManager.request, keeping only the flow's first value. All four share one lazily built
 * service.
 */
package app.datasource

import app.network.MemberApi
import app.network.NetworkManager
import app.network.NetworkManager.ApiResult
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.CreateCardRuleInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class CreateCardDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Created on first use and then reused by every method.
     */
    private val apiService: MemberApi by lazy {
        NetworkManager.createService(
            "https://sp.app.example/",
            MemberApi::class.java
        )
    }

    suspend fun createCard(map: Map<String, String>): ApiResult<CreateCardRuleInfo> = withContext(ioDispatcher) {
        // first() suspends for the first emitted result, then cancels the flow.
        NetworkManager.request { apiService.createCard(map) }.first()
    }

    suspend fun disableCard(id: Long): ApiResult<BaseResponse> = withContext(ioDispatcher) {
        NetworkManager.request { apiService.disableCard(id) }.first()
    }

    suspend fun enableCard(id: Long): ApiResult<BaseResponse> = withContext(ioDispatcher) {
        NetworkManager.request { apiService.enableCard(id) }.first()
    }

    suspend fun updateCard(map: Map<String, String> ): ApiResult<BaseResponse> = withContext(ioDispatcher) {
        NetworkManager.request { apiService.updateCard(map) }.first()
    }
}
