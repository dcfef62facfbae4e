/*
 * Runs card-rule create, disable, enable and update requests in viewModelScope, each calling the
 * repository once and folding the ApiResult into a CardRuleState through sendUiState. Create
 * outcomes go to the create field, while disable, enable and update all share the update field, so
 * an observer cannot tell which of those three produced an UpdateResult. cardRuleFlow is a
 * separate replayed stream of a single rule.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.NetworkManager.ApiResult
import app.repository.CreateCardRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.CardRuleInfo
import com.brabedex.sp.model.CreateCardRuleInfo
import com.brabedex.sp.model.IUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Description: 出卡规则
 */
class UpdateCardRuleViewModel(
    val repo: CreateCardRepository
) : BaseViewModel<UpdateCardRuleViewModel.CardRuleState>(){

    /**
     * 创建
     */
    fun createCard(map: Map<String,String>) {
        viewModelScope.launch {
            val result = repo.createCardRule(map)
            // Failure posts its own state via sendUiState; success is only a CardRuleState reducer
            // passed to sendUiState.
            sendUiState(
                result,
                onFailure = { sendUiState { copy(create = CreateResult.FAIL(it)) } },
                successByUiState = { copy(create = CreateResult.SUCCESS(it)) }
            )
        }
    }

    /**
     * 禁用
     */
    fun disableCard(id: Long) {
        viewModelScope.launch {
            val result = repo.disableCard(id)
            // Writes the same update slot as enableCard and updateCard; whichever request finishes
            // last sets the field.
            sendUiState(
                result,
                onFailure = { sendUiState { copy(update = UpdateResult.FAIL(it)) } },
                successByUiState = { copy(update = UpdateResult.SUCCESS(it)) }
            )
        }
    }

    /**
     * 启用
     */
    fun enableCard(id: Long) {
        viewModelScope.launch {
            val result = repo.enableCard(id)
            sendUiState(
                result,
                onFailure = { sendUiState { copy(update = UpdateResult.FAIL(it)) } },
                successByUiState = { copy(update = UpdateResult.SUCCESS(it)) }
            )
        }
    }

    /**
     * 修改
     */
    fun updateCard(map: Map<String,String>) {
        viewModelScope.launch {
            val result = repo.updateCardRule(map)
            sendUiState(
                result,
                onFailure = { sendUiState { copy(update = UpdateResult.FAIL(it)) } },
                successByUiState = { copy(update = UpdateResult.SUCCESS(it)) }
            )
        }
    }

    /**
     * With replay = 1, a collector that subscribes after an emission still gets the most recent
     * rule at once.
     */
    val cardRuleFlow = MutableSharedFlow<CardRuleInfo.CardRule>(replay = 1)

    /**
     * Both fields start null, which means no request of that kind has finished yet; each request
     * replaces only its own field through copy.
     */
    data class CardRuleState(
        val create: CreateResult? = null,
        val update: UpdateResult? = null,
    ) : IUiState

    sealed class CreateResult {
        data class SUCCESS(val data: CreateCardRuleInfo) : CreateResult()
        /**
         * The failure is kept as received, so the UI can read its details.
         */
        data class FAIL(val data: ApiResult.Failure) : CreateResult()
    }

    sealed class UpdateResult {
        data class SUCCESS(val data: BaseResponse) : UpdateResult()
        data class FAIL(val data: ApiResult.Failure) : UpdateResult()
    }

    /**
     * The first state holds neither a create result nor an update result.
     */
    override fun createInitialUiState(): CardRuleState = CardRuleState()
}
