/*
 * Reducer that stores a fetched card rule as a success in queryCardRule, while copy keeps every
 * other guide-state field unchanged.
 */
package app.viewmodel

import app.viewmodel.BuyCardViewModel.CardRuleResult
import com.brabedex.sp.model.CardRuleInfo

object CardRuleReducer :
    Function2<NewShopGuideViewModel.GuideState, CardRuleInfo, NewShopGuideViewModel.GuideState> {
    override fun invoke(
        state: NewShopGuideViewModel.GuideState,
        result: CardRuleInfo
    ) = state.copy(
        queryCardRule = CardRuleResult.SUCCESS(result)
    )
}
