/*
 * Wraps the member endpoints of MemberApi as suspend calls. Every method switches to ioDispatcher,
 * runs one service call through NetworkManager.request, and returns the first value of the
 * resulting flow. The service is shared by all methods and is built on first use.
 */
package app.datasource

import app.network.MemberApi
import app.network.NetworkManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

/**
 * The dispatcher defaults to Dispatchers.IO, and callers can pass another one. Because each method
 * uses withContext, callers can invoke them from any coroutine.
 */
class MemberDataSource(
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * The lazy delegate defers building the service until the first request, then reuses the same
     * instance for every later call.
     */
    private val service by lazy {
        NetworkManager.createService("https://api.service.example/", MemberApi::class.java)
    }

    /**获取所有的会员*/
    suspend fun loadAllMember(needDisable: Long) = withContext(ioDispatcher) {
        // The Long is sent as text, so needDisable = 1 becomes need_disable = "1".
        val map = mapOf("need_disable" to "$needDisable")
        // first() suspends until the flow emits, then stops collecting. If the flow completes
        // without emitting, it throws NoSuchElementException.
        NetworkManager.request { service.searchMember(map) }.first()
    }

    /**查询会员明细*/
    suspend fun queryMember(map: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request { service.queryMemberDetail(map) }.first()
    }

    /**搜索*/
    suspend fun searchMember(map: Map<String, String>) = withContext(ioDispatcher) {
        // Uses the same endpoint as loadAllMember, but the caller supplies the whole query map.
        NetworkManager.request { service.searchMember(map) }.first()
    }

    /**修改会员信息*/
    suspend fun updateMemberInfo(map: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request { service.updateMemberInfo(map) }.first()
    }

    /**添加会员*/
    suspend fun addMember(map: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request { service.addMember(map) }.first()
    }

    /**补录老会员*/
    suspend fun addOldMember(map: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request { service.addOldMember(map) }.first()
    }

    /**开户即收*/
    suspend fun buy0card(map: Map<String, String>) = withContext(ioDispatcher) {
        // Maps to the buyFreeCard endpoint.
        NetworkManager.request { service.buyFreeCard(map) }.first()
    }

    /**扣除会员积分*/
    suspend fun deductMemberScore(map: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request { service.deductMemberScore(map) }.first()
    }

    /**禁用会员*/
    suspend fun disableMember(map: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request { service.disableMember(map) }.first()
    }

    /**启用会员*/
    suspend fun enableMember(memberId: Long) = withContext(ioDispatcher) {
        // The member id is passed straight to the service, with no map.
        NetworkManager.request { service.enableMember(memberId) }.first()
    }

    /**赠送会员积分*/
    suspend fun giftMemberScore(map: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request { service.giftMemberScore(map) }.first()
    }

    /**查询会员积分明细*/
    suspend fun queryMemberScoreDetail(map: Map<String, String>) = withContext(ioDispatcher) {
        NetworkManager.request { service.queryMemberScoreDetail(map) }.first()
    }

    /**查询会员二维码*/
    suspend fun queryMemberQrcode(memberId: Long) = withContext(ioDispatcher) {
        NetworkManager.request { service.queryMemberQrcode(memberId) }.first()
    }

    /**查询商家二维码*/
    suspend fun queryShopQrcode() = withContext(ioDispatcher) {
        // Takes no parameters, because the endpoint needs none.
        NetworkManager.request { service.queryShopQrcode() }.first()
    }

    /**查询会员折扣*/
    suspend fun queryMemberDiscount(memberId: Long) = withContext(ioDispatcher) {
        NetworkManager.request { service.queryMemberDiscount(memberId) }.first()
    }

    /**查询会员等级列表*/
    suspend fun queryMemberLevelList() = withContext(ioDispatcher) {
        NetworkManager.request { service.queryMemberLevelList() }.first()
    }
}
