/*
 * Wraps one shop upgrade fee, returning the same reference that was passed to its constructor.
 */
package app.model.holder;

import com.brabedex.sp.model.ShopUpgradeInfo;

public final class ShopUpgradeFeeHolder {
    public final ShopUpgradeInfo.Fee fee;

    public ShopUpgradeFeeHolder(ShopUpgradeInfo.Fee fee) {
        this.fee = fee;
    }

    public final ShopUpgradeInfo.Fee getFee() {
        return this.fee;
    }
}
