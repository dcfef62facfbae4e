/*
 * Declares Retrofit suspend endpoints for login, registration, staff users and shop data, each a
 * POST under api/user. Most calls send url-encoded fields, given either as named parameters or as
 * a caller-built map. Logout and the parameterless queries post an empty form body by default.
 * preSign, register and getVerifyCode also take a @Tag String, which Retrofit attaches to the
 * OkHttp request as a tag rather than as a form field.
 */
package app.network

import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.GiftCodeInfo
import com.brabedex.sp.model.MainDataInfo
import com.brabedex.sp.model.PreAddUserInfo
import com.brabedex.sp.model.PreSignInfo
import com.brabedex.sp.model.RegisterInfo
import com.brabedex.sp.model.ShopInfo
import com.brabedex.sp.model.UserInfo
import com.brabedex.sp.model.UserListInfo
import com.brabedex.sp.model.VerifyCodeInfo

import okhttp3.FormBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Tag

/**
 * Same suspend convention as the report endpoints.
 */
interface UserApi {
    /**
     * Each map entry becomes one url-encoded form field; the caller decides which keys are
     * present.
     */
    @FormUrlEncoded
    @POST("api/user/v1/add_user/")
    suspend fun addUser(@FieldMap map: Map<String, String>): BaseResponse

    /**
     * A null gift code drops the field, which leaves the form empty.
     */
    @FormUrlEncoded
    @POST("api/user/v1/bind_gift_code/")
    suspend fun bindGiftCode(@Field("gift_code") giftCode: String?): BaseResponse

    /**
     * user_id goes out as a long. Callers must pass the numeric id, not its string form.
     */
    @FormUrlEncoded
    @POST("api/user/v1/change_admin_user/")
    suspend fun changeAdminUser(@Field("user_id") userId: Long, @Field("verify_code") verifyCode: String?): BaseResponse

    /**
     * Only the verify code is sent; no user id goes with it.
     */
    @FormUrlEncoded
    @POST("api/user/v1/disable_tenant/")
    suspend fun disableTenant(@Field("verify_code") verifyCode: String?): BaseResponse

    /**
     * A null disableDt or remark is left out of the form, but user_id is always present because a
     * Long cannot be null.
     */
    @FormUrlEncoded
    @POST("api/user/v1/disable_user/")
    suspend fun disableUser(
        @Field("user_id") userId: Long,
        @Field("disable_dt") disableDt: String?,
        @Field("remark") remark: String?
    ): BaseResponse

    /**
     * This is the counterpart of disableUser and needs only the user_id.
     */
    @FormUrlEncoded
    @POST("api/user/v1/enable_user/")
    suspend fun enableUser(@Field("user_id") userId: Long): BaseResponse

    /**
     * Endpoint versions differ: finish_bootstrapping is v2, query_main_data and register are v3,
     * the rest v1. Changing one path says nothing about the others.
     */
    @FormUrlEncoded
    @POST("api/user/v2/finish_bootstrapping/")
    suspend fun finishBootstrapping(
        @Field("shop_name") shopName: String?,
        @Field("category_id") categoryId: Long
    ): BaseResponse

    /**
     * login and register both parse into RegisterInfo, so one response handler can serve both.
     */
    @FormUrlEncoded
    @POST("api/user/v1/login/")
    suspend fun login(@FieldMap map: Map<String, String>): RegisterInfo

    /**
     * It posts an empty form body unless the caller supplies one.
     */
    @POST("api/user/v1/logout/")
    suspend fun logout(@Body body: RequestBody = FormBody.Builder().build()): BaseResponse

    /**
     * The field is named phonenum, the same key that preSign and getVerifyCode use.
     */
    @FormUrlEncoded
    @POST("api/user/v1/pre_add_user/")
    suspend fun preAddUser(@Field("phonenum") phoneNum: String?): PreAddUserInfo

    /**
     * preSign, register and getVerifyCode are the only methods with a second url argument. It
     * defaults to an empty string.
     */
    @FormUrlEncoded
    @POST("api/user/v1/pre_sign/")
    suspend fun preSign(@Field("phonenum") phoneNum: String?, @Tag url: String? = ""): PreSignInfo

    /**
     * The id is a nullable String here, unlike the Long ids of the user calls, and a null leaves
     * the form empty.
     */
    @FormUrlEncoded
    @POST("api/user/v1/query_app_data/")
    suspend fun queryAppData(@Field("id") id: String?): BaseResponse

    /**
     * This and the next three queries take no parameters and post an empty form body by default.
     */
    @POST("api/user/v3/query_main_data/")
    suspend fun queryMainData(@Body body: RequestBody = FormBody.Builder().build()): MainDataInfo

    @POST("api/user/v1/query_self_gift_code/")
    suspend fun querySelfGiftCode(@Body body: RequestBody = FormBody.Builder().build()): GiftCodeInfo

    @POST("api/user/v1/query_self_info/")
    suspend fun querySelfInfo(@Body body: RequestBody = FormBody.Builder().build()): UserInfo

    @POST("api/user/v1/query_shop_data/")
    suspend fun queryShopData(@Body body: RequestBody = FormBody.Builder().build()): ShopInfo

    /**
     * It parses into the same UserInfo as querySelfInfo, but the user is chosen through the map
     * fields.
     */
    @FormUrlEncoded
    @POST("api/user/v1/query_user_info/")
    suspend fun queryUserInfo(@FieldMap map: Map<String, String>): UserInfo

    /**
     * Both flags are sent as ints rather than booleans, so callers choose each list with a numeric
     * value.
     */
    @FormUrlEncoded
    @POST("api/user/v1/query_user_list/")
    suspend fun queryUserList(
        @Field("need_normal") needNormal: Int,
        @Field("need_disable") needDisable: Int
    ): UserListInfo

    /**
     * The Tag value never reaches the form; only the map entries are encoded as fields.
     */
    @FormUrlEncoded
    @POST("api/user/v3/register/")
    suspend fun register(@FieldMap map: Map<String, String>, @Tag url: String? = ""): RegisterInfo

    @FormUrlEncoded
    @POST("api/user/v1/reset_password/")
    suspend fun resetPassword(@FieldMap map: Map<String, String>): BaseResponse

    /**
     * It posts phonenum to the send_sms_verify_code path, even though the method is named
     * getVerifyCode.
     */
    @FormUrlEncoded
    @POST("api/user/v1/send_sms_verify_code/")
    suspend fun getVerifyCode(@Field("phonenum") phoneNum: String?, @Tag url: String? = ""): VerifyCodeInfo

    /**
     * Admin, shop and user updates each post a caller-built map and share the BaseResponse result.
     */
    @FormUrlEncoded
    @POST("api/user/v1/update_admin_info/")
    suspend fun updateAdminInfo(@FieldMap map: Map<String, String>): BaseResponse

    @FormUrlEncoded
    @POST("api/user/v1/update_shop_data/")
    suspend fun updateShopData(@FieldMap map: Map<String, String>): BaseResponse

    @FormUrlEncoded
    @POST("api/user/v1/update_user_info/")
    suspend fun updateUserInfo(@FieldMap map: Map<String, String>): BaseResponse
}
