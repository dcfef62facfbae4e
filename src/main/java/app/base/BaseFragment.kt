/*
 * Base fragment that shows and hides a single WaitDialog according to a LoadingUiState flow, and
 * opens activities with a slide-in transition. initDefaultLoadingShow collects the flow in the
 * view lifecycle scope and passes each state to showLoading or dismissLoading. The dialog is
 * created on the first show and then reused. Because viewLifecycleOwner is only available while
 * the fragment has a view, initDefaultLoadingShow must be called after the view is created.
 */
package app.base

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import app.dialog.WaitDialog
import com.brabedex.sp.R
import com.brabedex.sp.model.LoadingState
import com.brabedex.sp.model.LoadingUiState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

open class BaseFragment : Fragment() {
    /**
     * Null until the first showLoading, so dismissLoading does nothing and isLoadingShowing
     * returns false before any show.
     */
    private var loadingDialog: WaitDialog?=null

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Collects in the fragment view's lifecycleScope. INIT shows the dialog only when showOnInit is
     * true, SHOW shows it and DISMISS hides it.
     */
    fun initDefaultLoadingShow(loadingFlow: StateFlow<LoadingUiState>, showOnInit: Boolean = false) {
        // Collection stops when the fragment's view is destroyed, so it has to be started again
        // for each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            loadingFlow.collect {
                val state = it.state
                if (state is LoadingState.DISMISS) {
                    try {
                        dismissLoading()
                    } catch (e: Exception) {
                        // failures while dismissing are ignored
                    }
                } else if (state == LoadingState.INIT) {
                    if (showOnInit) showLoading()
                } else if (state is LoadingState.SHOW) {
                    showLoading()
                }
                LogUtils.i("loadingFlow 接收:" + it)
            }
        }
    }

    fun isLoadingShowing(): Boolean {
        return loadingDialog?.isShowing ?: false
    }

    fun showLoading() {
        // Returns silently when the fragment is detached. WaitDialog is only built for an
        // AppCompatActivity, so any other host just gets a warning log.
        if(activity==null) return
        if(activity !is AppCompatActivity){
            LogUtils.w("activity is not  AppCompatActivity!!")
            return
        }
        if(loadingDialog==null){
            loadingDialog= WaitDialog(activity as AppCompatActivity)
        }
        // Repeated SHOW states do not call show a second time on an already visible dialog.
        if (isLoadingShowing()) return

       loadingDialog?.show()

    }
    open fun startActivityWithTransition(intent: Intent){
        startActivity(intent)
        // The slide-right animations are applied right after the activity starts, and they are
        // skipped when the fragment has no activity.
        activity?.overridePendingTransition(R.anim.open_slide_right_in,R.anim.open_slide_right_out)
    }
}
