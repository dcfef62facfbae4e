/*
 * Binds each background drawable id to a carousel page and overlays the shared QR bitmap on it.
 */
package com.brabedex.sp.activity.setting

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import app.member.add.SelfAddMemberFragment

class StyleAdapter(images: MutableList<Int>?) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.qr_code_style_item, images) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        val ivQrCode = holder.getView<ImageView>(R.id.iv_qrcode)
        holder.setImageResource(R.id.iv_background, item)
        val bitmap = SelfAddMemberFragment.qrBitmap
        // A null bitmap leaves the QR image view untouched, so only the background is set.
        if (bitmap != null) {
            ivQrCode.setImageBitmap(bitmap)
        }
    }
}
