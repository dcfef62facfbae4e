/*
 * Loads a member's consumption and recharge flow lists through the repository and holds each
 * outcome in one shared state object. Each query launches a coroutine in viewModelScope and passes
 * the repository result to the base class's sendUiState with a failure lambda and a success
 * lambda. Both lambdas copy the current state and change only their own query's field. The two
 * queries are independent of each other and can be called in any order.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.NetworkManager
import app.repository.MemberRecordRepository
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.MemberConsumeListInfo
import com.brabedex.sp.model.MemberRechargeListInfo
import kotlinx.coroutines.launch

class MemberRecordViewModel(private val repo: MemberRecordRepository) :
    BaseViewModel<MemberRecordViewModel.RecordState>() {

    override fun createInitialUiState(): RecordState = RecordState()

    fun getRepository(): MemberRecordRepository = repo

    /**
     * The map is passed unchanged to the repository as the query parameters.
     */
    fun queryMemberConsumeList(map: Map<String, String>) {
        viewModelScope.launch {
            val result = getRepository().queryMemberConsumeFlowList(map)
            sendUiState(result, onFailure = {
                sendUiState {
                    copy(consume = ConsumeResult.FAIL(it))
                }
            }, successByUiState = {
                copy(consume = ConsumeResult.SUCCESS(it))
            })
        }
    }

    fun queryMemberRechargeList(map: Map<String, String>) {
        viewModelScope.launch {
            val result = getRepository().queryMemberRechargeFlowList(map)
            sendUiState(result, onFailure = {
                sendUiState {
                    copy(recharge = RechargeResult.FAIL(it))
                }
            }, successByUiState = {
                copy(recharge = RechargeResult.SUCCESS(it))
            })
        }
    }

    /**
     * Both fields start as null until their query reports. A later result of the same query
     * overwrites the earlier one.
     */
    data class RecordState(
        val recharge: RechargeResult? = null,
        val consume: ConsumeResult? = null
    ) : IUiState

    /**
     * A sealed class, so a `when` over SUCCESS and FAIL covers every case.
     */
    sealed class RechargeResult {
        data class SUCCESS(val data: MemberRechargeListInfo) : RechargeResult()
        data class FAIL(val data: NetworkManager.ApiResult.Failure) : RechargeResult()
    }

    sealed class ConsumeResult {
        data class SUCCESS(val data: MemberConsumeListInfo) : ConsumeResult()
        data class FAIL(val data: NetworkManager.ApiResult.Failure) : ConsumeResult()
    }
}
