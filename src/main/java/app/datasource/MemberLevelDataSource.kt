/*
 * Wraps the member-level endpoints of MemberApi in suspend calls that each return one ApiResult.
 * Every method runs its request on the injected dispatcher, sends the call through
 * NetworkManager.request and waits for the first emitted value. All four methods share one lazily
 * built service.
 */
package app.datasource

import app.network.MemberApi
import app.network.NetworkManager
import app.network.NetworkManager.ApiResult
import com.brabedex.sp.model.AddOrUpdateMemberLevelInfo
import com.brabedex.sp.model.MemberLevelInfo
import com.brabedex.sp.model.MemberLevelListInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.IO; passing another one, such as a test dispatcher, moves
 * all four calls onto it.
 */
class MemberLevelDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Built on the first call of any method and reused afterwards, so constructing this class
     * creates no service.
     */
    private val service by lazy {
        NetworkManager.createService("https://api.example/", MemberApi::class.java)
    }

    /**
     * first() suspends until request emits once, and throws NoSuchElementException if that flow
     * completes without a value.
     */
    suspend fun addMemberLevel(map: Map<String, String>): ApiResult<AddOrUpdateMemberLevelInfo> = withContext(ioDispatcher) {
        NetworkManager.request { service.addMemberLevel(map) }.first()
    }

    suspend fun queryMemberLevelDetail(levelId: String): ApiResult<MemberLevelInfo> = withContext(ioDispatcher) {
        NetworkManager.request { service.queryMemberLevel(levelId) }.first()
    }

    suspend fun queryMemberLevelList(): ApiResult<MemberLevelListInfo> = withContext(ioDispatcher) {
        NetworkManager.request { service.queryMemberLevelList() }.first()
    }

    /**
     * The map is forwarded unchanged and yields the same result type as addMemberLevel.
     */
    suspend fun updateMemberLevel(map: Map<String, String>): ApiResult<AddOrUpdateMemberLevelInfo> = withContext(ioDispatcher) {
        NetworkManager.request { service.updateMemberLevel(map) }.first()
    }
}
