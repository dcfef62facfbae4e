/*
 * Reducer that stores the shop-update response in updateShopInfo as a success, with skip left at
 * its default of false.
 */
package app.viewmodel

import com.brabedex.sp.model.BaseResponse

object UpdateShopReducer :
    Function2<NewShopGuideViewModel.GuideState, BaseResponse, NewShopGuideViewModel.GuideState> {
    override fun invoke(
        state: NewShopGuideViewModel.GuideState,
        result: BaseResponse
    ) = state.copy(
        updateShopInfo = NewShopGuideViewModel.ResultState.SUCCESS(result)
    )
}
