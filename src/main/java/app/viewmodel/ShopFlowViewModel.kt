/*
 * Loads shop-flow data through ShopFlowRepository and exposes it as a ShopFlowState whose one list
 * slot holds either SUCCESS with the data or FAIL with the network failure. queryShopFlow passes
 * the caller's map to the repository, then hands the result to sendUiState, which routes it to one
 * of two callbacks.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.NetworkManager
import app.repository.ShopFlowRepository
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.ShopFlowInfo
import kotlinx.coroutines.launch

class ShopFlowViewModel(
    val repo: ShopFlowRepository,
) : BaseViewModel<ShopFlowViewModel.ShopFlowState>() {

    data class ShopFlowState(val list: ShopFlowResult? = null) : IUiState

    sealed class ShopFlowResult {
        data class SUCCESS(val data: ShopFlowInfo) : ShopFlowResult()
        data class FAIL(val data: NetworkManager.ApiResult.Failure) : ShopFlowResult()
    }

    override fun createInitialUiState(): ShopFlowState {
        return ShopFlowState()
    }

    fun queryShopFlow(map: Map<String, String>) {
        viewModelScope.launch {
            val result = repo.getShopFlow(map)
            sendUiState(
                result,
                onFailure = { failure ->
                    sendUiState {
                        // The stored Failure lets observers tell a failed query apart from one not
                        // yet run, for which list stays null.
                        copy(
                            list = ShopFlowResult.FAIL(failure)
                        )
                    }
                },
                successByUiState = {
                    copy(
                        list = ShopFlowResult.SUCCESS(it)
                    )
                }
            )
        }
    }
}
