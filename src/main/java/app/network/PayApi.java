package app.network;

import com.brabedex.sp.model.AliPayResultInfo;
import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.PayWithSysHistoryInfo;
import com.brabedex.sp.model.ShopRenewalInfo;
import com.brabedex.sp.model.ShopUpgradeInfo;
import com.brabedex.sp.model.WechatPayResultInfo;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

import java.util.Map;

/**
 * These are suspend functions through Continuation. The Alipay and WeChat recharge calls take the
 * same kind of field map but parse into different result types.
 */
public interface PayApi {
    //选择充值类型
    @POST("api/pay/v1/choose_recharge_type/")
    @FormUrlEncoded
    Object chooseRechargeType(
        @FieldMap Map<String, String> params,
        Continuation<? super AliPayResultInfo> continuation
    );

    //微信选择充值类型
    @POST("api/pay/v1/wechat_choose_recharge_type/")
    @FormUrlEncoded
    Object wechatChooseRechargeType(
        @FieldMap Map<String, String> params,
        Continuation<? super WechatPayResultInfo> continuation
    );

    @POST("api/pay/v1/query_pay_history_list/")
    Object queryPayHistoryList(@Body RequestBody body, Continuation<? super PayWithSysHistoryInfo> continuation);

    /**
     * need_free is sent as decimal text, for example 0 as "0".
     */
    @POST("api/pay/v1/query_shop_upgrade_list/")
    @FormUrlEncoded
    Object queryShopUpgradeList(@Field("need_free") int need_free, Continuation<? super ShopUpgradeInfo> continuation);

    @POST("api/pay/v1/query_shop_renewal_info/")
    Object queryShopRenewalInfo(@Body RequestBody body, Continuation<? super ShopRenewalInfo> continuation);

    /**
     * alipay_result is posted as one form field. A null String is omitted, which leaves the form
     * empty.
     */
    @POST("api/pay/v1/alipay_sync_notify/")
    @FormUrlEncoded
    Object alipaySyncNotify(@Field("alipay_result") String alipay_result, Continuation<? super BaseResponse> continuation);

    // Default-argument bridges: an empty form body is used when bit 0 of the mask is set.
    final class DefaultImpls {
        /**
         * handler must be null. Bit 0 of mask replaces body with a new empty FormBody, so callers
         * may omit it.
         */
        public static Object queryPayHistoryList$default(PayApi api, RequestBody body, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryPayHistoryList");
            }
            return api.queryPayHistoryList((mask & 1) != 0 ? new FormBody.Builder().build() : body, continuation);
        }

        public static Object queryShopRenewalInfo$default(PayApi api, RequestBody body, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryShopRenewalInfo");
            }
            return api.queryShopRenewalInfo((mask & 1) != 0 ? new FormBody.Builder().build() : body, continuation);
        }
    }
}
