/*
 * Drives the member level screens. Each public method launches a coroutine, makes one repository
 * request and passes the result to sendUiState, together with a failure handler and a success
 * reducer. Each outcome lands in its own field of a single immutable MemberLevelState, so an add
 * result never replaces a list result. Each of the four sealed result types wraps either the
 * payload or the ApiResult.Failure.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.NetworkManager.ApiResult
import app.repository.MemberLevelRepository
import com.brabedex.sp.model.AddOrUpdateMemberLevelInfo
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.MemberLevelInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MemberLevelListViewModel(val repo: MemberLevelRepository) :
BaseViewModel<MemberLevelListViewModel.MemberLevelState>() {

    /**
     * Replay of 1 keeps the latest list, so a collector that subscribes later still gets the last
     * loaded list. The element is nullable because memberLevelList may be null.
     */
    private val memberLevelChannel = MutableSharedFlow<List<MemberLevelInfo>?>(replay = 1)

    //添加等级

    fun addMemberLevel(map: Map<String, String>) {
        // viewModelScope cancels the request when the ViewModel is cleared.
        viewModelScope.launch {
            sendUiState(repo.addMemberLevel(map), onFailure = {
                sendUiState {
                    // copy changes only add and keeps list, details and edit as they were.
                    copy(add = AddResult.FAIL(it))
                }
            }, successByUiState = {
                copy(add = AddResult.SUCCESS(it))
            })
        }
    }

    //查询等级详情
    fun queryMemberLevelDetail(id: Long) {
        viewModelScope.launch {
            // The repository takes the id as text, so 42L is sent as "42".
            sendUiState(repo.queryMemberLevel(id.toString()), onFailure = {
                sendUiState {
                    copy(details = DetailsResult.FAIL(it))
                }
            }, successByUiState = {
                copy(details = DetailsResult.SUCCESS(it))
            })
        }
    }

    //查询等级列表
    fun queryMemberLevelList() {
        viewModelScope.launch {
            // On success the same list value goes to both the shared flow and the list field,
            // which keeps the two in step.
            sendUiState(repo.queryMemberLevelList(), onFailure = {
                sendUiState {
                    copy(list = ListResult.FAIL(it))
                }
            }, successByUiState = {
                val value = it.memberLevelList
                memberLevelChannel.tryEmit(value)
                copy(list = ListResult.SUCCESS(value))
            })
        }
    }

    //更新等级
    fun updateMemberLevel(map: Map<String, String>) {
        viewModelScope.launch {
            sendUiState(repo.updateMemberLevel(map), onFailure = {
                sendUiState {
                    copy(edit = UpdateResult.FAIL(it))
                }
            }, successByUiState = {
                copy(edit = UpdateResult.SUCCESS(it))
            })
        }
    }

    override fun createInitialUiState(): MemberLevelState {
        // Every field starts null until a request of that kind reports a result.
        return MemberLevelState()
    }

    data class MemberLevelState(
        val list: ListResult? = null,
        val add: AddResult? = null,
        val details: DetailsResult? = null,
        val edit: UpdateResult? = null
    ) : IUiState


    sealed class AddResult {
        data class SUCCESS(val data: AddOrUpdateMemberLevelInfo) : AddResult()
        data class FAIL(val data: ApiResult.Failure) : AddResult()
    }

    sealed class DetailsResult {
        data class SUCCESS(val data: MemberLevelInfo) : DetailsResult()
        data class FAIL(val data: ApiResult.Failure) : DetailsResult()
    }

    sealed class ListResult {
        data class SUCCESS(val data: List<MemberLevelInfo>?) : ListResult()
        data class FAIL(val data: ApiResult.Failure) : ListResult()
    }

    sealed class UpdateResult {
        /**
         * Unlike add, an update success carries only a BaseResponse and no level info.
         */
        data class SUCCESS(val data: BaseResponse) : UpdateResult()
        data class FAIL(val data: ApiResult.Failure) : UpdateResult()
    }
}
