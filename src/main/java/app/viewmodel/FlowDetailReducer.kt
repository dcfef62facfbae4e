/*
 * Wraps fetched FlowDetailInfo as the SUCCESS detail result in FlowDetailState.
 */
package app.viewmodel

import app.viewmodel.FlowDetailViewModel.FlowDetailResult
import com.brabedex.sp.model.FlowDetailInfo

object FlowDetailReducer: (FlowDetailViewModel.FlowDetailState, FlowDetailInfo) -> FlowDetailViewModel.FlowDetailState{
    override fun invoke(state: FlowDetailViewModel.FlowDetailState, data: FlowDetailInfo): FlowDetailViewModel.FlowDetailState {
        // Overwrites any earlier detail, and the reducer keeps no state of its own.
        return state.copy(detail = FlowDetailResult.SUCCESS(data))
    }

}
