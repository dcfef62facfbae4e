/*
 * Buffers log ids as a JSON list in the app's data store and uploads them in batches.
 * saveLog2Local appends an entry on an IO coroutine under storeMutex and calls uploadLog once the
 * list holds five or more entries. uploadLog runs susUploadLog under mutex. susUploadLog sends
 * only when the stored login flag is true and there is JSON. On success it removes just the sent
 * entries through clearUploadedLog. On a failure whose status code is not -1 it clears the whole
 * store.
 */
package app.util

import app.core.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import app.network.NetworkManager
import app.network.UserApi
import com.google.gson.reflect.TypeToken
import com.brabedex.sp.InitApp
import com.brabedex.sp.model.UploadAppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object AppDataUtils {

    val scope = MainScope()

    /**
     * Held by uploadLog around each upload, so uploads started there run one at a time; direct
     * callers of susUploadLog do not take it.
     */
    val mutex = Mutex()

    /**
     * Guards the read-modify-write of the stored list, so an entry appended during an upload is
     * not lost when the sent entries are removed.
     */
    private val storeMutex = Mutex()

    val apiService: UserApi by lazy {
        NetworkManager.createService("https://api.example/", UserApi::class.java)
    }

    /**
     * The subclass keeps the element type ArrayList<UploadAppLog> in its type, so fromJson
     * rebuilds typed entries.
     */
    private class UploadLogListToken : TypeToken<ArrayList<UploadAppLog>>()

    fun clearLocalLog()
    {
        InitApp.context.dataStore.removePreference(appLogKey)
        LogUtils.iTag("upload_log","清除本地存储的APP日志")
    }

    //缓冲日志并保存到本地
    fun saveLog2Local(logId: Int) {
        scope.launch(Dispatchers.IO) {
            try {
                storeMutex.withLock {
                    val logData = UploadAppLog(logId)
                    val idJson = InitApp.context.dataStore.getPreference(appLogKey)
                    val idJson2: String
                    var size: Int
                    // A missing or empty value starts a new one-element list. Otherwise the stored
                    // list is parsed, appended to and written back, so four stored entries become
                    // five.
                    if (idJson.isNullOrEmpty())
                    {
                        idJson2 = JsonUtils.toJson(listOf(logData))
                        size = 1
                    }
                    else
                    {
                        val idList: ArrayList<UploadAppLog> = JsonUtils.fromJson(idJson,UploadLogListToken().type)
                        idList.add(logData)
                        idJson2 = JsonUtils.toJson(idList)
                        size = idList.size
                    }
                    InitApp.context.dataStore.putPreference(appLogKey,idJson2)
                    LogUtils.iTag("upload_log","id: $logId -- idjson size:$size")
                    // Passes the JSON just written, so the upload sends exactly this snapshot;
                    // uploadLog only launches a coroutine, so the lock is released without waiting
                    // for it.
                    if (size>=5)
                    {
                        uploadLog(idJson2)
                    }
                }
            }catch (e:Exception){}
        }
    }

    suspend fun susUploadLog(idJsonTemp:String?=null,clearFirst:Boolean=false)
    {
        LogUtils.iTag("upload_log","call susUploadLog")
        //保证登录状态
        val isLogin:Boolean? = InitApp.context.dataStore.getPreference(isLoginKey)
        if (isLogin!=true)
        {
            LogUtils.iTag("upload_log","未登录,无需上传")
            return
        }
        val idjson = idJsonTemp ?: InitApp.context.dataStore.getPreference(appLogKey)
        if (idjson.isNullOrEmpty())
        {
            LogUtils.iTag("upload_log","idjson为空,无需上传")
            return
        }
        LogUtils.iTag("upload_log","upload_log 开始上传：$idjson")
        if (clearFirst) {
            clearLocalLog()
        }
        // Only the first result emitted by the request flow is used.
        val result = NetworkManager.request { apiService.queryAppData(idjson) }.first()
        when(result)
        {
            is NetworkManager.ApiResult.Success->
            {
                LogUtils.iTag("upload_log","upload_log 上传成功")
                //上传成功 清楚本次上传
                storeMutex.withLock { clearUploadedLog(idjson) }
            }
            is NetworkManager.ApiResult.Failure->
            {
                LogUtils.iTag("upload_log","upload_log 上传失败")
                // A status code of -1 keeps the stored logs for a later upload; any other failure
                // code discards them.
                if (result.statusCode!=-1)
                {
                    //网络通畅 但返回错误code则清除本地存储的APP日志
                    LogUtils.iTag("upload_log","网络通畅 但返回错误code${result.statusCode},则清除本地存储的APP日志")
                    clearLocalLog()
                }
            }
        }
    }

    /**
     * Removes only what was sent. If the store is empty or equals the sent JSON, everything is
     * cleared. If the stored list starts with the sent entries (checked by re-serializing its
     * first N), the rest is kept: seven stored and five sent leaves two. Otherwise the store is
     * left unchanged.
     */
    private suspend fun clearUploadedLog(uploadedJson: String) {
        val stored = InitApp.context.dataStore.getPreference(appLogKey)
        if (stored.isNullOrEmpty() || stored == uploadedJson) {
            clearLocalLog()
            return
        }
        val storedList: ArrayList<UploadAppLog> = JsonUtils.fromJson(stored, UploadLogListToken().type)
        val uploadedList: ArrayList<UploadAppLog> = JsonUtils.fromJson(uploadedJson, UploadLogListToken().type)
        val uploadedCount = uploadedList.size
        if (storedList.size > uploadedCount && JsonUtils.toJson(storedList.take(uploadedCount)) == uploadedJson) {
            InitApp.context.dataStore.putPreference(appLogKey, JsonUtils.toJson(storedList.drop(uploadedCount)))
        }
    }

    fun uploadLog(idJson:String? = null) {
        scope.launch(Dispatchers.IO) {
            mutex.withLock {
                try {
                    susUploadLog(idJson)
                } catch (_: Exception) {}
            }
        }
    }
}
