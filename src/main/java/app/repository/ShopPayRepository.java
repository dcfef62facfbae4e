/*
 * Handles a shop's own payments to the system: starting an Alipay or WeChat payment, checking an
 * order's payment result, and reading renewal, upgrade and payment history data. Each method
 * forwards its arguments and continuation to one system-pay data source call and returns that
 * result unchanged. The no-argument constructor builds the data source itself.
 */
package app.repository;

import com.brabedex.sp.model.AliPayResultInfo;
import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.PayWithSysHistoryInfo;
import com.brabedex.sp.model.ShopRenewalInfo;
import com.brabedex.sp.model.ShopUpgradeInfo;
import com.brabedex.sp.model.WechatPayResultInfo;

import app.datasource.SystemPayDataSource;
import app.network.NetworkManager;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ShopPayRepository {
    public final SystemPayDataSource shopPaySource;

    public ShopPayRepository(SystemPayDataSource systemPayDataSource) {
        Intrinsics.checkNotNullParameter(systemPayDataSource, "dataSource");
        this.shopPaySource = systemPayDataSource;
    }

    // Uses a fresh data source when bit 0 of the mask is set.
    public ShopPayRepository(SystemPayDataSource systemPayDataSource, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? new SystemPayDataSource() : systemPayDataSource);
    }

    public final Object queryPayResult(String orderNo, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> continuation) {
        // Takes only the order number and forwards it to alipaySyncNotify; the result arrives as a
        // plain BaseResponse.
        return this.shopPaySource.alipaySyncNotify(orderNo, continuation);
    }

    public final Object aliPay(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends AliPayResultInfo>> continuation) {
        // aliPay and wechatPay both pass the caller's map through unchanged. They differ only in
        // the source call, chooseRechargeType or wechatChooseRechargeType, and in the result type.
        return this.shopPaySource.chooseRechargeType(map, continuation);
    }

    public final Object getPayWithSysHistory(Continuation<? super NetworkManager.ApiResult<? extends PayWithSysHistoryInfo>> continuation) {
        return this.shopPaySource.queryPayHistoryList(continuation);
    }

    public final Object getShopRenewalInfo(Continuation<? super NetworkManager.ApiResult<? extends ShopRenewalInfo>> continuation) {
        return this.shopPaySource.queryShopRenewalInfo(continuation);
    }

    public final Object getShopUpgradeInfo(int level, Continuation<? super NetworkManager.ApiResult<? extends ShopUpgradeInfo>> continuation) {
        // The level is forwarded as is; this class checks no range for it.
        return this.shopPaySource.queryShopUpgradeList(level, continuation);
    }

    public final Object wechatPay(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends WechatPayResultInfo>> continuation) {
        return this.shopPaySource.wechatChooseRechargeType(map, continuation);
    }

    public ShopPayRepository() {
        // Mask 1 replaces the null with a new SystemPayDataSource before the null check runs.
        this(null, 1, null);
    }
}
