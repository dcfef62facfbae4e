/*
 * Holds the state of one member's detail screen and runs each member action as a repository call,
 * launched in viewModelScope through the inherited request helper with loading shown. Each success
 * lambda copies the current MembDetailState and replaces only the field for its own action.
 * Because of this, results from different calls sit side by side in one state object. The calls
 * share no other state, and the code enforces no order between them.
 */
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
     * Every field starts as null and stays null until its action reports a result; a later call
     * overwrites only its own field.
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

    /**
     * This type has only a success case, so a failed QR code lookup leaves the qrcode field
     * unchanged.
     */
    sealed class QrcodeState {
        data class SUCCESS(val data: MemberQrcodeInfo) : QrcodeState()
    }

    sealed class ActionState {
        data class SUCCESS(val data: BaseResponse) : ActionState()
        data class FAIL(val data: NetworkManager.ApiResult.Failure) : ActionState()
    }

    /**
     * Returns a state with every field null, so nothing shows as loaded before the first call.
     */
    override fun createInitialUiState(): MembDetailState {
        return MembDetailState()
    }

    /**
     * The id is sent as a string under member_id, together with a fixed need_0 value of "1"; for
     * example, 42 becomes "42".
     */
    fun queryMember(memberId: Long) {
        viewModelScope.launch {
            request(
                block = { repository.getMemberDetail(mapOf("member_id" to "$memberId", "need_0" to "1")) },
                success = { memberInfo ->
                    copy(detailUiState = DetailUiState.SUCCESS(memberInfo))
                },
                showLoading = true
            )
        }
    }

    fun queryMemberQrcode(memberId: Long) {
        viewModelScope.launch {
            request(
                block = { repository.getMemberQrcode(memberId) },
                success = { qrcodeInfo ->
                    copy(qrcode = QrcodeState.SUCCESS(qrcodeInfo))
                },
                showLoading = true
            )
        }
    }

    /**
     * The caller builds the whole parameter map, and the result is stored with
     * MemberListViewModel's UpdateState type.
     */
    fun updateMember(map: Map<String, String>) {
        viewModelScope.launch {
            request(
                block = { repository.updateMember(map) },
                success = { info ->
                    copy(update = MemberListViewModel.UpdateState.SUCCESS(info))
                },
                showLoading = true
            )
        }
    }

    /**
     * This is the only action that passes failureUiState, so its failure is stored in the state as
     * ActionState.FAIL.
     */
    fun enableMember(memberId: Long) {
        viewModelScope.launch {
            request(
                block = { repository.deleteMember(memberId) },
                success = { info ->
                    copy(enableMember = ActionState.SUCCESS(info))
                },
                failureUiState = { fail ->
                    copy(enableMember = ActionState.FAIL(fail))
                },
                showLoading = true
            )
        }
    }

    /**
     * The caller supplies the full parameter map; on success the response is stored in
     * disableMember.
     */
    fun disableMember(map: Map<String, String>) {
        viewModelScope.launch {
            request(
                block = { repository.modifyMember(map) },
                success = { info ->
                    copy(disableMember = ActionState.SUCCESS(info))
                },
                showLoading = true
            )
        }
    }
}
