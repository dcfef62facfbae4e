/*
 * Base ViewModel holding two StateFlows: the subclass's UiState, seeded by createInitialUiState,
 * and a LoadingUiState that a view can observe to show or hide a loading indicator. request runs
 * an API call and maps its ApiResult onto a new UiState. sendUiState does the same for a result
 * that was already obtained, or applies a direct state copy. On failure, a matching status-code
 * callback is tried first, then the caller's fallback, and finally handleError.
 */
package app.base

import androidx.lifecycle.ViewModel
import app.network.NetworkManager.ApiResult
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.LoadingState
import com.brabedex.sp.model.LoadingUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

abstract class BaseViewModel<UiState : IUiState> : ViewModel() {
    /**
     * createInitialUiState runs during base-class construction, before subclass property
     * initialisers, so overrides must not read subclass properties.
     */
    private val uiState = MutableStateFlow(createInitialUiState())
    val uiStateFlow: StateFlow<UiState> = uiState

    //基础界面状态用
    private val loadingState = MutableStateFlow(createInitialLoadingState())
    val loadingStateFlow: StateFlow<LoadingUiState> = loadingState
    abstract fun createInitialUiState(): UiState
    private fun createInitialLoadingState(): LoadingUiState{
        return LoadingUiState()
    }
    /**
     * Used when no code callback and no failure handler is supplied for a failure. Subclasses
     * override it to replace the error toast.
     */
    open fun handleError(result: ApiResult.Failure) {
        result.showErrorToast() // 兜底处理
    }

    /**
     * 执行请求并按结果更新 uiState；showLoading 为 true 时先显示 loading，结束后关闭
     */
    suspend fun <T : BaseResponse> request(
        success: UiState.(T) -> UiState,
        vararg codeCallbacks: Pair<Int, UiState.(ApiResult.Failure) -> UiState>,
        failureUiState: (UiState.(ApiResult.Failure) -> UiState)? = null,
        showLoading: Boolean = false,
        block: suspend () -> ApiResult<T>

    ) {
        if(showLoading)this.showLoading()
        when (val result = block()) {
            is ApiResult.Failure -> {
                // The first pair whose code equals statusCode wins. For example, with 401 mapped
                // and a Failure of 401, that lambda builds the new state and failureUiState is
                // skipped, while a 500 falls through to failureUiState or handleError. Because
                // codeCallbacks is a vararg, the later parameters must be passed by name, or as a
                // trailing lambda for block.
                val resultCodeCallback = codeCallbacks.find { result.statusCode == it.first }
                if (resultCodeCallback != null) {
                    val newState = resultCodeCallback.second(uiState.value, result)
                    if (newState != null) uiState.update { newState }
                } else if (failureUiState != null) {
                    val newState = failureUiState(uiState.value, result)
                    if (newState != null) uiState.update { newState }
                } else
                    handleError(result)
            }

            is ApiResult.Success -> uiState.update { success(uiState.value, result.value) }
        }
        // Loading is reset only when this call showed it, so a request without showLoading leaves
        // the loading flow untouched.
        if(showLoading)hideLoading()
    }

    fun hideLoading() {
        this.loadingState.update {
            // Only the state field of the current LoadingUiState is replaced, and its other fields
            // are kept.
            this.loadingState.value.copy( state = LoadingState.DISMISS())
        }
    }

    fun showLoading() {
        this.loadingState.update {
            this.loadingState.value.copy( state = LoadingState.SHOW())
        }
    }

    /**
     * 发送页面所需要的state 到uiState
     * */
    fun <T : BaseResponse> sendUiState(
        result: ApiResult<T>,
        vararg codeCallback: Pair<Int, UiState.(ApiResult.Failure) -> UiState>,
        onFailure: ((ApiResult.Failure) -> Unit)? = null,
        successByUiState: UiState.(T) -> UiState
    ) {

        when (result) {
            is ApiResult.Failure -> {
                val resultCodeCallback = codeCallback.find { result.statusCode == it.first }
                if (resultCodeCallback != null) {
                    val newState = resultCodeCallback.second(uiState.value, result)
                    if (newState != null) uiState.update { newState }
                } else if (onFailure != null) {
                    // onFailure receives only the failure and cannot change uiState, and code
                    // callbacks still take priority over it.
                    onFailure(result)
                } else
                    handleError(result) // 兜底处理
            }

            is ApiResult.Success -> {
                uiState.update { successByUiState(uiState.value, result.value) }
            }
        }
        // Loading is dismissed after every result, whether or not it was shown earlier.
        hideLoading()
    }

    fun sendUiState(dismissLoading: Boolean = true, copy: UiState.() -> UiState){
        // The lambda gets the current state as its receiver and its return value replaces it. Pass
        // dismissLoading = false to keep a loading indicator open.
        uiState.update { copy(uiState.value) }
        if(dismissLoading)hideLoading()
    }
}
