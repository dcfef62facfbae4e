/*
 * Runs member score changes, score history lookups and member searches through the base class's
 * request helper, and folds each result into one MemberState. Adds and reductions share one update
 * field and are told apart by an action code. A map-based search both publishes the member list
 * and caches it in a replay-one shared flow. The text search filters that cached list locally, so
 * it shows nothing until a map search has emitted.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.MemberRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.ScoreListInfo
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * 会员积分管理viewModel
 *
 * @property repository 积分管理数据处理
 */
class MemberScoreViewModel(
    val repository: MemberRepository = MemberRepository()
) : BaseViewModel<MemberScoreViewModel.MemberState>(){
    /**
     * Replay of 1 keeps only the most recent fetched list, so a text search started later still
     * receives it at once.
     */
    private val memberListFlow = MutableSharedFlow<List<MemberInfo>?>(1)

    /**
     * 添加会员积分
     * @param map Map<String, String>
     */
    fun memberAddScore(map : Map<String, String>){
        viewModelScope.launch {
            // Action 1 marks an add; reductions use 2 in the same field.
            request({ data ->
                copy(updateScoreUiState = UpdateState.SUCCESS(data, 1))
            }, showLoading = true) { repository.rechargeMember(map) }
        }
    }

    /**
     * 减少会员积分
     * @param map Map<String, String>
     */
    fun memberReduceScore(map: Map<String, String>){
        viewModelScope.launch {
            request({ data ->
                copy(updateScoreUiState = UpdateState.SUCCESS(data, 2))
            }, showLoading = true) { repository.updateMemberScore(map) }
        }
    }

    /**
     * 查询会员历史积分
     * @param map Map<String, String>
     */
    fun queryMemberScoreDetail(map: Map<String, String>){
        viewModelScope.launch {
            request({ data ->
                copy(scoreRecord = ScoreState.SUCCESS(data))
            }, showLoading = true) { repository.getScoreList(map) }
        }
    }

    /**
     * 根据姓名、手机号或者备注搜索会员
     * @param searchKey CharSequence
     */
    fun searchMember(searchKey : CharSequence){
        LogUtils.i("call searchMember:$searchKey")
        viewModelScope.launch {
            // If nothing has been emitted yet, this waits for the next map search; cancel() below
            // stops collection after the first value, so each call filters once.
            memberListFlow.distinctUntilChanged().collectLatest { list ->
                LogUtils.i("searchMember:$searchKey collectLatest 最新数据: $list")
                // A null cached list leaves the UI state unchanged.
                if (list != null){
                    // Matching is a case-sensitive substring test, e.g. key "13" matches any phone
                    // number containing "13"; an empty key keeps the whole list.
                    val fitData = if (searchKey.isEmpty()) list else list.filter { it.name.contains(searchKey) || it.phonenum.contains(searchKey) || it.remark.contains(searchKey) }
                    sendUiState {
                        copy(listUiState = ListState.SUCCESS(fitData))
                    }
                }
                // 只处理一次最新数据后结束本次搜索
                cancel()
            }
        }
    }

    /**
     * 搜索用户列表
     * @param map Map<String, String>
     */
    fun searchMember(map: Map<String, String>){
        viewModelScope.launch {
            request({ data ->
                val list = data.member_list
                // Caches the list, including null, for later text searches.
                memberListFlow.tryEmit(list)
                copy(listUiState = ListState.SUCCESS(list))
            }, showLoading = true) { repository.searchMembers(map) }
        }
    }

    sealed class UpdateState {
        data class SUCCESS(val data: BaseResponse, val action : Int) : UpdateState()
    }

    sealed class ListState{
        data class SUCCESS(val data: List<MemberInfo>?) : ListState()
    }

    sealed class ScoreState{
        data class SUCCESS(val data: ScoreListInfo) : ScoreState()
    }


    /**
     * Each field stays null until its operation first succeeds.
     */
    data class MemberState(
        val listUiState: ListState? = null,
        val updateScoreUiState: UpdateState? = null,
        val scoreRecord: ScoreState? = null
    ) : IUiState

    override fun createInitialUiState(): MemberState {
        return MemberState()
    }
}
