/*
 * Keeps one member list in memory and serves search and filter views of it, alongside one-shot
 * requests for member detail, add, update, member levels and the shop QR code. Each request writes
 * its result into its own slice of MemberState through copy, so the other slices keep their last
 * values. loadAllMember puts the fetched list into both replayed flows. filterMember derives a
 * subset from allMemberFlow and pushes it into searchMemberFlow, and searchMember filters
 * whichever list searchMemberFlow holds last. Until a list has been emitted, search and filter
 * calls wait.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.NetworkManager
import app.repository.MemberRepository
import com.brabedex.sp.model.AddMemberInfo
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.MemberDetailInfo
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.MemberLevelListInfo
import com.brabedex.sp.model.MemberQrcodeInfo
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The repository defaults to a new MemberRepository, and another one can be passed in the
 * constructor.
 */
class MemberListViewModel(val repository: MemberRepository = MemberRepository()) :
    BaseViewModel<MemberListViewModel.MemberState>() {

    /**
     * Holds the full list from the last loadAllMember. With a replay of 1, each later filterMember
     * reads it at once, and filtering never overwrites it.
     */
    private val allMemberFlow = MutableSharedFlow<List<MemberInfo>?>(replay = 1)
    /**
     * Holds the list that searches run over: the full list after a load, or the last filter result
     * after filterMember.
     */
    private val searchMemberFlow = MutableSharedFlow<List<MemberInfo>?>(replay = 1)

    /**
     * There is one nullable slot per operation, and null means that operation has not produced a
     * result yet.
     */
    data class MemberState(
        val listUiState: ListUiState? = null,
        val addMember: AddMemberState? = null,
        val addOldMember: AddMemberState? = null,
        val update: UpdateState? = null,
        val shopQrCode: ShopQrCodeState? = null,
        val memberLevel: MemberLevelState? = null,
        val memberDetail: MemberDetailState? = null
    ) : IUiState

    sealed class ListUiState {
        /**
         * isAllMember is true only from loadAllMember and isFilter only from filterMember.
         * searchMember leaves all flags at their defaults.
         */
        data class SUCCESS(
            val data: List<MemberInfo>?,
            val isAllMember: Boolean = false,
            val isFilter: Boolean = false,
            val showFilterSize: Boolean = false,
            val state: String? = null
        ) : ListUiState()
    }

    sealed class AddMemberState {
        /**
         * next carries the flag given to addOldMember, and addMember always leaves it false.
         */
        data class SUCCESS(val data: AddMemberInfo, val next: Boolean = false) : AddMemberState()
        data class FAIL(val data: NetworkManager.ApiResult.Failure) : AddMemberState()
    }

    sealed class MemberDetailState {
        /**
         * mode is the flag passed to queryMember, returned unchanged.
         */
        data class SUCCESS(val data: MemberDetailInfo, val mode: Int) : MemberDetailState()
    }

    sealed class MemberLevelState {
        data class SUCCESS(val data: MemberLevelListInfo) : MemberLevelState()
    }

    sealed class ShopQrCodeState {
        data class SUCCESS(val data: MemberQrcodeInfo) : ShopQrCodeState()
    }

    sealed class UpdateState {
        data class SUCCESS(val data: BaseResponse) : UpdateState()
        data class FAIL(val data: NetworkManager.ApiResult.Failure) : UpdateState()
    }

    override fun createInitialUiState(): MemberState {
        return MemberState()
    }

    /**
     * Runs through request with showLoading. The success lambda has MemberState as receiver and
     * returns the new state.
     */
    fun loadAllMember(shopId: Long) {
        viewModelScope.launch {
            // The same list goes to both flows, so search and filter both start from the fresh
            // full list. The second positional argument sets isAllMember to true.
            request(
                showLoading = true,
                block = { repository.getMemberList(shopId) },
                success = { data ->
                    val items = data.member_list
                    allMemberFlow.tryEmit(items)
                    searchMemberFlow.tryEmit(items)
                    LogUtils.i("allMemberFlow 发射数据")
                    copy(listUiState = ListUiState.SUCCESS(data = items, true))
                })
        }
    }

    fun searchMember(searchKey: CharSequence) {
        LogUtils.i("call searchMember:$searchKey")
        viewModelScope.launch {
            // collectLatest gets the replayed latest list at once, or waits for the first
            // emission. cancel then ends the launched coroutine, so each call gives at most one
            // update.
            searchMemberFlow.collectLatest { items->
                LogUtils.i("searchMember:$searchKey collectLatest 最新数据: $items")
                // A null list changes no state but still ends the collection.
                if (items != null) {
                    // Matching is a case-sensitive substring test on name, phone number and
                    // remark. For example, the key "13" keeps a member whose phonenum contains
                    // "13" even if the name does not.
                    val listFilter = if (searchKey.isEmpty()) items else items.filter {
                        it.name.contains(searchKey) ||
                        it.phonenum.contains(searchKey) ||
                        it.remark.contains(searchKey)
                    }
                    sendUiState {
                        copy(
                            listUiState = ListUiState.SUCCESS(data = listFilter)
                        )
                    }
                }
                // stop collecting after the first value
                this.cancel()
            }
        }
    }

    /**
     * flag is not sent with params. It only comes back as mode, so the caller can tell which
     * request the detail answers.
     */
    fun queryMember(flag: Int, params: Map<String, String>) {
        viewModelScope.launch {
            request(
                showLoading = true,
                block = { repository.getMemberDetail(params) },
                success = { data ->
                    copy(
                        memberDetail = MemberDetailState.SUCCESS(data, flag)
                    )
                })
        }
    }

    /**
     * Unlike the load and query methods, this calls the repository directly instead of request,
     * then routes the result into the success or failure slot.
     */
    fun updateMember(params: Map<String, String>) {
        viewModelScope.launch {
            val result = repository.updateMember(params)
            // On failure, the Failure itself is stored so the screen can read its details.
            sendUiState(
                result,
                successByUiState = { data ->
                    copy(
                        update = UpdateState.SUCCESS(data)
                    )
                },
                onFailure = { failure ->
                    sendUiState {
                        copy(update = UpdateState.FAIL(failure))
                    }
                }
            )
        }
    }

    /**
     * Uses the same flow as updateMember but writes the addMember slot.
     */
    fun addMember(params: Map<String, String>) {
        viewModelScope.launch {
            val result = repository.addMember(params)
            sendUiState(
                result,
                successByUiState = { data ->
                    copy(
                        addMember = AddMemberState.SUCCESS(data)
                    )
                },
                onFailure = { failure ->
                    sendUiState {
                        copy(addMember = AddMemberState.FAIL(failure))
                    }
                }
            )
        }
    }

    /**
     * Saves through saveMember and writes the addOldMember slot, which shares the AddMemberState
     * type with addMember.
     */
    fun addOldMember(params: Map<String, String>, next: Boolean = false) {
        viewModelScope.launch {
            val result = repository.saveMember(params)
            sendUiState(
                result,
                successByUiState = { data ->
                    copy(
                        addOldMember = AddMemberState.SUCCESS(data, next)
                    )
                },
                onFailure = { failure ->
                    sendUiState {
                        copy(addOldMember = AddMemberState.FAIL(failure))
                    }
                }
            )

        }
    }

    /**
     * Like queryMember, this goes through request with loading shown and fills memberLevel.
     */
    fun queryMemberLevelList() {
        viewModelScope.launch {
            request(
                showLoading = true,
                block = { repository.getMemberLevelList() },
                success = { data ->
                    copy(
                        memberLevel = MemberLevelState.SUCCESS(data)
                    )
                })
        }
    }

    fun queryShopQrcode() {
        viewModelScope.launch {
            request(
                showLoading = true,
                block = { repository.getQrcode() },
                success = { data ->
                    copy(
                        shopQrCode = ShopQrCodeState.SUCCESS(data)
                    )
                })
        }
    }

    /**
     * level -1 matches any level, and isFilter only sets showFilterSize.
     */
    fun filterMember(level: Long, state: String, isFilter: Boolean = false) {
        viewModelScope.launch {
            allMemberFlow.collectLatest { items ->
                LogUtils.i("filterMember level:$level state:$state 最新数据: $items")
                // A null list ends the call with no state change.
                if (items == null) {
                    this.cancel()
                    return@collectLatest
                }
                // disable must be 0 when state equals the literal string and 1 for any other
                // state. For example, level 3 with that literal keeps only level-3 members whose
                // disable is 0.
                val listFilter = items.filter {
                    (level == -1L || it.member_level_id == level)
                            && it.disable == if (state == "正常") 0 else 1
                }
                // Feeding the subset to searchMemberFlow makes later searches run inside it.
                // allMemberFlow stays untouched, so the next filter starts from the full list
                // again.
                searchMemberFlow.emit(listFilter)
                sendUiState {
                    copy(
                        listUiState = ListUiState.SUCCESS(
                            data = listFilter,
                            isAllMember = false,
                            isFilter = true,
                            showFilterSize = isFilter,
                            state = state
                        )
                    )
                }
                // As in searchMember, one list is handled and then the coroutine ends.
                this.cancel()
            }
        }
    }
}
