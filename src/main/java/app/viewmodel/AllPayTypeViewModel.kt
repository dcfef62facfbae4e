/*
 * Loads the list of pay types and saves pay type edits through the repository, publishing each
 * outcome into one UI state. Each public method launches a coroutine in viewModelScope, awaits the
 * repository, and hands the result to sendUiState with a failure lambda and a success lambda. List
 * results and save results go into separate fields, so one never overwrites the other.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.NetworkManager
import app.repository.PayRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.PayTypeListInfo
import kotlinx.coroutines.launch

class AllPayTypeViewModel(private val repository: PayRepository) :
    BaseViewModel<AllPayTypeViewModel.AllPayTypeState>() {
    /**
     * Both fields start as null, meaning that kind of request has not finished yet.
     */
    data class AllPayTypeState(
        val list: PayTypeResult? = null,
        val upOrCre: UpdateResult? = null
    ) : IUiState

    sealed class PayTypeResult {
        data class SUCCESS(val data: PayTypeListInfo) : PayTypeResult()
        data class FAIL(val data: NetworkManager.ApiResult.Failure) : PayTypeResult()
    }

    /**
     * isCreate tells the UI whether the outcome came from a create or an update.
     */
    sealed class UpdateResult {
        data class SUCCESS(val data: BaseResponse, val isCreate: Boolean) : UpdateResult()
        data class FAIL(val data: NetworkManager.ApiResult.Failure, val isCreate: Boolean) :
            UpdateResult()
    }

    override fun createInitialUiState(): AllPayTypeState {
        return AllPayTypeState()
    }

    fun queryAllPayType() {
        viewModelScope.launch {
            val result = repository.getPayTypeList()
            sendUiState(result, onFailure = { failure ->
                sendUiState {
                    copy(
                        list = PayTypeResult.FAIL(failure)
                    )
                }
            }) { res ->
                copy(list = PayTypeResult.SUCCESS(res))
            }
        }
    }

    fun updateOrCreatePayType(map: Map<String, String>) {
        viewModelScope.launch {
            // A pay type id of 0 marks the creation of a new pay type
            val isNew = map["pay_type_id"]?.toLong() == 0L
            // One repository call serves both create and update, with the map passed through
            // unchanged.
            val result = repository.updatePayType(map)
            sendUiState(
                result,
                onFailure = { failure ->
                    sendUiState {
                        copy(
                            upOrCre = UpdateResult.FAIL(failure, isNew)
                        )
                    }
                }
            ) { res ->
                copy(upOrCre = UpdateResult.SUCCESS(res, isNew))
            }
        }
    }
}
