package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.NetworkManager
import app.repository.MemberRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.MemberDetailInfo
import com.brabedex.sp.model.MemberQrcodeInfo
import kotlinx.coroutines.launch

/**
 * Member detail ViewModel.
 */
class MemberDetailViewModel(
    val repository: MemberRepository
) : BaseViewModel<MemberDetailViewModel.MembDetailState>() {
    /**
     * Each field is null until its own request first succeeds. Every success handler copies the
     * previous state and replaces only its own field, so one result never clears another's.
     */
    data class MembDetailState(
        val detailUiState: DetailUiState? = null,
        val qrcode: QrcodeState? = null,
        val enableMember: ActionState? = null,
        val disableMember: ActionState? = null,
        val update: MemberListViewModel.UpdateState? = null
    ) : IUiState

    sealed class DetailUiState {
        data class SUCCESS(val data: MemberDetailInfo) : DetailUiState()
        data class FAIL(val data: NetworkManager.ApiResult.Failure) : DetailUiState()
    }

    sealed class QrcodeState {
        data class SUCCESS(val data: MemberQrcodeInfo) : QrcodeState()
    }

    /**
     * Enable and disable share this type but are stored in separate fields, so their results stay
     * apart.
     */
    sealed class ActionState {
        data class SUCCESS(val data: BaseResponse) : ActionState()
        data class FAIL(val data: NetworkManager.ApiResult.Failure) : ActionState()
    }

    override fun createInitialUiState(): MembDetailState {
        return MembDetailState()
    }

    /**
     * The id is sent as its decimal text inside a string map, e.g. 42 becomes "42".
     */
    fun queryMember(memberId: Long) {
        viewModelScope.launch {
            request(
                api = { repository.getMemberDetail(mapOf("member_id" to "$memberId", "need_0" to "1")) },
                success = { prev, memberInfo ->
                    prev.copy(detailUiState = DetailUiState.SUCCESS(memberInfo))
                },
                showLoading = true
            )
        }
    }

    fun queryMemberQrcode(memberId: Long) {
        viewModelScope.launch {
            request(
                api = { repository.getMemberQrcode(memberId) },
                success = { prev, qrcodeInfo ->
                    prev.copy(qrcode = QrcodeState.SUCCESS(qrcodeInfo))
                },
                showLoading = true
            )
        }
    }

    fun updateMember(map: Map<String, String>) {
        viewModelScope.launch {
            request(
                api = { repository.updateMember(map) },
                success = { prev, info ->
                    prev.copy(update = MemberListViewModel.UpdateState.SUCCESS(info))
                },
                showLoading = true
            )
        }
    }

    /**
     * Only this action supplies a failure mapping, so a failed enable is kept in state as
     * ActionState.FAIL beside any earlier success field.
     */
    fun enableMember(memberId: Long) {
        viewModelScope.launch {
            request(
                api = { repository.deleteMember(memberId) },
                success = { prev, info ->
                    prev.copy(enableMember = ActionState.SUCCESS(info))
                },
                failure = { prev, fail ->
                    prev.copy(enableMember = ActionState.FAIL(fail))
                },
                showLoading = true
            )
        }
    }

    /**
     * Callers build the full parameter map; no id is added here.
     */
    fun disableMember(map: Map<String, String>) {
        viewModelScope.launch {
            request(
                api = { repository.modifyMember(map) },
                success = { prev, info ->
                    prev.copy(disableMember = ActionState.SUCCESS(info))
                },
                showLoading = true
            )
        }
    }
}
