/*
 * Loads and saves two score ratio configurations, an earning one and a deduction one, through
 * ScoreRepository and exposes the outcomes as one immutable UI state. Each public method launches
 * a coroutine in viewModelScope and passes a repository call to the inherited request helper, with
 * showLoading set and a lambda that copies the returned data into the state. Query results land in
 * separate fields, while both saves write the shared updateScore field.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.ScoreRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.MainDataInfo
import kotlinx.coroutines.launch

class ScoreConfigViewModel(val repo: ScoreRepository) :
    BaseViewModel<ScoreConfigViewModel.EmployeeState>() {

    sealed class ScoreResult {
        data class SUCCESS(val data: MainDataInfo.ScoreConfig) : ScoreResult()
    }

    sealed class DeductScoreResult {
        data class SUCCESS(val data: MainDataInfo.DeductScoreConfig) : DeductScoreResult()
    }

    sealed class UpdateResult {
        /**
         * isScoreConfig tells observers which save filled the shared updateScore field; it
         * defaults to true, and only the deduction save passes false.
         */
        data class SUCCESS(val data: BaseResponse,val isScoreConfig: Boolean = true) : UpdateResult()
    }

    /**
     * 用户界面状态
     */
    data class EmployeeState(
        val score: ScoreResult? = null,
        val deductScore: DeductScoreResult? = null,
        val updateScore: UpdateResult? = null,
    ) : IUiState

    /**
     * All three results start null, so nothing counts as loaded or saved until a request
     * completes.
     */
    override fun createInitialUiState(): EmployeeState {
        return EmployeeState()
    }

    /**
     * 查询扣分比例
     */
    fun queryDeductScoreRatio() {
        viewModelScope.launch {
            request({
                copy(deductScore = DeductScoreResult.SUCCESS(data = it))
            }, showLoading = true) {
                repo.getDeductScoreConfig()
            }
        }
    }

    /**
     * 查询积分比例
     */
    fun queryScoreRatio() {
        viewModelScope.launch {
            request({
                copy(score = ScoreResult.SUCCESS(data = it))
            }, showLoading = true) {
                repo.getScoreConfig()
            }
        }
    }

    /**
     * 更新扣分比例
     */
    fun updateDeductScoreRatio(map: Map<String, String>) {
        viewModelScope.launch {
            request({
                // Passing false marks this as the deduction save, because both saves write the
                // same updateScore field.
                copy(updateScore = UpdateResult.SUCCESS(data = it,false))
            }, showLoading = true) {
                repo.saveDeductScoreConfig(map)
            }
        }
    }

    /**
     * 更新积分比例
     */
    fun updateScoreRatio(map: Map<String, String>) {
        viewModelScope.launch {
            request({
                copy(updateScore = UpdateResult.SUCCESS(data = it))
            }, showLoading = true) {
                repo.saveScoreConfig(map)
            }
        }
    }

}
