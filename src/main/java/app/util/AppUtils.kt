/*
 * Gathers top-level helpers that the app shares: one preferences DataStore and its typed keys,
 * blocking read, write and remove wrappers around it, parsers and formatters for "a:b" ratios and
 * money amounts, a server-clock estimate, and launchers for the order, settle and renewal screens.
 * The DataStore is the shared state. Values such as the login state are written through
 * saveLoginInfo or putPreference and read back synchronously through getPreference, which
 * getServerTimeSeconds and getAdminPhoneKey call themselves. The get, put, remove and login-save
 * helpers run their edits inside runBlocking, so each call blocks its thread until the edit
 * finishes. Screen launchers build an Intent with fixed extra names and hand it to
 * startActivityByRightTransferAnim.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.config.ServerUrl
import app.dialog.ThreeChoiceDialog
import app.ui.binding.IncludeTopInfoBinding
import com.brabedex.sp.InitApp
import com.brabedex.sp.R
import com.brabedex.sp.activity.order.FastOrderDetailActivity
import com.brabedex.sp.activity.order.FastSettleActivity
import com.brabedex.sp.activity.order.InComeOrderDetailActivity
import com.brabedex.sp.activity.order.OrderDoneActivity
import com.brabedex.sp.activity.order.PackPayOrderDetailActivity
import com.brabedex.sp.activity.order.PackRechargeOrderDetailActivity
import com.brabedex.sp.activity.order.StorePayOrderDetailActivity
import com.brabedex.sp.activity.order.StoreRechargeOrderDetailActivity
import com.brabedex.sp.activity.order.StoreRefundOrderDetailActivity
import com.brabedex.sp.activity.setting.SystemRenewalActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.RegisterInfo
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URL
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * The preferencesDataStore delegate gives one DataStore backed by the "qx_app_data" file, shared
 * by every Context that reads this property; all keys below are stored in it.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "qx_app_data")
/**
 * The key name strings are the stored identifiers, so renaming one loses any value already saved
 * under the old name.
 */
val cookiesKey = stringPreferencesKey("COOKIES")
val tenantIdKey = longPreferencesKey("TENANT_ID")
val chainIdKey = longPreferencesKey("CHAIN_ID")
val agreePrivacyKey = booleanPreferencesKey("AGREE_PRIVACY")
val deviceUuidKey = stringPreferencesKey("DS_KEY_DEVICE_UUID")
val isLoginKey = booleanPreferencesKey("DS_KEY_IS_LOGIN")
val noTipScanQrKey = booleanPreferencesKey("DS_KEY_NO_TIP_SCAN_QR")
val loginPhoneKey = stringPreferencesKey("DS_KEY_LOGIN_PHONE")
val isAdminKey = booleanPreferencesKey("DS_KEY_IS_ADMIN")
val userIdKey = longPreferencesKey("DS_KEY_USER_ID")
val userNameKey = stringPreferencesKey("DS_KEY_USER_NAME")
val sysLevelIdKey = longPreferencesKey("DS_KEY_SYS_LEVEL_ID")
val sysExpireKey = longPreferencesKey("DS_KEY_SYS_EXPIRE")
val addMemberPagePosKey = intPreferencesKey("DS_KEY_ADD_MEMBER_PAGE_POS")
val printerAddressKey = stringPreferencesKey("DS_KEY_PRINTER_ADDRESS")
val printerNameKey = stringPreferencesKey("DS_KEY_PRINTER_NAME")
val shopNameKey = stringPreferencesKey("DS_KEY_SHOP_NAME")
val shopAddrKey = stringPreferencesKey("DS_KEY_SHOP_ADDR")
val shopTelKey = stringPreferencesKey("DS_KEY_SHOP_TEL")
val appLogKey = stringPreferencesKey("DS_KEY_APP_LOG")
val nowTsKey = longPreferencesKey("DS_KEY_NOW_TS") // 服务器时间 秒
val realTimeKey = longPreferencesKey("DS_KEY_REAL_TIME") // 保存服务器时间时的系统启动时长 秒

val vipPoolTabKey = intPreferencesKey("DS_KEY_VIP_POOL_TAB")
val orderEarnScoreKey = stringPreferencesKey("DS_KEY_ORDER_EARN_SCORE")
val orderDeductScoreKey = stringPreferencesKey("DS_KEY_ORDER_DEDUCT_SCORE")
val deductScoreDisableKey = booleanPreferencesKey("DS_KEY_DEDUCT_SCORE_DISABLE") // 下单是否可以抵现

val sysLevelListInfoKey = stringPreferencesKey("DS_KEY_SYS_LEVEL_LIST_INFO")

/**
 * 解析 a:b 格式, 任一值不大于0时返回null
 */
inline fun String.parseRatioStrict(): Double? {
    // An empty string returns null before any splitting.
    if (this.isEmpty()) return null
    val split = this.split(":")
    var r1 = 0.0
    var r2 = 0.0
    // A missing part or a non-number leaves r1 or r2 at 0.0 through the catch, and the check below
    // then turns that into null: "2:4" gives 0.5, while "3" and "x:2" give null.
    try {
        r1 = split[0].toDouble()
        r2 = split[1].toDouble()
    } catch (_: Exception) {
        r2 = 0.0
    }
    if (r1 <= 0 || r2 <= 0.0) return null
    return r1 / r2
}

/**
 * 解析 a:b 格式, a不大于0时返回null
 */
inline fun String.parseRatio(): Double? {
    if (this.isEmpty()) return null
    val split = this.split(":")
    var r1 = 0.0
    var r2 = 0.0
    // Only the first number is checked for being positive, so "-1:2" gives null but "2:-4" gives
    // -0.5.
    try {
        r1 = split[0].toDouble()
        r2 = split[1].toDouble()
    } catch (_: Exception) {
        r2 = 0.0
    }
    if (r1 <= 0.0) return null
    return r1 / r2
}

inline fun BaseActivity.joinSalesmanNames(list: List<OrderDetail.SaleMan>?): String {
    return StringBuilder().apply {
        // Joins the usernames with commas and no trailing comma; a null or empty list gives "".
        list?.forEachIndexed { index, saleman ->
            append(saleman.username)
            if (index != list.size - 1) {
                append(",")
            }
        }
    }.toString()
}

/**
 * 0:0格式化
 */
inline fun String.formatPointsText(): String {
    if (isEmpty()) {
        return ""
    }
    // "100:1" becomes "100积分=1元"; without a colon the catch leaves dou empty, so "100" becomes
    // "100积分=元".
    val split = split(":")
    var points = ""
    var dou = ""
    try {
        points = split[0]
        dou = split[1]
    } catch (e: Exception) {
    }
    return "${points}积分=${dou}元"
}

/**
 * 服务器时间(秒)
 * 若保存了服务器时间戳, 则加上之后经过的开机时长
 * 否则按系统时间戳来返回
 */
fun getServerTimeSeconds(): Long {
    val context = InitApp.context
    // Example: a server time of 1000 s saved at a boot clock of 50 s, read at a boot clock of 80
    // s, gives 1030. A missing saved boot clock counts as 0, and a missing server time falls back
    // to the device clock.
    val startTs = context.dataStore.getPreference(nowTsKey)
    val startLocal = context.dataStore.getPreference(realTimeKey) ?: 0L
    // A boot clock below the saved one means the device restarted since, so the device time is used.
    val realSeconds = if (startTs != null && SystemClock.elapsedRealtime() / 1000L >= startLocal) {
        startTs + (SystemClock.elapsedRealtime() / 1000L - startLocal) // 服务器时间加上之后经过的开机时长
    } else System.currentTimeMillis() / 1000L
    return realSeconds
}

/**
 * 获取今日0点时间戳
 */
fun getTodayStartMillis(): Long {
    // Calendar.getInstance uses the default time zone, so the result is local midnight of the
    // current day in milliseconds.
    val time = Calendar.getInstance()
    time.set(Calendar.HOUR_OF_DAY, 0)
    time.set(Calendar.SECOND, 0)
    time.set(Calendar.MINUTE, 0)
    time.set(Calendar.MILLISECOND, 0)
    return time.timeInMillis
}

@SuppressLint("SetTextI18n")
fun Activity.bindMemberInfo(info: MemberInfo?, topInfo: IncludeTopInfoBinding) {
    // A null member shows the empty layout and hides the member layout; otherwise the visibility
    // is reversed and the fields are filled.
    if (info == null) {
        topInfo.emptyLayout.visibility = View.VISIBLE
        topInfo.memberLayout.visibility = View.GONE
    } else {
        topInfo.emptyLayout.visibility = View.GONE
        topInfo.memberLayout.visibility = View.VISIBLE
        topInfo.tvName.text = "姓名: ${info.name}"
        topInfo.tvPhone.text = "手机号: ${info.phonenum}"
        topInfo.tvLevel.text = info.member_level_info.name
        // Balance and score go through formatMoney, so 12.50 shows as "12.5".
        topInfo.tvBalance.text = "余额: ${formatMoney(info.total_price)}"
        // An empty remark clears the text view instead of leaving the previous member's remark on
        // screen.
        if (info.remark.isNotEmpty()) {
            topInfo.tvRemark.text = "备注: ${info.remark}"
        } else {
            topInfo.tvRemark.text = ""
        }
        topInfo.tvScore.text = "积分: ${formatMoney(info.score)}"
    }
}

fun Context.cancelNotify(id: Int) {
    AppDataUtils.saveLog2Local(id)
}
fun Context.clearAppCache() {
    AppDataUtils.uploadLog()
}

fun isNeverExpire(expire: String?): Boolean {
    // Null, empty or the literal "永久有效" text counts as never expiring; any other string, including
    // one made of spaces, does not.
    return expire == null || expire.isEmpty() || expire == "永久有效"
}

inline fun BaseActivity.startOrderDetail(type: Int, orderId: Long, jump: Int = 1) {
    // A jump of 0 opens nothing. Types 1 to 7 each choose one detail screen and pass orderId under
    // "EXTRA_ORDER_ID"; any other type returns without navigating.
    if (jump == 0) return
    val intent: Intent
    when (type) {
        1 -> {
            intent = Intent(this, InComeOrderDetailActivity::class.java)
            intent.putExtra("EXTRA_ORDER_ID", orderId)
        }
        2 -> {
            intent = Intent(this, FastOrderDetailActivity::class.java)
            intent.putExtra("EXTRA_ORDER_ID", orderId)
        }
        3 -> {
            intent = Intent(this, StoreRechargeOrderDetailActivity::class.java)
            intent.putExtra("EXTRA_ORDER_ID", orderId)
        }
        4 -> {
            intent = Intent(this, StoreRefundOrderDetailActivity::class.java)
            intent.putExtra("EXTRA_ORDER_ID", orderId)
        }
        5 -> {
            intent = Intent(this, StorePayOrderDetailActivity::class.java)
            intent.putExtra("EXTRA_ORDER_ID", orderId)
        }
        6 -> {
            intent = Intent(this, PackRechargeOrderDetailActivity::class.java)
            intent.putExtra("EXTRA_ORDER_ID", orderId)
        }
        7 -> {
            intent = Intent(this, PackPayOrderDetailActivity::class.java)
            intent.putExtra("EXTRA_ORDER_ID", orderId)
        }
        else -> return
    }
    startActivityByRightTransferAnim(intent)
}

fun <I> ActivityResultLauncher<I>.launchWithAnim(act: AppCompatActivity, input: I) {
    // Launches with the in_from_right and out_to_left animations passed as ActivityOptionsCompat.
    launch(
        input,
        ActivityOptionsCompat.makeCustomAnimation(
            act,
            R.anim.in_from_right,
            R.anim.out_to_left
        )
    )
}

/***
 * 最多保留两位小数, 去掉末尾多余的0
 */
fun formatMoney(value: Number): String {
    // setScale(2) with HALF_UP rounds to two decimals, so 3.456 becomes "3.46", 2.0 becomes "2.00"
    // and then "2", and 1.5 becomes "1.50" and then "1.5".
    val decimal = BigDecimal.valueOf(value.toDouble()).setScale(2, RoundingMode.HALF_UP)
    var string = decimal.toString()
    if (string.endsWith(".0") || string.endsWith(".00")) {
        string = string.substring(0, string.indexOf('.'))
    } else if (string.contains(".")) {
        string = if (string.endsWith("0")) {
            string.substring(0, string.length - 1)
        } else if (string.endsWith("00")) {
            string.substring(0, string.length - 2)
        } else {
            string
        }
    }
    return string
}

inline fun Context.saveLoginInfo(dataStore: DataStore<Preferences>, data: RegisterInfo) {
    // runBlocking makes the caller wait until the write is committed, so the values can be read
    // right after this returns; calling it on the main thread blocks that thread.
    runBlocking {
        dataStore.edit {
            it[isLoginKey] = true
            it[userIdKey] = data.user_id
            it[userNameKey] = data.username
            it[loginPhoneKey] = data.phonenum
            // Only is_admin == 1 counts as admin.
            it[isAdminKey] = data.is_admin == 1
            // A null or empty device_uuid keeps whatever uuid is already stored.
            if (data.device_uuid?.isNotEmpty() == true) {
                it[deviceUuidKey] = data.device_uuid
            }
            // Level and expiry keep their previous values when the response has no level_id.
            if (data.level_id != null) {
                it[sysLevelIdKey] = data.level_id
                it[sysExpireKey] = data.expire_ts
            }
        }
    }
    LogUtils.iTag("test", "saveLoginInfo")
}

fun Context.getAdminPhoneKey(tenantIdInner: Long? = null): Preferences.Key<String> {
    // Builds a key name for each tenant, so tenant 12 gives "DS_KEY_ADMIN_PHONE12". Without an
    // argument the stored tenant id is read, and if that is missing too, the string template
    // writes "null" into the name.
    return stringPreferencesKey("DS_KEY_ADMIN_PHONE${tenantIdInner ?: dataStore.getPreference(tenantIdKey)}")
}

/**
 * 展示续费提示框
 */
fun showRenewalDialog(activity: Activity, msg: String?, onJump: (() -> Unit)?) {
    // A null or empty msg falls back to the default expired-system text.
    val dialog = ThreeChoiceDialog(activity, if (msg.isNullOrEmpty()) "您的系统已到期，请续费" else msg)
    dialog.disableDismiss()
    // The left button dismisses the dialog and finishes every activity through ActivityUtils.
    dialog.leftButton.setOnClickListener { // 退出App
        dialog.dismiss()
        ActivityUtils.finishAllActivities()
    }
    dialog.middleButton.setOnClickListener { // 退出登录
        dialog.dismiss()
        // A fresh MainScope runs the suspending edit that clears the login flag. It then finishes
        // the activity and cancels its own scope.
        val scope = MainScope()
        scope.launch {
            activity.dataStore.edit { it[isLoginKey] = false }
            activity.finish()
            scope.cancel()
        }
    }
    dialog.leftButton.text = "退出APP"
    dialog.middleButton.text = "退出登录"
    dialog.rightButton.text = "续费"
    // The callback given to showWithCallback opens the renewal screen and then runs onJump when
    // one is provided.
    dialog.showWithCallback {
        activity.startActivity(Intent(activity, SystemRenewalActivity::class.java))
        onJump?.invoke()
    }
}

inline fun View.OnClickListener.setClickListener(view: View) {
    // Registers this listener through ClickUtils.applySingleDebouncing, so further taps on the
    // view within the debounce window are dropped.
    ClickUtils.applySingleDebouncing(view, this)
}

/** True for null or "" (spaces count as text). */
fun isEmptyText(text: CharSequence?): Boolean = text.isNullOrEmpty()

/** True for null, "" or only whitespace. */
fun isBlankText(text: CharSequence?): Boolean = text.isNullOrBlank()

inline fun joinNonEmpty(vararg str: String?): String {
    // Empty parts are skipped, and the trailing separator is removed on reaching the last element:
    // ("a", null, "b") gives "a|b", ("a", "") gives "a", and no arguments give "".
    val sb = StringBuilder()
    str.forEachIndexed { index, cont ->
        if (!cont.isNullOrEmpty()) {
            sb.append(cont).append("|")
        }
        if (index == str.size - 1) {
            // 去掉末尾多余的|
            if (sb.isNotEmpty() && sb.lastIndexOf("|") == sb.length - 1) {
                sb.deleteCharAt(sb.length - 1)
            }
        }
    }
    return sb.toString()
}

inline fun EditText.afterTextChangedFlow(): Flow<Editable?> {
    // Each collection registers its own TextWatcher, which forwards afterTextChanged through
    // trySend. When the collector stops, awaitClose removes that listener from the EditText.
    return channelFlow<Editable?> {
        val listener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                trySend(s)
            }
        }
        addTextChangedListener(listener)
        awaitClose { removeTextChangedListener(listener) }
    }
}

inline fun EditText.runWithoutWatcher(watcher: TextWatcher?, call: (EditText) -> Unit) {
    // Detaches the watcher while call runs, so text set inside call does not trigger it, then
    // attaches it again; with a null watcher, call simply runs.
    watcher?.apply {
            removeTextChangedListener(this)
            call(this@runWithoutWatcher)
            addTextChangedListener(this)
        } ?: run {
        call(this)
    }
}

/**
 * 开始下单
 */
inline fun BaseActivity.startFastSettle(info: MemberInfo? = null) {
    // The member info may be null and is passed under "EXTRA_MEMBER_INFO" in both cases.
    val intent = Intent(this, FastSettleActivity::class.java)
    intent.putExtra("EXTRA_MEMBER_INFO", info)
    startActivityByRightTransferAnim(intent)
}

/**
 * 跳转下单完成页
 */
inline fun BaseActivity.startOrderDone(orderId: Long, orderType: Int, finalPrice: String, info: MemberInfo?) {
    // The receiving screen reads these four extras by the exact names used here.
    val intent = Intent(this, OrderDoneActivity::class.java)
    intent.putExtra("EXTRA_ORDER_ID", orderId)
    intent.putExtra("EXTRA_ORDER_TYPE", orderType)
    intent.putExtra("EXTRA_MEMBER_INFO", info)
    intent.putExtra("EXTRA_PRICE", finalPrice)
    startActivityByRightTransferAnim(intent)
}

/**
 * 读取链接文本, 按行读取并以 \n 连接
 */
@Suppress("HardCodedStringLiteral")
fun readServerTextFile(serverUrl: String): String? {
    var reader: BufferedReader? = null
    try {
        // Each line gets a trailing "\n", so non-empty content ends with a newline and an empty
        // body returns "".
        reader = BufferedReader(InputStreamReader(URL(ServerUrl.of(serverUrl)).openStream()))
        val builder = StringBuilder()
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            builder.append(line).append("\n")
        }
        return builder.toString()
    } catch (e: Exception) {
        // Any failure while opening or reading is logged, and the method then returns null; the
        // finally block closes the reader in both paths and ignores errors from closing.
        LogUtils.e("readServerTextFile failed $e")
    } finally {
        try {
            reader?.close()
        } catch (_: Exception) {
        }
    }
    return null
}

inline fun dismissSafely(dialog: Dialog?) {
    // Dismisses only a non-null dialog that is showing; an IllegalArgumentException from dismiss
    // is printed rather than thrown.
    if (null != dialog && dialog.isShowing) {
        try {
            dialog.dismiss()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}

inline fun showSafely(dialog: Dialog?) {
    // Shows only a non-null dialog that is not already showing, so repeated calls do not show it
    // twice.
    if (null != dialog && !dialog.isShowing) {
        dialog.show()
    }
}

inline fun<T> DataStore<Preferences>.removePreference(key: Preferences.Key<T>): T? {
    // Returns the value that was removed, or null when the key was absent; runBlocking makes the
    // caller wait for the write to finish.
    var r: T? = null
    runBlocking {
        this@removePreference.edit {
            if (it.contains(key)) {
                r = it[key]
                it.remove(key)
            }
        }
    }
    return r
}

inline fun<T> DataStore<Preferences>.getPreference(key: Preferences.Key<T>, default: T? = null): T? {
    // Reads the key inside an edit block under runBlocking, blocking the caller until it finishes;
    // a missing key returns default.
    var r: T? = null
    runBlocking {
        this@getPreference.edit {
            if (it.contains(key)) {
                r = it[key]
            }
        }
    }
    return r ?: default
}

fun<T> DataStore<Preferences>.putPreference(key: Preferences.Key<T>, value: T?) {
    // A null value does nothing, so the key is neither written nor removed.
    value?.run {
        runBlocking {
            edit {
                it[key] = this@run
            }
        }
    }
}
