/*
 * Wraps card purchase or renewal, debit, refund and card-list queries as suspend calls that run on
 * the injected dispatcher, which defaults to IO. Each method passes a MemberApi call to
 * NetworkManager.request and returns the first ApiResult from the flow it produces. All four
 * methods share one lazily created service.
 */
package app.datasource

import app.network.MemberApi
import app.network.NetworkManager
import app.network.NetworkManager.ApiResult
import com.brabedex.sp.model.CardRuleInfo
import com.brabedex.sp.model.OrderDetail
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 购卡数据源
 */
class BuyCardDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Built on first use and then reused; lazy is synchronized by default, so concurrent first
     * calls still create a single service.
     */
    private val api by lazy {
        NetworkManager.createService("https://api.example/", MemberApi::class.java)
    }

    suspend fun buyOrRenewCard(params: Map<String, String>): ApiResult<OrderDetail> {
        return withContext(ioDispatcher) {
            // first() suspends until the flow emits, keeps only that value and cancels collection;
            // an empty flow makes it throw NoSuchElementException.
            NetworkManager.request {
                api.buyOrRenewCard(params)
            }.first()
        }
    }

    suspend fun cardDebit(params: Map<String, String>): ApiResult<OrderDetail> {
        return withContext(ioDispatcher) {
            NetworkManager.request {
                api.cardDebit(params)
            }.first()
        }
    }

    suspend fun cardRefund(params: Map<String, String>): ApiResult<OrderDetail> {
        return withContext(ioDispatcher) {
            NetworkManager.request {
                api.cardRefund(params)
            }.first()
        }
    }

    /**
     * memberId, page and pageSize are passed straight to the API with no range or empty checks
     * here.
     */
    suspend fun queryCardList(
        memberId: String,
        page: Int,
        pageSize: Int
    ): ApiResult<CardRuleInfo> {
        return withContext(ioDispatcher) {
            NetworkManager.request {
                api.queryCard(memberId, page, pageSize)
            }.first()
        }
    }
}
