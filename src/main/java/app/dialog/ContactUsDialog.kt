/*
 * A bottom-anchored dialog that shows support contact details read from a cached JSON string and
 * copies the WeChat id on request. At construction it launches a coroutine on the activity's
 * lifecycleScope. That coroutine shows a loading view, parses the string cached under
 * "CACHE_KEY_SUPPORT_OSS" into ContactUsInfo, binds the tips, phone and QR image, then hides the
 * loader. The copy button uses whatever info has been parsed so far.
 */
package app.dialog

import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.brabedex.sp.R
import com.brabedex.sp.dialog.BaseDialog
import com.brabedex.sp.model.ContactUsInfo
import app.core.util.CacheUtils
import app.core.util.JsonUtils
import app.ui.binding.DialogContactUsBinding
import kotlinx.coroutines.launch

class ContactUsDialog(ctx: AppCompatActivity) : BaseDialog(ctx) {
    private val activity: AppCompatActivity = ctx
    private var contactInfo: ContactUsInfo? = null
    var binding: DialogContactUsBinding = DialogContactUsBinding.inflate(ctx.layoutInflater).also { setContentView(it.root) }
        private set
    private var onCopied: (() -> Unit)? = null

    init {
        setFullWidth()
        // Gravity and the fade animation are applied only when the window and its attributes
        // exist.
        window?.attributes?.let {
            it.gravity = Gravity.BOTTOM
            window?.setWindowAnimations(R.style.DialogAnimationFade)
        }
        binding.btnCopy.setOnClickListener { onCopyWechatClick(it) }

        // The coroutine is tied to the activity's lifecycle, so it is cancelled if the activity is
        // destroyed first.
        ctx.lifecycleScope.launch {
            binding.loadingView.visibility = View.VISIBLE
            val ossContactUsJson = CacheUtils.getInstance().getString("CACHE_KEY_SUPPORT_OSS")
            contactInfo = JsonUtils.fromJson(ossContactUsJson, ContactUsInfo::class.java)
            bindContactInfo()
            binding.loadingView.visibility = View.GONE
        }
    }

    private fun onCopyWechatClick(view: View) {
        // Nothing is copied while contactInfo is still null, but onCopied still runs and the
        // dialog still closes.
        contactInfo?.let {
            ClipboardUtils.copyText(it.wechat_id)
            ToastUtils.showShort("复制成功")
        }
        onCopied?.invoke()
        dismiss()
    }

    private fun bindContactInfo() {
        binding.tvTips.text = contactInfo?.tips
        binding.tvPhone.text = "📞 联系电话: ${contactInfo?.phone} (微信同号)"
        // Glide is bound to the activity, so the image request follows the activity lifecycle.
        Glide.with(activity).load(contactInfo?.qr_code).into(binding.ivQrCode)
    }

}
