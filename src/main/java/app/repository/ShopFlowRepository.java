/*
 * Fetches shop flow data by passing a caller's filter map and continuation straight to one
 * shop-flow data source; the no-argument constructor builds that source itself.
 */
package app.repository;

import com.brabedex.sp.model.ShopFlowInfo;

import app.datasource.ShopFlowDataSource;
import app.network.NetworkManager;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ShopFlowRepository {
    public final ShopFlowDataSource shopFlowSource;

    public ShopFlowRepository(ShopFlowDataSource shopFlowDataSource) {
        Intrinsics.checkNotNullParameter(shopFlowDataSource, "dataSource");
        this.shopFlowSource = shopFlowDataSource;
    }

    // Uses a fresh data source when bit 0 of the mask is set.
    public ShopFlowRepository(ShopFlowDataSource shopFlowDataSource, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? new ShopFlowDataSource() : shopFlowDataSource);
    }

    public final Object getShopFlow(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends ShopFlowInfo>> continuation) {
        // The map reaches queryShopFlow unchanged, and the returned Object is either the ApiResult
        // or Kotlin's suspension marker.
        return this.shopFlowSource.queryShopFlow(map, continuation);
    }

    public ShopFlowRepository() {
        // Mask 1 means the null argument is dropped and a new ShopFlowDataSource is used.
        this(null, 1, null);
    }
}
