/*
 * Wraps each shop payment call of ShopPayRepository in a coroutine on viewModelScope and passes it
 * to the base class's request with showLoading set. Each success is stored in its own field of the
 * one SystemPayState, built by copying the current state, so the other fields keep their values.
 * Failures go to handleError, which sends status 299 to resultChannel and shows a toast for every
 * other code. The query methods do not depend on each other, and none has to run before another.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.NetworkManager.ApiResult
import app.repository.ShopPayRepository
import com.brabedex.sp.model.AliPayResultInfo
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.PayWithSysHistoryInfo
import com.brabedex.sp.model.ShopRenewalInfo
import com.brabedex.sp.model.ShopUpgradeInfo
import com.brabedex.sp.model.WechatPayResultInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SystemPayViewModel(private val repo: ShopPayRepository) :
        BaseViewModel<SystemPayViewModel.SystemPayState>() {

    /**
     * 状态码为 299 时在这里发出失败结果
     */
    val resultChannel = MutableSharedFlow<ApiResult.Failure>()

    /**
     * A 299 failure is emitted to resultChannel and returns early, so it never shows the error
     * toast. Any other status code falls through to showErrorToast.
     */
    override fun handleError(result: ApiResult.Failure) {
        when (result.statusCode) {
            299 -> {
                // tryEmit does not suspend, so it can be called from this non-suspending override.
                resultChannel.tryEmit(result)
                return
            }
        }
        result.showErrorToast()
    }

    override fun createInitialUiState(): SystemPayState {
        return SystemPayState()
    }

    /**
     * Each of these sealed classes has only a success case. A result that has not arrived shows up
     * as a null field in SystemPayState, not as a separate state. toString prints SUCCESS with the
     * payload.
     */
    sealed class ShopUpgradeState {
        data class ShopUpgradeSuccess(val data: ShopUpgradeInfo) : ShopUpgradeState() {
            override fun toString() = "SUCCESS(data=$data)"
        }
    }

    sealed class RenewalState {
        data class RenewalSuccess(val data: ShopRenewalInfo) : RenewalState() {
            override fun toString() = "SUCCESS(data=$data)"
        }
    }
    sealed class NotifyState {
        /**
         * data is private here, so observers can tell that the notify call succeeded but cannot
         * read the response. Only toString exposes it.
         */
        data class NotifySuccess(private val data: BaseResponse) : NotifyState() {
            override fun toString() = "SUCCESS(data=$data)"
        }
    }

    sealed class AliPayState {
        data class AliPaySuccess(val data: AliPayResultInfo) : AliPayState() {
            override fun toString() = "SUCCESS(data=$data)"
        }
    }

    sealed class WechatPayState {
        data class WechatPaySuccess(val data: WechatPayResultInfo) : WechatPayState() {
            override fun toString() = "SUCCESS(data=$data)"
        }
    }

    sealed class HistoryState {
        data class HistorySuccess(val data: PayWithSysHistoryInfo) : HistoryState() {
            override fun toString() = "SUCCESS(data=$data)"
        }
    }

    /**
     * Every field starts as null and is set only by its matching query method. For example, after
     * queryShopRenewalInfo succeeds, renewalInfo holds RenewalSuccess, while buyInfo stays null
     * unless queryShopUpgradeList has also succeeded.
     */
    data class SystemPayState(
            val buyInfo: ShopUpgradeState? = null,
            val renewalInfo: RenewalState? = null,
            val alipay_notify: NotifyState? = null,
            val aliPay: AliPayState? = null,
            val wechatPay: WechatPayState? = null,
            val history: HistoryState? = null,
    ) : IUiState

    /**
     * type is passed unchanged to getShopUpgradeInfo, and the result replaces buyInfo.
     */
    fun queryShopUpgradeList(type: Int) {
        viewModelScope.launch {
            request(
                    {
                        // copy is called on the current SystemPayState, so only buyInfo changes
                        // and the other five fields are kept.
                        copy(
                                buyInfo = ShopUpgradeState.ShopUpgradeSuccess(
                                        it
                                )
                        )
                    },
                    showLoading = true
            ) {
                repo.getShopUpgradeInfo(type)
            }
        }
    }

    fun queryShopRenewalInfo() {
        viewModelScope.launch {
            request(
                    { copy(renewalInfo = RenewalState.RenewalSuccess(it)) },
                    showLoading = true
            ) {
                repo.getShopRenewalInfo()
            }

        }
    }
    fun alipaySyncNotify(alipay_result: String) {
        viewModelScope.launch {
            request(
                    {
                        copy(
                                alipay_notify = NotifyState.NotifySuccess(
                                        it
                                )
                        )
                    },
                    showLoading = true
            ) {
                // The Alipay result string is passed to queryPayResult unchanged.
                repo.queryPayResult(alipay_result)
            }
        }
    }

    /**
     * The map is forwarded unchanged to aliPay, and the returned AliPayResultInfo fills the aliPay
     * field.
     */
    fun chooseRechargeType(map: Map<String, String>) {
        viewModelScope.launch {
            request(
                    { copy(aliPay = AliPayState.AliPaySuccess(it)) },
                    showLoading = true
            ) {
                repo.aliPay(map)
            }
        }
    }

    /**
     * Follows the same flow as chooseRechargeType, but goes through wechatPay and fills the
     * wechatPay field.
     */
    fun wechatChooseRechargeType(map: Map<String, String>) {
        viewModelScope.launch {
            request(
                    { copy(wechatPay = WechatPayState.WechatPaySuccess(it)) },
                    showLoading = true
            ) {
                repo.wechatPay(map)
            }
        }
    }

    /**
     * Loads the payment history into history. Calling it again replaces the earlier
     * HistorySuccess.
     */
    fun queryPayHistoryList() {
        viewModelScope.launch {
            request(
                    { copy(history = HistoryState.HistorySuccess(it)) },
                    showLoading = true
            ) {
                repo.getPayWithSysHistory()
            }
        }
    }
}
