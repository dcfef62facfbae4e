/*
 * Drives a card-consume flow: cardDebit sends a payment request through the order repository, and
 * queryMemberDiscount fetches a discount through the member repository. Each call stores its
 * outcome in its own field of CardConsumeState via copy, leaving the other field unchanged.
 * userInfo is read by cardDebit, so it must be assigned beforehand for the sales user id to be
 * sent.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.NetworkManager
import app.repository.MemberRepository
import app.repository.OrderRepository
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.UserInfo
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.launch

class CardConsumeViewModel(
    val repo: OrderRepository,
    val memberRepository: MemberRepository? = null
) : BaseViewModel<CardConsumeViewModel.CardConsumeState>() {

    fun cardDebit(map: MutableMap<String, String>) {
        viewModelScope.launch {
            request({ copy(cardConsume = CardConsumeResult.CardConsumeSuccess(it)) }, showLoading = true) {
                // When userInfo is null the key is not added. The caller's map is changed in
                // place, so it keeps this key after the call.
                userInfo?.let {
                    val list = listOf(it.id)
                    // The sales user id list is sent as a JSON array
                    map["sales_user_id_list"] = GsonUtils.toJson(list)
                }
                repo.fetchOrderPayment(map)
            }
        }
    }

    fun queryMemberDiscount(cardId: Long) {
        viewModelScope.launch {
            request({ copy(memberDiscount = SettleViewModel.DiscountResult.SUCCESS(it)) }, showLoading = true) {
                // Throws if the view model was built without a MemberRepository, which is the
                // default.
                memberRepository!!.getMemberDiscount(cardId)
            }
        }
    }

    var userInfo: UserInfo? = null

    sealed class CardConsumeResult {
        internal data class CardConsumeSuccess(val data: OrderDetail) : CardConsumeResult() {
            override fun toString(): String {
                return "SUCCESS(data=$data)"
            }
        }

        internal class CardConsumeFailure : CardConsumeResult() {
            var error: NetworkManager.ApiResult.Failure? = null

            /**
             * Two failures are equal when their errors are equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CardConsumeFailure) return false
                return error == other.error
            }

            override fun hashCode(): Int {
                return error!!.hashCode()
            }

            override fun toString(): String {
                return "FAIL(data=$error)"
            }
        }
    }

    override fun createInitialUiState(): CardConsumeState {
        return CardConsumeState()
    }

    /**
     * Both fields start null, meaning neither request has produced a result yet.
     */
    data class CardConsumeState(
        val cardConsume: CardConsumeResult? = null,
        val memberDiscount: SettleViewModel.DiscountResult? = null
    ) : IUiState
}
