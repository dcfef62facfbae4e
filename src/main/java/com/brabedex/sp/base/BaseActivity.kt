/*
 * Gives subclass activities slide-in or fade launches, a title bar with a close button, one
 * reusable wait dialog driven by a StateFlow, and a way to open the printer screen. The wait
 * dialog is created on first need and reused, and showLoading, isLoading and dismissLoading all
 * work on that one instance. To print, the bytes go out as a sticky EventBus event before
 * PrinterActivity starts. On Android 12 and later, BLUETOOTH_CONNECT is requested first, and a
 * denial only shows a toast.
 */
package com.brabedex.sp.base

import android.Manifest
import android.content.Intent
import android.os.Build
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.activity.print.PrinterActivity
import com.brabedex.sp.model.LoadingState
import com.brabedex.sp.model.LoadingUiState

import app.dialog.WaitDialog
import app.model.holder.ByteArrayHolder

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**Activity基础类*/
open class BaseActivity:androidx.appcompat.app.AppCompatActivity() {

    /**
     * Stays null until the first showLoading, so before that dismissLoading does nothing and
     * isLoading returns false.
     */
    private var loadingDialog: WaitDialog? = null

    /**以右侧滑入动画启动Activity*/
    open fun startActivityByRightTransferAnim(intent: Intent){
        startActivity(intent)
        // The transition override has to come right after startActivity to apply to that launch.
        overridePendingTransition(R.anim.activity_slide_right_in,R.anim.activity_slide_right_out)
    }

    open fun startActivityByAlphaAnim(intent: Intent){
        startActivity(intent)
        overridePendingTransition(R.anim.alpaha_in,R.anim.alpaha_out)
    }

    /**更新actionbar标题*/
    fun updateActionTitle(title:String){
        // Requires the current layout to contain tv_title.
        findViewById<TextView>(R.id.tv_title).text= title
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**根据loadingFlow的状态显示或关闭加载框*/
    fun initDefaultLoadingShow(loadingFlow: StateFlow<LoadingUiState>, initStateShow: Boolean = false) {
        // Collection is bound to lifecycleScope and stops when the activity is destroyed; a
        // StateFlow delivers its current value at once, so the present state is applied
        // immediately.
        lifecycleScope.launch {
            loadingFlow.collect {
                // Only the state's type is checked here; the tag carried by DISMISS or SHOW is
                // ignored.
                when (val state = it.state) {
                    is LoadingState.DISMISS -> {
                        try {
                            dismissLoading()
                        }catch (err:Exception){

                        }
                    }
                    else -> {
                        // With the default initStateShow=false, a flow still at INIT shows nothing
                        // until a SHOW value arrives.
                        if (state == LoadingState.INIT) {
                            if (initStateShow) {
                                showLoading()
                            }
                        } else if (state is LoadingState.SHOW) {
                            showLoading()
                        }
                    }
                }
            }
        }
    }

    fun isLoading(): Boolean {
        // Short-circuits to false while no dialog has been created.
        return loadingDialog != null && loadingDialog?.isShowing!!
    }

    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = WaitDialog(this)
        }
        // Repeated SHOW values do not call show on a dialog that is already visible.
        if (isLoading()) return
        loadingDialog?.show()
    }

    fun start2Print(printBytes:ByteArray) {
        // BLUETOOTH_CONNECT is a runtime permission only from API 31, so older devices launch the
        // printer screen directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            PermissionUtils.permission(
                *arrayOf(Manifest.permission.BLUETOOTH_CONNECT)
            )
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        startActivityByRightTransferAnim(
                            Intent(
                                this@BaseActivity,
                                PrinterActivity::class.java,
                            ).apply {
                                // The bytes go to EventBus (sticky) instead of an Intent extra, and are handed
                                // over before the activity starts.
                                EventBus.getDefault().postSticky(ByteArrayHolder(printBytes))
                            }
                        )

                    }

                    override fun onDenied() {
                        // Nothing is posted and no activity starts when the permission is refused.
                        ToastUtils.showShort("权限被拒绝")
                    }
                })
                .request()
        }else{
            startActivityByRightTransferAnim(
                Intent(
                    this@BaseActivity,
                    PrinterActivity::class.java,
                ).apply {
                    EventBus.getDefault().postSticky(ByteArrayHolder(printBytes))
                }
            )
        }
    }

    fun initActionBar(title:String){
        findViewById<TextView>(R.id.tv_title).text= title
        // The close button ends the activity without the slide or fade transitions used for
        // launches.
        findViewById<ImageView>(R.id.iv_finsh).setOnClickListener {
            finish()
        }
    }
}
