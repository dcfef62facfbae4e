package app.viewmodel

import app.viewmodel.BuyCardViewModel.CardRuleState
import com.brabedex.sp.model.CardRuleInfo

/**
 * Sets queryCardRule from the whole result; all other fields keep their current values.
 */
object CardRuleReducer :
    Function2<NewShopGuideViewModel.GuideState, CardRuleInfo, NewShopGuideViewModel.GuideState> {
    override fun invoke(
        state: NewShopGuideViewModel.GuideState,
        result: CardRuleInfo
    ) = state.copy(
        queryCardRule = CardRuleState.CardRuleLoaded(result)
    )
}
