/*
 * Runs a quick checkout where the cashier enters an amount, can apply a member points deduction
 * and pick a salesperson, then chooses a payment type in a dialog. onCreate reads the optional
 * member from the intent, then initView wires the inputs and builds the payment dialog, and
 * initData subscribes to the view model's flows. On submit, the dialog's callback either hands the
 * order params to a stored-value or combined payment screen through a sticky EventBus post, or
 * creates the order directly. A success emission opens the done screen and finishes. The views
 * carry state: the deduction text and its tag (points used), and the hint's tag (formatted total).
 */
package com.brabedex.sp.activity.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.activity.setting.ScoreConfigActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.dialog.SelectSettlePayTypeDialog
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.UploadOrderPayInfo
import com.brabedex.sp.model.UserInfo
import app.ui.binding.OrderSubmitBinding
import app.dialog.ConfirmDialog
import app.dialog.ScoreDeductDialog
import app.model.holder.StringMapHolder
import app.repository.MemberRepository
import app.http.OrderRepository
import app.util.UserHolder
import app.util.bindMemberInfo
import app.util.cancelNotify
import app.util.dataStore
import app.util.formatMoney
import app.util.formatPointsText
import app.util.getPreference
import app.util.launchWithAnim
import app.util.orderDeductScoreKey
import app.util.parseRatioStrict
import app.util.setClickListener
import app.util.startOrderDone
import app.util.userIdKey
import app.util.userNameKey
import app.viewmodel.SettleViewModel
import app.viewmodel.RepositoryMemberViewModelFactoryA
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 快速消费界面
 */
class FastSettleActivity : BaseActivity(), View.OnClickListener {
    /**
     * Inflated in onCreate before initView and initData, which both read it.
     */
    private lateinit var binding: OrderSubmitBinding

    /**
     * Called with the result from the screen launched through scoreLauncher, which the payment
     * dialog receives; it only refreshes the dialog and ignores the returned data.
     */
    private fun onScoreResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        settlePayTypeDialog.refresh()
    }

    /**
     * If the result has no data or no extra, saleMan becomes null and the label is cleared.
     */
    private fun onSaleManResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        saleMan = result.data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
        showSaleManName()
    }

    /**
     * Null for a walk-in sale, which hides the points section, sends member_id 0 and queries the
     * discount with id 0.
     */
    private var memberInfo: MemberInfo? = null

    private val viewModel by viewModels<SettleViewModel> {
        RepositoryMemberViewModelFactoryA(
            OrderRepository(),
            MemberRepository()
        )
    }

    /**
     * Shows the raw total from the hint's tag minus the points deduction in the subtitle. For
     * example, tag "100.00" and deduction "12.50" show 87.50. If the deduction text is empty it
     * returns early, so the hint keeps the undiscounted total.
     */
    private fun refreshTotalAmount() {
        val text = binding.projectSummary.subtitleView.text.trim().toString()
        if (text.isEmpty()) return
        val integralMonay = text.toDouble()
        val realTotalAmount = (binding.hintText.tag as? String)
            ?.takeIf { it.isNotEmpty() }
            ?.toDouble() ?: 0.0
        val totalAmountText = formatMoney(realTotalAmount - integralMonay)
        binding.hintText.text = "合计金额:\n${totalAmountText}元"
    }

    // -------------------------
    // 销售员信息
    // -------------------------
    private val saleManLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSaleManResult(result)
        }

    /**
     * Set from the stored login user in initView, replaced by the employee list result, and copied
     * to UserHolder.userInfo when a payment type is chosen.
     */
    private var saleMan: UserInfo? = null

    private fun showSaleManName() {
        binding.labelText.text = saleMan?.username
    }

    override fun onClick(v: View?) {
        if (v == binding.labelText) {
            cancelNotify(163)
            val listIntent = Intent(this, EmployeeListActivity::class.java)
            listIntent.putExtra("EXTRA_MODE", 1)
            saleManLauncher.launchWithAnim(this, listIntent)
        } else if (v == binding.submitButton) {
            // 消费金额
            val totalAmount = binding.giftInput.text.trim().toString()
            // Accepts 0.01 through 99999999. Text such as "abc" parses to null and only shows a
            // toast.
            val totalAmountValue = totalAmount.toDoubleOrNull()
            if (totalAmountValue == null) {
                ToastUtils.showShort("请输入消费金额")
                return
            }
            if (totalAmountValue < 0.01) {
                ToastUtils.showShort("消费金额不可小于0.01")
                return
            }
            if (totalAmountValue > 99999999) {
                ToastUtils.showShort("消费金额不可大于99999999")
                return
            }
            //积分抵扣金额
            val integralMonay = binding.projectSummary.subtitleView.text.trim().toString()
            var integralMonayValue = 0.0
            // An empty or zero deduction counts as none. Otherwise it must be at least 0.01 and no
            // more than the amount, so a total of 50 with a deduction of 60 is rejected.
            if (integralMonay.isNotEmpty() && integralMonay.toDouble() != 0.0) {
                integralMonayValue = integralMonay.toDouble()
                if (integralMonayValue < 0.01) {
                    ToastUtils.showShort("积分抵扣金额不可低于0.01")
                    return
                }
                if (integralMonayValue > totalAmountValue) {
                    ToastUtils.showShort("积分抵扣金额不可超过消费金额")
                    return
                }
            }
            // For example, 100 minus 12.5 gives 87.5, which is what the dialog shows and what
            // every route sends.
            val payPrice = totalAmountValue - integralMonayValue
            // 弹出支付方式
            cancelNotify(164)
            // The callback's integralMonayValue shadows the deduction computed above. It is the
            // dialog's value and becomes gen_score only when a member is present.
            settlePayTypeDialog.showForAmount(
                payPrice
            ) { saleBean, storePayId, integralMonayValue, payTypeId ->
                val orderParams = buildPayParams(payPrice)
                if (memberInfo != null && integralMonayValue != null) {
                    orderParams["gen_score"] = formatMoney(integralMonayValue)
                }
                // Set before any branch, so every payment route sees the chosen salesperson.
                UserHolder.userInfo = saleMan
                // -1000 and -1001 route to the stored-value and combined payment screens, which
                // receive the order params through EventBus instead of the intent; only other pay
                // types create the order here.
                if (payTypeId == -1000L) {
                    // 储值消费
                    val balanceIntent = Intent(this, MemberBalancePayActivity::class.java)
                    balanceIntent.putExtra("EXTRA_MEMBER_INFO", memberInfo)
                    balanceIntent.putExtra("EXTRA_PAY_TYPE_ID", saleBean!!.pay_type_id.toLong())
                    balanceIntent.putExtra("EXTRA_ORDER_PAY", payPrice)
                    balanceIntent.putExtra("EXTRA_IS_FAST", 1)
                    // Posted sticky so the balance screen can still receive the params after it
                    // starts, since they are not in the intent.
                    EventBus.getDefault().postSticky(StringMapHolder(orderParams))
                    startActivityByRightTransferAnim(balanceIntent)
                } else if (payTypeId == -1001L) {
                    val intent = Intent(this, CombinePayActivity::class.java)
                    intent.putExtra("EXTRA_MEMBER_INFO", memberInfo)
                    intent.putExtra("EXTRA_ORDER_PAY", payPrice)
                    intent.putExtra("EXTRA_IS_FAST", 1)
                    EventBus.getDefault().postSticky(StringMapHolder(orderParams))
                    startActivityByRightTransferAnim(intent)
                } else {
                    val payInfo = ArrayList<UploadOrderPayInfo>()
                    // A store-pay type carries the dialog's storePayId; any other type sends 0.
                    if (saleBean!!.is_store_pay != null && saleBean.is_store_pay == 1) {
                        payInfo.add(UploadOrderPayInfo(storePayId, saleBean.pay_type_id, payPrice))
                    } else {
                        payInfo.add(
                            UploadOrderPayInfo(
                                0.toLong(), saleBean.pay_type_id, payPrice
                            )
                        )
                    }
                    // pay_info is a JSON array holding this single payment entry.
                    val payInfoStr = GsonUtils.toJson(payInfo)
                    orderParams["pay_info"] = payInfoStr
                    // The outcome arrives through uiStateFlow and is handled by the first
                    // collector in initData.
                    viewModel.createFastOrder(orderParams)
                }
            }
        }
    }

    private fun initView() {
        initActionBar("快速消费")

        setClickListener(binding.submitButton)
        setClickListener(binding.labelText)

        // 默认取当前登录的用户作为销售员
        lifecycleScope.launch {
            // Runs asynchronously, so the label fills in once both preferences are read.
            saleMan = UserInfo().apply {
                id = dataStore.getPreference(userIdKey)
                username = dataStore.getPreference(userNameKey)
            }
            showSaleManName()
        }

        // 消费金额
        binding.giftInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Non-numeric text leaves the hint unchanged. A number is formatted into the hint and
            // stored in its tag, which refreshTotalAmount then reduces by any deduction.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.trim().toString()
                val amount = text.toDoubleOrNull()
                if (amount != null) {
                    val totalAmountText = formatMoney(amount)
                    binding.hintText.text = "合计金额:\n${totalAmountText}元"
                    binding.hintText.tag = totalAmountText
                    refreshTotalAmount()
                }
            }
        })
        binding.giftInput.postDelayed({ KeyboardUtils.showSoftInput(binding.giftInput) }, 400)

        // Must exist before onClick and before the discount collector sets scoreRate. It captures
        // memberInfo, which onCreate has already read.
        settlePayTypeDialog = SelectSettlePayTypeDialog(this, scoreLauncher, memberInfo)
        updateScoreVisibility()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderSubmitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read before initView, because the dialog and the points visibility both take memberInfo
        // at that point.
        intent.getSerializableExtra("EXTRA_MEMBER_INFO")?.let {
            memberInfo = it as MemberInfo
        }
        bindMemberInfo(memberInfo, binding.orderTotal)
        initView()
        initData()
    }

    /**
     * Collects the order fields from the current inputs. member_id is 0 without a member, and
     * pay_price is the raw Double string, such as "87.5". remark is added only when non-empty.
     */
    private fun buildPayParams(payPrice: Double): MutableMap<String, String> {
        val memberId = if (memberInfo == null) 0L else memberInfo!!.id
        val orderParams = mutableMapOf(
            "order_intent" to "1",  // 1.快速消费
            "member_id" to memberId.toString(),
            "pay_price" to payPrice.toString()
        )

        // 备注信息
        val remarkStr = binding.discountInput.text.trim().toString()
        if (remarkStr.isNotEmpty()) {
            orderParams["remark"] = remarkStr
        }

        // 积分抵扣
        if (memberInfo != null) {
            val amountScore = binding.projectSummary.subtitleView.text.trim().toString()
            // amount_score and use_score are added only for a member with a nonzero deduction, and
            // only if the subtitle tag holds a Double.
            if (amountScore.isNotEmpty() && amountScore.toDouble() != 0.0) {
                val amountScoreVal = amountScore.toDouble()
                val useScoreVal = binding.projectSummary.subtitleView.tag
                if (useScoreVal is Double) {
                    val amountScoreText = formatMoney(amountScoreVal)
                    orderParams["amount_score"] = amountScoreText
                    orderParams["use_score"] = useScoreVal.toString()

                    LogUtils.iTag(
                        "test",
                        "amount_score:" + amountScoreText + ",use_score:" + useScoreVal
                    )
                }
            }
        }
        return orderParams
    }

    private fun initData() {
        // 默认加载状态显示
        initDefaultLoadingShow(viewModel.loadingStateFlow)

        // 处理下单结果
        lifecycleScope.launch {
            // distinctUntilChanged keeps a repeated identical state from opening the done screen a
            // second time.
            viewModel.uiStateFlow.map { it.createFastOrder }.distinctUntilChanged().collect { result ->
                when (result) {
                    is SettleViewModel.OrderResult.SUCCESS -> {
                        ToastUtils.showShort("结算完成")
                        // The paid amount is recomputed from the inputs rather than kept from the
                        // submit step. This gives the same amount minus the deduction.
                        val giftPayVal = binding.giftInput.text.trim().toString().toDouble()
                        val integralMonay = binding.projectSummary.subtitleView.text.trim().toString()
                        val integralMonayVal = if (integralMonay.isNotEmpty()) {
                            integralMonay.toDouble()
                        } else {
                            0.0
                        }
                        val payPrice = giftPayVal - integralMonayVal
                        startOrderDone(result.data.order_id.toLong(),
                            2,
                            "${formatMoney(payPrice)}元",
                            memberInfo
                        )
                        finish()
                    }

                    else -> {}
                }
            }
        }

        // 查询会员活动的积分倍数
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.memberDiscount }.distinctUntilChanged().collect { result ->
                when (result) {
                    is SettleViewModel.DiscountResult.SUCCESS -> {
                        val activityInfo = result.data
                        // score_ratio_activity_id 为 0 时不设置积分倍数
                        if (activityInfo.score_ratio_activity_id == 0L) {
                            // This leaves only the current emission, so later discount results are
                            // still collected.
                            return@collect
                        }
                        LogUtils.i("活动日积分倍数: ${activityInfo.score_ratio}")
                        // Passed to the dialog so its points calculation can use the activity
                        // multiplier.
                        settlePayTypeDialog.scoreRate = activityInfo.score_ratio.toDouble()
                    }

                    else -> {}
                }
            }
        }
        // Triggers the emission handled by the collector above. A non-member is queried with id 0.
        viewModel.queryMemberDiscount(memberInfo?.id ?: 0L)
    }

    /**
     * Assigned in initView and used by onClick, the score result and the discount collector.
     */
    private lateinit var settlePayTypeDialog: SelectSettlePayTypeDialog

    @SuppressLint("SetTextI18n")
    private fun updateScoreVisibility() {
        // Points deduction is offered only when a member was passed in.
        val visibility = if (memberInfo == null) View.GONE else View.VISIBLE
        binding.projectSummary.group.visibility = visibility
        binding.separatorRight.visibility = visibility

        // 积分抵扣点击
        fun onScoreClick(tv: View) {
            // Stays false when no deduction rule is stored or it fails parseRatioStrict. In that
            // case a confirm dialog offers to open the rule configuration screen.
            var handled = false
            val integralDeduct =
                dataStore.getPreference(orderDeductScoreKey)
            if (integralDeduct != null) {
                val integralDeductVal = integralDeduct.parseRatioStrict()
                if (integralDeductVal != null) {
                    val integralDeductDouble = integralDeductVal.toDouble()
                    val totalAmountText = binding.giftInput.text.trim().toString()
                    val userScore = memberInfo?.score ?: 0.0
                    val usePoints = integralDeduct.formatPointsText()

                    ScoreDeductDialog(
                        this,
                        userScore,
                        totalAmountText,
                        integralDeductDouble,
                        usePoints
                    )
                        .showWithCallback { score, money ->
                            // 更新积分抵扣金额
                            binding.projectSummary.subtitleView.text = formatMoney(money)
                            binding.projectSummary.subtitleView.tag = score
                            refreshTotalAmount()
                        }
                    handled = true
                }
            }
            if (!handled) {
                ConfirmDialog(this, "还未配置积分抵扣规则").also {
                    it.rightButton.text = "去配置"
                }.showWithCallback {
                    val intent = Intent(this, ScoreConfigActivity::class.java)
                    startActivityByRightTransferAnim(intent)
                }
            }
        }

        binding.projectSummary.subtitleView.setOnClickListener { onScoreClick(it) }
    }

    /**
     * Registered during construction, before onCreate runs initView, which passes this launcher to
     * the dialog.
     */
    private val scoreLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onScoreResult(result)
        }
}
