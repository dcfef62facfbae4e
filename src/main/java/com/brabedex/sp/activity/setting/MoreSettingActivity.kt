/*
 * A settings screen that lets the user bind an invite code, open the about screen, or reach
 * account cancellation if a stored admin flag is set. onCreate inflates the layout, then initView
 * wires the click rows, and initData subscribes to the view model's UI state and requests the
 * user's current code. Two collectors watch separate slices of uiStateFlow: bindGift and giftCode.
 * distinctUntilChanged on each keeps unchanged slices from re-running UI updates. A successful
 * bind triggers a fresh code query, whose result then rewrites the status label.
 */
package com.brabedex.sp.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.base.BaseActivity
import app.core.util.DateUtils
import app.dialog.InviteCodeDialog
import app.repository.HomeRepository
import app.ui.binding.MoreSettingBinding
import app.util.cancelNotify
import app.util.dataStore
import app.util.isAdminKey
import app.util.getPreference
import app.util.setClickListener
import app.viewmodel.AccountInfoViewModel
import app.viewmodel.RepositoryViewModelFactoryC
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MoreSettingActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: MoreSettingBinding
    /**
     * Created lazily on first access through a factory that wraps a new HomeRepository.
     */
    private val viewModel: AccountInfoViewModel by viewModels {
        RepositoryViewModelFactoryC(HomeRepository())
    }


    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)

        lifecycleScope.launch {
            // On a successful bind, the row is disabled and the code is re-queried, so the
            // giftCode collector below can replace this label with the code text.
            viewModel.uiStateFlow.map { it.bindGift }.distinctUntilChanged().collect {
                if (it is AccountInfoViewModel.BindGiftResult.SUCCESS) {
                    binding.tvBindStatus.text = "已绑定"
                    binding.tvCode.isEnabled = false
                    ToastUtils.showShort("绑定成功")
                    viewModel.querySelfGiftCode()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.giftCode }.distinctUntilChanged().collect {
                if (it is AccountInfoViewModel.GiftCodeResult.SUCCESS) {
                    val giftCode = it.data.gift_code
                    val useTs = it.data.use_ts
                    if (giftCode != null) {
                        val text: String
                        // An empty code or a missing use time clears the label and re-enables the
                        // row. A use time of 0 shows the code as bound. Any other value is treated
                        // as seconds and multiplied by 1000L, so the product is a Long in
                        // milliseconds and large second counts cannot overflow Int.
                        if (giftCode.isNotEmpty() && useTs != null) {
                            binding.tvCode.isEnabled = false
                            text = if (useTs == 0) {
                                "${giftCode} 已绑定"
                            } else {
                                "${giftCode} 已使用${
                                    DateUtils.format(
                                        useTs * 1000L,
                                        "yyyy/MM/dd HH:mm",
                                    )
                                }"
                            }
                        } else {
                            text = ""
                            binding.tvCode.isEnabled = true
                        }
                        binding.tvBindStatus.text = text
                    } else {
                        // A null code is handled like an empty one.
                        binding.tvCode.isEnabled = true
                        binding.tvBindStatus.text = ""
                    }
                }
            }
        }
        // The initial query is issued only after both collectors are launched.
        viewModel.querySelfGiftCode()
    }


    private fun initView() {
        initActionBar("更多设置")

        setClickListener(binding.tvVersion)
        setClickListener(binding.tvAccountCancel)
        setClickListener(binding.tvCode)
    }


    override fun onClick(v: View?) {
        when (v) {
            binding.tvCode -> {
                cancelNotify(195)
                val dialog = InviteCodeDialog(this, null)
                dialog.binding.submitButton.text = "绑定"
                // An empty entry only shows a toast and skips bindGiftCode. A non-empty code goes
                // to the view model, and its result arrives through the bindGift collector.
                dialog.showWithCallback { code ->
                    if (code.isEmpty()) {
                        ToastUtils.showShort("请填写邀请码")
                        return@showWithCallback
                    }
                    cancelNotify(196)
                    viewModel.bindGiftCode(code)
                }
            }

            binding.tvVersion -> {
                cancelNotify(90)

                startActivityByRightTransferAnim(Intent(this, AboutActivity::class.java))
            }

            binding.tvAccountCancel -> {
                cancelNotify(91)

                // 获取管理员状态
                val isAdmin = dataStore.getPreference(isAdminKey) ?: false

                if (isAdmin) {
                    startActivityByRightTransferAnim(
                        Intent(
                            this,
                            AccountCancellationActivity::class.java,
                        ),
                    )
                } else {
                    ToastUtils.showShort("只允许管理员操作")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned here, before initView and initData read the lateinit property.
        binding = MoreSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }
}
