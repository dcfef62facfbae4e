package app.member.add

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.VideoActivity
import com.brabedex.sp.activity.setting.QrCodeStyleActivity
import com.brabedex.sp.activity.setting.SystemUpgradeActivity
import com.brabedex.sp.model.MemberQrcodeInfo
import com.brabedex.sp.R
import app.base.BaseFragment
import app.core.util.DensityUtils
import app.core.util.ImageSaveUtils
import app.dialog.ConfirmDialog
import app.repository.MemberRepository
import app.ui.binding.FragmentSelfAddMemberBinding
import app.util.cancelNotify
import app.util.setClickListener
import app.viewmodel.DataSourceViewModelFactoryD
import app.viewmodel.MemberListViewModel
import qrcode.util.QrCodeGenerator
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Fragment that shows the shop's member QR code, lets the user save it to the album, and opens a
 * video, upgrade or QR style screen depending on the click.
 */
class SelfAddMemberFragment(): BaseFragment(), View.OnClickListener {
    companion object{
        /**
         * Lives in the companion object, so the last generated bitmap is shared by every instance
         * of this fragment and outlives its view; saveQrcode reads it from here.
         */
        var qrBitmap: Bitmap? = null
    }

    /**
     * Scoped to the host activity, so fragments in the same activity share one MemberListViewModel
     * and its UI state.
     */
    private val viewModel: MemberListViewModel by activityViewModels {
        DataSourceViewModelFactoryD(MemberRepository())
    }

    private lateinit var binding: FragmentSelfAddMemberBinding

    /**
     * Set only when the QR state turns SUCCESS; until then onClick on the save path shows the data
     * error toast and returns.
     */
    private var qrcodeInfo: MemberQrcodeInfo? = null

    private fun bindViews(){
        binding.tvVideo.paint.apply {
            isAntiAlias = true
            flags = Paint.UNDERLINE_TEXT_FLAG
        }
        // btnSave is not wired here; initData attaches its listener only once a QR bitmap has been
        // generated.
        setClickListener(binding.tvVideo)
    }

    private fun initData(){
        // Runs on the view lifecycle scope so the collection ends together with the fragment's
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiStateFlow.map {
                it.shopQrCode
            }.distinctUntilChanged().collect {
                when (it) {
                    is MemberListViewModel.ShopQrCodeState.SUCCESS -> {
                        // 240 dp converted to pixels for the current density, e.g. 720 px at a
                        // density of 3.
                        val size = DensityUtils.dp2px(240f).toInt()
                        qrcodeInfo = it.data
                        qrBitmap = QrCodeGenerator.generate(qrcodeInfo?.url, size)
                        binding.ivQrCode.setImageBitmap(qrBitmap)
                        setClickListener(binding.btnSave)
                    }
                    else -> {}
                }
            }
        }
        // Starts the request whose result reaches the collector above through uiStateFlow.
        viewModel.queryShopQrcode()
    }

    override fun onClick(v: View?) {
        // In this code only tvVideo and btnSave get this listener, so the else branch handles the
        // save button.
        when {
            v == binding.tvVideo -> {
                context?.let { it.cancelNotify(194) }
                startActivityWithTransition(Intent(context, VideoActivity::class.java))
            }
            else -> {
                context?.let { it.cancelNotify(56) }
                // 判断二维码是否过期
                if (qrcodeInfo?.expire_seconds == null) {
                    ToastUtils.showShort("获取数据错误")
                    return
                }
                val expireSeconds: Long = qrcodeInfo?.expire_seconds ?: 0
                // A nonzero expiry marks a time-limited code and opens the warning dialog; zero
                // goes straight to the QR style screen.
                if (expireSeconds != 0L) {
                    // Seconds to whole days by integer division, e.g. 604800 s gives 7 and 100000
                    // s gives 1.
                    val day = expireSeconds / 24 / 60 / 60
                    val dayStr = "" + day
                    val hostActivity = activity as Activity
                    // self-add member tip text, formatted with the day count twice
                    val tips = getString(2131689618, dayStr, dayStr)
                    val expireTipDialog = ConfirmDialog(hostActivity, tips)
                    expireTipDialog.getLeftButton().text = "保存到相册"
                    expireTipDialog.getRightButton().text = "去升级"
                    // Replaces the left button's click handling so it cancels a notification,
                    // dismisses the dialog and saves the bitmap.
                    expireTipDialog.getLeftButton().setOnClickListener {
                        onExpireTipSaveClick(
                            expireTipDialog,
                            this@SelfAddMemberFragment,
                            it
                        )
                    }
                    // The callback given here opens SystemUpgradeActivity; which button triggers
                    // it is decided inside ConfirmDialog.
                    expireTipDialog.showWithCallback {
                        context?.let { it.cancelNotify(192) }
                        val intent = Intent(activity, SystemUpgradeActivity::class.java)
                        startActivityWithTransition(intent)
                    }
                } else {
                    startActivityWithTransition(Intent(activity, QrCodeStyleActivity::class.java))
                }

            }
        }
    }

    private fun onExpireTipSaveClick(dialog: ConfirmDialog, member: SelfAddMemberFragment, it: View?){
        dialog.context.cancelNotify(191)
        dialog.dismiss()
        member.saveQrcode()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned before bindViews and initData run, since both read it.
        binding = FragmentSelfAddMemberBinding.inflate(layoutInflater)
        bindViews()
        initData()
        return binding.root
    }

    private fun saveQrcode() {
        // Writes qrBitmap as a JPEG at quality 100 under the app name; a null result is reported
        // as a failure, otherwise the saved path is shown.
        val file = ImageSaveUtils.saveToAlbum(qrBitmap, getString(R.string.app_name), Bitmap.CompressFormat.JPEG, 100)
        if (file == null) {
            ToastUtils.showShort("保存失败")
        } else {
            ToastUtils.showShort("已保存到本地相册:" + file.path)
        }
    }
}
