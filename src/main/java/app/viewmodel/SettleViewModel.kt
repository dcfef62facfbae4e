/*
 * Each public call launches a coroutine on the view model scope and runs one repository request
 * through the base class's request helper. On success, it copies the current AccountState with one
 * result field filled. The order-creation paths first write the logged-in user's id into the
 * parameter map as sales_user_id_list. The balance-pay overload routes to a normal order, a fast
 * order or a debt-order update depending on mode.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.core.util.JsonUtils
import app.http.OrderRepository
import app.repository.MemberRepository
import app.util.UserHolder
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.MemberDetailInfo
import com.brabedex.sp.model.MemberDiscount
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.SelectedProjects
import com.brabedex.sp.model.UploadOrderPayInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * memberRepo is optional, but queryMemberCardList and queryMemberDiscount dereference it with !!,
 * so an instance built without it throws NullPointerException on those calls.
 */
class SettleViewModel(
    val orderRepo: OrderRepository,
    val memberRepo: MemberRepository? = null
) : BaseViewModel<SettleViewModel.AccountState>() {
    /**
     * With replay = 1, a collector that subscribes late still receives the most recent list of
     * selected projects.
     */
    val projectsFlow = MutableSharedFlow<List<SelectedProjects>>(replay = 1)
    /**
     * The map is mutable and shared by reference with every collector that receives it.
     */
    val orderParamsFlow = MutableSharedFlow<MutableMap<String, String>>(replay = 1)
    override fun createInitialUiState(): AccountState = AccountState()

    /**
     * isDebt is not sent to the server; it only travels into OrderResult.SUCCESS so the observer
     * can tell a debt settlement from a normal one.
     */
    fun createOrder(
        values: MutableMap<String, String>,
        isDebt: Boolean = false,
    ) {
        viewModelScope.launch {
            val userInfo = UserHolder.instance.getUserInfo()
            // sales_user_id_list is written only when a user is logged in; otherwise any value the
            // caller put under that key is sent unchanged. The write happens inside the coroutine,
            // so the caller's map changes after createOrder has returned.
            userInfo?.run {
                val userList = mutableListOf<Long>()
                userList.add(id)
                val salesUserIdList = JsonUtils.toJson(userList)
                values["sales_user_id_list"] = salesUserIdList
            }
            // The success lambda runs on the current AccountState; copy keeps every other field
            // and replaces only createOrder.
            request(
                success = {
                    copy(
                        createOrder = OrderResult.SUCCESS(it, isDebt)
                    )
                }
            ) {
                orderRepo.fetchOrderDetailByQuery(values)
            }
        }
    }

    /**
     * Balance pay: payList goes into values as pay_info; mode 1 settles (isFast == 1 as a fast
     * order), mode 2 settles a debt order. Results arrive as for the calls it routes to.
     */
    fun createOrder(values: MutableMap<String, String>, payList: List<UploadOrderPayInfo>, mode: Int, isFast: Int) {
        values["pay_info"] = JsonUtils.toJson(payList)
        when (mode) {
            // Example: mode 1 with isFast 0 calls the plain createOrder with isDebt false. Any
            // mode other than 1 or 2 matches no branch and sends nothing, though pay_info is
            // already in values.
            1 -> if (isFast == 1) createFastOrder(values) else createOrder(values)
            2 -> updateCollectOrder(values)
        }
    }

    /**
     * This handles the sales user the same way as createOrder, but the result lands in
     * createFastOrder, always with isDebt false.
     */
    fun createFastOrder(values: MutableMap<String, String>) {
        viewModelScope.launch {
            val userInfo = UserHolder.instance.getUserInfo()
            userInfo?.run {
                val userList = mutableListOf<Long>()
                userList.add(id)
                val salesUserIdList = JsonUtils.toJson(userList)
                values["sales_user_id_list"] = salesUserIdList
            }
            request(
                success = {
                    copy(
                        createFastOrder = OrderResult.SUCCESS(it, false)
                    )
                }
            ) {
                orderRepo.fetchOrderDetailByParams(values)
            }
        }
    }

    fun queryMemberCardList(storeId: Long) {
        viewModelScope.launch {
            request(
                success = {
                    copy(
                        member = MemberResult.SUCCESS(it)
                    )
                }
            ) {
                memberRepo!!.getMemberDetailById(storeId)
            }
        }
    }

    fun queryMemberDiscount(storeId: Long) {
        viewModelScope.launch {
            request(
                success = {
                    copy(
                        memberDiscount = DiscountResult.SUCCESS(it)
                    )
                }
            ) {
                memberRepo!!.getMemberDiscount(storeId)
            }
        }
    }

    fun queryCollectOrder(orderId: Long) {
        viewModelScope.launch {
            request(
                success = {
                    copy(
                        detail = OrderDetailViewModel.DetailState.SUCCESS(it)
                    )
                }
            ) {
                orderRepo.fetchOrderDetailByCode(orderId)
            }
        }
    }

    /**
     * Balance-pay mode 2 calls this with isDebt left at its default of false.
     */
    fun updateCollectOrder(params: MutableMap<String, String>, isDebt: Boolean = false) {
        viewModelScope.launch {
            val userInfo = UserHolder.instance.getUserInfo()
            // Always sent; empty list when no user is logged in
            val salesUserList = mutableListOf<Long>()
            userInfo?.run { salesUserList.add(id) }
            params["sales_user_id_list"] = JsonUtils.toJson(salesUserList)
            request(
                success = {
                    copy(
                        update = OrderDetailViewModel.UpdateState.SUCCESS(it, isDebt)
                    )
                }
            ) {
                orderRepo.fetchOrderDetailByFilter(params)
            }
        }
    }

    fun deleteCollectOrder(orderId: Long) {
        viewModelScope.launch {
            request(
                success = {
                    copy(
                        delete = OrderDetailViewModel.ActionState.SUCCESS(it)
                    )
                }
            ) {
                orderRepo.fetchOrderDetailById(orderId)
            }
        }
    }

    /**
     * There is one nullable slot per kind of request, so results from different calls do not
     * overwrite each other; each slot stays null until its call succeeds.
     */
    data class AccountState(
        val createOrder: OrderResult? = null,
        val createFastOrder: OrderResult? = null,
        val creditOrder: OrderResult? = null,
        val member: MemberResult? = null,
        val detail: OrderDetailViewModel.DetailState? = null,
        val delete:OrderDetailViewModel.ActionState? = null,
        val update: OrderDetailViewModel.UpdateState? = null,
        val memberDiscount: DiscountResult? = null,
    ) : IUiState

    sealed class OrderResult {
        /**
         * isDebt is true only when the plain createOrder is called with isDebt = true.
         */
        data class SUCCESS(val data: OrderDetail, val isDebt: Boolean = false) : OrderResult()
    }

    sealed class MemberResult {
        data class SUCCESS(val data: MemberDetailInfo) : MemberResult()
    }

    sealed class DiscountResult {
        data class SUCCESS(val data: MemberDiscount) : DiscountResult()
    }
}
