/*
 * Supplies the main screen data and the support contact details, running each call on an
 * injectable dispatcher that defaults to IO. Main data goes through the user service, which is
 * built once on first access and reused by later calls. Contact details come from a JSON file in
 * storage rather than from that service.
 */
package app.datasource

import app.network.NetworkManager
import app.network.UserApi
import app.util.readServerTextFile
import com.brabedex.sp.model.ContactUsInfo
import com.brabedex.sp.model.MainDataInfo
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class MainDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * lazy uses synchronized initialization by default, so concurrent first calls still create
     * only one service instance.
     */
    private val apiLazy: Lazy<UserApi> = lazy {
        NetworkManager.createService("https://api.service.example/", UserApi::class.java)
    }

    private val api: UserApi
        get() = apiLazy.value


    // Reads the support JSON from storage, caches the raw text, then parses it; null on any failure.
    suspend fun queryContactInfo(): ContactUsInfo? = withContext(ioDispatcher) {
        try {
            val text = readServerTextFile(
                serverUrl = "https://storage.service.example/app/support/support.json"
            )
            LogUtils.iTag("readServerTextFile ", text)
            // The raw text is cached before parsing, so text that later fails to parse is still
            // stored under this key.
            CacheDiskUtils.getInstance().put("CACHE_KEY_SUPPORT_OSS", text)
            GsonUtils.fromJson(text, ContactUsInfo::class.java)
        } catch (e: Exception) {
            LogUtils.e(e)
            null
        }
    }

    suspend fun queryMainData(): NetworkManager.ApiResult<MainDataInfo> = withContext(ioDispatcher) {
        // Only the first result emitted by the request flow is returned.
        NetworkManager.request { api.queryMainData() }.first()
    }
}
