/*
 * Wraps five member-card API calls as suspend functions. Each call runs on the injected
 * dispatcher, hands the MemberApi request to NetworkManager.request and returns the first value of
 * the resulting flow.
 */
package app.datasource

import app.network.MemberApi
import app.network.NetworkManager
import com.brabedex.sp.model.AllStoreCardInfo
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.PackCard
import com.brabedex.sp.model.QueryCardDetailInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Callers may pass another dispatcher; otherwise every call runs on Dispatchers.IO.
 */
class PackCardDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Built on first use and then shared by all five methods; default lazy is synchronized, so
     * concurrent first calls still create one service.
     */
    private val apiService by lazy {
        NetworkManager.createService("https://api.shop.example/", MemberApi::class.java)
    }

    /**
     * first() suspends for one emission and then stops collecting; an empty flow makes it throw
     * NoSuchElementException.
     */
    suspend fun disableMemberCard(map: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request {
            apiService.disableMemberCard(map)
        }.first()
    }

    suspend fun enableMemberCard(map: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request {
            apiService.enableMemberCard(map)
        }.first()
    }

    suspend fun queryMemberPackCard(map: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request {
            apiService.queryMemberPackCardList(map)
        }.first()
    }

    suspend fun queryPackCard(id: Long) = withContext(ioDispatcher) {
        NetworkManager.request {
            apiService.queryMemberPackCardDetail(id)
        }.first()
    }

    suspend fun updateMemberCardInfo(map: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request {
            apiService.updateMemberCardInfo(map)
        }.first()
    }
}
