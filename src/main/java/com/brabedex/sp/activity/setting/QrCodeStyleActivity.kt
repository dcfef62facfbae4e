/*
 * Lets the user browse QR code card styles in a paged carousel and save either the bare QR image
 * or the chosen styled card to the photo album. Each page is one background image, and
 * StyleAdapter overlays the shared QR bitmap from SelfAddMemberFragment on it. TabLayoutMediator
 * links the tab strip to the pager. Saving the card renders the current page's root view into a
 * fixed-size bitmap inside a lifecycle coroutine, then hands it to saveBitmap, which reports the
 * outcome with a toast.
 */
package com.brabedex.sp.activity.setting

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.R
import app.core.util.DensityUtils
import app.core.util.ImageSaveUtils
import com.blankj.utilcode.util.LogUtils
import app.member.add.SelfAddMemberFragment
import app.ui.binding.QrCodeStyleBinding
import app.ui.transformer.StylePageTransformer
import app.util.setClickListener
import kotlinx.coroutines.launch

/**
 * @description 二维码样式
 */
class QrCodeStyleActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: QrCodeStyleBinding

    lateinit var mAdapter: BaseQuickAdapter<Int, BaseViewHolder>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = QrCodeStyleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        initData()
    }

    private fun initViews() {
        initActionBar("样式选择")
        setClickListener(binding.btnSaveQr)
        setClickListener(binding.btnSave)

        binding.viewPager.apply {
            offscreenPageLimit = 2
            // The pager's first child is its inner RecyclerView. Giving it 50 dp of side padding
            // with clipToPadding off lets the neighbouring pages show at both edges.
            val child = getChildAt(0) as RecyclerView
            val dp = DensityUtils.dp2px(50f)
            child.setPadding(dp, 0, dp, 0)
            child.clipToPadding = false
            // 添加页边距
            val combinedTransFormer = CompositePageTransformer()
            // Both transformers run in order on every page during each scroll: the style effect
            // first, then the 20 dp margin.
            combinedTransFormer.addTransformer(StylePageTransformer())
            val margin = DensityUtils.dp2px(20f)
            combinedTransFormer.addTransformer(MarginPageTransformer(margin))
            binding.viewPager.setPageTransformer(combinedTransFormer)
        }

        // Each entry is a drawable id used as one page's background, and the list order sets the
        // page order.
        val images = mutableListOf(
            R.mipmap.lanlv,
            R.mipmap.huangchen,
            R.mipmap.huaian,
            R.mipmap.fensoutao,
            R.mipmap.zipian
        )
        mAdapter = StyleAdapter(images)
        binding.viewPager.adapter = mAdapter

        // attach must come after the adapter is set, because the mediator reads the pager's
        // adapter and builds one tab per item.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            setTabTitle(tab, position)
        }.attach()

    }

    private fun initData() {}

    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        // Only positions 0 and 1 get text. Tabs for the other pages are left without a title.
        when (position) {
            0 -> tab.text = "自助开卡"
            1 -> tab.text = "手动开卡"
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.btnSaveQr) {
            // Saves the shared QR bitmap as it is. A null bitmap ends in the failure toast inside
            // saveBitmap.
            val bitmap = SelfAddMemberFragment.qrBitmap
            saveBitmap(bitmap)
        } else if (v == binding.btnSave) {
            showLoading()
            lifecycleScope.launch {
                try {
                    val currentItem = binding.viewPager.currentItem
                    // Looks up the root view of the page now shown, by its adapter position.
                    val viewById = mAdapter.getViewByPosition(currentItem,  R.id.rl_root)

                    // The output is always 874 by 1240 pixels. The view snapshot is stretched to
                    // exactly that size, so a 437 by 620 view is doubled on both axes, and one of
                    // another ratio is distorted to fit.
                    val bitmap = Bitmap.createBitmap(
                        /* width = */ 874,
                        /* height = */ 1240,
                        /* config = */  Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)

                    val scaledBitmap: Bitmap? = Bitmap.createScaledBitmap(
                        ImageSaveUtils.viewToBitmap(viewById),
                        /* dstWidth = */ bitmap.width,
                        /* dstHeight = */ bitmap.height,
                        /* filter = */ false
                    )

                    val paint = Paint().apply {
                        isAntiAlias = true
                    }
                    // Drawn at the origin, the scaled copy covers the whole canvas. If it is null,
                    // the blank bitmap is still saved.
                    scaledBitmap?.let {
                        canvas.drawBitmap(it, 0f, 0f, paint)
                    }

                    saveBitmap(bitmap)
                } catch (e: Exception) {
                    ToastUtils.showShort("保存失败")
                    LogUtils.e(e)
                } finally {
                    dismissLoading()
                }
            }

        }
    }

    /**
     * Writes a JPEG at quality 100 into an album named after the app. A null input and a null file
     * from saveToAlbum both end in the same failure toast.
     */
    private fun saveBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            ToastUtils.showShort("保存失败")
            return
        }
        val imgFile = ImageSaveUtils.saveToAlbum(
            bitmap,
            getString(R.string.app_name),
            Bitmap.CompressFormat.JPEG,
            100
        )
        if (imgFile == null) {
            ToastUtils.showShort("保存失败")
        } else {
            ToastUtils.showShort("已保存到本地相册:${imgFile.path}")
        }
    }
}
