/*
 * Loads member card flow, revenue and income data through the repository and publishes each result
 * as one field of a single CardFlowState. Revenue and income lists are also cached in two private
 * state flows, which both the query and the post methods set, so the search methods can filter the
 * last cached list without a new request. A search therefore needs an earlier query or post; while
 * its cache is null it sends nothing.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.blankj.utilcode.util.LogUtils
import app.network.NetworkManager
import app.repository.IncomeRepository
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.MemberCardFlowInfo
import com.brabedex.sp.model.RevenueInfo
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 会员卡流水
 */
class MemberCardFlowViewModel(val repository: IncomeRepository) :
    BaseViewModel<MemberCardFlowViewModel.CardFlowState>() {
    /**
     * Each field stays null until its own query, post or search sets it; copy replaces one field
     * and keeps the other two.
     */
    data class CardFlowState(
        val list: MemberCardResult? = null,
        val reven: RevenueResult? = null,
        val income: IncomeResult? = null,
    ) : IUiState

    sealed class MemberCardResult {
        data class SUCCESS(val data: MemberCardFlowInfo) : MemberCardResult()
        /**
         * Carries the network layer's failure object so the screen can react to the error.
         */
        data class FAIL(val data: NetworkManager.ApiResult.Failure) : MemberCardResult()
    }

    sealed class RevenueResult {
        /**
         * refresh comes from the caller of queryRevenueInfo; post and search results always carry
         * false.
         */
        data class SUCCESS(val data: List<RevenueInfo.Revenue>, val refresh: Boolean = false) :
            RevenueResult()

    }

    sealed class IncomeResult {
        data class SUCCESS(val data: List<RevenueInfo.Income>, val refresh: Boolean = false) :
            IncomeResult()

    }

    override fun createInitialUiState(): CardFlowState {
        return CardFlowState()
    }

    /**
     * When set to anything other than null or -1, the revenue and income queries add it to their
     * request parameters.
     */
    var salesUserId: Long? = null

    /**
     * 搜索会员卡流水
     */
    fun queryMemberCardFlow(map: Map<String, String>) {
        viewModelScope.launch {
            val apiResult = repository.fetchMemberCardFlow(map)
            // A failed fetch is stored as FAIL in list instead of leaving the earlier value there.
            sendUiState(apiResult, onFailure = {
                sendUiState { copy(list = MemberCardResult.FAIL(it)) }
            }, successByUiState = {
                copy(list = MemberCardResult.SUCCESS(it))
            })
        }
    }

    /**
     * 查询营收列表；salesUserId 不为 -1 时附带 sales_user_id
     */
    fun queryRevenueInfo(map: MutableMap<String, String>, refresh: Boolean = false) {
        viewModelScope.launch {
            // This writes into the caller's map, so the key stays in it afterwards; for example
            // salesUserId 42 sets "sales_user_id" to "42", while null or -1 leaves the map as
            // passed.
            salesUserId?.let {
                if (it != -1L) {
                    map["sales_user_id"] = it.toString()
                }
            }
            // The fetched list is cached before the new state is built, so a later searchRevenue
            // filters this list.
            request(block = {
                repository.fetchRevenue(map)
            }, success = {
                revenueFlow.value = it.revenue_list
                copy(reven = RevenueResult.SUCCESS(it.revenue_list, refresh))
            })
        }
    }

    /**
     * 查询会员卡流水列表；salesUserId 不为 -1 时附带 sales_user_id
     */
    fun queryIncomeInfo(map: MutableMap<String, String>, refresh: Boolean = false) {
        viewModelScope.launch {
            salesUserId?.let {
                if (it != -1L) {
                    map["sales_user_id"] = it.toString()
                }
            }
            // The success step caches income_list in incomeFlow, which searchIncome reads.
            request(block = {
                repository.fetchIncome(map)
            }, success = {
                incomeFlow.value = it.income_list
                copy(income = IncomeResult.SUCCESS(it.income_list, refresh))
            })
        }
    }

    private val revenueFlow = MutableStateFlow<List<RevenueInfo.Revenue>?>(null)
    private val incomeFlow = MutableStateFlow<List<RevenueInfo.Income>?>(null)

    fun postIncomeList(list: List<RevenueInfo.Income>?) {
        // A null list is cached as null, so later searches send nothing, while the state still
        // gets an empty list.
        incomeFlow.value = list
        sendUiState {
            copy(income = IncomeResult.SUCCESS(list ?: arrayListOf()))
        }
    }

    fun postRevenueList(list: List<RevenueInfo.Revenue>?) {
        revenueFlow.value = list
        sendUiState {
            copy(reven = RevenueResult.SUCCESS(list ?: arrayListOf()))
        }
    }

    /**
     * 按关键字过滤当前列表，处理一次后取消收集
     */
    fun searchIncome(searchKey: CharSequence) {
        LogUtils.i("call searchIncome:$searchKey")
        viewModelScope.launch {
            // A StateFlow emits its current value first, and the cancel calls below cancel this
            // launched coroutine after that first value, so only the list cached at call time is
            // filtered and later updates are not followed.
            incomeFlow.collectLatest {
                LogUtils.i("searchIncome:$searchKey collectLatest 最新数据: $it")
                if (it != null) {
                    val list = if (searchKey.isEmpty()) {
                        it
                    } else {
                        // A row matches if the key occurs in "member,card", in the price text or
                        // in the joined project names and counts; for example member "Li", card
                        // "Gold" and one project "Yoga" with count 3 give "Li,Gold" and "Yoga,3",
                        // so the key "Gold" or "a,3" matches.
                        it.filter { data ->
                            val name = "${data.member_name},${data.card_name}"
                            val projectList = kotlin.text.StringBuilder()
                            data.project_list?.forEach { project ->
                                projectList.append(project.name)
                                projectList.append(",${project.count}")
                            }
                            val money = "${data.price}"
                            name.contains(searchKey) || money.contains(searchKey) ||
                                    projectList.contains(searchKey)
                        }
                    }
                    sendUiState {
                        copy(income = IncomeResult.SUCCESS(list, false))
                    }
                    this.cancel()
                }
                this.cancel()
            }
        }
    }

    /**
     * 按关键字过滤当前列表，处理一次后取消收集
     */
    fun searchRevenue(searchKey: CharSequence) {
        LogUtils.i("call searchRevenue:$searchKey")
        viewModelScope.launch {
            // The index only appears in the log; as in searchIncome, the coroutine is cancelled
            // after the first value.
            revenueFlow.collectIndexed { index, it ->
                LogUtils.i("index:$index searchRevenue:$searchKey collectLatest 最新数据: $it")
                if (it != null) {
                    val list = if (searchKey.isEmpty()) {
                        it
                    } else {
                        // Unlike income, the card name is not searched but the remark is; project
                        // text is joined with no separator between projects, e.g. "Yoga,3Swim,1".
                        it.filter { data ->
                            val pname = data.member_name
                            val name = kotlin.text.StringBuilder()
                            data.project_list?.forEach { project ->
                                name.append(project.name)
                                name.append(",${project.count}")
                            }
                            val money = "${data.price}"
                            val remark = data.remark
                            pname.contains(searchKey) || remark.contains(searchKey) ||
                                    money.contains(searchKey) || name.contains(searchKey)
                        }
                    }
                    LogUtils.i("searchRevenue result:$list")
                    sendUiState {
                        copy(reven = RevenueResult.SUCCESS(list, false))
                    }
                }
                this.cancel()
            }
        }
    }
}
