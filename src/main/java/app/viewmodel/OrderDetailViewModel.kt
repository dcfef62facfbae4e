package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.core.util.JsonUtils
import app.http.OrderRepository
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.UserInfo
import kotlinx.coroutines.launch

class OrderDetailViewModel : BaseViewModel() {

    val repository by lazy { OrderRepository() }
    /**
     * When this is null, the update calls send an empty sales list instead of leaving the key out.
     */
    var saleMan: UserInfo? = null

    /**
     * Every setter in this class builds Success with isDebt left at its default of false.
     */
    sealed class UpdateState {
        data class Success(val data: OrderDetail, val isDebt: Boolean = false) : UpdateState()
    }

    sealed class DisableState {
        data class Success(val data: OrderDetail) : DisableState()
    }

    /**
     * A field stays null until the request that feeds it succeeds.
     */
    data class OrderState(
        val detail: OrderDetail? = null,
        val disableCollect: DisableState? = null,
        val delete: Any? = null,
        val update: Any? = null,
        val fastDetail: Any? = null,
        val disableFastOrder: DisableState? = null,
        val updateFast: Any? = null,
        val deleteFast: Any? = null,
        val packRechargeDetail: Any? = null,
        val disablePackRecharge: DisableState? = null,
        val packPayDetail: Any? = null,
        val disablePackPay: DisableState? = null,
        val storeRechargeDetail: Any? = null,
        val disableStoreRecharge: DisableState? = null,
        val storePayDetail: Any? = null,
        val disableStorePay: DisableState? = null,
        val storeRefundDetail: Any? = null,
        val disableStoreRefund: DisableState? = null,
        val updatePackRecharge: Any? = null,
        val updatePackPay: Any? = null,
        val updateStoreRefund: UpdateState? = null,
        val updateStoreRecharge: UpdateState? = null,
        val updateStorePay: Any? = null
    )

    /**
     * Each setter object is passed to request and copies the state with one field replaced. All
     * other fields keep their previous values.
     */
    object CollectOrderDisableSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(disableCollect = DisableState.Success(detail))
    }

    object FastOrderDisableSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(disableFastOrder = DisableState.Success(detail))
    }

    object PackPayOrderDisableSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(disablePackPay = DisableState.Success(detail))
    }

    object PackRechargeOrderDisableSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(disablePackRecharge = DisableState.Success(detail))
    }

    object StorePayOrderDisableSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(disableStorePay = DisableState.Success(detail))
    }

    /**
     * Stores into updateStoreRecharge even though the name says Detail.
     */
    object StoreRechargeDetailSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(updateStoreRecharge = UpdateState.Success(detail))
    }

    object StoreRefundDetailSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(updateStoreRefund = UpdateState.Success(detail))
    }

    /**
     * This writes disableStoreRecharge, not an update field, so the screen watching that field
     * receives this detail.
     */
    object PendingOrderDetailSetter : (OrderState, OrderDetail) -> OrderState {
        override fun invoke(state: OrderState, detail: OrderDetail) =
            state.copy(disableStoreRecharge = DisableState.Success(detail))
    }


    fun updateStoreRechargeOrder(body: MutableMap<String, String>) {
        viewModelScope.launch {
            // Writes the chosen salesperson as a JSON array, or an empty array when saleMan is
            // null. It overwrites any "sales_user_id_list" the caller already put in body, and it
            // changes the caller's own map.
            body["sales_user_id_list"] = JsonUtils.toJson(if (saleMan == null) emptyList() else listOf(saleMan?.id))
            request(StoreRechargeDetailSetter, isSelfToast = true) { repository.updateStoreRecharge(body) }
        }
    }

    fun updateStoreRefundOrder(body: MutableMap<String, String>) {
        viewModelScope.launch {
            body["sales_user_id_list"] = JsonUtils.toJson(if (saleMan == null) emptyList() else listOf(saleMan?.id))
            request(StoreRefundDetailSetter, isSelfToast = true) { repository.updateStoreRefund(body) }
        }
    }

    fun disableCollectOrder(orderId: Long) {
        viewModelScope.launch {
            request(CollectOrderDisableSetter, isSelfToast = true) { repository.fetchOrderDetailByNo(orderId) }
        }
    }

    fun disableFastOrder(orderId: Long) {
        viewModelScope.launch {
            request(FastOrderDisableSetter, isSelfToast = true) { repository.fetchOrderDetailByOrderId(orderId) }
        }
    }

    fun disablePackPayOrder(tradeId: Long) {
        viewModelScope.launch {
            request(PackPayOrderDisableSetter, isSelfToast = true) { repository.fetchOrderDetailByTradeId(tradeId) }
        }
    }

    fun disablePackRechargeOrder(itemId: Long) {
        viewModelScope.launch {
            request(PackRechargeOrderDisableSetter, isSelfToast = true) { repository.fetchOrderDetailByItemId(itemId) }
        }
    }

    fun disableStorePayOrder(orderId: Long) {
        viewModelScope.launch {
            // Unlike the other disable methods, this one calls the repository's disable call
            // instead of a detail fetch. StorePayOrderDisableSetter still stores the returned
            // detail.
            request(StorePayOrderDisableSetter, isSelfToast = true) { repository.disableStorePayOrder(orderId) }
        }
    }
}
