/*
 * Loads membership-card rules and submits card purchase, renewal and refund requests, each in a
 * coroutine on viewModelScope, turning every repository ApiResult into one field of an immutable
 * StoreCardState. The four rule queries call fetchCardRule with different argument combinations
 * but all write the same queryCardRule field, so when several run at once the last response to
 * arrive is the one kept. The two order methods first add the current user's id to the request map
 * when userInfo is set, then report into cardRenew or refund. Failures are wrapped in the
 * FAIl/FAIL variants and successes in SUCCESS.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.core.util.JsonUtils
import app.network.NetworkManager.ApiResult
import app.repository.OrderRepository
import com.brabedex.sp.model.CardRuleInfo
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.UserInfo
import kotlinx.coroutines.launch

/*** 会员卡功能 ***/
class BuyCardViewModel(val repository: OrderRepository) :
    BaseViewModel<BuyCardViewModel.StoreCardState>() {
    //用户信息
    var userInfo: UserInfo? = null

    /**
     * Starts with all three result slots null, so observers see no result until a request
     * completes.
     */
    override fun createInitialUiState(): StoreCardState = StoreCardState()

    /**
     * 查询指定产品可购买的卡规则列表
     */
    fun queryCanBuyCardList(productId: Int) {
        viewModelScope.launch {

            // The product id is passed as a string, with flags 0 and 1;
            // queryMemberCanRechargeCardList uses the same product id but flags 1 and 1.
            val result: ApiResult<CardRuleInfo> = repository.fetchCardRule(productId.toString(), 0, 1)
            sendUiState(result,
                onFailure = { err ->
                    sendUiState { copy(queryCardRule = CardRuleResult.FAIl(err)) }
                }, successByUiState = { r: CardRuleInfo ->
                    copy(queryCardRule = CardRuleResult.SUCCESS(r))
                })
        }
    }

    //查询能购买的和 可充值的会员卡列表
    fun queryCardRuleList() {
        viewModelScope.launch {
            // Same call as queryCanBuyCardList but with the product argument fixed to "0" instead
            // of a real product id.
            val result: ApiResult<CardRuleInfo> = repository.fetchCardRule("0", 0, 1)
            sendUiState(result,
                onFailure = { err ->
                    sendUiState { copy(queryCardRule = CardRuleResult.FAIl(err)) }
                }, successByUiState = { r ->
                    copy(queryCardRule = CardRuleResult.SUCCESS(r))
                })
        }
    }


    //查询不能购买或者充值的卡列表 disable 为1
    fun queryDisableCardRuleList() {
        viewModelScope.launch {

            // The flags are swapped to 1 and 0 compared with queryCardRuleList; the result still
            // lands in queryCardRule, overwriting any earlier rule list.
            val result: ApiResult<CardRuleInfo> = repository.fetchCardRule("0", 1, 0)

            sendUiState(result,
                onFailure = { err ->
                    sendUiState { copy(queryCardRule = CardRuleResult.FAIl(err)) }
                }, successByUiState = { r ->
                    copy(queryCardRule = CardRuleResult.SUCCESS(r))
                })
        }
    }


    /**
     * 查询卡规则列表 给充值提供
     */
    fun queryMemberCanRechargeCardList(productId: Int) {
        viewModelScope.launch {
            // Flags 1 and 1 for the given product; success and failure handling match the other
            // rule queries.
            val result: ApiResult<CardRuleInfo> = repository.fetchCardRule(productId.toString(), 1, 1)
            sendUiState(result,
                onFailure = { err ->
                    sendUiState { copy(queryCardRule = CardRuleResult.FAIl(err)) }
                }, successByUiState = { r: CardRuleInfo ->
                    copy(queryCardRule = CardRuleResult.SUCCESS(r))
                })
        }
    }


    /**
     * 保存订单
     * 购买或者续费会员卡
     */
    fun buyOrRenewCard(map: MutableMap<String, String?>) {
        viewModelScope.launch {
            //销售人员id包含当前雇员id
            userInfo?.let {
                // Runs only when userInfo was assigned before the call, for example a user with id
                // 7 yields a one-element JSON list holding 7; if userInfo is null, the map is sent
                // without this key.
                val sales:String=JsonUtils.toJson(listOf(it.id))
                // This writes into the caller's own map, so the caller's map keeps the key after
                // the call.
                map["sales_user_id_list"] = sales
            }
            val stringStringMap = map as Map<String, String>


            // The map, including the added sales list, is sent as the request for the order; the
            // reply is an OrderDetail.
            val result: ApiResult<OrderDetail> =repository.fetchOrderDetail(stringStringMap)
            sendUiState(result,
                onFailure = { err ->
                    sendUiState { copy(cardRenew = CardRenewResult.FAIL(err)) }
                }, successByUiState = { r: OrderDetail ->
                    copy(cardRenew = CardRenewResult.SUCCESS(r))
                })
        }
    }

    /**
     * 退款
     */
    fun cardRefund(map: MutableMap<String, String?>) {
        viewModelScope.launch {
            //销售人员id包含当前雇员id
            userInfo?.let {
                val sales:String=JsonUtils.toJson(listOf(it.id))
                map["sales_user_id_list"] = sales
            }

            val stringStringMap = map as Map<String, String>
            //退款
            val result: ApiResult<OrderDetail> = repository.fetchOrderSummary(stringStringMap )
            // Same pattern as buyOrRenewCard, but the result goes to the refund slot, so a refund
            // never replaces cardRenew.
            sendUiState(result,
                onFailure = { err ->
                    sendUiState { copy(refund = RefundResult.FAIL(err)) }
                },
                successByUiState = { r: OrderDetail ->
                    copy(refund = RefundResult.SUCCESS(r))
                })
        }
    }


    /**
     * Outcome of any of the four rule queries: FAIl keeps the ApiResult.Failure, SUCCESS keeps the
     * CardRuleInfo.
     */
    sealed class CardRuleResult {
        data class FAIl(val data: ApiResult.Failure) : CardRuleResult() {
            override fun toString(): String {
                return ("FAIl(data=$data)")
            }
        }

        data class SUCCESS(val data: CardRuleInfo) : CardRuleResult() {
            override fun toString(): String {
                return ("SUCCESS(data=$data)")
            }
        }
    }

    //保存订单或者续费卡
    sealed class CardRenewResult {
        /**
         * Outcome of buyOrRenewCard, holding either the failure or the returned OrderDetail.
         */
        data class FAIL(val data: ApiResult.Failure) : CardRenewResult() {
            override fun toString(): String {
                return ("FAIL(data=$data)")
            }
        }

        data class SUCCESS(val data: OrderDetail) : CardRenewResult() {
            override fun toString(): String {
                return ("SUCCESS(data=$data)")
            }
        }
    }

    //退款
    sealed class RefundResult {
        /**
         * Outcome of cardRefund, built the same way as CardRenewResult.
         */
        data class FAIL(val data: ApiResult.Failure) : RefundResult() {
            override fun toString(): String {
                return ("FAIL(data=$data)")
            }
        }

        data class SUCCESS(val data: OrderDetail) : RefundResult() {
            override fun toString(): String {
                return ("SUCCESS(data=$data)")
            }
        }
    }



    /**
     * Each operation replaces only its own slot through copy, so the other two slots keep their
     * last values.
     */
    data class StoreCardState(
        val queryCardRule: CardRuleResult? = null,
        val cardRenew: CardRenewResult? = null,
        val refund: RefundResult? = null
    ) : IUiState
}
