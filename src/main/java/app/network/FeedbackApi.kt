package app.network

import com.brabedex.sp.model.BaseResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 反馈
 */
interface FeedbackApi {
    /**
     * 上传反馈数据
     *
     * @param reportText  反馈内容
     * @param userContact 联系方式
     */
    @FormUrlEncoded
    @POST("feedback/api/report/")
    suspend fun reportFeedback(
        @Field("app_id") appId: String?,
        @Field("app_version") appVersion: String?,
        @Field("report_text") reportText: String?,
        @Field("user_contact") userContact: String?,
        @Field("device_id") deviceId: String?,
        @Field("device_mode") deviceMode: String?,
        @Field("sys_version") sysVersion: String?,
        @Field("sys_platform") sysPlatform: String?,
        @Field("sys_name") sysName: String?
    ): BaseResponse
}
