/*
 * Drives the guide's final step. finishBootstrapping sends the shop name and status to
 * HomeRepository, and GuideFinishReducer turns the BaseResponse into GuideState's finishGuide
 * result.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.HomeRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import kotlinx.coroutines.launch

class GuideIndustryViewModel(private val repository: HomeRepository) :
    BaseViewModel<GuideIndustryViewModel.GuideState>() {

    override fun createInitialUiState(): GuideState {
        return GuideState()
    }

    data class GuideState(val finishGuide: GuideResult? = null) : IUiState

    sealed class GuideResult {
        /**
         * data is private, so observers can tell only that finishing succeeded and cannot read the
         * response.
         */
        data class SUCCESS(private val data: BaseResponse) : GuideResult()
    }

    fun finishBootstrapping(shop_name: String, status: Long) {
        viewModelScope.launch {
            request(GuideFinishReducer, showLoading = true) {
                repository.finishBootstrapping(shop_name,status)
            }
        }
    }
}
