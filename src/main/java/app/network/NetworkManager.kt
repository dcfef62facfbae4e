/*
 * Builds the app's single Retrofit/OkHttp stack and turns server replies into UI actions. Requests
 * pass through addTenantId, which adds tenant_id to form and multipart bodies, then the persisted
 * CookieStore and a body logger. interceptResponse parses each JSON reply, saving now_ts and
 * passing status_code to handleResponseStatus. Codes listed in ApiErrorCodes go into
 * statusCodeFlow, and the first one starts a collector on MainScope that shows a dialog, a toast
 * or a relogin for the top activity; 800 ms later resetStatus cancels that scope and reopens the
 * gate. request wraps a suspend call into a Flow of ApiResult.
 */
package app.network

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.brabedex.sp.InitApp
import com.brabedex.sp.R
import com.brabedex.sp.activity.LoginActivity
import com.brabedex.sp.activity.setting.SystemRenewalActivity
import com.brabedex.sp.activity.setting.SystemUpgradeActivity
import com.brabedex.sp.model.BaseResponse
import app.config.ServerUrl
import app.core.util.ActivityStack
import app.core.util.AppContext
import app.core.util.JsonUtils
import app.dialog.ConfirmDialog
import app.util.cookiesKey
import app.util.dataStore
import app.util.isLoginKey
import app.util.nowTsKey
import app.util.getPreference
import app.util.realTimeKey
import app.util.tenantIdKey
import app.util.putPreference
import app.util.showRenewalDialog
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.takeWhile
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean

object NetworkManager {


    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the latest broadcast error code, with -1 as the idle value restored by resetStatus. As
     * a StateFlow it keeps only the newest value, and setting the code it already holds produces
     * no new emission.
     */
    private val statusCodeFlow = MutableStateFlow<Int>(-1)


    /**
     * Gate that lets only one StatusCodeCollector run at a time: handleResponseStatus flips it
     * from false to true before launching one, and resetStatus sets it back to false.
     */
    private val statusHandled = AtomicBoolean(false)
    /**
     * Newest error body, written on OkHttp threads and read on the main thread by
     * handleStatusCode.
     */
    @Volatile
    private var lastStatusJson: JsonObject? = null
    /**
     * Created lazily by launchStatusCollector, then cancelled and cleared by resetStatus, so each
     * handling round gets a fresh scope.
     */
    private var scope: CoroutineScope? = null

    // 已创建的接口实例, 以接口类为键
    private val serviceCache = LinkedHashMap<Any, Any>()

/**
 * 执行需要 Activity 环境的 UI 操作
 *     - 无论是否有 activity,都会被回调
 *     - 有 activity针对activity参数进行操作
 */
private  fun runWithTopActivity(block: ((Activity?) -> Unit)?){
    val topActivity = ActivityStack.getTopActivity()
    if (topActivity == null) {
        LogUtils.w("当前栈顶activity为空,无法展示弹窗")
        // 没有 Activity，调用block表示已处理
        block?.invoke(null)
    } else {
        block?.invoke(topActivity)
    }
}
  /**
   * Only calls onReloginRequired; handleStatusCode runs it directly for code 410.
   */
  val reloginRunnable = Runnable {
      onReloginRequired()
  }
    /**
     * 触发重新登录, 跳转到登录页面
     */
    private  fun onReloginRequired() {
        // 清除登录状态
        logout()

        LogUtils.i( "登录已过期,跳转到登录页")
    }

    /**
     * desc: okhttp拦截器注册实现
     */
    private fun interceptResponse(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // 处理响应
        response.body?.apply {
            // 读取 body
            val source = this.source()
            // Loads the whole body into the source's buffer so it can be read here without
            // consuming what Retrofit's converter reads later.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            var jsonObject: JsonObject? = null
            try {
                // 克隆 buffer，防止读取后 body 不可再用
                val clonedBuffer = buffer.clone()
                val responseBody = clonedBuffer.readString(StandardCharsets.UTF_8)
                jsonObject = JsonParser.parseString(responseBody).asJsonObject
            } catch (e: Exception) {
                //返回非json数据也需要处理
                return response
            }finally {
                // Runs even when parsing fails: a non-JSON body leaves jsonObject null,
                // handleResponseStatus returns at once, and the catch then returns the untouched
                // response.
                handleResponseStatus(jsonObject)
            }

        }

        return response

    }
    
    private fun addTenantId(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Requests tagged with a String skip tenant injection and are sent as built.
        if(request.tag(String::class.java) != null){
            return chain.proceed(request)
        }
        val reqBuilder = request.newBuilder()
        val body = request.body
        val tenant_id = InitApp.context.dataStore.getPreference(tenantIdKey)
        if (tenant_id == null){
            LogUtils.w("tenantId 为空")
            return chain.proceed(request)
        }
            // Only form and multipart bodies are rebuilt; any other body, or none as on GET,
            // leaves reqBuilder holding the original request.
            if (body is FormBody) {
                val formBodyBuilder = FormBody.Builder()
                for (i in 0 until body.size) {
                    // Existing pairs are copied already encoded so they are not encoded twice,
                    // while tenant_id is encoded once by add. Example: a=1 becomes
                    // a=1&tenant_id=7.
                    formBodyBuilder.addEncoded(body.encodedName(i), body.encodedValue(i))
                }
                formBodyBuilder.add("tenant_id", tenant_id.toString())
                // The rebuilt body is always sent with post(), whatever method the original
                // request used.
                reqBuilder.post(formBodyBuilder.build())

            } else if (body is MultipartBody) {
                // Keeps the original multipart type, but the new builder makes a new boundary;
                // tenant_id becomes the first part, ahead of the copied parts.
                val multipartBodyBuilder = MultipartBody.Builder().setType(body.type)
                multipartBodyBuilder.addFormDataPart("tenant_id", tenant_id.toString())
                for (i in 0 until body.size) {
                    multipartBodyBuilder.addPart(body.part(i))
                }
                reqBuilder.post(multipartBodyBuilder.build())
            }

        return chain.proceed(reqBuilder.build())

    }

    /**
     * @desc: 显示对话框消息
     * @param message: 要提示的文本
     * @param finishActivity: 点击消息框后是否关闭当前activity
     * @param onDismiss: 消息框关闭后的回调
     */
    fun showMessage(message:String, finishActivity:Boolean= true, onDismiss: (() -> Unit)? = null){
        runWithTopActivity { topActivity ->
            if (topActivity == null) {
                ToastUtils.showShort(message)
            } else {
                val dialog = ConfirmDialog(topActivity, message)
                dialog.hideLeftButton()

                // With finishActivity true, back presses and outside taps cannot close the dialog,
                // so its callback, which finishes the activity, is the only way out.
                dialog.setCancelable(!finishActivity)
                dialog.setCanceledOnTouchOutside(!finishActivity)
                
                dialog.showWithCallback {
                    
                    if (finishActivity) {
                        topActivity.finish()
                    }
                    onDismiss?.invoke()
                }
            }
        }

    }

    private fun handleResponseStatus(jsonObject:JsonObject?){
        if (jsonObject == null) { return }
        //检测状态码是否存在，若存在，不同状态码显示不同dialog，并跳转到对应页面
        if (jsonObject.has("now_ts")) {// 时间戳
            // now_ts is saved only if it is not older than the stored value, with a missing stored
            // value counting as 0. Example: stored 1000 and reply 990 leaves 1000.
            val nowTs = jsonObject.get("now_ts").asLong
            val lastts = InitApp.context.dataStore.getPreference(nowTsKey)
            val isNewTsValid = nowTs >= (lastts ?: 0L)
            if (isNewTsValid) {
                InitApp.context.dataStore.putPreference(nowTsKey, nowTs)
                // Records device uptime in seconds at the same moment as the saved now_ts.
                InitApp.context.dataStore
                    .putPreference(realTimeKey, SystemClock.elapsedRealtime() / 1000)
            }
        }

        val statusCode = jsonObject.get("status_code")?.asInt ?: return
        if (ApiErrorCodes.containsCode(statusCode)) {
            // Set before the emit, so the collector reads this body's desc and force_stop.
            lastStatusJson = jsonObject
            // 第一步：广播状态码（非阻塞）
            statusCodeFlow.tryEmit(statusCode)
            // 第二步：仅启动一次处理协程
            if (statusHandled.compareAndSet(false, true)) {
                // Codes arriving while a round is in progress only update statusCodeFlow and
                // lastStatusJson; no second collector starts.
                launchStatusCollector(jsonObject)
            }
        }
    }

    private fun launchStatusCollector(jsonObject: JsonObject) {
        // CoroutineScope的初始化
        if (scope == null) {
            // MainScope runs the collector on the main thread, where the dialogs and activity
            // starts below take place.
            scope = MainScope()
        }
        // Collecting a StateFlow starts with its current value, so the code just emitted is the
        // first one handled.
        scope!!.launch {
            // Later codes collected here read desc and force_stop from the latest error response's
            // JSON.
            statusCodeFlow.collect(StatusCodeCollector(jsonObject))
        }
    }

    fun <T : Any> createService(baseUrl: String, apiClass: Class<T>): T {
        // Keyed by interface class only, so a later call with the same class returns the first
        // instance even if baseUrl differs.
        val cached = serviceCache[apiClass]
        if (cached != null) {
            return cached as T
        }
        val service = buildRetrofit(baseUrl).create(apiClass)!!
        serviceCache[apiClass] = service
        return service
    }

    // 缓存的 Retrofit 实例
    private var retrofit: Retrofit? = null

    /**
     * The cached Retrofit is reused when its base URL string contains the resolved one. Otherwise
     * a new client and Retrofit replace it, while services already in serviceCache keep the old
     * one.
     */
    private fun buildRetrofit(codeUrl: String): Retrofit {
        // The setting "shop.server.url" (ServerUrl) points every base URL at one server.
        val baseUrl = ServerUrl.of(codeUrl)

        // 检查缓存的 Retrofit 实例是否有效
        if (retrofit != null && retrofit?.baseUrl().toString().contains(baseUrl)) {
            return retrofit!!
        }
        // Application interceptors run in the order added: interceptResponse sees the final
        // response, addTenantId rewrites the body before the logger prints it, and the cookie jar
        // is applied after all three.
        val loggingInterceptor = HttpLoggingInterceptor()
        // Bodies are logged in full, with the Cookie and Set-Cookie header values redacted.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        loggingInterceptor.redactHeader("Cookie")
        loggingInterceptor.redactHeader("Set-Cookie")

        // 创建拦截器
        val interceptor1 = Interceptor { chain -> interceptResponse(chain) }
        //添加tenantId
        val idInterceptor = Interceptor { chain -> addTenantId(chain) }

        // 创建 OkHttpClient，可以根据需要进一步配置
        val httpClient = OkHttpClient.Builder()
            .addInterceptor(interceptor1)
            .addInterceptor(idInterceptor)
            .cookieJar(CookieStore())
            .addInterceptor(loggingInterceptor)
            .build()

        // 配置 Gson
        val gson = JsonUtils.getGson()

        // 创建 Retrofit 实例，可以根据需要进一步配置
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        return retrofit!!
    }

    fun logout() {
        // Clears the login flag, empties the activity stack and opens LoginActivity with slide
        // animations; code 410 and the 426 dialog both end here.
        InitApp.context.dataStore.putPreference(isLoginKey, false)
        ActivityStack.finishAll()
        ActivityStack.jumpTo(LoginActivity::class.java, R.anim.slide_up_enter, R.anim.slide_down_exit)
    }

    /**
     * Keeps every cookie in one JSON list under cookiesKey, and url is never used as a filter, so
     * each request gets all stored cookies.
     */
    private class CookieStore : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // Each response's cookies replace stored ones with the same name, domain and path;
            // other stored cookies are kept.
            val kept = loadForRequest(url).filterNot { old ->
                cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path }
            }
            // Example: stored session=a and a response setting session=b for the same domain and
            // path leaves only session=b.
            val json = JsonUtils.getGson().toJson(kept + cookies)
            InitApp.context.dataStore.putPreference(cookiesKey, json)
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val json = InitApp.context.dataStore.getPreference(cookiesKey)
            // A missing or empty preference yields an empty list.
            val cookies: List<Cookie>? = if (json.isNullOrEmpty()) null
            else JsonUtils.getGson().fromJson(
                json,
                object : TypeToken<ArrayList<Cookie>>() {}.type
            )
            return cookies ?: ArrayList()
        }
    }

    sealed class ApiResult<out T> {
        class Success<T>(val value: T) : ApiResult<T>()
        /**
         * Defaults of -1 and an empty desc mark a local failure, such as the network error
         * produced by request.
         */
        class Failure(val statusCode: Int = -1, val desc: String = "") : ApiResult<Nothing>() {
            /**
             * Uses the server desc when present, otherwise the message ApiErrorCodes gives for
             * statusCode.
             */
            val displayText: String
                get() =
                    if (desc.isEmpty()) ApiErrorCodes.getErrorMessage(AppContext.getContext(), statusCode)
                    else desc

            fun showErrorToast() {
                // Codes in ApiErrorCodes are already shown by handleStatusCode, so they get no
                // toast here.
                if (!ApiErrorCodes.containsCode(statusCode))
                    ToastUtils.showShort(displayText)
            }
        }
    }

    /**
     * Emits exactly one ApiResult. block runs on context through flowOn, and catch sits after
     * flowOn, so any exception from block becomes Failure(-1, "网络异常") in the collector's context.
     */
    suspend fun <T : BaseResponse> request(
        context: CoroutineDispatcher = Dispatchers.IO,
        block: suspend () -> T
    ): Flow<ApiResult<T>> =
        flow {
            val model = block()
            // Unsuccessful models keep the server status_code and desc, with a null desc turned
            // into an empty string.
            if (model.isSuccessful()) emit(ApiResult.Success(model))
            else emit(ApiResult.Failure(model.status_code, model.desc?:""))
        }.flowOn(context)
            .catch {
                LogUtils.e("test", "network: $it")
                emit(ApiResult.Failure(desc = "网络异常"))
            }


    private class StatusCodeCollector(private val jsonObj: JsonObject) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            handleStatusCode(value)
        }

     suspend fun handleStatusCode(code: Int) {
        LogUtils.i("codeStateFlow 处理错误码:$code")
        var desc = ""
        // Prefers the newest error body over the one this collector was created with.
        val json = lastStatusJson ?: jsonObj
        try {
            // A missing or unreadable desc leaves it empty.
            desc = json.get("desc").asString
        } catch (e: Exception) {
            LogUtils.w("解析json-desc 失败:")
        }
        when (code) {
            410 -> {
                statusCodeFlow.takeWhile { false }
                reloginRunnable.run()
            }

            400 -> {
                LogUtils.i("提示权限不足")
                // Puts desc into the no_permission_error string and shows it with finishActivity
                // left at true.
                val msg = InitApp.context.getString(R.string.no_permission_error, desc)
                showMessage(msg)
            }

            419 -> {
                LogUtils.i("提示系统欠费")
                // force_stop 为 0 时提示续费，否则显示阻断对话框
                val force_stop = json.get("force_stop").asInt
                // force_stop 0 shows a two-button dialog whose callback opens
                // SystemRenewalActivity; any other value goes to showRenewalDialog.
                runWithTopActivity { topActivity ->
                    if (topActivity == null) {
                        ToastUtils.showShort(desc)
                    } else {
                        if (force_stop == 0) {
                            val dialog = ConfirmDialog(
                                topActivity, desc
                            )
                            dialog.leftButton.setText("我知道了")
                            dialog.rightButton.setText("去续费")
                            dialog.showWithCallback {
                                val intent = Intent(topActivity, SystemRenewalActivity::class.java)
                                topActivity.startActivity(intent)
                            }
                        } else {
                            showRenewalDialog(topActivity, desc) {}
                        }
                    }
                }

            }

            422 -> {
                LogUtils.i("提示系统需要升级(例如 会员数量超限制)")
                // The dialog text is desc plus " 您可以", and its callback opens
                // SystemUpgradeActivity.
                runWithTopActivity { topActivity ->
                    if (topActivity == null) {
                        ToastUtils.showShort(desc)
                    } else {
                        val dialog = ConfirmDialog(
                            topActivity, desc + " 您可以"
                        )
                        dialog.leftButton.setText("取消")
                        dialog.rightButton.setText("去升级")
                        dialog.showWithCallback {
                            val intent = Intent(topActivity, SystemUpgradeActivity::class.java)
                            topActivity.startActivity(intent)
                        }
                    }
                }
            }

            426 -> {
                LogUtils.i("提示员工已离职")
                runWithTopActivity { topActivity ->
                    if (topActivity == null) {
                        ToastUtils.showShort(desc)
                    } else {
                        // Shows fixed text in a dialog that cannot be dismissed, and its callback
                        // logs out.
                        val dialog = ConfirmDialog(topActivity, "您的账号已禁用（离职）")
                        dialog.hideLeftButton()
                        dialog.disableDismiss()
                        dialog.showWithCallback {
                            logout()
                        }
                    }
                }

            }

            else -> {
                // Any other listed code shows desc in a dialog that can be cancelled and does not
                // finish the activity.
                showMessage(desc, false)
            }
        }
        // Keeps the round open for 800 ms, so codes arriving meanwhile start no new collector.
        delay(800)
        // Cancels the scope that runs this very coroutine; resetStatus has no suspension points,
        // so it still completes, and then the collection ends.
        resetStatus()
    }
    }
     /**
      * Also sets statusCodeFlow back to -1 and reopens statusHandled, so the next listed code
      * starts a new round. statusHandled is reset outside the try, so this happens even if cancel
      * throws.
      */
     fun resetStatus() {
        try {
            scope?.cancel()
            scope = null
            statusCodeFlow.value = -1
        }catch (e:Exception){

        }
        statusHandled.set(false)
    }


}
