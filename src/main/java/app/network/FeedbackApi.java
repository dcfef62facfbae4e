package app.network;

import com.brabedex.sp.model.BaseResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 反馈
 */
public interface FeedbackApi {
    /**
     * 上传反馈数据
     *
     * @param reportText  反馈内容
     * @param userContact 联系方式
     */
    @FormUrlEncoded
    @POST("feedback/api/report/")
    Object reportFeedback(@Field("app_id") String appId,
                          @Field("app_version") String appVersion,
                          @Field("report_text") String reportText,
                          @Field("user_contact") String userContact,
                          @Field("device_id") String deviceId,
                          @Field("device_mode") String deviceMode,
                          @Field("sys_version") String sysVersion,
                          @Field("sys_platform") String sysPlatform,
                          @Field("sys_name") String sysName,
                          Continuation<? super BaseResponse> continuation);
}
