package com.brabedex.sp.activity

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.ConfirmDialog
import app.dialog.PhoneEditDialog
import app.dialog.QrCodeDialog
import app.util.formatMoney
import app.viewmodel.MemberDetailViewModel
import app.viewmodel.MemberDetailViewModel.ActionState
import app.viewmodel.MemberDetailViewModel.DetailUiState
import app.viewmodel.MemberDetailViewModel.QrcodeState
import app.viewmodel.MemberListViewModel
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.PackCard
import com.brabedex.sp.model.StoreCard
import app.core.util.j_2
import d.g.a.v.a
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MemberDetailActivity : MemberBaseActivity() {

    private val viewModel by viewModels<MemberDetailViewModel>()

    /**
     * Defaults to 0 when the extra is missing. The lazy read waits until the intent is available.
     */
    private val memberId by lazy { intent.getIntExtra(EKey.KEY_ID, 0) }
    private var memberInfo: MemberInfo? = null
    private var summary: QrCodeDialog? = null
    private var storeCards: List<StoreCard> = mutableListOf()
    private var packCards: List<PackCard> = mutableListOf()
    /**
     * Built once with the empty starting list; the Success branch later hands the loaded cards to
     * the adapter through b0.
     */
    private val storeCardAdapter = run {
        MemberStoreCardAdapter(R.layout.item_member_store_card, storeCards)
    }
    private val packCardAdapter = run {
        MemberPackCardAdapter(R.layout.item_member_pack_card, packCards)
    }

    override val contentResId: Int get() = R.layout.activity_member_detail

    override fun initAction() {
        setTopBarTitle("会员详情")
        topbar.addRightTextButton("编辑", R.id.btnEdit).setOnClickListener {
            MemberFormActivity.edit(this, memberId)
        }
        binding.textTitle.setText("储值卡列表")
        binding.btnPlay.setImageResource(R.drawable.btn_live_title_close)
        binding.btnCareer.setOnClickListener {
            MemberFormActivity.edit(this, memberId)
        }

        binding.recyclerview.apply {
            adapter = storeCardAdapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
        binding.textCustomerRole.setText("次卡列表")
        binding.buttonPlay.setImageResource(R.drawable.btn_live_title_close)
        binding.buttonCareer.setOnClickListener {
            MemberFormActivity.edit(this, memberId)
        }
        binding.recyclerviewBasic.apply {
            adapter = packCardAdapter
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            viewModel.uiState
                .map { it.detailUiState }
                .collect { state ->
                    when (state) {
                        is DetailUiState.Success -> state.data.let {
                            memberInfo = it.member_info
                            memberInfo?.member_level_info = it.member_level_info

                            memberInfo?.run {
                                // The phone number is appended as "/number" only when it is
                                // non-empty, giving e.g. "姓名: Li/123" or just "姓名: Li".
                                val number = if (phonenum?.isNotEmpty() == true) {
                                    "/" + phonenum
                                } else {
                                    ""
                                }
                                binding.textError.text = "姓名: ${name}$number"
                                binding.textStatus.text = "积分: " + score.formatMoney()
                                binding.textLabel.text = "备注: ${remark}"
                                binding.textFooter.text = member_level_info.name
                                binding.textValue.text = if (is_bind_wx == 1) {
                                    "已绑定"
                                } else {
                                    "会员二维码"
                                }
                                binding.textValue.text = if (is_bind_wx == 1) {
                                    "已绑定"
                                } else {
                                    "会员二维码"
                                }

                            }

                            // A null list from the server keeps the previously loaded cards
                            // instead of clearing them.
                            it.store_card_list?.let {
                                storeCards = it
                            }
                            it.pack_card_list?.let {
                                packCards = it
                            }

                            // Adds up the remaining stored value, e.g. cards holding 100.0 and
                            // 50.5 give total_price 150.5.
                            var sum = 0.0
                            storeCards.forEach {
                                sum += it.remain_value
                            }
                            var number = 0.0
                            packCards.forEach {
                                it.project_list?.forEach {
                                    number += it.remain_value
                                }
                            }
                            memberInfo?.total_price = sum
                            // total_card counts pack cards, not the projects inside them.
                            memberInfo?.total_card = packCards.size

                            storeCardAdapter.b0(storeCards)
                            packCardAdapter.b0(packCards)
                            updateDisableState()

                            dismissLoadingDialog()

                            // Listeners are bound only after data has loaded, so the buttons do
                            // nothing before the first Success. Rebinding on a later refresh
                            // replaces the earlier listeners.
                            bindClickListeners()
                            triggerInitialClick()
                        }
                        // A null detail state means the query is still in flight, so the loading
                        // dialog stays up until Success or Fail arrives.
                        null -> showLoadingDialog()
                        is DetailUiState.Fail -> {
                            dismissLoadingDialog()
                            // Code 300 shows only the message with the cancel button hidden, and
                            // confirming closes this page.
                            if (state.data.code == 300) {
                                // Message-only dialog that closes the page once confirmed
                                ConfirmDialog(this@MemberDetailActivity).apply {
                                    setContent(state.data.message)
                                    cancelView.visibility = View.GONE
                                    showWithCallback { finish() }
                                }
                            } else {
                                state.data.show()
                            }
                        }
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.uiState
                .map { it.qrcodeState }
                .collect {
                    if (it is QrcodeState.Success) {
                        // A single dialog is created and reused for later QR results.
                        if (summary == null) {
                            summary = QrCodeDialog(this@MemberDetailActivity)
                        }
                        summary?.setQrImage(
                            a.b(
                                it.data.url,
                                j_2.c(240f)
                            )
                        )
                        dismissLoadingDialog()
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.uiState
                .map { it.deleteState }
                .collect {
                    if (it is ActionState.Fail) {
                        it.data.show()
                        dismissLoadingDialog()
                    } else if (it is ActionState.Success) {
                        // Finishing first is fine because the toast is not tied to this activity's
                        // window.
                        finish()
                        ToastUtils.t("删除成功")
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.uiState
                .map { it.updateState }
                .collect {
                    // A successful update is always followed by enableMember, whether it came from
                    // the 302 phone prompt or from the PhoneSendDialog button.
                    if (it is MemberListViewModel.UpdateState.Success) {
                        viewModel.enableMember(memberId)
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.uiState
                .map { it.restoreState }
                .collect {
                    if (it is ActionState.Fail) {
                        // Code 302 asks for a phone number. The edited number goes out through
                        // updateMember, and the updateState collector then calls enableMember.
                        if (it.data.code == 302) {
                            PhoneEditDialog(this@MemberDetailActivity).showWithPhone(memberInfo?.phonenum) {
                                val item = mapOf(
                                    "id" to "$memberId", "phonenum" to it
                                )
                                viewModel.updateMember(item)
                            }
                        } else {
                            it.data.show()
                        }
                    } else if (it is ActionState.Success) {
                        // Reloads the member so is_enable and the button text reflect the restored
                        // state.
                        viewModel.queryMember(memberId)
                        ToastUtils.t("恢复成功")
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.uiState
                .map { it.disableState }
                .collect {
                    if (it is ActionState.Success) {
                        updateDisableState()
                    }
                }
        }
        // The collectors are started before the query, so its loading, result and failure states
        // are all observed.
        showLoadingDialog()
        viewModel.queryMember(memberId)
    }

    private fun bindClickListeners() {
        storeCardAdapter.setOnItemClickListener { adapter, _, pos ->
            val item = adapter.data[pos] as StoreCard
            StoreCardDetailActivity.edit(this, item)
        }
        packCardAdapter.setOnItemClickListener { adapter, _, pos ->
            val item = adapter.data[pos] as PackCard
            PackCardDetailActivity.edit(this, item)
        }
        binding.btnEnable.setOnClickListener {
            // Only is_enable == 1 counts as enabled. Any other value, or no loaded member, sends a
            // restore request.
            if (memberInfo?.is_enable == 1) {
                viewModel.disableMember(memberId)
            } else {
                viewModel.restoreMember(memberId)
            }
        }
        binding.btnRemarks.setOnClickListener {
            ConfirmDialog(this).showWithCallback {
                viewModel.deleteMember(memberId)
            }
        }
        binding.btnGreatBar.setOnClickListener {
            // The dialog starts with an empty phone, and the update sends only the member id.
            PhoneSendDialog(this@MemberDetailActivity)
                .showWithPhone("") {
                    val item = mapOf(
                        "id" to "$memberId"
                    )
                    viewModel.updateMember(item)
                }
        }
        binding.btnPlay.setOnClickListener {
            viewModel.generateBindWx(memberId.toString())
        }
        binding.buttonPlay.setOnClickListener {
            viewModel.generateBindWx(memberId.toString())
        }
    }

    private fun triggerInitialClick() {
        val targetAction = intent.getStringExtra("action") ?: return
        // Posted to the decor view so the simulated click runs after the current layout pass, once
        // the listeners above are in place.
        window.decorView.post {
            when (targetAction) {

                "recharge" -> {
                    // "recharge" and "pack_card" both trigger the bind-wx QR request, from the
                    // store-card or the pack-card header button.
                    binding.btnPlay.performClick()
                }
                "pack_card" -> {
                    binding.buttonPlay.performClick()
                }
            }
        }
    }

    private fun updateDisableState() {
        memberInfo
            ?.also {
                val isEnable = it.is_enable == 1
                binding.btnEnable.text = if (isEnable) {
                    "禁用"
                } else {
                    "恢复"
                }
            }
    }
}
