/*
 * Wraps a list of shop flows, keeping the caller's list object.
 */
package app.model.holder;

import com.brabedex.sp.model.ShopFlowInfo;

import java.util.List;

public final class ShopFlowHolder {
    public final List<ShopFlowInfo.ShopFlow> shopFlows;

    public ShopFlowHolder(List<? extends ShopFlowInfo.ShopFlow> flow_list) {
        // The unchecked cast retypes the wildcard list without copying it.
        this.shopFlows = (List<ShopFlowInfo.ShopFlow>) flow_list;
    }

    public final List<ShopFlowInfo.ShopFlow> getShopFlows() {
        return this.shopFlows;
    }
}
