/*
 * Reducer that records a successful add-project result in the guide state, replacing the add field
 * and keeping every other field through copy.
 */
package app.viewmodel

import app.viewmodel.ProjectListViewModel.AddResult
import com.brabedex.sp.model.AddProjectListInfo

object AddProjectListReducer :
    Function2<NewShopGuideViewModel.GuideState, AddProjectListInfo, NewShopGuideViewModel.GuideState> {
    override fun invoke(
        state: NewShopGuideViewModel.GuideState,
        result: AddProjectListInfo
    ) = state.copy(
        add = AddResult.SUCCESS(result),
    )
}
