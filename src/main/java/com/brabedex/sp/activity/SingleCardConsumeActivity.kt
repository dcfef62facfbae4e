/*
 * Runs a single-card consumption screen for one member, started with the card as JSON plus extras
 * for card type, member id and optional member info. onCreate checks the extras, initView parses
 * the card and shows either the stored-value layout (type 1) or the pack-card layout with its
 * project list and adapter (type 2), and initData subscribes to the view model's consume and
 * discount states before requesting the member's discount. Both submit paths build a parameter
 * map, set viewModel.userInfo to the chosen sales person and call cardDebit. The result comes back
 * through uiStateFlow to handlePayResult, which opens the order-done screen and finishes. The
 * score preview multiplies the amount by the ratio parsed from the orderEarnScoreKey preference
 * and by discountRatio, and keeps the value in tvGetScore's tag.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.activity.setting.ScoreConfigActivity
import app.adapter.CardPackAdapter
import com.brabedex.sp.base.BaseActivity
import app.ui.binding.ActivitySingleCardConsumeBinding
import app.dialog.ConfirmConsumeDialog
import app.dialog.ConfirmDialog
import app.dialog.ScoreDialog
import com.brabedex.sp.model.BaseCardInfo
import com.brabedex.sp.model.CardProjectInfo
import com.brabedex.sp.model.ConsumeStoreCard
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.PackCard
import com.brabedex.sp.model.StoreCard
import com.brabedex.sp.model.UserInfo
import app.repository.MemberRepository
import app.repository.OrderRepository
import app.util.cancelNotify
import app.util.formatMoney
import app.util.dataStore
import app.util.getPreference
import app.util.orderEarnScoreKey
import app.util.userIdKey
import app.util.userNameKey
import app.util.launchWithAnim
import app.util.parseRatio
import app.util.setClickListener
import app.util.startOrderDone
import app.viewmodel.CardConsumeViewModel
import app.viewmodel.SettleViewModel
import app.viewmodel.RepositoryMemberViewModelFactoryB
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 单卡消费
 * 根据 EXTRA_CARD_TYPE 切换：
 *   1 → 储值卡消费
 *   2 → 次卡扣次
 */
class SingleCardConsumeActivity : BaseActivity(), View.OnClickListener {

    companion object

    /**
     * Assigned in onCreate before any listener or text watcher that reads it is attached.
     */
    private lateinit var binding: ActivitySingleCardConsumeBinding

    // 公共
    private var cardType = -1
    /**
     * -1L marks a missing extra; onCreate finishes the activity in that case, so the rest of the
     * code sees a real id.
     */
    private var memberId = -1L
    /**
     * Set only when EXTRA_MEMBER_INFO is present; otherwise it stays null and is passed as null to
     * startOrderDone, while the discount query falls back to memberId.
     */
    private var memberInfo: MemberInfo? = null

    /**
     * Built through the factory with fresh order and member repositories; its userInfo must be
     * assigned before each cardDebit call.
     */
    private val viewModel: CardConsumeViewModel by viewModels {
        RepositoryMemberViewModelFactoryB(OrderRepository(), MemberRepository())
    }
    /**
     * Starts as the logged-in user (set in initView's coroutine) and is replaced by an employee
     * returned to saleManLauncher.
     */
    private var saleMan: UserInfo? = null

    // 活动日积分倍数
    private var discountRatio = 1.0

    // 次卡
    private var card: BaseCardInfo? = null
    /**
     * Created only for card type 2; for stored-value cards it stays null, and btnPack then treats
     * the selection as empty.
     */
    private var adapter: CardPackAdapter? = null

    /**
     * Created lazily on the first pack submit and reused for later clicks.
     */
    private var payDialog: ConfirmConsumeDialog? = null

    /**
     * Also handed to ConfirmConsumeDialog; on RESULT_OK the returned UserInfo replaces saleMan, or
     * clears it to null if the extra is absent, and the label is refreshed.
     */
    private val saleManLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
                if (r.resultCode == RESULT_OK) {
                    saleMan = r.data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
                    updateSaleManName()
                }
            }

    /**
     * Returns from ScoreConfigActivity; the score is recomputed because a ratio may now be
     * configured.
     */
    private val scoreLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
                if (r.resultCode == RESULT_OK) refreshScore()
            }

    // ===== 生命周期 =====

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleCardConsumeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // cardType, the card JSON and memberId must all be present, or the activity logs and
        // finishes.
        cardType = intent.getIntExtra("EXTRA_CARD_TYPE", -1)
        val json = intent.getStringExtra("EXTRA_CARD_JSON")
        memberId = intent.getLongExtra("EXTRA_MEMBER_ID", -1L)

        if (cardType != -1 && !json.isNullOrEmpty() && memberId != -1L) {
            val extra = intent.getSerializableExtra("EXTRA_MEMBER_INFO")
            if (extra != null) {
                memberInfo = extra as MemberInfo
            }
            // initView parses the card and builds the adapter before initData starts observing
            // results; the return skips the finish below.
            initView(json)
            initData()
            return
        }
        LogUtils.e("缺少必要数据")
        finish()
    }

    override fun onClick(v: View) {
        when (v) {
            binding.tvSaleMan -> {
                cancelNotify(157)
                val intent = Intent(this, EmployeeListActivity::class.java)
                intent.putExtra("EXTRA_MODE", 1)
                saleManLauncher.launchWithAnim(this, intent)
            }
            binding.tvMore -> {
                // Only pack cards have a project list, so for any other card the click is ignored.
                val pc = card as? PackCard ?: return
                val sb = StringBuilder()
                // Lists every project as name*remaining value, unlike the preview in initView,
                // which stops after two entries.
                pc.project_list?.forEachIndexed { i, item ->
                    if (i != 0) sb.append("\n")
                    sb.append(item.name + "*" + formatMoney(item.remain_value))
                }
                val tv = ConfirmDialog(this, sb.toString())
                // Lets a long list scroll inside the dialog message; hiding the left button leaves
                // a single button.
                tv.messageView.movementMethod = ScrollingMovementMethod.getInstance()
                tv.leftButton.visibility = View.GONE
                tv.show()
            }
            binding.btnPack -> {
                // JSON of the selected project entries; null (no adapter) or empty (nothing
                // selected) stops with a toast.
                val entries = adapter?.toJsonString()
                if (entries.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择项目")
                    return
                }
                val debitJson = entries

                if (payDialog == null) {
                    // The dialog gets cardType as its mode and the same launcher, so picking a
                    // sales person from the dialog also updates saleMan.
                    payDialog = ConfirmConsumeDialog(this, saleManLauncher, mode = cardType)
                }
                payDialog?.showMessage("合计: " + adapter?.buildSummaryText())

                // The remark and sales person come from the dialog and the third argument is
                // ignored; the dialog's sales person, not the field, goes to viewModel.userInfo.
                payDialog?.showWithCallback { remark, saleMan, _ ->
                    val params = mutableMapOf<String, String>(
                            "member_id" to memberId.toString(),
                            "pack_card_debit" to debitJson
                    )
                    if (remark.isNotEmpty()) params["remark"] = remark
                    cancelNotify(160)
                    // The loading shown here is dismissed in handlePayResult on both success and
                    // failure.
                    showLoading()
                    viewModel.userInfo = saleMan
                    viewModel.cardDebit(params)
                }
            }
            binding.btnSubmit -> {
                cancelNotify(159)
                submitConsume()
            }
            binding.tvGetScore -> {
                val shopName = dataStore.getPreference(orderEarnScoreKey)
                // The ratio string is read from the preference stored under orderEarnScoreKey. A
                // null ratio means no score rule is configured.
                val scoreRatio = shopName?.parseRatio()
                if (scoreRatio != null) {
                    // calculateScore shows a toast and returns 0.0 for an empty or too-small
                    // amount, so the dialog can open with 0.0.
                    val consume = calculateScore()
                    // The chosen score goes into the tag, which submitConsume reads as gen_score,
                    // and into the visible text.
                    ScoreDialog(this, consume, scoreRatio).showWithCallback { score ->
                        binding.tvGetScore.tag = score
                        binding.tvGetScore.text = formatMoney(score)
                    }
                } else {
                    // 未配置积分规则：右侧按钮改为"去配置"
                    val dialog = ConfirmDialog(this, "还未配置积分获取规则")
                    // The right button is relabelled, and its callback opens ScoreConfigActivity;
                    // the result reaches scoreLauncher.
                    dialog.rightButton.text = "去配置"
                    dialog.showWithCallback {
                        scoreLauncher.launchWithAnim(
                            this,
                            Intent(this, ScoreConfigActivity::class.java)
                        )
                    }
                }
            }
        }
    }

    // ===== 初始化 UI（按 cardType 分支） =====

    private fun initView(json: String) {
        // Debouncing both submit buttons keeps rapid repeated taps from sending duplicate debit
        // requests.
        ClickUtils.applySingleDebouncing(binding.btnPack, this)
        ClickUtils.applySingleDebouncing(binding.btnSubmit, this)
        setClickListener(binding.tvGetScore)
        setClickListener(binding.tvSaleMan)

        // 积分规则比例（用于输入金额实时算积分）
        val ratioStr = dataStore.getPreference(orderEarnScoreKey)
        // Read once when the view is built; the watcher keeps this value, so a ratio configured
        // later reaches the display only through refreshScore.
        val shopScoreRatio: Double? = ratioStr?.parseRatio()
        binding.etValue.addTextChangedListener(ValueTextWatcher(shopScoreRatio, this))

        // 默认销售员：当前登录用户
        lifecycleScope.launch {
            // Default sales person built from the stored user id and name; because this runs in a
            // coroutine, saleMan may still be null just after initView returns.
            val u = UserInfo()
            u.id = dataStore.getPreference(userIdKey)
            u.username = dataStore.getPreference(userNameKey)
            saleMan = u
            updateSaleManName()
        }

        // Only types 1 and 2 are handled; any other value leaves card null and the layout
        // unchanged.
        when (cardType) {
            1 -> {
                initActionBar("储值卡消费")
                // 卡信息
                val c: StoreCard = GsonUtils.fromJson(json, StoreCard::class.java)
                card = c
                binding.ivCard.setImageResource(R.drawable.ic_store_card_large)
                binding.llStore.visibility = View.VISIBLE
                binding.llStoreBottom.visibility = View.VISIBLE
                binding.btnSubmit.visibility = View.VISIBLE
                binding.llPackBottom.visibility = View.GONE
                binding.llPack.visibility = View.GONE
                binding.rvCards.visibility = View.GONE
                binding.tvStoreName.text = c.name
                binding.tvStoreBalance.text = formatMoney(c.remain_value) + "元"
                binding.tvExpire.text = "有效期: " + c.expireStr
            }
            2 -> {
                val c: PackCard = GsonUtils.fromJson(json, PackCard::class.java)
                card = c
                binding.ivCard.setImageResource(R.drawable.ic_pack_card_large)
                binding.llPack.visibility = View.VISIBLE
                binding.rvCards.visibility = View.VISIBLE
                binding.llPackBottom.visibility = View.VISIBLE
                binding.btnSubmit.visibility = View.GONE
                binding.llStore.visibility = View.GONE
                binding.llStoreBottom.visibility = View.GONE
                binding.tvName.text = c.name

                // 项目列表预览
                val sb = StringBuilder()
                val list: List<CardProjectInfo>? = c.project_list
                list?.let {
                    // >2 条才显示"更多"
                    binding.tvMore.visibility = if (it.size > 2) View.VISIBLE else View.GONE
                    // The loop breaks after index 1, so at most two lines are shown; for example,
                    // with three projects the first two appear and tvMore is visible.
                    for (i in 0 until it.size) {
                        if (i > 1) break
                        if (i != 0) sb.append("\n")
                        sb.append(it[i].name + "*" + formatMoney(it[i].remain_value))
                    }
                }
                binding.tvProjects.text = sb
                // Routes the click to onClick, which shows the full project list.
                binding.tvMore.setOnClickListener(this)

                binding.tvExpireDate.text = "有效期: " + c.expireStr
                initActionBar("次卡扣次")

                // 适配器
                adapter = CardPackAdapter(
                        listOf(c),
                        false
                ) { total ->
                    binding.tvTotal.text = "合计: " + formatMoney(total)
                    binding.tvTotal.tag = formatMoney(total)
                }
                binding.rvCards.layoutManager = LinearLayoutManager(this)
                binding.rvCards.adapter = adapter
                // 弹窗在点击时再展示
            }
        }
    }

    // ===== 自定义 EditText 监听（积分预览） =====

    private class ValueTextWatcher(
            private val mScoreRatio: Double?,
            private val mActivity: SingleCardConsumeActivity
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * With no ratio configured, nothing is updated. A parse failure on empty or non-numeric
         * text is swallowed, so the previous score text and tag stay as they were.
         */
        override fun afterTextChanged(s: Editable?) {
            if (mScoreRatio == null) return
            try {
                val value = s?.trim().toString().toDouble()
                // discountRatio is read on every edit, so a discount that arrives later applies
                // from the next keystroke; for example 100 × 0.5 × 2 gives 100 before formatting.
                val score = formatMoney((value * mScoreRatio * mActivity.discountRatio))
                mActivity.binding.tvGetScore.text = score
                // The tag holds the formatted string parsed back to a Double, so gen_score matches
                // what is displayed.
                mActivity.binding.tvGetScore.tag = (score.toDouble())
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The amount is checked on the main thread first, which may show a toast; the ratio is then
     * read again in a coroutine, and if it is still missing the score is left unchanged.
     */
    private fun refreshScore() {
        val consume = calculateScore()
        lifecycleScope.launch {
            val ratioStr = dataStore.getPreference(orderEarnScoreKey)
            ratioStr?.parseRatio()?.let { ratio ->
                val score = formatMoney(consume * ratio * discountRatio).toDouble()
                binding.tvGetScore.tag = score
                binding.tvGetScore.text = formatMoney(score)
            }
        }
    }

    private fun calculateScore(): Double {
        val str = binding.etValue.text.trim().toString()
        if (str.isEmpty()) {
            ToastUtils.showShort("请填写消费金额")
            return 0.0
        }
        if ((str.toDoubleOrNull() ?: 0.0) < 0.01) {
            ToastUtils.showShort("消费金额不可小于0.01元")
            return 0.0
        }
        return formatMoney(str.toDouble()).toDouble()
    }

    // ===== 储值卡：提交消费 =====

    private fun submitConsume() {
        val amountStr = binding.etValue.text.trim().toString()
        if (amountStr.isEmpty()) {
            ToastUtils.showShort("请填写消费金额")
            return
        }
        if ((amountStr.toDoubleOrNull() ?: 0.0) < 0.01) {
            ToastUtils.showShort("消费金额不可小于0.01元")
            return
        }
        // A one-entry list pairing the card id with the raw typed amount.
        val debitJson: String = GsonUtils.toJson(listOf(ConsumeStoreCard(card?.id, amountStr.toDouble())))
        val params = mutableMapOf<String, String>(
                "member_id" to memberId.toString(),
                "store_card_debit" to debitJson
        )
        val remark = binding.etRemark.text.trim().toString()
        if (remark.isNotEmpty()) params["remark"] = remark
        // gen_score is sent only when the tag holds a Double set by the watcher, refreshScore or
        // the score dialog.
        val s = binding.tvGetScore.tag as? Double
        if (s != null) params["gen_score"] = formatMoney(s)

        showLoading()
        viewModel.userInfo = saleMan
        viewModel.cardDebit(params)
    }

    // ===== 数据订阅 =====

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)

        lifecycleScope.launch {
            // distinctUntilChanged keeps an equal re-emitted state from running handlePayResult,
            // and so startOrderDone, a second time.
            viewModel.uiStateFlow
                    .map { it.cardConsume }
                    .distinctUntilChanged()
                    .collect { state -> handlePayResult(state) }
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow
                    .map { it.memberDiscount }
                    .distinctUntilChanged()
                    .collect { state -> handleDiscount(state) }
        }

        // 查询折扣
        viewModel.queryMemberDiscount(memberInfo?.id ?: memberId)
    }

    /**
     * On success it dismisses loading and passes cardType-specific summary text to startOrderDone:
     * the typed amount for stored-value cards, the adapter total for pack cards. It then finishes.
     * Failure dismisses loading and shows the error; null and other states are ignored.
     */
    private fun handlePayResult(state: CardConsumeViewModel.CardConsumeResult?) {
        when (state) {
            is CardConsumeViewModel.CardConsumeResult.CardConsumeSuccess -> {
                dismissLoading()
                ToastUtils.showShort("结算成功")
                when (cardType) {
                    1 -> {
                        val orderId = state.data.order_id
                        val amount = formatMoney(binding.etValue.text.trim().toString().toDouble()) + "元"
                        startOrderDone(orderId, 5, amount, memberInfo)
                    }
                    2 -> {
                        val total = binding.tvTotal.tag.toString()
                        startOrderDone(state.data.order_id, 7, total + "项", memberInfo)
                    }
                }
                finish()
            }
            is CardConsumeViewModel.CardConsumeResult.CardConsumeFailure -> {
                dismissLoading()
                state.error?.showErrorToast()
            }
            else -> {}
        }
    }

    /**
     * The multiplier is taken when the activity id is null or non-zero; otherwise discountRatio
     * keeps its current value, starting at 1.0.
     */
    private fun handleDiscount(state: SettleViewModel.DiscountResult?) {
        if (state is SettleViewModel.DiscountResult.SUCCESS) {
            val discount = state.data
            val activityId = discount.score_ratio_activity_id
            if (activityId == null || activityId != 0L) {
                LogUtils.i("活动日积分倍数: " + discount.score_ratio)
                discountRatio = discount.score_ratio.toDouble()
            }
        }
    }

    // ===== 工具 =====

    private fun updateSaleManName() {
        // A null saleMan clears the label.
        binding.tvSaleMan.text = saleMan?.username
    }
}
