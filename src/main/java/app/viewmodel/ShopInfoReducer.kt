/*
 * Reducer that wraps fetched ShopInfo in ShopState.SUCCESS under shop, while copy carries every
 * other guide-state field over unchanged.
 */
package app.viewmodel

import com.brabedex.sp.model.ShopInfo

object ShopInfoReducer :
    Function2<NewShopGuideViewModel.GuideState, ShopInfo, NewShopGuideViewModel.GuideState> {
    override fun invoke(
        state: NewShopGuideViewModel.GuideState,
        result: ShopInfo
    ) = state.copy(
        shop = NewShopGuideViewModel.ShopState.SUCCESS(result)
    )
}
