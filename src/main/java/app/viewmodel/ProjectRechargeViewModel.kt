/*
 * Places a recharge order. buy0card adds seller data from userInfo, asks MemberRepository for the
 * order detail, and Buy0CardReducer stores it in State as buy0Card.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.core.util.JsonUtils
import app.repository.MemberRepository
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.UserInfo
import kotlinx.coroutines.launch

class ProjectRechargeViewModel(val repository: MemberRepository) : BaseViewModel<ProjectRechargeViewModel.State>() {

    override fun createInitialUiState(): State {
        return State()
    }

    data class State(val buy0Card: RechargeResult? = null) : IUiState

    sealed class RechargeResult {
        data class SUCCESS(val data: OrderDetail) : RechargeResult()
    }

    /**
     * Set this before calling buy0card so the seller list is added. When it is null, the map is
     * sent as given.
     */
    var userInfo: UserInfo? = null
    fun buy0card(map: MutableMap<String, String>) {
        viewModelScope.launch {
            userInfo?.let {
                val ids = listOf(it.id)
                // Encodes the single id as a JSON list, which overwrites any value the caller put
                // under this key in its own map.
                val sellerId = JsonUtils.toJson(ids)
                map["sales_user_id_list"] = sellerId
            }
            request(Buy0CardReducer, showLoading = true) {
                repository.getMemberOrderDetail(map)
            }
        }
    }

}
