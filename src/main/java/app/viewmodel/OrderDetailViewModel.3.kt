package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.MemberRepository
import app.http.OrderRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.PackOrderDetail
import com.brabedex.sp.model.UserInfo
import kotlinx.coroutines.launch

/**
 * Each order kind has its own query, submit and disable call, and each call writes only its own
 * OrderState field, so results for different kinds never overwrite one another.
 */
class OrderDetailViewModel(val repo: OrderRepository) :
    BaseViewModel<OrderState>() {

    var user: UserInfo? = null
    private var memberCards: MemberRepository? = null

    override fun createInitialUiState() = OrderState()

    fun queryCollectOrder(id: Long) {
        viewModelScope.launch {
            // The first lambda runs with the current OrderState as receiver; copy replaces only
            // the named field and keeps every other result as it was.
            request({ copy(detail = DetailState.SUCCESS(it)) }, showLoading = true) {
                repo.queryCollectOrder(id)
            }
        }
    }

    fun queryFastOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(fastDetail = DetailState.SUCCESS(it)) }, showLoading = true) {
                repo.queryFastOrder(id)
            }
        }
    }

    fun queryMemberCardList(memonId: Long) {
        // the member repository is only created on first use
        if (memberCards == null) memberCards = MemberRepository()
        viewModelScope.launch {
            // The member card list comes back as SettleViewModel.MemberResult and is stored
            // unwrapped, unlike the order results, which go into SUCCESS wrappers.
            request({ copy(member = it) }, showLoading = true) {
                // The non-null assertion holds because memberCards is assigned just above, before
                // the coroutine is launched. Any code that resets it to null would make this
                // throw.
                memberCards!!.queryMemberCardList(memonId)
            }
        }
    }

    fun queryPackPayOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(packPayDetail = PackDetailState.SUCCESS(it)) }, showLoading = true) {
                repo.queryPackPayOrder(id)
            }
        }
    }

    fun queryPackRechargeOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(packRechargeDetail = PackDetailState.SUCCESS(it)) }, showLoading = true) {
                repo.queryPackRechargeOrder(id)
            }
        }
    }

    fun queryStorePayOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(storePayDetail = DetailState.SUCCESS(it)) }, showLoading = true) {
                repo.queryStorePayOrder(id)
            }
        }
    }

    fun queryStoreRechargeOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(storeRechargeDetail = DetailState.SUCCESS(it)) }, showLoading = true) {
                repo.queryStoreRechargeOrder(id)
            }
        }
    }

    fun queryStoreRefundOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(storeRefundDetail = DetailState.SUCCESS(it)) }, showLoading = true) {
                repo.queryStoreRefundOrder(id)
            }
        }
    }

    /**
     * Null values in the map are passed to the repository unchanged. This call never filters or
     * checks them.
     */
    fun submitFastOrder(map: Map<String, String?>) {
        viewModelScope.launch {
            request({ copy(updateFast = UpdateState.SUCCESS(it)) }, showLoading = true) {
                repo.updateFastOrder(map)
            }
        }
    }

    fun submitPackPay(map: Map<String, String?>) {
        viewModelScope.launch {
            request({ copy(updatePackPay = UpdateState.SUCCESS(it)) }, showLoading = true) {
                repo.updatePackPayOrder(map)
            }
        }
    }

    fun submitPackRecharge(map: Map<String, String?>) {
        viewModelScope.launch {
            request({ copy(updatePackRecharge = UpdateState.SUCCESS(it)) }, showLoading = true) {
                repo.updatePackRechargeOrder(map)
            }
        }
    }

    fun submitStorePay(map: Map<String, String?>) {
        viewModelScope.launch {
            request({ copy(updateStorePay = UpdateState.SUCCESS(it)) }, showLoading = true) {
                repo.updateStorePayOrder(map)
            }
        }
    }

    fun submitStoreRecharge(map: Map<String, String?>) {
        viewModelScope.launch {
            request({ copy(updateStoreRecharge = UpdateState.SUCCESS(it)) }, showLoading = true) {
                repo.updateStoreRechargeOrder(map)
            }
        }
    }

    fun submitStoreRefund(map: Map<String, String?>) {
        viewModelScope.launch {
            request({ copy(updateStoreRefund = UpdateState.SUCCESS(it)) }, showLoading = true) {
                repo.updateStoreRefundOrder(map)
            }
        }
    }

    fun submitCollectOrder(map: Map<String, String?>) {
        viewModelScope.launch {
            request({ copy(update = UpdateState.SUCCESS(it)) }, showLoading = true) {
                repo.updateCollectOrder(map)
            }
        }
    }

    fun disableCollectOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(disableCorder = DisableState.SUCCESS(it)) }, showLoading = true) {
                repo.disableCollectOrder(id)
            }
        }
    }

    fun disableFastOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(disableFastOrder = DisableState.SUCCESS(it)) }, showLoading = true) {
                repo.disableFastOrder(id)
            }
        }
    }

    fun disablePackPayOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(disablePackPay = DisableState.SUCCESS(it)) }, showLoading = true) {
                repo.disablePackPayOrder(id)
            }
        }
    }

    fun disablePackRechargeOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(disablePackRecharge = DisableState.SUCCESS(it)) }, showLoading = true) {
                repo.disablePackRechargeOrder(id)
            }
        }
    }

    fun disableStorePayOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(disableStorePay = DisableState.SUCCESS(it)) }, showLoading = true) {
                repo.disableStorePayOrder(id)
            }
        }
    }

    fun disableStoreRechargeOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(disableStoreRecharge = DisableState.SUCCESS(it)) }, showLoading = true) {
                repo.disableStoreRechargeOrder(id)
            }
        }
    }

    fun disableStoreRefundOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(disableStoreRefund = DisableState.SUCCESS(it)) }, showLoading = true) {
                repo.disableStoreRefundOrder(id)
            }
        }
    }

    /**
     * Every field starts as null and is set only when the matching call succeeds. The state types
     * here hold only SUCCESS, so a null field means no successful result is held. It says nothing
     * about whether a call failed.
     */
    data class OrderState(
        val detail: DetailState? = null,
        val disableCorder: DisableState? = null,
        val delete: ActionState? = null,
        val update: UpdateState? = null,
        val member: SettleViewModel.MemberResult? = null,
        val disableFastOrder: DisableState? = null,
        val updateFast: UpdateState? = null,
        val fastDetail: DetailState? = null,
        val packRechargeDetail: PackDetailState? = null,
        val disablePackRecharge: DisableState? = null,
        val packPayDetail: PackDetailState? = null,
        val disablePackPay: DisableState? = null,
        val storeRechargeDetail: DetailState? = null,
        val disableStoreRecharge: DisableState? = null,
        val storePayDetail: DetailState? = null,
        val disableStorePay: DisableState? = null,
        val storeRefundDetail: DetailState? = null,
        val disableStoreRefund: DisableState? = null,
        val updatePackPay: UpdateState? = null,
        val updateStorePay: UpdateState? = null,
        val updateStoreRefund: UpdateState? = null,
        val updateStoreRecharge: UpdateState? = null,
        val updatePackRecharge: UpdateState? = null
    ) : IUiState

    /**
     * The collect, fast and store orders share this wrapper around OrderDetail. The pack orders
     * use PackDetailState because they return PackOrderDetail.
     */
    sealed class DetailState {
        data class SUCCESS(val data: OrderDetail) : DetailState()
    }

    sealed class PackDetailState {
        data class SUCCESS(val data: PackOrderDetail) : PackDetailState()
    }

    /**
     * None of the submit calls in this class pass isDebt, so results stored from here always carry
     * false.
     */
    sealed class UpdateState {
        data class SUCCESS(val data: OrderDetail, val isDebt: Boolean = false) : UpdateState()
    }

    sealed class ActionState {
        data class SUCCESS(val data: BaseResponse) : ActionState()
    }

    /**
     * A disable call returns a BaseResponse rather than an order detail, so this state holds no
     * updated order data.
     */
    sealed class DisableState {
        data class SUCCESS(val data: BaseResponse) : DisableState()
    }
}
