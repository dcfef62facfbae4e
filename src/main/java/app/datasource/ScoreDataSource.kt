/*
 * Exposes four score-ratio calls of MemberApi as suspend functions. Each one switches to the
 * injected dispatcher, runs its call through NetworkManager.request and returns only the first
 * value that flow emits. The service is created on first use and then shared by every call on this
 * instance, so the calls need no set order.
 */
package app.datasource

import app.network.MemberApi
import app.network.NetworkManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ScoreDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls on IO threads still build
     * only one service.
     */
    private val service by lazy {
        NetworkManager.createService(
            "https://api.example/",
            MemberApi::class.java
        )
    }

    // request() returns a flow; its result is taken on the IO dispatcher
    suspend fun queryScoreRatio() = withContext(ioDispatcher) {
        NetworkManager.request { service.queryScoreRatio() }.first()
    }

    suspend fun queryDeductScoreRatio() = withContext(ioDispatcher) {
        NetworkManager.request { service.queryDeductScoreRatio() }.first()
    }

    suspend fun updateDeductScoreRatio(params: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request { service.updateDeductScoreRatio(params) }.first()
    }

    suspend fun updateScoreRatio(params: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request { service.updateScoreRatio(params) }.first()
    }
}
