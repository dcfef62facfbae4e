/*
 * Fetches sales info from ReportApi on the injected dispatcher and returns the first ApiResult
 * that NetworkManager.request emits.
 */
package app.datasource

import app.network.NetworkManager
import app.network.ReportApi
import com.brabedex.sp.model.SalesInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 销售信息相关数据源
 */
class EmployeePerformDataSource(private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {

    private val api: ReportApi by lazy {
        NetworkManager.createService("https://api.example/", ReportApi::class.java)
    }

    /**
     * The params map is handed to querySalesInfo unchanged, so the caller supplies its keys and
     * values.
     */
    suspend fun querySalesInfo(params: Map<String, String>): NetworkManager.ApiResult<SalesInfo> = withContext(ioDispatcher) {
        NetworkManager.request { api.querySalesInfo(params) }.first()
    }
}
