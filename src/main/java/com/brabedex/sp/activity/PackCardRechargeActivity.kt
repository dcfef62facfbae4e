/*
 * Lets a user recharge a member's count card: the member arrives as JSON in the launching intent,
 * and a card rule may also be supplied there or picked from a card list screen. Picking a card
 * fills the card name, price, expiry date and project lines, and also stores the card id that
 * submission sends. Submitting opens a pay-type dialog, builds a request body from the member,
 * card, price and optional expiry, and passes it with the chosen salesperson to the view model.
 * The activity collects the view model's card-renew result to either open the order-done screen
 * and finish, or show the error.
 */
package com.brabedex.sp.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.CardRuleInfo
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.UserInfo
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.GsonUtils
import app.dialog.DatePickerDialog2
import app.dialog.SelectPayTypeDialog
import app.repository.OrderRepository
import app.ui.binding.ActivityPackCardRechargeBinding
import app.util.cancelNotify
import app.util.dataStore
import app.util.formatMoney
import app.util.getPreference
import app.util.getTodayStartMillis
import app.util.userIdKey
import app.util.userNameKey
import app.util.isEmptyText
import app.util.launchWithAnim
import app.util.setClickListener
import app.util.startOrderDone
import app.viewmodel.BuyCardViewModel
import app.viewmodel.RepositoryViewModelFactoryJ
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PackCardRechargeActivity : BaseActivity(), View.OnClickListener {
    private var memberInfo: MemberInfo? = null
    private lateinit var binding: ActivityPackCardRechargeBinding

    /**
     * Set only in fillCardRule, together with tvCard's text, so the non-empty tvCard check on
     * submit stands for a chosen card.
     */
    private var cardId: Long? = null

    private val viewModel: BuyCardViewModel by viewModels {
        RepositoryViewModelFactoryJ(OrderRepository())
    }

    /**
     * Reads the "CAN_BUY_CARD" extra without checking the result code, so any returned intent
     * carrying that JSON refills the card fields.
     */
    private val cardListLauncher = registerForActivityResult(
        StartActivityForResult()
    ) {
        it.data?.getStringExtra("CAN_BUY_CARD")?.let { jsonStr ->
            val cardRule = GsonUtils.fromJson(jsonStr, CardRuleInfo.CardRule::class.java)
            fillCardRule(cardRule)
        }
    }

    private var inputDialog: DatePickerDialog2? = null

    /**
     * Starts as the logged-in user read in initView, is replaced by the employee picker's result,
     * and is handed to the view model just before the request.
     */
    private var saleMan = null as UserInfo?

    private fun updateSaleManName() {
        binding.tvSaleMan.text = saleMan?.username
    }

    override fun onClick(v: View?) {
        if (v == binding.tvSaleMan) {
            cancelNotify(133)
            saleManLauncher.launchWithAnim(
                this, Intent(this, EmployeeListActivity::class.java).apply {
                    putExtra("EXTRA_MODE", 1)
                }
            )
        } else if (v == binding.tvCard) {
            cancelNotify(134)
            Intent(this, CanBuyCardListActivity::class.java).apply {
                putExtra("EXTRA_CARD_TYPE", 2)
                putExtra("ONLY_SHOW_CAN_BUY", true)
            }.let {
                cardListLauncher.launchWithAnim(this, it)
            }
        } else if (v == binding.tvExpireDate) {
            if (inputDialog == null) {
                inputDialog = DatePickerDialog2(this)
            }
            // An empty choice is accepted and clears the field. A date is parsed as yyyy/MM/dd and
            // rejected if it is before the start of today, so today itself passes but yesterday
            // shows the toast and leaves the field unchanged.
            inputDialog?.showDate(binding.tvExpireDate.text.toString()) {
                if (!isEmptyText(it)) {
                    val time = TimeUtils.string2Millis(it, "yyyy/MM/dd")
                    if (getTodayStartMillis() > time) {
                        ToastUtils.showShort("到期时间不可在今天之前")
                        return@showDate
                    }
                }
                binding.tvExpireDate.text = it
            }
        } else if (v == binding.btnSubmit) {
            // The price is checked before the card, so with both empty only the price prompt
            // appears.
            if (binding.etReceivePrice.text.trim().toString().isEmpty()) {
                ToastUtils.showShort("请输入实收金额")
                return
            }
            if (binding.tvCard.text.trim().isEmpty()) {
                ToastUtils.showShort("请选择次卡")
                return
            }
            cancelNotify(135)
            submitRecharge()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackCardRechargeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val jsonStr = intent.getStringExtra("EXTRA_MEMBER_INFO")
        // Without member JSON the activity closes before initView, so no click handlers or
        // salesperson loading are set up.
        if (jsonStr.isNullOrEmpty()) {
            finish()
            return
        }
        // A card rule passed in by the caller is shown immediately. fillCardRule does not read
        // memberInfo, so doing this before parsing the member is harmless.
        intent.getStringExtra("CAN_BUY_CARD")?.let { jsonStr ->
            val cardRule = GsonUtils.fromJson(jsonStr, CardRuleInfo.CardRule::class.java)
            fillCardRule(cardRule)
        }
        memberInfo = GsonUtils.fromJson(jsonStr, MemberInfo::class.java)
        memberInfo?.let {
            binding.tvName.text = "姓名: ${it.name}"
            binding.tvPhone.text = "联系方式: ${it.phonenum}"
            binding.tvRemark.text = "备注: ${it.remark}"
            binding.tvTotalCard.text = formatMoney(it.total_card)
        }
        initView()
        initData()
    }

    private fun submitRecharge() {
        SelectPayTypeDialog(this, 1, 1).showWithListener { payType ->
            val payTypeId = payType.pay_type_id
            val effectiveDate = binding.tvExpireDate.text.trim().toString()
            val price = binding.etReceivePrice.text.trim().toString()
            val body = hashMapOf<String, String?>(
                "member_id" to memberInfo!!.id.toString(),
                "card_id" to cardId!!.toString(),
                "buy_price" to price,
                "pay_type_id" to payTypeId.toString(),
            )
            // The expiry is sent only for a real date. A never-expiring card shows the
            // "permanently valid" label, and that label is left out of the request.
            if (!isEmptyText(effectiveDate) && effectiveDate != "永久有效") {
                body["expire_dt"] = effectiveDate
            }
            showLoading()
            // The salesperson travels on the view model rather than in the body, so it must be
            // assigned before buyOrRenewCard runs.
            viewModel.userInfo = saleMan
            viewModel.buyOrRenewCard(body)
        }
    }

    private val saleManLauncher =
        registerForActivityResult(StartActivityForResult()) { resultX ->
            if (resultX.resultCode == Activity.RESULT_OK) {
                val data = resultX.data
                // If RESULT_OK comes back without the extra, the cast yields null and the
                // salesperson name is cleared.
                saleMan = data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
                updateSaleManName()
            }
        }

    private fun initData() {
        // Only states carrying a non-null cardRenew get through. Any other kind of result falls to
        // the empty branch.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map {
                it.cardRenew
            }.filterNotNull().collect {
                when (it) {
                    is BuyCardViewModel.CardRenewResult.SUCCESS -> {
                        dismissLoading()
                        ToastUtils.showShort("充值成功")
                        // The amount shown on the done screen is re-read from the price field when
                        // the result arrives, not taken from the submitted body.
                        startOrderDone(
                            it.data.order_id.toLong(),
                            6,
                            "${formatMoney(binding.etReceivePrice.text.trim().toString().toDouble())}元",
                            memberInfo,
                        )
                        finish()
                    }
                    is BuyCardViewModel.CardRenewResult.FAIL -> {
                        dismissLoading()
                        it.data.showErrorToast()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun fillCardRule(cardRule: CardRuleInfo.CardRule) {
        cardId = cardRule.id
        binding.tvCard.text = cardRule.name
        // The sale price is only a default; the user may edit it before submitting.
        binding.etReceivePrice.setText(formatMoney(cardRule.sale_price))
        // A card without positive valid days never expires
        val expireDate = when {
            cardRule.valid_days > 0 -> {
                // Adds valid_days units of 86400000 ms (one day) to the current time. For example,
                // 30 days adds 2,592,000,000 ms, and the result is shown as yyyy/MM/dd.
                val time = TimeUtils.getMillis(
                    System.currentTimeMillis(),
                    cardRule.valid_days,
                    86400000
                )
                TimeUtils.millis2String(time, "yyyy/MM/dd")
            }
            else -> {
                "永久有效"
            }
        }
        binding.tvExpireDate.text = expireDate
        // Cleared first so a newly picked card replaces the previous list. Each project appears as
        // name*count on its own line, and a null list leaves the field empty.
        binding.tvProjects.text = ""
        cardRule.project_list?.forEachIndexed { index, item ->
            if (index != 0) {
                binding.tvProjects.append("\n")
            }
            binding.tvProjects.append(item.name)
            binding.tvProjects.append("*")
            binding.tvProjects.append(formatMoney(item.count))
        }
    }

    private fun initView() {
        initActionBar("次卡充值")

        // Debouncing stops rapid repeat taps from, for example, opening two pay dialogs. The
        // salesperson field uses the shared click helper instead.
        ClickUtils.applySingleDebouncing(binding.btnSubmit, this)
        ClickUtils.applySingleDebouncing(binding.tvExpireDate, this)

        ClickUtils.applySingleDebouncing(binding.tvCard, this)
        setClickListener(binding.tvSaleMan)
        lifecycleScope.launch {
            // The default salesperson is built from the id and name stored in preferences. It is
            // shown once the coroutine reads them.
            saleMan = UserInfo().apply {
                id = dataStore.getPreference(userIdKey)
                username = dataStore.getPreference(userNameKey)
            }
            updateSaleManName()
        }
    }

}
