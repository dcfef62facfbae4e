/*
 * Wraps two export calls of ReportApi as suspend functions. Each switches to the injected
 * dispatcher (Dispatchers.IO by default) and returns the first ApiResult emitted by
 * NetworkManager.request.
 */
package app.datasource

import app.network.NetworkManager
import app.network.ReportApi
import com.brabedex.sp.model.ExportDataInfo
import com.brabedex.sp.model.PreExportInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 导出相关数据源
 */
class DataBackupDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Built on first access, so the service is created when an export call first runs rather than
     * at construction.
     */
    private val api: ReportApi by lazy {
        NetworkManager.createService("https://api.example/", ReportApi::class.java)
    }

    suspend fun exportVipData(): NetworkManager.ApiResult<ExportDataInfo> = withContext(ioDispatcher) {
        NetworkManager.request { api.exportVipData() }.first()
    }

    suspend fun preExportVipData(): NetworkManager.ApiResult<PreExportInfo> = withContext(ioDispatcher) {
        NetworkManager.request { api.preExportVipData() }.first()
    }
}
