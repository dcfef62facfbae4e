/*
 * Wraps ReportApi's shop-flow query as a suspend function that runs on the injected dispatcher.
 * The service is built lazily on the first call.
 */
package app.datasource

import app.network.NetworkManager
import app.network.ReportApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ShopFlowDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private val service by lazy {
        NetworkManager.createService(
            "https://api.example/",
            ReportApi::class.java
        )
    }

    // request() returns a flow; its result is taken on the IO dispatcher
    suspend fun queryShopFlow(params : Map<String, String>) = withContext(ioDispatcher) {
        // first() suspends until one value arrives, then cancels the flow, so later emissions are
        // never collected.
        NetworkManager.request { service.queryShopFlow(params) }.first()
    }
}
