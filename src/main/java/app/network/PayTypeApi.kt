/*
 * Declares Retrofit suspend endpoints for pay types under api/finance/v1. One lists every type
 * from an empty form body, one saves a type from a field map, and two query incoming and outgoing
 * pay types filtered by three int flags.
 */
package app.network

import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.PayTypeListInfo

import okhttp3.FormBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Both filtered queries send is_member, is_order and is_fast as decimal text, so 1 goes out as
 * "1".
 */
interface PayTypeApi {
    /**
     * 查询所有支付方式
     */
    @POST("api/finance/v1/query_all_pay_type/")
    suspend fun queryAllPayType(@Body body: RequestBody = FormBody.Builder().build()): PayTypeListInfo

    /**
     * 修改或新增支付方式
     */
    @FormUrlEncoded
    @POST("api/finance/v1/update_or_create_pay_type/")
    suspend fun updatePayType(@FieldMap map: Map<String, String>): BaseResponse

    /**
     * 查询收款方式
     */
    @FormUrlEncoded
    @POST("api/finance/v1/query_in_pay_type/")
    suspend fun queryInPayType(
        @Field("is_member") is_member: Int,
        @Field("is_order") is_order: Int,
        @Field("is_fast") is_fast: Int
    ): PayTypeListInfo

    /**
     * 查询付款方式
     */
    @FormUrlEncoded
    @POST("api/finance/v1/query_out_pay_type/")
    suspend fun queryOutPayType(
        @Field("is_member") is_member: Int,
        @Field("is_order") is_order: Int,
        @Field("is_fast") is_fast: Int
    ): PayTypeListInfo
}
