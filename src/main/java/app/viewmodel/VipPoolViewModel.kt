/*
 * Loads member level, store card and pack project data and member search results from the
 * repository, folding each into one immutable PoolState. Each query launches on viewModelScope and
 * passes request a reducer that copies the state with only its own field replaced. searchMember
 * also caches the fetched list in a one-slot replay flow, which searchMemberByKey later reads once
 * to filter locally without another repository call.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.MemberLevelRepository2
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.QueryMemberLevelInfo
import com.brabedex.sp.model.QueryMemberPackProjectInfo
import com.brabedex.sp.model.QueryMemberStoreCardInfo
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VipPoolViewModel(private val repository: MemberLevelRepository2) :
    BaseViewModel<VipPoolViewModel.PoolState>() {

    override fun createInitialUiState(): PoolState {
        return PoolState()
    }

    sealed class LevelResult {
        data class SUCCESS(val data: QueryMemberLevelInfo) : LevelResult()
    }

    sealed class StoreResult {
        data class SUCCESS(val data: QueryMemberStoreCardInfo) : StoreResult()
    }

    sealed class ProjectResult {
        data class SUCCESS(val data: QueryMemberPackProjectInfo) : ProjectResult()
    }

    /**
     * Fields start null and are set only by the reducers below, so a null field marks data that
     * hasn't been loaded yet.
     */
    data class PoolState(
        val level: LevelResult? = null,
        val store: StoreResult? = null,
        val project: ProjectResult? = null,
        val memberLis: MemberListViewModel.ListUiState? = null
    ) : IUiState

    fun queryMemberLevelInfo() {
        viewModelScope.launch {
            request({
                copy(level = LevelResult.SUCCESS(it))
            }, showLoading = true, block = { repository.queryMemberLevel() })
        }
    }

    fun queryMemberPackProjectInfo() {
        viewModelScope.launch {
            request(
                { copy(project = ProjectResult.SUCCESS(it)) },
                showLoading = true,
                block = { repository.queryMemberPackProject() }
            )
        }
    }

    fun queryMemberStoreCardInfo() {
        viewModelScope.launch {
            request(
                { copy(store = StoreResult.SUCCESS(it)) },
                showLoading = true,
                block = { repository.queryMemberStoreCard() }
            )
        }
    }

    // 保留最近一次查询到的成员列表，供按关键词筛选
    private val memberList = MutableSharedFlow<List<MemberInfo>?>(1)
    fun searchMember(map: Map<String, String>) {
        viewModelScope.launch {
            request({
                val list = it.member_list
                // With a replay of one, a later searchMemberByKey still receives this list even if
                // nothing was collecting when it was emitted.
                memberList.tryEmit(list)
                copy(memberLis = MemberListViewModel.ListUiState.SUCCESS(list, true))
            }, showLoading = true, block = { repository.searchMembers(map) })
        }
    }

    fun searchMemberByKey(searchKey: CharSequence) {
        LogUtils.i("call searchMember:$searchKey")
        viewModelScope.launch {
            // Replay hands over the cached list at once if a search has finished; otherwise this
            // waits for the first one.
            memberList.asSharedFlow().collectLatest {
                LogUtils.i("searchMember:$searchKey collectLatest 最新数据: $it")
                // 过滤出名称、手机号或备注中包含搜索关键词的成员
                it?.let { d ->
                    val filter = if (searchKey.isEmpty()) {
                        // An empty key keeps the whole cached list unfiltered.
                        d
                    } else {
                        // Matching is a case-sensitive substring test, so the key "138" keeps a
                        // member whose phonenum is "13800001111".
                        d.filter { m -> m.name.contains(searchKey) || m.phonenum.contains(searchKey) || m.remark.contains(searchKey) }
                    }
                    sendUiState {
                        copy(memberLis = MemberListViewModel.ListUiState.SUCCESS(filter))
                    }
                }
                // Cancels the launched coroutine after the first value, so each call filters
                // exactly one list instead of collecting forever; a null list sends nothing but
                // still ends it.
                cancel()
            }
        }
    }
}
