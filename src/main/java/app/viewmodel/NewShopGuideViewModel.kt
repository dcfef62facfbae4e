/*
 * Holds the shop guide screen's state and starts its repository calls. Each query method launches
 * a coroutine in viewModelScope and hands request a reducer plus a repository call, with loading
 * shown. The reducer's type decides which GuideState field that call's result fills. finishGuide
 * makes no repository call and sets its field directly through sendUiState.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.HomeRepository
import app.repository.OrderRepository
import app.repository.ProjectRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.ShopInfo
import kotlinx.coroutines.launch

/**
 * State holder for the new-shop setup guide.
 */
class NewShopGuideViewModel(
    private val repo: HomeRepository,
    val proRepo: ProjectRepository,
    val cardRepo: OrderRepository
) : BaseViewModel<NewShopGuideViewModel.GuideState>() {

    /**
     * Every field starts as null, so null means that step has no result yet, and each reducer
     * fills just one field.
     */
    data class GuideState(
        val updateShopInfo: ResultState? = null,
        val shop: ShopState? = null,
        val finishGuide: ResultState? = null,
        val list: ProjectListViewModel.ProjectListResult? = null,
        val add: ProjectListViewModel.AddResult? = null,
        val queryCardRule: BuyCardViewModel.CardRuleResult? = null,
    ) : IUiState

    /**
     * Only a SUCCESS case exists, and skip stays false for shop updates but carries finishGuide's
     * argument.
     */
    sealed class ResultState {
        data class SUCCESS(
            val data: BaseResponse,
            val skip: Boolean = false
        ): ResultState()
    }

    sealed class ShopState {
        data class SUCCESS(val data: ShopInfo): ShopState()
    }

    fun updateShopData(map: Map<String, String>) {
        viewModelScope.launch {
            // The map goes to updateShopData as given; an empty map is not checked here.
            request(
                UpdateShopReducer,
                showLoading = true
            ) { repo.updateShopData(map) }
        }
    }

    fun queryShopData() {
        viewModelScope.launch {
            request(
                ShopInfoReducer,
                showLoading = true
            ) { repo.queryShopData() }
        }
    }

    fun queryAllProject() {
        viewModelScope.launch {
            request(
                ProjectListReducer,
                showLoading = true
            ) { proRepo.getAllProjects() }
        }
    }

    fun queryCardRuleList() {
        viewModelScope.launch {
            request(
                CardRuleReducer,
                showLoading = true
            ) { cardRepo.fetchCardRule("0", 0, 1) }
        }
    }

    fun addProjectList(project_list: String) {
        viewModelScope.launch {
            request(
                AddProjectListReducer,
                showLoading = true
            ) { proRepo.getAddProjectList(project_list) }
        }
    }

    fun finishGuide(skip: Boolean = false) {
        // An empty BaseResponse fills the data slot, since no request is made here.
        sendUiState { copy(finishGuide = ResultState.SUCCESS(BaseResponse(), skip)) }
    }

    override fun createInitialUiState(): GuideState {
        return GuideState()
    }
}
