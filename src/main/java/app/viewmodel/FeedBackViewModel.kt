/*
 * Submits feedback text through the SMS repository in the view model's coroutine scope and passes
 * the response to sendUiState with SubmitFeedbackReducer as the success reducer. FeedState starts
 * with feed null and holds FeedResult.SUCCESS wrapping the response once that reducer runs.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.SmsRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import kotlinx.coroutines.launch

class FeedBackViewModel(val repo: SmsRepository): BaseViewModel<FeedBackViewModel.FeedState>() {
    fun feedback(description: String){
        viewModelScope.launch {
            val response = repo.sendSms(description)
            sendUiState(response, successByUiState = SubmitFeedbackReducer)
        }
    }

    override fun createInitialUiState(): FeedState {
        return FeedState()
    }


    data class FeedState(
        val feed: FeedResult? = null
    ) : IUiState

    sealed class FeedResult {
        data class SUCCESS(val data: BaseResponse) : FeedResult()
    }

    /**
     * Function object reducer: copy keeps any other state fields and replaces only feed.
     */
    object SubmitFeedbackReducer : (FeedState, BaseResponse) -> FeedState{
        override fun invoke(state: FeedState, updateResponse: BaseResponse): FeedState {
            return state.copy(feed = FeedResult.SUCCESS(updateResponse))
        }

    }
}
