/*
 * Keeps the main screen's state as a MainState with two separate slots: one for the main data and
 * one for contact info. Each slot is filled by its own query method. Both queries launch
 * coroutines in viewModelScope, and each writes only its own slot by copying the current state.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.datasource.MainDataSource
import com.brabedex.sp.model.ContactUsInfo
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.MainDataInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel(
    val dataSource: MainDataSource = MainDataSource()
) : BaseViewModel<MainViewModel.MainState>() {

    data class MainState(
        val mainUi: MainUi? = null,
        val contact: ContactResult? = null,
    ) : IUiState

    sealed class MainUi {
        data class SUCCESS(val data: MainDataInfo) : MainUi()
    }

    sealed class ContactResult {
        /**
         * The data is nullable, so a successful contact query may still carry no info.
         */
        data class SUCCESS(val data: ContactUsInfo?) : ContactResult()
    }

    override fun createInitialUiState(): MainState {
        return MainState()
    }

    fun queryContactInfo() {
        // This runs on Dispatchers.IO, while queryMainData uses the scope's default dispatcher and
        // goes through request with showLoading set.
        viewModelScope.launch(Dispatchers.IO) {
            val list = dataSource.queryContactInfo()
            sendUiState {
                copy(
                    contact = ContactResult.SUCCESS(list)
                )
            }
        }
    }

    fun queryMainData() {
        viewModelScope.launch {
            request(
                success = {
                    copy(
                        mainUi = MainUi.SUCCESS(it)
                    )
                },
                showLoading = true
            ) {
                dataSource.queryMainData()
            }
        }
    }
}
