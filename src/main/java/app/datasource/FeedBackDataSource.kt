/*
 * Sends a feedback message to FeedbackApi along with app and device details gathered when the call
 * is made. The feedback function switches to the injected dispatcher and reads device info and the
 * stored login phone. It then wraps reportFeedback in NetworkManager.request and returns its first
 * ApiResult.
 */
package app.datasource

import app.core.util.AppInfoUtils
import app.core.util.DeviceInfoUtils
import app.network.FeedbackApi
import app.network.NetworkManager
import app.util.dataStore
import app.util.getPreference
import app.util.loginPhoneKey
import com.brabedex.sp.InitApp
import com.blankj.utilcode.util.DeviceUtils
import com.brabedex.sp.model.BaseResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 反馈相关数据源
 */
class FeedBackDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Created lazily on first use, with its own base URL separate from the report services.
     */
    private val api: FeedbackApi by lazy {
        NetworkManager.createService("https://feedback.example", FeedbackApi::class.java)
    }

    suspend fun feedback(content: String): NetworkManager.ApiResult<BaseResponse> = withContext(ioDispatcher) {
        val deviceInfo = DeviceInfoUtils.getDeviceInfo()
        // The login phone may be absent, so null can be sent.
        val phone = InitApp.context.dataStore.getPreference(loginPhoneKey)
        // Arguments are positional, so their order must match the reportFeedback parameters. The
        // platform is sent as the fixed string Android.
        NetworkManager.request {
            api.reportFeedback(
                InitApp.context.packageName,
                AppInfoUtils.getVersionName(),
                content,
                phone,
                DeviceUtils.getUniqueDeviceId(),
                DeviceUtils.getModel(),
                deviceInfo.brand,
                deviceInfo.resolution,
                "Android"
            )
        }.first()
    }
}
