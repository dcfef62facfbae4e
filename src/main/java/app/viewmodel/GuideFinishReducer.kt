/*
 * Stores the finish-guide response in GuideState as a SUCCESS result, replacing any earlier one.
 */
package app.viewmodel

import app.viewmodel.GuideIndustryViewModel.GuideResult
import app.viewmodel.GuideIndustryViewModel.GuideState
import com.brabedex.sp.model.BaseResponse

object GuideFinishReducer : (GuideState, BaseResponse) -> GuideState {

    override fun invoke(state: GuideState, data: BaseResponse): GuideState {
        return state.copy(finishGuide = GuideResult.SUCCESS(data))
    }

}
