/*
 * Fetches member store-card data over the network. Each suspend call switches to the injected
 * dispatcher, passes one MemberApi call to NetworkManager.request, and returns only the first
 * value of the resulting flow.
 */
package app.datasource

import app.network.MemberApi
import app.network.NetworkManager
import com.brabedex.sp.model.AllStoreCardInfo
import com.brabedex.sp.model.QueryCardDetailInfo
import com.brabedex.sp.model.StoreCard
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 会员通用卡卷
 */
class StoreCardDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * This is built on first access, so constructing the data source creates no service, and later
     * calls reuse the same instance.
     */
    private val api by lazy {
        NetworkManager.createService(
            "https://api.example/",
            MemberApi::class.java
        )
    }

    suspend fun queryMemberStoreCard(id: Long) = withContext(ioDispatcher) {
        NetworkManager.request(
            block = {
                api.queryMemberStoreCardList(id)
            }
        ).first()
    }

    suspend fun queryStoreCard(id: Long) = withContext(ioDispatcher) {
        NetworkManager.request(
            block = {
                api.queryMemberStoreCardDetail(id)
            }
        ).first()
    }
}
