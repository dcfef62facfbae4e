/*
 * Fetches member card flow, income and revenue reports over the network; each query switches to
 * the injected dispatcher, wraps the matching ReportApi call in NetworkManager.request and returns
 * that flow's first ApiResult.
 */
package app.datasource

import app.network.NetworkManager
import app.network.NetworkManager.ApiResult
import app.network.ReportApi
import com.brabedex.sp.model.IncomeInfo
import com.brabedex.sp.model.MemberCardFlowInfo
import com.brabedex.sp.model.RevenueInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Callers may pass another dispatcher; all three queries run on it.
 */
class MemberCardFlowDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Created on first use, then shared by every query.
     */
    private val apiService by lazy {
        NetworkManager.createService("https://service.example/", ReportApi::class.java)
    }

    /**
     * 查询会员卡流水信息
     */
    suspend fun queryMemberCardFlow(params: Map<String, String>):ApiResult<MemberCardFlowInfo> = withContext(ioDispatcher) {
        // first() takes one emission and stops collecting; an empty flow throws
        // NoSuchElementException.
        NetworkManager.request { apiService.queryMemberCardFlow(params) }.first()
    }
    /**
     * 查询收入信息
     */
    suspend fun queryIncomeInfo(params: Map<String, String>):ApiResult<IncomeInfo> = withContext(ioDispatcher) {
        NetworkManager.request { apiService.queryIncomeInfo(params) }.first()
    }

    /**
     * 查询营收信息
     */
    suspend fun queryRevenueInfo(params: Map<String, String>):ApiResult<RevenueInfo> = withContext(ioDispatcher) {
        NetworkManager.request { apiService.queryRevenueInfo(params) }.first()
    }

}
