/*
 * Loads, enables, disables and updates a member's store or pack cards through CardRepository, and
 * puts each outcome into one immutable CardDetailState. The mutable cardType field picks which
 * repository calls and request keys the dispatching methods use, so callers set it before calling
 * them. Each public method launches a coroutine in viewModelScope and passes the repository result
 * to sendUiState, whose callbacks copy a SUCCESS or FAIL wrapper into the matching state field.
 * Member card lists go through buildCardList, which flattens three groups into one sectioned list.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.NetworkManager
import app.repository.CardRepository
import com.brabedex.sp.model.AllStoreCardInfo
import com.brabedex.sp.model.BaseCardInfo
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.PackCard
import com.brabedex.sp.model.QueryCardDetailInfo
import com.brabedex.sp.model.StoreCard
import kotlinx.coroutines.launch

class CardDetailViewModel(val repo: CardRepository) : BaseViewModel<CardDetailViewModel.CardDetailState>() {

    override fun createInitialUiState(): CardDetailState = CardDetailState()

    /**
     * A value of 1 selects store card calls and the store_card_id key, and 2 selects pack card
     * calls and pack_card_id. Any other value makes queryMemberCard and queryCard do nothing and
     * leaves the toggle params with only member_id.
     */
    var cardType = 1

    sealed class StoreCardResult {
        data class SUCCESS(val data: QueryCardDetailInfo<StoreCard>) : StoreCardResult()
        data class FAIL(val data: NetworkManager.ApiResult.Failure) : StoreCardResult()
    }

    sealed class PackCardResult {
        data class SUCCESS(val data: QueryCardDetailInfo<PackCard>) : PackCardResult()
        data class FAIL(val data: NetworkManager.ApiResult.Failure) : PackCardResult()
    }

    /**
     * There is no FAIL case here, and the list queries pass no onFailure handler.
     */
    sealed class AllCardListResult {
        data class SUCCESS(val data: List<BaseCardInfo>) : AllCardListResult()
    }

    sealed class ToggleCardResult {
        data class SUCCESS(val data: BaseResponse) : ToggleCardResult()
        data class FAIL(val data: NetworkManager.ApiResult.Failure) : ToggleCardResult()
    }

    sealed class UpdateResult {
        data class SUCCESS(val data: BaseResponse) : UpdateResult()
        data class FAIL(val data: NetworkManager.ApiResult.Failure) : UpdateResult()
    }

    /**
     * Every field starts null, meaning no result yet for that request. Each callback replaces only
     * its own field through copy, so the other fields keep their last value.
     */
    data class CardDetailState(
        val storeCard: StoreCardResult? = null,
        val packCard: PackCardResult? = null,
        val allCardList: AllCardListResult? = null,
        val enableCard: ToggleCardResult? = null,
        val disableCard: ToggleCardResult? = null,
        val update: UpdateResult? = null
    ) : IUiState

    /**
     * The map is sent to transferPackCard as given, and the outcome lands in the update field.
     */
    fun updateMemberCardInfo(map:Map<String,String>) {
        viewModelScope.launch {
            sendUiState(repo.transferPackCard(map),
                onFailure = { sendUiState { copy(update = CardDetailViewModel.UpdateResult.FAIL(it)) } },
                successByUiState = { copy(update = CardDetailViewModel.UpdateResult.SUCCESS(it)) })
        }
    }

    /**
     * For example, cardType 2, memberId 7 and cardId 42 give member_id=7 and pack_card_id=42.
     */
    fun disableMemberCard(memberId:Long,cardId:Long) {
        val params = mutableMapOf<String,String>()
        params["member_id"] = memberId.toString()
        if (cardType == 1){
            params["store_card_id"] = cardId.toString()
        } else if (cardType == 2) {
            params["pack_card_id"] = cardId.toString()
        }
        viewModelScope.launch {
            sendUiState(repo.disableMemberCard(params),
                onFailure = { sendUiState { copy(disableCard = ToggleCardResult.FAIL(it)) } },
                successByUiState = { copy(disableCard = ToggleCardResult.SUCCESS(it)) })
        }
    }

    /**
     * This builds the same keys as disableMemberCard, but the result goes to enableCard instead of
     * disableCard.
     */
    fun enableCard(memberId:Long,cardId:Long) {
        val params = mutableMapOf<String,String>()
        params["member_id"] = memberId.toString()
        if (cardType == 1){
            params["store_card_id"] = cardId.toString()
        } else if (cardType == 2) {
            params["pack_card_id"] = cardId.toString()
        }
        viewModelScope.launch {
            sendUiState(repo.enableMemberCard(params),
                onFailure = { sendUiState { copy(enableCard = ToggleCardResult.FAIL(it)) } },
                successByUiState = { copy(enableCard = ToggleCardResult.SUCCESS(it)) })
        }
    }

    fun queryMemberCard(memberId:Long) {
        when (cardType) {
            1->queryMemberStoreCard(memberId)
            2->queryMemberPackCard(memberId)
        }

    }

    fun queryCard(cardId:Long) {
        when (cardType) {
            1->queryStoreCard(cardId)
            2->queryPackCard(cardId)
        }

    }

    /**
     * The pack list is requested with a parameter map that also carries need_0=1, while the store
     * list takes the member id directly. The trailing lambda is the success state builder.
     */
    fun queryMemberPackCard(memberId:Long) {
        viewModelScope.launch {
            val params = mapOf("member_id" to "$memberId", "need_0" to "1")
            sendUiState(repo.fetchPackCards(params)) {
                copy(allCardList = AllCardListResult.SUCCESS(buildCardList(it)))
            }
        }
    }

    fun queryMemberStoreCard(memberId:Long) {
        viewModelScope.launch {
            sendUiState(repo.fetchStoreCards(memberId),
                successByUiState = {
                    copy(allCardList = AllCardListResult.SUCCESS(buildCardList(it)))
                })
        }
    }

    fun queryPackCard(cardId:Long) {
        viewModelScope.launch {
            sendUiState(repo.fetchPackCardDetail(cardId),
                onFailure = { sendUiState { copy(packCard = PackCardResult.FAIL(it)) } },
                successByUiState = { copy(packCard = PackCardResult.SUCCESS(it)) })
        }
    }

    fun queryStoreCard(cardId:Long) {
        viewModelScope.launch {
            sendUiState(repo.fetchStoreCardDetail(cardId),
                onFailure = { sendUiState { copy(storeCard = StoreCardResult.FAIL(it)) } },
                successByUiState = { copy(storeCard = StoreCardResult.SUCCESS(it)) })
        }
    }

    // ========== 构建分类列表 ==========
    fun buildCardList(info: AllStoreCardInfo<out BaseCardInfo>): List<BaseCardInfo> {
        // Each section is one header item followed by its cards, or by a single placeholder when
        // the list is null or empty. Headers and placeholders are always new StoreCard objects
        // carrying the current cardType, even for pack cards. For example, two normal cards, a
        // null disabled list and an empty expired list give 3 headers, 2 cards and 2 placeholders,
        // which is 7 items. Headers use item types 3, 4 and 5, and placeholders use 106.
        val cardName = if (cardType == 2) "次卡" else "储值卡"
        val all = mutableListOf<BaseCardInfo>()

        // 可用
        all.add(StoreCard().apply { this.cardType=this@CardDetailViewModel.cardType;setItemType(3); headName = "可用$cardName" })
        all.addAll(info.normal_card_list?.takeIf { it.isNotEmpty() } ?: listOf(StoreCard().apply { this.cardType=this@CardDetailViewModel.cardType;setItemType(106); headName = "暂无可用$cardName" }))

        // 已禁用
        all.add(StoreCard().apply { this.cardType=this@CardDetailViewModel.cardType;setItemType(4); headName = "已禁用$cardName" })
        // The disabled section sets disable = 1 on every item, placeholder included. Because apply
        // changes the objects taken from info in place, the response objects themselves are
        // changed.
        all.addAll((info.disable_card_list?.takeIf { it.isNotEmpty() }
            ?: listOf(StoreCard().apply { this.cardType=this@CardDetailViewModel.cardType;setItemType(106); headName = "暂无已禁用$cardName" }))
            .map { it.apply { disable = 1 } })

        // 已过期
        all.add(StoreCard().apply { this.cardType=this@CardDetailViewModel.cardType;setItemType(5); headName = "已过期$cardName" })
        // takeIf makes an empty expired list fall back to the placeholder, just as null does.
        all.addAll(info.expire_card_list?.takeIf { it.isNotEmpty() } ?: listOf(StoreCard().apply { this.cardType=this@CardDetailViewModel.cardType;setItemType(106); headName = "暂无已过期$cardName" }))

        return all
    }
}
