/*
 * Settles a project-consumption order: selected projects arrive as sticky EventBus events, are
 * listed in a SelectedProjectAdapter, and the user adjusts discount cash and score deduction
 * before submitting. New selections flow from onData through viewModel.projectsFlow to the
 * adapter. Any adapter change runs updateDiscountPrice, which writes the payable amount into
 * tvFinalPrice's text and tag, and updateFinalPrice then subtracts the score money. Submitting
 * either calls viewModel.createOrder, whose uiStateFlow result opens the done screen, or passes
 * the params map to a balance or combined pay screen. initView must run before initData and
 * EventBus registration, because both use the adapter and the pay-type dialog.
 */
package com.brabedex.sp.activity.order

import android.util.TypedValue
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.activity.setting.ProjectListActivity
import com.brabedex.sp.activity.setting.ScoreConfigActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.dialog.SelectSettlePayTypeDialog
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.PayTypeListInfo
import com.brabedex.sp.model.ProjectInfo
import com.brabedex.sp.model.SelectedProjects
import com.brabedex.sp.model.UploadOrderPayInfo
import com.brabedex.sp.model.UploadProjectInfo
import com.brabedex.sp.model.UserInfo
import app.adapter.SelectedProjectAdapter
import app.ui.binding.ActivitySettleBinding
import app.dialog.ScoreDeductDialog
import app.dialog.DiscountDialog
import app.dialog.ProjectEditDialog
import app.dialog.ConfirmDialog
import app.model.holder.OrderDetailHolder
import app.model.holder.SelectedProjectsHolder
import app.model.holder.SelectedProjectsListHolder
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
import app.viewmodel.RepositoryMemberViewModelFactoryA
import app.viewmodel.SettleViewModel
import app.viewmodel.SettleViewModel.OrderResult
import app.viewmodel.SettleViewModel.DiscountResult
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fondesa.recyclerviewdivider.DividerDecoration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

class ProjectSettleActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created on first access through a factory that is given an order repository and a member
     * repository.
     */
    private val viewModel: SettleViewModel by viewModels {
        RepositoryMemberViewModelFactoryA(OrderRepository(),MemberRepository())
    }
    private lateinit var binding: ActivitySettleBinding

    /**
     * Null means no member: the score row is hidden, member_id is sent as 0, and no score fields
     * or gen_score are added.
     */
    private var memberInfo: MemberInfo? = null
    /**
     * Taken from the intent (default 0), passed to the adapter and sent unchanged as
     * allow_discount.
     */
    private var allowDiscount = 0
    /**
     * Defaults to the stored user in initView and is replaced by the employee picker result. It is
     * copied into UserHolder.userInfo right before an order is created.
     */
    private var saleMan: UserInfo? = null
    /**
     * Created in initView. The score launcher callback and the settle path both rely on it
     * existing.
     */
    private lateinit var settlePayTypeDialog: SelectSettlePayTypeDialog

    private lateinit var projectAdapter: SelectedProjectAdapter
    /**
     * Built on the first item click and reused for later edits.
     */
    private var editDialog: ProjectEditDialog? = null

    private var discountWatcher: TextWatcher? = null

    /**
     * Only an OK result changes saleMan. If the extra is absent, the nullable cast yields null and
     * the name text is cleared.
     */
    private val saleManLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            saleMan = result.data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
            refreshSaleManName()
        }
    }

    /**
     * Handed to the pay-type dialog, which can launch with it. An OK return makes that dialog
     * refresh.
     */
    private val scoreLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            settlePayTypeDialog.refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The member extra is optional; when it is absent, memberInfo stays null.
        val temp = intent.getSerializableExtra("EXTRA_MEMBER_INFO")
        if (temp != null) {
            memberInfo = temp as MemberInfo
        }
        allowDiscount = intent.getIntExtra("EXTRA_ALLOW_DISCOUNT", 0)
        bindMemberInfo(memberInfo, binding.topInfo)
        // initView creates projectAdapter and settlePayTypeDialog, which initData and the event
        // handlers use.
        initView()
        initData()

        // Registered last, because sticky events are delivered as soon as registration happens,
        // and their handlers need the adapter and the flow collectors already set up.
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true)
    fun onData(projectConsumeDateEvent: SelectedProjectsHolder) {
        binding.orderDiscount.etDiscountPrice.setText("")
        LogUtils.i("onData 接收ProjectConsumeDateEvent:" + projectConsumeDateEvent.selectedProjects)
        viewModel.projectsFlow.tryEmit(projectConsumeDateEvent.selectedProjects)
        EventBus.getDefault().removeStickyEvent(projectConsumeDateEvent)
    }

    @Subscribe(sticky = true)
    fun onAgainData(againOrderDateEvent: OrderDetailHolder) {
        val data: OrderDetail = againOrderDateEvent.orderDetail
        val datas = data.project_info.map {
            SelectedProjects(
                ProjectInfo().apply {
                    id = it.project_id
                    name = it.project_name
                    sale_price = it.sale_price.toDouble()
                    count = it.count
                }, it.count.toDouble()
            ).apply {
                finalPrice = it.consume_price / it.count.toDouble()
            }
        }
        // Adds directly to the adapter instead of going through projectsFlow.
        projectAdapter.addProjects(datas, false)
        // The adapter observer runs updateDiscountPrice, which empties this field, so the old gift
        // price is written only after the projects are added.
        binding.orderDiscount.etDiscountPrice.setText(formatMoney(data.gift_price))
        binding.tvSaleMan.text = data.creator_name
        binding.etRemark.setText(data.remark)
        EventBus.getDefault().removeStickyEvent(againOrderDateEvent)
    }

    override fun onBackPressed() {
        // The back action only continues if the user confirms in the dialog callback.
        val dialog = ConfirmDialog(this, "是否退出当前页面?")
        dialog.rightButton.text = "退出"
        dialog.showWithCallback { super.onBackPressed() }
    }

    /**
     * Dispatches by view identity. Each branch first calls cancelNotify with its own code.
     */
    override fun onClick(v: View?) {
        if (v == binding.tvSaleMan) {
            cancelNotify(168)
            val intent = Intent(this, EmployeeListActivity::class.java)
            intent.putExtra("EXTRA_MODE", 1)
            saleManLauncher.launchWithAnim(this, intent)
        } else if (v == binding.btnDebit) {
            cancelNotify(169)
            val dialog = ConfirmDialog(this, "是否确认挂账?")
            // Debit path: after confirmation, order_intent is overwritten from the default "1" to
            // "0". The true flag makes the success result count as a debt, which selects the 挂账
            // done screen.
            dialog.showWithCallback {

                val param = buildSubmitParams(true)
                UserHolder.userInfo = saleMan
                param["order_intent"] = "0"
                viewModel.createOrder(param, true)
            }
        } else if (v == binding.btnSettle) {
            cancelNotify(170)
            // Non-numeric or empty discount text counts as 0.
            val v1 = binding.orderDiscount.etDiscountPrice.text.toString().trim()
            // 优惠现金
            val disPrice = v1.toDoubleOrNull() ?: 0.0
            val sumPrice = projectAdapter.totalPrice
            if (disPrice > sumPrice) {
                ToastUtils.showShort("优惠金额不可超过消费金额")
                return
            }
            // A non-zero score amount must be at least 0.01 and no more than the total. The pair
            // is then checked together: total 100, discount 30 and score 80 each pass alone, but
            // their sum of 110 is rejected.
            val scoreText = binding.orderScore.tvScoreMoney.text.toString().trim()
            var scorePrice = 0.0
            if (scoreText.isNotEmpty() && scoreText.toDouble() != 0.0) {
                scorePrice = scoreText.toDouble()
                if (scorePrice < 0.01) {
                    ToastUtils.showShort("积分抵扣金额不可低于0.01")
                    return
                }
                if (scorePrice > sumPrice) {
                    ToastUtils.showShort("积分抵扣金额不可超过消费金额")
                    return
                }
            }
            if (disPrice + scorePrice > sumPrice) {
                ToastUtils.showShort("优惠金额与积分抵扣金额之和 不可超过消费金额")
                return
            }
            // The amount left to pay, e.g. 100 - (30 + 20) = 50, which is what the pay-type dialog
            // shows.
            val orderPay = sumPrice - (disPrice + scorePrice)
            settlePayTypeDialog.showForAmount(
                orderPay
            ) { payBean: PayTypeListInfo.PayBean?, prepaidCardId: Long?, genScore: Double?, payType: Long? ->

                UserHolder.userInfo = saleMan
                val params = buildSubmitParams()
                // gen_score is sent only for a member, and only when the dialog supplied a value.
                if (memberInfo != null && genScore != null) {
                    params["gen_score"] = formatMoney(genScore)
                    LogUtils.iTag("test", "gen_score:" + genScore)
                }
                // payType -1000 hands off to MemberBalancePayActivity and -1001 to
                // CombinePayActivity. The params map travels as a sticky StringMapHolder event
                // rather than an intent extra, and this screen stays open.
                if (payType == -1000L) {
                    val intent = Intent(
                        this@ProjectSettleActivity, MemberBalancePayActivity::class.java
                    )
                    intent.putExtra("EXTRA_MEMBER_INFO", memberInfo)
                    intent.putExtra("EXTRA_PAY_TYPE_ID", payBean!!.pay_type_id.toLong())
                    intent.putExtra("EXTRA_ORDER_PAY", orderPay)
                    intent.putExtra("EXTRA_IS_FAST", 0)
                    EventBus.getDefault().postSticky(StringMapHolder(params))
                    startActivityByRightTransferAnim(intent)
                } else if (payType == -1001L) {
                    val intent = Intent(this@ProjectSettleActivity, CombinePayActivity::class.java)
                    intent.putExtra("EXTRA_MEMBER_INFO", memberInfo)
                    intent.putExtra("EXTRA_ORDER_PAY", orderPay)
                    intent.putExtra("EXTRA_IS_FAST", 0)
                    EventBus.getDefault().postSticky(StringMapHolder(params))
                    startActivityByRightTransferAnim(intent)
                } else {
                    // Any other pay type becomes a single pay_info entry covering the whole
                    // orderPay. Store-pay types carry the prepaid card id and others carry 0. With
                    // a null payBean, no pay_info is added.
                    payBean?.let {
                        val payInfoList = ArrayList<UploadOrderPayInfo>()
                        if (it.is_store_pay == 1) {
                            payInfoList.add(
                                UploadOrderPayInfo(
                                    prepaidCardId,
                                    it.pay_type_id,
                                    orderPay
                                )
                            )
                        } else {
                            payInfoList.add(
                                UploadOrderPayInfo(
                                    0L,
                                    it.pay_type_id,
                                    orderPay
                                )
                            )
                        }
                        params["pay_info"] = GsonUtils.toJson(payInfoList)
                    }
                    viewModel.createOrder(params)
                }
            }
        } else if (v == binding.tvAddProject) {
            cancelNotify(165)
            // The current selection is posted as a sticky SelectedProjectsListHolder before the
            // project list opens in mode 4.
            val caseIntent = Intent(this, ProjectListActivity::class.java)
            caseIntent.putExtra("EXTRA_MODE", 4)
            caseIntent.putExtra("EXTRA_MEMBER_INFO", memberInfo)
            val data = projectAdapter.data
            EventBus.getDefault().postSticky(SelectedProjectsListHolder(data))
            startActivityByRightTransferAnim(caseIntent)
        }
    }

    private fun refreshSaleManName() {
        // A null saleMan clears the name text.
        binding.tvSaleMan.text = saleMan?.username
    }

    private fun initView() {
        initActionBar("项目消费")
        setClickListener(binding.tvSaleMan)
        setClickListener(binding.btnDebit)
        setClickListener(binding.btnSettle)
        setClickListener(binding.tvAddProject)
        setClickListener(binding.ivEditFinalPrice)
        initScoreView()
        initListeners()
        // Defaults the sale man to the stored user id and name, both read inside lifecycleScope.
        lifecycleScope.launch {
            saleMan = UserInfo()
            saleMan!!.id = dataStore.getPreference(userIdKey)
            saleMan!!.username = dataStore.getPreference(userNameKey)
            refreshSaleManName()
        }
        settlePayTypeDialog = SelectSettlePayTypeDialog(this, scoreLauncher, memberInfo)
        // 获取会员的折扣
        val multiply: Double = memberInfo?.member_level_info?.discount ?: 1.0
        projectAdapter = SelectedProjectAdapter(multiply, allowDiscount)
        // Any insert, removal or change recomputes the summary. Because updateDiscountPrice
        // empties the discount field, changing the list also resets the discount cash.
        projectAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                updateDiscountPrice()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                updateDiscountPrice()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                updateDiscountPrice()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                updateDiscountPrice()
            }
        })
        // The child click removes the row, and the removal runs the observer above.
        projectAdapter.setOnItemChildClickListener { _, _, position ->
            cancelNotify(166)
            projectAdapter.removeAt(position)
        }
        // The dialog edits the SelectedProjects object itself. indexOf then finds that object so
        // notifyItemChanged can refresh its row and run the observer.
        projectAdapter.setOnItemClickListener { _, _, position ->
            if (editDialog == null) {
                editDialog = ProjectEditDialog(this@ProjectSettleActivity)
            }
            val projects = projectAdapter.getItem(position) as SelectedProjects
            editDialog?.showWithCallback(projects) { changedProjects: SelectedProjects? ->
                changedProjects?.let {
                    val index = projectAdapter.data.indexOf(it)
                    projectAdapter.notifyItemChanged(index)
                }
            }

        }

        val ivAdd = binding.rvProject
        // Each divider between rows draws the project_add_icon drawable at 1dp.
        val request = DividerDecoration.builder(this).drawableRes(R.mipmap.project_add_icon)
            .size(1, TypedValue.COMPLEX_UNIT_DIP).build()
        request.addTo(ivAdd)
        ivAdd.layoutManager = LinearLayoutManager(this)
        ivAdd.adapter = projectAdapter
    }


    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        // 父页面会把项目列表数据发到这里
        lifecycleScope.launch {
            // Every emitted project list is added to the adapter.
            viewModel.projectsFlow.collect { itDatas ->
                LogUtils.i("收集 ProjectConsumeDateEvent:$itDatas")
                projectAdapter.addProjects(
                    itDatas
                )
            }
        }
        lifecycleScope.launch {
            // distinctUntilChanged keeps one createOrder result from being handled twice, and only
            // SUCCESS is acted on. The amount shown is the adapter's after-gift amount minus the
            // score money: 80 with a score of 10 shows 70, formatted with 元.
            viewModel.uiStateFlow.map { it.createOrder }.distinctUntilChanged().collect { result ->
                if (result != null && result is OrderResult.SUCCESS) {
                    val projectPrice =
                        projectAdapter.getAmountAfterGift(binding.orderDiscount.etDiscountPrice)
                    val scoreText = binding.orderScore.tvScoreMoney.text.toString().trim()
                    var scorePrice = 0.0
                    if (scoreText.isNotEmpty()) {
                        scorePrice = scoreText.toDouble()
                    }
                    val caseOrderPay = projectPrice - scorePrice
                    val orderId = result.data.order_id.toLong()
                    // startOrderDone receives 101 for a debt and 1 for a settlement, then this
                    // screen finishes.
                    if (result.isDebt) {
                        ToastUtils.showShort("挂账完成")
                        startOrderDone(orderId,
                            101, formatMoney(caseOrderPay) + "元",
                            memberInfo
                        )
                    } else {
                        ToastUtils.showShort("结算完成")
                        startOrderDone(orderId,
                            1, formatMoney(caseOrderPay) + "元",
                            memberInfo
                        )
                    }
                    finish()
                }
            }
        }
        // 查询当前会员有没有活动日折扣与积分倍数
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.memberDiscount }.distinctUntilChanged().collect { result ->
                if (result != null && result is DiscountResult.SUCCESS) {
                    val data = result.data
                    var discountText = ""
                    var scoreText = ""
                    //不为0代表有活动
                    if (data.discount_activity_id == null || data.discount_activity_id != 0L) {
                        discountText = "消费折扣:" + formatMoney(data.discount)
                        LogUtils.i("活动日折扣: " + data.discount)
                        projectAdapter.setCustomPrice(data.discount.toDouble())
                    }
                    if (data.score_ratio_activity_id == null || data.score_ratio_activity_id != 0L) {
                        scoreText = "积分倍数:" + formatMoney(data.score_ratio)
                        LogUtils.i("活动日积分倍数:" + data.score_ratio)
                        settlePayTypeDialog.scoreRate = data.score_ratio.toDouble()
                    }
                    // With both parts the label reads 活动日(消费折扣:x,积分倍数:y). The comma appears only
                    // when both are present, and the label is blank when neither is.
                    if (discountText.isEmpty() && scoreText.isEmpty()) {
                        binding.tvActivityDay.text = ""
                    } else {
                        val dou = if (discountText.isNotEmpty() && scoreText.isNotEmpty()) {
                            ","
                        } else {
                            ""
                        }
                        binding.tvActivityDay.text = "活动日(" + discountText + dou + scoreText + ")"
                    }
                }
            }
        }
        // Queries with the member id, or with 0 when there is no member.
        viewModel.queryMemberDiscount(memberInfo?.id ?: 0L)
    }

    @SuppressLint("SetTextI18n")
    private fun initScoreView() {
        val visibility = if (memberInfo == null) View.GONE else View.VISIBLE
        binding.orderScore.llScore.visibility = visibility
        binding.viewScoreLine.visibility = visibility
        // 积分抵现
        binding.orderScore.tvScoreMoney.setOnClickListener { v: View? ->
            val preference: String? =
                dataStore.getPreference(orderDeductScoreKey)
            val ratio = preference?.let { it.parseRatioStrict() }
            if (preference == null || ratio == null) {
                val dialog = ConfirmDialog(this, "还未配置积分抵扣规则")
                dialog.rightButton.text = "去配置"
                dialog.showWithCallback {
                    val caseIntent = Intent(this, ScoreConfigActivity::class.java)
                    startActivityByRightTransferAnim(caseIntent)
                }
            } else {
                val points = binding.orderScore.tvScoreMoney.text.toString().trim()
                val v1 = memberInfo?.score ?: 0.0
                val r = preference.formatPointsText()
                val dialog = ScoreDeductDialog(this@ProjectSettleActivity, v1, points, ratio.toDouble(), r)
                dialog.showWithCallback { points1: Double, money: Double ->
                    binding.orderScore.tvScoreMoney.setText(formatMoney(money))
                    binding.orderScore.tvScoreMoney.tag = points1
                    updateFinalPrice()
                }
            }
        }
    }

    private fun initListeners() {
        // Validates the score amount the same way the settle path does. The dialog returns the
        // target payable amount, and the discount cash becomes total - score - result: total 100,
        // score 10 and result 75 give 15.
        binding.ivEditFinalPrice.setOnClickListener {
            // 处置折扣按钮
            var score = 0.0
            val s1 = binding.orderScore.tvScoreMoney.text.toString().trim()
            if (s1.isNotEmpty() && s1.toDouble() != 0.0) {
                val parsed = s1.toDouble()
                if (parsed < 0.01) {
                    ToastUtils.showShort("积分抵扣金额不可低于0.01")
                    return@setOnClickListener
                }
                score = parsed
            }
            val projectPrice = projectAdapter.totalPrice
            val dialog = DiscountDialog(this, projectPrice, score)
            dialog.showWithCallback { result: Double ->
                binding.orderDiscount.etDiscountPrice.setText(formatMoney(projectPrice - score - result))
                // Focus is cleared and the keyboard hidden after a 100ms delay instead of at once.
                lifecycleScope.launch {
                    delay(100)
                    binding.orderDiscount.etDiscountPrice.clearFocus()
                    KeyboardUtils.hideSoftInput(binding.orderDiscount.etDiscountPrice)
                }
            }
        }
        val etDiscountPrice = binding.orderDiscount.etDiscountPrice
        val watcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // 输入折扣后的处理
            override fun afterTextChanged(s: Editable?) {
                var v = 0.0
                try {
                    v = s?.trim().toString().toDouble()
                } catch (_: Exception) {
                }
                val result = formatMoney(projectAdapter.totalPrice - v)
                binding.tvFinalPrice.text = "${result}元"
                binding.tvFinalPrice.tag = result
                updateFinalPrice()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
        etDiscountPrice.addTextChangedListener(watcher)
        discountWatcher = watcher
    }

    /**
     * Does nothing when there is no score text. It reads the pre-score amount from the tag, which
     * falls back to 0 if the tag is not a non-empty String, and writes only the text. Because the
     * tag is left alone, repeated calls do not subtract the score twice: tag 85 and score 10
     * always show 75.
     */
    private fun updateFinalPrice() {
        val s = binding.orderScore.tvScoreMoney.text.toString().trim()
        if (s.isEmpty()) return
        val v = s.toDouble()
        val finalPrice = binding.tvFinalPrice.tag
        var price = 0.0
        if (finalPrice is String && finalPrice.isNotEmpty()) {
            price = finalPrice.toDouble()
        }
        val result = formatMoney(price - v)
        binding.tvFinalPrice.text = result + "元"
    }

    /**
     * The adapter builds the summary text from the discount input and passes the payable amount to
     * the callback, which sets the final price. Emptying the discount field afterwards fires the
     * watcher, which sets the final price to the full total minus the score.
     */
    private fun updateDiscountPrice() {
        val temp = binding.orderDiscount.etDiscountPrice.text
        val temp2 = temp.toString().trim()
        binding.tvProjectTotal.text = projectAdapter.buildSummary(
            temp2
        ) { result: Double ->
            val result2 = formatMoney(result)
            //最终要支付的金额
            binding.tvFinalPrice.text = "${result2}元"
            binding.tvFinalPrice.tag = result2
            updateFinalPrice()
        }
        binding.orderDiscount.etDiscountPrice.setText("")
    }

    /**
     * Collects the values sent with every submission. member_id is 0 without a member.
     */
    private fun buildSubmitParams(isDebt: Boolean = false): MutableMap<String, String> {
        var memberId: Long? = 0L
        if (memberInfo != null) {
            memberId = memberInfo!!.id
        }
        val eventsigns = ArrayList<UploadProjectInfo>()
        val selecteds = projectAdapter.data
        // Each project sends its count plus the sale and final prices multiplied by that count,
        // rounded through formatMoney: sale 50, final 40 and count 2 send 100 and 80.
        for (sp in selecteds) {
            val project = sp.project
            val count = sp.count
            eventsigns.add(
                UploadProjectInfo(
                    project.id, count,
                    formatMoney(project.sale_price * count).toDouble(),
                    formatMoney(sp.finalPrice * count).toDouble()
                )
            )
        }
        val v1 = binding.orderDiscount.etDiscountPrice.text.toString().trim()
        // 优惠现金
        val gift = v1.toDoubleOrNull() ?: 0.0
        val params: MutableMap<String, String> =  mutableMapOf(
            "order_intent" to "1",
            "member_id" to memberId.toString(),
            "allow_discount" to allowDiscount.toString(),
            "gift_price" to gift.toString(),
            "project_info" to GsonUtils.toJson(eventsigns)
        )
        val remark = binding.etRemark.text.trim().toString()
        // The remark is included only when it is non-blank.
        if (remark.isNotEmpty()) {
            params["remark"] = remark
        }
        // Score fields are added only for a member with non-zero score text and a Double tag,
        // which only the score dialog callback sets.
        if (memberInfo != null) {
            val scoreText = binding.orderScore.tvScoreMoney.text.toString().trim()
            if (scoreText.isNotEmpty() && scoreText.toDouble() != 0.0) {
                val score = scoreText.toDouble()
                val finalScoreKey = binding.orderScore.tvScoreMoney.tag
                if (finalScoreKey is Double) {
                    val formatScore = formatMoney(score)
                    params["amount_score"] = formatScore
                    params["use_score"] = finalScoreKey.toString()
                    LogUtils.iTag(
                        "test",
                        "amount_score:" + formatScore + ",use_score:" + finalScoreKey
                    )
                }
            }
        }
        return params
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the subscriber methods stop receiving events once the screen is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }
}
