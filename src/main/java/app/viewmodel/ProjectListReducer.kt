/*
 * Reducer that keeps only project_list from a fetched ProjectListInfo, wraps it with true as a
 * success in list, and leaves other fields unchanged.
 */
package app.viewmodel

import app.viewmodel.ProjectListViewModel.ProjectListResult
import com.brabedex.sp.model.ProjectListInfo

object ProjectListReducer :
    Function2<NewShopGuideViewModel.GuideState, ProjectListInfo, NewShopGuideViewModel.GuideState> {
    override fun invoke(
        state: NewShopGuideViewModel.GuideState,
        result: ProjectListInfo
    ) = state.copy(
        list = ProjectListResult.SUCCESS(result.project_list, true),
    )
}
