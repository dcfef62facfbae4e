/*
 * Fetches, submits and disables several kinds of orders (collect, fast, pack pay, pack recharge,
 * store pay, store recharge and store refund), and keeps each result in its own field of one
 * OrderState. Each public method launches a coroutine in viewModelScope. It hands
 * BaseViewModel.request a call on repo together with a reducer that copies the state and wraps the
 * result in SUCCESS. Submit and update calls add the current user's id under "sales_user_id_list",
 * so user should be set before they run. queryMemberCardList builds the member repository lazily,
 * and its result reuses SettleViewModel.MemberResult.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.core.util.JsonUtils
import app.repository.MemberRepository
import app.http.OrderRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.PackOrderDetail
import com.brabedex.sp.model.UserInfo
import app.viewmodel.OrderDetailViewModel.OrderState
import kotlinx.coroutines.launch

class OrderDetailViewModel(val repo: OrderRepository) :
    BaseViewModel<OrderState>() {

    /**
     * Read by every submit and update method when its request is built, not when the method is
     * called. When it is null, those calls send an empty sales list.
     */
    var user: UserInfo? = null
    internal var memberCards: MemberRepository? = null

    /**
     * Every field starts null, which means no result has been stored yet for that operation.
     */
    override fun createInitialUiState() = OrderState()

    /**
     * Each order kind has its own detail field (detail, fastDetail, packPayDetail and so on), so
     * loading one kind never overwrites another kind's result in the shared state.
     */
    fun queryCollectOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(detail = DetailState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByCode(id)
            }
        }
    }

    fun queryFastOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(fastDetail = DetailState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByUid(id)
            }
        }
    }

    /**
     * After the first call, the same MemberRepository instance is reused by every later call. The
     * existing null check only guards creation.
     */
    fun queryMemberCardList(memberId: Long) {
        // the member repository is only created on first use
        if (memberCards == null) memberCards = MemberRepository()
        viewModelScope.launch {
            // The member card list is stored as SettleViewModel.MemberResult.
            request({ copy(member = SettleViewModel.MemberResult.SUCCESS(it)) }, showLoading = true) {
                memberCards!!.getMemberDetailById(memberId)
            }
        }
    }

    /**
     * Pack orders come back as PackOrderDetail, so they are stored as PackDetailState rather than
     * DetailState.
     */
    fun queryPackPayOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(packPayDetail = PackDetailState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchPackOrderDetailById(id)
            }
        }
    }

    fun queryPackRechargeOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(packRechargeDetail = PackDetailState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchPackOrderDetailByNo(id)
            }
        }
    }

    fun queryStorePayOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(storePayDetail = DetailState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailBySellerId(id)
            }
        }
    }

    fun queryStoreRechargeOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(storeRechargeDetail = DetailState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByBuyerId(id)
            }
        }
    }

    fun queryStoreRefundOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(storeRefundDetail = DetailState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByShopId(id)
            }
        }
    }

    /**
     * Returns a new map and leaves the caller's map unchanged. Because listOfNotNull is used, the
     * list is empty both when user is null and when its id is null. For example, a user with id 7
     * adds "sales_user_id_list" as JsonUtils.toJson([7]). Any key of that name already in map is
     * replaced, because the right side of + wins.
     */
    private fun withSales(map: Map<String, String?>) = map + ("sales_user_id_list" to JsonUtils.toJson(listOfNotNull(user?.id)))

    /**
     * Every submit method follows the same pattern: withSales adds the sales list, a repo call is
     * made, and the result goes into the matching update field as UpdateState.SUCCESS.
     */
    fun submitFastOrder(map: Map<String, String?>) {
        viewModelScope.launch {
            request({ copy(updateFast = UpdateState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByKeyword(withSales(map))
            }
        }
    }

    fun submitPackPay(map: Map<String, String?>) {
        viewModelScope.launch {
            request({ copy(updatePackPay = UpdateState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByTag(withSales(map))
            }
        }
    }

    fun submitPackRecharge(map: Map<String, String?>) {
        viewModelScope.launch {
            request({ copy(updatePackRecharge = UpdateState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByLabel(withSales(map))
            }
        }
    }

    fun submitStorePay(map: Map<String, String?>) {
        viewModelScope.launch {
            request({ copy(updateStorePay = UpdateState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByExtra(withSales(map))
            }
        }
    }

    fun submitStoreRecharge(map: Map<String, String?>) {
        viewModelScope.launch {
            request({ copy(updateStoreRecharge = UpdateState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByStatus(withSales(map))
            }
        }
    }

    fun submitStoreRefund(map: Map<String, String?>) {
        viewModelScope.launch {
            request({ copy(updateStoreRefund = UpdateState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailBySku(withSales(map))
            }
        }
    }

    fun submitCollectOrder(map: Map<String, String?>) {
        viewModelScope.launch {
            request({ copy(update = UpdateState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByFilter(withSales(map))
            }
        }
    }

    /**
     * Each disable method sends only the id and stores the outcome in its own disable field. The
     * field is kept apart from the detail field of the same order kind, so a loaded detail stays
     * in the state after a disable.
     */
    fun disableCollectOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(disableCorder = DisableState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByNo(id)
            }
        }
    }

    fun disableFastOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(disableFastOrder = DisableState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByOrderId(id)
            }
        }
    }

    fun disablePackPayOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(disablePackPay = DisableState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByTradeId(id)
            }
        }
    }

    fun disablePackRechargeOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(disablePackRecharge = DisableState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByItemId(id)
            }
        }
    }

    fun disableStorePayOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(disableStorePay = DisableState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByExpressId(id)
            }
        }
    }

    fun disableStoreRechargeOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(disableStoreRecharge = DisableState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByPackId(id)
            }
        }
    }

    fun disableStoreRefundOrder(id: Long) {
        viewModelScope.launch {
            request({ copy(disableStoreRefund = DisableState.SUCCESS(it)) }, showLoading = true) {
                repo.fetchOrderDetailByRefundId(id)
            }
        }
    }

    /**
     * These setter objects are plain (OrderState, OrderDetail) -> OrderState functions. The update
     * methods below pass them to request instead of a copy lambda.
     */
    object CollectOrderDisableSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(disableCorder = DisableState.SUCCESS(detail))
    }

    object FastOrderDisableSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(disableFastOrder = DisableState.SUCCESS(detail))
    }

    object PackPayOrderDisableSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(disablePackPay = DisableState.SUCCESS(detail))
    }

    object PackRechargeOrderDisableSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(disablePackRecharge = DisableState.SUCCESS(detail))
    }

    object StorePayOrderDisableSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(disableStorePay = DisableState.SUCCESS(detail))
    }

    object StoreRechargeDetailSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(updateStoreRecharge = UpdateState.SUCCESS(detail))
    }

    object StoreRefundDetailSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(updateStoreRefund = UpdateState.SUCCESS(detail))
    }

    /**
     * Despite its name, this setter writes disableStoreRecharge, not a detail field.
     */
    object PendingOrderDetailSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(disableStoreRecharge = DisableState.SUCCESS(detail))
    }

    /**
     * Unlike submitStoreRecharge, the caller passes a MutableMap<String, String> here, and
     * showLoading is not passed. The sales list is built with listOf(user?.id). A user whose id is
     * null therefore yields a one-element list holding null, whereas withSales would give an empty
     * list.
     */
    fun updateStoreRechargeOrder(body: MutableMap<String, String>) {
        viewModelScope.launch {
            // Writes the chosen salesperson as a JSON array, or an empty array when user is
            // null. It overwrites any "sales_user_id_list" the caller already put in body, and it
            // changes the caller's own map.
            body["sales_user_id_list"] = JsonUtils.toJson(if (user == null) emptyList() else listOf(user?.id))
            request(StoreRechargeDetailSetter) { repo.fetchOrderDetailByStatus(body) }
        }
    }

    /**
     * Follows the same steps as updateStoreRechargeOrder. It writes the same sales key into the
     * caller's map and stores its result through StoreRefundDetailSetter into updateStoreRefund.
     */
    fun updateStoreRefundOrder(body: MutableMap<String, String>) {
        viewModelScope.launch {
            body["sales_user_id_list"] = JsonUtils.toJson(if (user == null) emptyList() else listOf(user?.id))
            request(StoreRefundDetailSetter) { repo.fetchOrderDetailBySku(body) }
        }
    }

    /**
     * Builds the sales list the same way as the two methods above and also mutates the caller's
     * map. Unlike them, it passes showLoading = true and uses OrderDetailReducer as the reducer.
     */
    fun updateStorePayOrder(paramsMap: MutableMap<String, String>) {
        viewModelScope.launch {
            val salesUserIds = if (user == null) emptyList() else listOf(user?.id)
            val salesUserIdsJsonArray = JsonUtils.toJson(salesUserIds)
            paramsMap["sales_user_id_list"] = salesUserIdsJsonArray
            request(OrderDetailReducer, showLoading = true) {
                val response = repo.fetchOrderDetailByExtra(paramsMap)
                response
            }
        }
    }

    /**
     * One immutable snapshot holds every operation's latest result. Each reducer replaces a single
     * field through copy and keeps the others as they were.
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
     * Each of these result types has only a SUCCESS case, so these classes never represent a
     * failure. A null field is the only other state these types allow.
     */
    sealed class DetailState {
        data class SUCCESS(val data: OrderDetail) : DetailState()
    }

    sealed class PackDetailState {
        data class SUCCESS(val data: PackOrderDetail) : PackDetailState()
    }

    sealed class UpdateState {
        /**
         * isDebt defaults to false, and none of the calls in this class set it.
         */
        data class SUCCESS(val data: OrderDetail, val isDebt: Boolean = false) : UpdateState()
    }

    sealed class ActionState {
        data class SUCCESS(val data: BaseResponse) : ActionState()
    }

    /**
     * Disable results carry the raw BaseResponse, not a parsed OrderDetail.
     */
    sealed class DisableState {
        data class SUCCESS(val data: BaseResponse) : DisableState()
    }
}
