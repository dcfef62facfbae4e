/*
 * Declares the payment endpoints: the two recharge calls, the history, upgrade and renewal
 * lookups, and a call that posts Alipay's result back to the server.
 */
package app.network

import com.brabedex.sp.model.AliPayResultInfo
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.PayWithSysHistoryInfo
import com.brabedex.sp.model.ShopRenewalInfo
import com.brabedex.sp.model.ShopUpgradeInfo
import com.brabedex.sp.model.WechatPayResultInfo

import okhttp3.FormBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * These are suspend functions. The Alipay and WeChat recharge calls take the
 * same kind of field map but parse into different result types.
 */
interface PayApi {
    //选择充值类型
    @POST("api/pay/v1/choose_recharge_type/")
    @FormUrlEncoded
    suspend fun chooseRechargeType(@FieldMap params: Map<String, String>): AliPayResultInfo

    //微信选择充值类型
    @POST("api/pay/v1/wechat_choose_recharge_type/")
    @FormUrlEncoded
    suspend fun wechatChooseRechargeType(@FieldMap params: Map<String, String>): WechatPayResultInfo

    /**
     * There is no form annotation here, so the request carries the empty body unless the caller
     * passes one.
     */
    @POST("api/pay/v1/query_pay_history_list/")
    suspend fun queryPayHistoryList(@Body body: RequestBody = FormBody.Builder().build()): PayWithSysHistoryInfo

    /**
     * need_free is an Int sent as decimal text, e.g. need_free=1, so the field is always present.
     */
    @POST("api/pay/v1/query_shop_upgrade_list/")
    @FormUrlEncoded
    suspend fun queryShopUpgradeList(@Field("need_free") need_free: Int): ShopUpgradeInfo

    @POST("api/pay/v1/query_shop_renewal_info/")
    suspend fun queryShopRenewalInfo(@Body body: RequestBody = FormBody.Builder().build()): ShopRenewalInfo

    /**
     * A null alipay_result leaves the field out, and the request then posts an empty form.
     */
    @POST("api/pay/v1/alipay_sync_notify/")
    @FormUrlEncoded
    suspend fun alipaySyncNotify(@Field("alipay_result") alipay_result: String?): BaseResponse
}
