/*
 * Loads the order list from the repository, caches the latest list in a replaying shared flow and
 * filters that cached list locally for searches. queryOrderList must run before searchOrder can
 * show anything, because a search waits on the flow until a list has been emitted. Each search
 * reads one list, publishes the filtered result as orderList in ListState and then ends its own
 * coroutine.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.blankj.utilcode.util.LogUtils
import app.http.OrderRepository
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.OrderListInfo
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OrderListViewModel(val repo: OrderRepository) : BaseViewModel<OrderListViewModel.ListState>() {
    /**
     * With a replay of one, each new search collector gets the most recent list at once instead of
     * waiting for the next query.
     */
    private val orderFlow =
        MutableSharedFlow<List<OrderListInfo.OrderInfo>?>(replay = 1) // 缓存最新的数据

    override fun createInitialUiState(): ListState {
        return ListState()
    }



    fun queryOrderList(map: Map<String, String>) {
        viewModelScope.launch {
            request({ response: OrderListInfo ->
                val list = response.order_list
                orderFlow.tryEmit(list)
                LogUtils.i("allOrdersFlow 发射数据")
                // The lambda runs with the current ListState as receiver, so copy changes only
                // orderList.
                return@request copy(orderList = OrderListResult.SUCCESS(list))
            }, showLoading = true) {
                repo.fetchOrderListByParams(map)
            }
        }
    }


    fun searchOrder(searchKey: CharSequence) {
        LogUtils.i("call searchOrder:$searchKey")

        viewModelScope.launch {
            // collectLatest 只收集最新的数据
            orderFlow.collectLatest { orderList ->
                LogUtils.i("searchMember:$searchKey collectLatest 最新数据: $orderList")
                // A null list publishes nothing, but the coroutine is still cancelled after this
                // block.
                if (orderList != null) {
                    val filter = mutableListOf<OrderListInfo.OrderInfo>()

                    if (searchKey.isEmpty()) {
                        sendUiState {
                            copy(orderList = OrderListResult.SUCCESS(orderList))
                        }
                    } else {
                        orderList.forEach { item ->
                            val name = item.member_name
                            // Project names are joined without a separator, so a key can match
                            // across two names: names "ab" and "cd" give "abcd", which contains
                            // "bc".
                            val items = StringBuilder()
                            item.project_list.forEach { items.append(it.name) }
                            val remark = item.remark

                            if (name.contains(searchKey) || items.contains(searchKey) || remark.contains(
                                    searchKey
                                )
                            ) {
                                filter.add(item)
                            }
                        }
                        sendUiState {
                            copy(orderList = OrderListResult.SUCCESS(filter))
                        }
                    }
                }

                // 只处理一次数据后取消整个搜索协程
                this.cancel()
            }
        }
    }



    data class ListState(
        val orderList: OrderListResult? = null,
        val creditOrder: OrderListResult? = null // 赊账结算
    ) : IUiState

    sealed class OrderListResult {
        data class SUCCESS(val data: List<OrderListInfo.OrderInfo>) : OrderListResult()
    }


}
