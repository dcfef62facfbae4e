/*
 * Wraps one card rule, handing back the exact reference passed to the constructor.
 */
package app.model.holder;

import com.brabedex.sp.model.CardRuleInfo;

public final class CardRuleHolder {
    public final CardRuleInfo.CardRule cardRule;

    public CardRuleHolder(CardRuleInfo.CardRule cardRule) {
        this.cardRule = cardRule;
    }

    public final CardRuleInfo.CardRule getCardRule() {
        return this.cardRule;
    }
}
