/*
 * Shows a recharge screen for one existing member card, either a stored-value card (type 1) or a
 * package card (type 2), built from JSON and serializable extras in the launching intent. onCreate
 * checks the extras and parses the card rule and card. Then bindCardInfo fills and toggles the
 * views for the card type, initView wires the amount watchers and loads the default salesperson,
 * and initData starts collecting renewal results from BuyCardViewModel. Submit validates the
 * amounts, and submitRecharge opens a pay type dialog and sends a map of string fields to
 * buyOrRenewCard. handleResult opens the order-done screen and finishes on success, or shows the
 * error toast on failure.
 */
package com.brabedex.sp.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.BaseCardInfo
import com.brabedex.sp.model.CardRuleInfo
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.PackCard
import com.brabedex.sp.model.StoreCard
import com.brabedex.sp.model.UserInfo
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import app.ui.binding.ActivitySingleCardRechargeBinding
import app.dialog.ConfirmDialog
import app.dialog.DatePickerDialog2
import app.dialog.SelectPayTypeDialog
import app.repository.OrderRepository
import app.util.cancelNotify
import app.util.formatMoney
import app.util.dataStore
import app.util.getPreference
import app.util.getTodayStartMillis
import app.util.userIdKey
import app.util.userNameKey
import app.util.isEmptyText
import app.util.launchWithAnim
import app.util.setClickListener
import app.util.startOrderDone
import app.viewmodel.BuyCardViewModel
import app.viewmodel.BuyCardViewModel.CardRenewResult
import app.viewmodel.RepositoryViewModelFactoryJ
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 充值界面
 *
 * [EXTRA_CARD_TYPE] 卡型
 * [EXTRA_MEMBER_ID] 会员id
 * [EXTRA_CARD_RULE] 卡规则
 * [EXTRA_CARD] 卡对象
 */
class SingleCardRechargeActivity : BaseActivity(), View.OnClickListener {

    companion object {
    }

    /**
     * Assigned in onCreate before any view is touched; every later method reads views through it.
     */
    private lateinit var binding: ActivitySingleCardRechargeBinding

    /**
     * Stays -1 when the extra is missing, and onCreate then finishes; after onCreate it holds only
     * 1 or 2.
     */
    private var cardType: Int = -1
    private var memberId: Long = -1L
    /**
     * Parsed from EXTRA_CARD as a StoreCard when cardType is 1 or a PackCard when it is 2, and
     * bindCardInfo casts it back to that same class.
     */
    private var cardInfo: BaseCardInfo? = null

    /**
     * 原始卡规则(不可能为空)
     */
    private var rawCard: CardRuleInfo.CardRule? = null

    /**
     * 会员对象(可能为空)
     */
    private var memberInfo: MemberInfo? = null

    /**
     * 当前销售用户
     */
    private var saleMan: UserInfo? = null

    /**
     * Registered as a field so registration happens before the activity starts, as the Activity
     * Result API requires; each result is passed to onSaleManResult.
     */
    private val saleManLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSaleManResult(it)
        }
    /**
     * The factory hands the view model an OrderRepository, and the viewModels delegate keeps the
     * same instance across configuration changes.
     */
    private val viewModel: BuyCardViewModel by viewModels {
        RepositoryViewModelFactoryJ(OrderRepository())
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleCardRechargeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both defaults are -1, matching the checks below.
        cardType = intent.getIntExtra("EXTRA_CARD_TYPE", -1)
        memberId = intent.getLongExtra("EXTRA_MEMBER_ID", -1)
        val cardStr = intent.getStringExtra("EXTRA_CARD_RULE")
        val cardInfoStr = intent.getStringExtra("EXTRA_CARD")
        // If any of the four values is missing, the screen finishes before any view is bound.
        if (cardInfoStr.isNullOrEmpty()
            || cardStr.isNullOrEmpty()
            || cardType == -1
            || memberId == -1L
        ) {
            LogUtils.e("缺少必要数据")
            finish()
            return
        }

        // Optional: stays null when the extra is absent and is passed as-is to the order-done
        // screen.
        memberInfo = intent.getSerializableExtra("EXTRA_MEMBER_INFO") as MemberInfo?

        rawCard = GsonUtils.fromJson(cardStr, CardRuleInfo.CardRule::class.java)

        // A card type other than 1 or 2 also finishes here, so the methods called below only ever
        // see 1 or 2.
        cardInfo = when (cardType) {
            1 -> {
                GsonUtils.fromJson(cardInfoStr, StoreCard::class.java)
            }

            2 -> {
                GsonUtils.fromJson(cardInfoStr, PackCard::class.java)
            }

            else -> {
                LogUtils.e("缺少必要数据")
                finish()
                return
            }
        }

        // bindCardInfo sets the amount fields before initView attaches the text watchers, so those
        // first setText calls do not run updatePriceDisplay; bindCardInfo writes the total itself.
        bindCardInfo()
        initView()
        initData()
    }

    private fun initData() {
        // launchWhenStarted pauses collection while the activity is stopped, and
        // distinctUntilChanged skips state emissions whose cardRenew value equals the previous
        // one.
        lifecycleScope.launchWhenStarted {
            obtainViewModel().uiStateFlow.map { it.cardRenew }.distinctUntilChanged().collect {
                handleResult(it)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private suspend fun handleResult(it: CardRenewResult?) {
        // A null result means no renewal has completed yet, so nothing happens.
        when (it) {
            is CardRenewResult.SUCCESS -> {
                dismissLoading()
                ToastUtils.showShort("充值成功")

                when (cardType) {

                    1 -> {
                        // The amount shown on the done screen is re-read from the input at result
                        // time, e.g. "100" becomes formatMoney(100.0) plus 元; package cards use
                        // the received-price field instead.
                        val pay = binding.etTvPaymentAmount.text.trim().toString()
                        val price = formatMoney(pay.toDouble())
                        startOrderDone(
                            it.data.order_id,
                            3,
                            price + "元",
                            memberInfo
                        )
                    }

                    2 -> {
                        val pay = binding.etReceivePrice.text.trim().toString()
                        val price = formatMoney(pay.toDouble())
                        startOrderDone(
                            it.data.order_id,
                            6,
                            price + "元",
                            memberInfo
                        )
                    }
                }

                // Finishing after launching the done screen removes this screen from the back
                // stack.
                finish()
            }

            is CardRenewResult.FAIL -> {
                // The loading indicator is closed in both branches; on failure the screen stays
                // open so the user can submit again.
                dismissLoading()
                it.data.showErrorToast()
            }

            null -> Unit
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        initActionBar("充值")

        // Both watchers recompute the total from the payment and gift fields after every edit.
        binding.etTvPaymentAmount.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updatePriceDisplay()
            }
        })
        binding.etTvGiftAmount.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updatePriceDisplay()
            }
        })

        // Debouncing means a quick double tap cannot open two pay dialogs; btnCardDetail and
        // tvExpireDate get their listeners only for package cards, in bindCardInfo.
        ClickUtils.applySingleDebouncing(binding.btnSubmit, this)
        setClickListener(binding.tvSaleMan)

        // The default salesperson is the logged-in user, read from the data store inside a
        // coroutine; a pick from the employee list replaces it later.
        lifecycleScope.launch {
            saleMan = UserInfo().apply {
                id = dataStore.getPreference(userIdKey)
                username = dataStore.getPreference(userNameKey)
            }

            updateSaleManView()
        }
    }

    private fun onSaleManResult(activityResult: ActivityResult) {
        // A cancelled result leaves saleMan unchanged, while an OK result without the extra sets
        // it to null.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            saleMan = activityResult.data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
            updateSaleManView()
        }
    }

    private fun updateSaleManView() {
        binding.tvSaleMan.text = saleMan?.username
    }

    /**
     * 金额更新时调用
     */
    @SuppressLint("SetTextI18n")
    private fun updatePriceDisplay() {

        // Example: payment "100" and gift "20" give 120.0; a blank or unparsable field counts as
        // 0, so "abc" and "20" give 20.0.
        var totalAmount = 0.0

        val paymentAmount = binding.etTvPaymentAmount.text.trim().toString()
        if (paymentAmount.isNotEmpty()) {
            totalAmount += paymentAmount.toDoubleOrNull() ?: 0.0
        }
        val giftAmount = binding.etTvGiftAmount.text.trim().toString()
        if (giftAmount.isNotEmpty()) {
            totalAmount += giftAmount.toDoubleOrNull() ?: 0.0
        }

        binding.tvTotalAmount.text = formatMoney(totalAmount)
    }

    override fun onClick(view: View) {

        // The branches compare the clicked view by identity with the bound views.
        when (view) {
            binding.tvSaleMan -> {
                when (cardType) {
                    1 -> {
                        cancelNotify(153)
                    }

                    else -> {
                        cancelNotify(154)
                    }
                }
                // Mode 1 is passed to the employee list, and the chosen user comes back through
                // saleManLauncher.
                val intent = Intent(this, EmployeeListActivity::class.java)
                intent.putExtra("EXTRA_MODE", 1)
                saleManLauncher.launchWithAnim(this, intent)
            }

            binding.btnCardDetail -> {
                if (cardInfo is PackCard) {
                    // Lists every project, one "name*remaining" line each, unlike the preview in
                    // bindCardInfo, which is capped.
                    val str = buildString {
                        (cardInfo as PackCard).project_list?.forEachIndexed { index, it ->

                            if (index != 0) {
                                appendLine()
                            }

                            append(it.name + "*" + formatMoney(it.remain_value))
                        }
                    }
                    // The left button is hidden and the message scrolls, so long project lists fit
                    // in the dialog.
                    ConfirmDialog(this, str).apply {
                        messageView.movementMethod = ScrollingMovementMethod.getInstance()
                        leftButton.isGone = true
                        show()
                    }
                }
            }

            binding.tvExpireDate -> {
                // The picker opens on the date currently shown, and the callback receives the
                // picked string.
                DatePickerDialog2(this).showDateString(binding.tvExpireDate.text.toString()) {
                    if (isEmptyText(it).not()) {
                        val millis = TimeUtils.string2Millis(it, "yyyy/MM/dd")
                        // The comparison is against the start of today, so today itself is
                        // accepted; an empty pick skips the check and clears the field.
                        if (getTodayStartMillis() > millis) {
                            ToastUtils.showShort("到期时间不可在今天之前")
                            return@showDateString
                        }
                    }
                    binding.tvExpireDate.text = it
                }
            }

            binding.btnSubmit -> {

                // Store cards check for a non-empty amount, a minimum of 0.01 and a card id, while
                // package cards only check that the received price is non-empty.
                when (cardType) {

                    1 -> {
                        val pay = binding.etTvPaymentAmount.text.trim().toString()
                        if (pay.isEmpty()) {
                            ToastUtils.showShort("请输入充值金额")
                            return
                        }

                        // For example, "0.001" is rejected here, and "0.01" passes.
                        if (pay.toDouble() < 0.01) {
                            ToastUtils.showShort("充值金额 不可小于0.01元")
                            return
                        }

                        val cardId = cardInfo?.id
                        // A null or zero card id stops the submit without any message.
                        if (cardId == null || cardId == 0L) {
                            return
                        }

                        cancelNotify(155)
                    }

                    2 -> {
                        val pay = binding.etReceivePrice.text.trim().toString()
                        if (pay.isEmpty()) {
                            ToastUtils.showShort("请输入实收金额")
                            return
                        }

                        cancelNotify(156)
                    }

                    else -> {
                        return
                    }
                }

                submitRecharge()
            }
        }
    }

    private fun submitRecharge() {

        // Amounts are read again inside the callback, so the request uses the field contents at
        // the moment a pay type is chosen.
        SelectPayTypeDialog(this, 1, 1)
            .showWithListener {

                val payTypeId = it.pay_type_id

                // The current salesperson is handed to the view model before each request is
                // built.
                obtainViewModel().userInfo = saleMan
                when (cardType) {
                    1 -> {
                        val pay = binding.etTvPaymentAmount.text.trim().toString()
                        val gift = binding.etTvGiftAmount.text.trim().toString()
                        cancelNotify(155)
                        // With a blank gift the raw payment text is sent; otherwise the sum is
                        // formatted, e.g. pay 100 and gift 20 give formatMoney(120.0).
                        val totalAmount = if (gift.isEmpty()) {
                            pay
                        } else {
                            formatMoney(gift.toDouble() + pay.toDouble())
                        }

                        val map = mutableMapOf<String, String?>()
                        map["member_id"] = memberId.toString()
                        // Store card requests use the card's own id, whereas package requests send
                        // the rule id under card_id.
                        map["store_card_id"] = cardInfo!!.id.toString()
                        map["buy_price"] = pay
                        map["store_card_price"] = totalAmount
                        map["pay_type_id"] = payTypeId.toString()

                        // expire_dt is sent only when the field has text; for store cards that is
                        // the card's expireDate set in bindCardInfo, since only package cards
                        // attach the date picker.
                        val time = binding.tvExpireDate.text.trim().toString()
                        if (isEmptyText(time).not()) {
                            map["expire_dt"] = time
                        }

                        // The loading indicator stays up until handleResult receives SUCCESS or
                        // FAIL.
                        showLoading()
                        obtainViewModel().buyOrRenewCard(map)
                    }

                    2 -> {
                        val pay = binding.etReceivePrice.text.trim().toString()

                        val map = mutableMapOf<String, String?>()
                        map["member_id"] = memberId.toString()
                        map["card_id"] = rawCard!!.id.toString()
                        map["buy_price"] = pay
                        map["pay_type_id"] = payTypeId.toString()

                        val time = binding.tvExpireDate.text.trim().toString()
                        if (isEmptyText(time).not()) {
                            map["expire_dt"] = time
                        }

                        showLoading()
                        obtainViewModel().buyOrRenewCard(map)
                    }

                    else -> {
                        return@showWithListener
                    }
                }
            }

    }

    /**
     * All view model access in this class goes through this accessor.
     */
    private fun obtainViewModel() = viewModel

    @SuppressLint("SetTextI18n")
    private fun bindCardInfo() {

        when (cardType) {

            1 -> {

                val card = cardInfo as StoreCard

                binding.ivCardIcon.setImageResource(R.drawable.icon_card_store)

                binding.storeContainerA.isVisible = true
                binding.packContainerC.isGone = true
                binding.storeContainerB.isVisible = true

                binding.tvStoreCardName.text = card.name
                binding.tvStoreRemain.text = formatMoney(card.remain_value) + "元"
                binding.tvStoreValidDate.text = "有效日期: ${card.displayValidDate()}"

                // The gift is prefilled as the rule value minus the sale price, e.g. value 120 and
                // price 100 give payment 100, gift 20 and total 120.
                val totalAmount = rawCard!!.value
                val paymentAmount = rawCard!!.sale_price
                binding.etTvPaymentAmount.setText(formatMoney(paymentAmount))
                binding.etTvGiftAmount.setText(formatMoney(totalAmount - paymentAmount))
                binding.tvTotalAmount.text = formatMoney(totalAmount)

                binding.packContainerA.isGone = true
                binding.packContainerB.isGone = true

            }

            2 -> {

                val card = cardInfo as PackCard

                binding.ivCardIcon.setImageResource(R.drawable.icon_card_pack)
                // Only package cards make the expiry date and the detail button clickable.
                binding.tvExpireDate.setOnClickListener(this)

                binding.packContainerA.isVisible = true
                binding.packContainerB.isVisible = true

                binding.storeContainerA.isGone = true
                binding.packContainerC.isVisible = true
                binding.storeContainerB.isGone = true

                binding.btnCardDetail.setOnClickListener(this)
                binding.tvPackName.text = card.name

                binding.tvPackProjects.text = buildString {
                    card.project_list?.apply {
                        // The detail button is shown when the card has more than two projects.
                        this@SingleCardRechargeActivity.binding.btnCardDetail.isVisible = size > 2
                        forEachIndexed { index, it ->
                            if (index > 2) {
                                return@forEachIndexed
                            }

                            if (index != 0) {
                                appendLine()
                            }
                            append(it.name + "*" + formatMoney(it.remain_value))
                        }

                    }
                }

                binding.tvPackValidDate.text = "有效日期: ${card.displayValidDate()}"
            }

            else -> {
                return
            }
        }

        // 售价
        binding.etReceivePrice.setText(formatMoney(rawCard!!.sale_price))

        // Name and expiry date come from the parsed card for both types, after each type's own
        // branch has run.
        binding.tvCardName.text = cardInfo?.name
        binding.tvExpireDate.text = cardInfo?.expireDate

        // 输入框焦点
        binding.etTvPaymentAmount.post {
            // Posting to the view's queue delays the keyboard request until the view has been laid
            // out.
            focusPaymentAmount()
        }
    }

    private fun focusPaymentAmount() {
        KeyboardUtils.showSoftInput(binding.etTvPaymentAmount)
    }

}
