/*
 * Reads member-center report data through three parameterless suspend queries that share one
 * lazily built ReportApi. Each query runs on the injected dispatcher, hands its API call to
 * NetworkManager.request, and suspends until the flow's first element arrives, which it returns.
 */
package app.datasource

import app.network.NetworkManager
import app.network.ReportApi
import com.brabedex.sp.model.QueryMemberLevelInfo
import com.brabedex.sp.model.QueryMemberPackProjectInfo
import com.brabedex.sp.model.QueryMemberStoreCardInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 会员中心
 */
class VipPoolDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * This is created once, on first use by any of the queries.
     */
    private val reportApi by lazy {
        NetworkManager.createService(
            "https://api.example/",
            ReportApi::class.java
        )
    }

    /**
     * first() throws if the flow completes without emitting, so callers get an exception rather
     * than an empty result.
     */
    suspend fun queryMemberLevelInfo() = withContext(ioDispatcher) {
        NetworkManager.request(
            block = {
                reportApi.queryMemberLevelInfo()
            }
        ).first()
    }

    suspend fun queryMemberPackProjectInfo() = withContext(ioDispatcher) {
        NetworkManager.request(
            block = {
                reportApi.queryMemberPackProjectInfo()
            }
        ).first()
    }

    suspend fun queryMemberStoreCardInfo() = withContext(ioDispatcher) {
        NetworkManager.request(
            block = {
                reportApi.queryMemberStoreCardInfo()
            }
        ).first()
    }
}
