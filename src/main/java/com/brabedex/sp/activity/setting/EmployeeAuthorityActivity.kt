/*
 * Shows an employee permission page in a WebView and passes its results back to the calling
 * screen. onCreate reads the permission JSON, the employee id and the setting flag from the
 * intent. initView then builds the page address, configures the WebView, syncs cookies, registers
 * a JavaScript bridge and loads the page. When the page asks for data through the bridge,
 * pushAuthorityJson hands it the id and JSON. The page then reports a save, or returns edited JSON
 * that becomes the activity result.
 */
package com.brabedex.sp.activity.setting

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.EmployeeAuthorityJs

import com.blankj.utilcode.util.LogUtils
import app.ui.binding.ActivityAuthorityBinding
import app.dialog.ConfirmDialog
import app.network.CookieSync

import kotlinx.coroutines.launch

class EmployeeAuthorityActivity : BaseActivity() {
    private lateinit var binding: ActivityAuthorityBinding
    var permissionJson: String? = null
    /**
     * -1 means no employee was given, and the id query parameter is then left out of the page
     * address.
     */
    var employeeId: Long = -1
    var isSetting:Boolean=false

    companion object {
        const val EXTRA_PERMISSION = "EXTRA_PERMISSION"
        const val EXTRA_EMPLOYEE_ID = "EXTRA_EMPLOYEE_ID"
        const val EXTRA_IS_SETTING="EXTRA_IS_SETTING"
    }
    private fun initView() {
        showLoading()
        initActionBar("权限设置")
        // For example, with employeeId 5 and isSetting true the query becomes "?id=5&setting=1".
        // With -1 and true it becomes "?setting=1", so the separator depends on whether an id was
        // already added.
        var url:String?=if (employeeId!=-1L){
            "https://sp.brabedex.com/mob/auth?id=${employeeId}"
        }else{
            "https://sp.brabedex.com/mob/auth"
        }
        if (isSetting){
            url+=if (employeeId!=-1L) "&setting=1" else "?setting=1"
        }
        binding.webView.apply {
            configureWebSettings()
            // This runs before loadUrl at the end of initView, so the synced cookies are in place
            // for the first request.
            CookieSync.instance.syncCookies(url,binding.webView)
        }

        // The first two callbacks go through lifecycleScope, which dispatches on the main thread,
        // so WebView calls and dialogs run there.
        val auth = EmployeeAuthorityJs(object : EmployeeAuthorityJs.CallBack {
            override fun onJsNeedData() {
                lifecycleScope.launch {
                    pushAuthorityJson()
                }
            }

            override fun onSaveAuthority(j:Int) {
                lifecycleScope.launch {
                    // Only a value of 1 sets RESULT_OK and shows a dialog that cannot be dismissed
                    // and closes the screen when confirmed. Any other value shows a toast and
                    // closes at once without setting a result.
                    if(j==1){
                        setResult(Activity.RESULT_OK)
                        ConfirmDialog(this@EmployeeAuthorityActivity,"权限设置已保存").apply {
                            hideLeftButton()
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)
                            showWithCallback {
                                finish()
                            }
                        }
                    }else{
                        ToastUtils.showShort("保存成功")
                        finish()
                    }
                }
            }

            // Sends the edited JSON back under EXTRA_PERMISSION, the same key this screen reads
            // its input from.
            override fun onUpdateAuthority(json: String) {

                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(EXTRA_PERMISSION, json)
                })
                finish()
            }
        })
        // The bridge is added before loadUrl so that the page's scripts can find the
        // "EmployeeAuthority" object from the start.
        binding.webView.addJavascriptInterface(auth, "EmployeeAuthority")
        binding.webView.loadUrl(url)
    }

    private fun pushAuthorityJson() {
        LogUtils.i("setAuthorityJson2Web: callLoadJson,employeeId:${employeeId},json:${permissionJson}")
        // permissionJson is placed into the script as raw text, so it is read as a JSON literal,
        // and a null value becomes the word null.
        binding.webView.evaluateJavascript("javascript:callLoadJson(${employeeId},${permissionJson})") {
            LogUtils.i("ValueCallback: $it")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthorityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        permissionJson = intent.getStringExtra(EXTRA_PERMISSION)
        employeeId = intent.getLongExtra(EXTRA_EMPLOYEE_ID, -1)
        isSetting=intent.getBooleanExtra(EXTRA_IS_SETTING,false)

        LogUtils.i("authJson:$permissionJson,employeeId:$employeeId")
        // initView needs the three fields read above, because they decide the page address.
        initView()
    }

    private fun configureWebSettings() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true // 启用DOM存储
            setAppCacheMaxSize(8 * 1024 * 1024)
            setAppCachePath(applicationContext.cacheDir.absolutePath)
            allowFileAccess = true // 启用文件访问
            setAppCacheEnabled(false)
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            javaScriptCanOpenWindowsAutomatically = true
            // LOAD_NO_CACHE fetches every load from the network rather than the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // This pairs with showLoading in initView and runs each time a page finishes
                // loading.
                dismissLoading()
            }

            // Below Android O the WebView loads links itself instead of handing them off
            override fun shouldOverrideUrlLoading(
                view: WebView,
                murl: String
            ): Boolean {
                // Returning false on Android O and later lets the WebView carry on with the
                // navigation itself.
                return if (isBelowAndroidO()) {
                    view.loadUrl(murl)
                    true
                } else false
            }
        }
    }

    private fun isBelowAndroidO(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
    }

}
