/*
 * Wraps a card flow list, keeping the caller's list.
 */
package app.model.holder;

import com.brabedex.sp.model.CardFlow;

import java.util.List;

public final class CardFlowHolder {
    public final List<CardFlow> cardFlows;

    public CardFlowHolder(List<? extends CardFlow> flow_list) {
        // The unchecked cast only retypes the same list object.
        this.cardFlows = (List<CardFlow>) flow_list;
    }

    public final List<CardFlow> getCardFlows() {
        return this.cardFlows;
    }
}
