/*
 * Holds the flow detail screen's state. queryCardFlowDetail fetches one card flow from the
 * repository and passes FlowDetailReducer to request, which turns the reply into a SUCCESS detail.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.FlowDetailRepository
import com.brabedex.sp.model.FlowDetailInfo
import com.brabedex.sp.model.IUiState
import kotlinx.coroutines.launch

class FlowDetailViewModel(val repository: FlowDetailRepository) :
    BaseViewModel<FlowDetailViewModel.FlowDetailState>() {

    override fun createInitialUiState(): FlowDetailState {
        return FlowDetailState()
    }

    /**
     * Each call starts a new coroutine in viewModelScope, so the work is cancelled when the
     * ViewModel is cleared.
     */
    fun queryCardFlowDetail(cardFlowId:Long) {
        viewModelScope.launch {
            request(FlowDetailReducer,showLoading = true){
                repository.fetchFlowDetail(cardFlowId)
            }
        }
    }
    /**
     * detail stays null until a fetch succeeds.
     */
    data class FlowDetailState(val detail:FlowDetailResult? = null):IUiState

    sealed class FlowDetailResult{
        data class SUCCESS(val data: FlowDetailInfo):FlowDetailResult()
    }


}
