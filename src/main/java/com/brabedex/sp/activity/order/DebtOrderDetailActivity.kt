/*
 * Shows one debt order loaded by id, lets the user edit its project lines, discount, points
 * deduction, salesman and remark, and then either saves it again as debt or settles it. onCreate
 * reads the id, initView builds the project adapter and listeners, and initData starts collectors
 * on the view model's flows before requesting the order. Each collector is given this activity.
 * The amount due is kept in tvShouldPay as display text plus a tag holding the formatted total
 * minus the discount. updateScoreRemain then subtracts points from that tag. On submit,
 * buildPayParams turns the screen into a string map, which goes to updateCollectOrder or to a
 * payment screen through a sticky EventBus event.
 */
package com.brabedex.sp.activity.order

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.activity.setting.ProjectListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.dialog.SelectSettlePayTypeDialog
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.ProjectInfo
import com.brabedex.sp.model.SelectedProjects
import com.brabedex.sp.model.UploadOrderPayInfo
import com.brabedex.sp.model.UploadProjectInfo
import com.brabedex.sp.model.UserInfo
import app.adapter.SelectedProjectAdapter
import app.core.util.DateUtils
import app.core.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import app.dialog.ConfirmDialog
import app.dialog.DiscountDialog
import app.dialog.ProjectEditDialog
import app.dialog.ScoreDeductDialog
import app.model.holder.SelectedProjectsHolder
import app.model.holder.SelectedProjectsListHolder
import app.model.holder.StringMapHolder
import app.ui.binding.ActivityDebtOrderDetailBinding
import app.util.UserHolder
import app.util.cancelNotify
import app.util.formatMoney
import app.util.formatPointsText
import app.util.dataStore
import app.util.orderDeductScoreKey
import app.util.getPreference
import app.util.userIdKey
import app.util.userNameKey
import app.util.joinSalesmanNames
import app.util.launchWithAnim
import app.util.parseRatioStrict
import app.util.setClickListener
import app.http.OrderRepository
import app.repository.MemberRepository
import app.viewmodel.RepositoryMemberViewModelFactoryA
import app.viewmodel.SettleViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The activity is also the click listener: onClick tells apart the delete button, salesman, debit,
 * settle and add-project views that initView registers.
 */
class DebtOrderDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Inflated in onCreate before initView runs, so any access before that throws.
     */
    lateinit var binding: ActivityDebtOrderDetailBinding

    /**
     * Created in initView; its totalPrice is the base for every amount check and every amount-due
     * calculation here.
     */
    lateinit var projectAdapter: SelectedProjectAdapter
    /**
     * Registered on projectAdapter, so any insert, removal or change in the list reruns
     * applyDiscountInput.
     */
    lateinit var projectDataObserver: androidx.recyclerview.widget.RecyclerView.AdapterDataObserver

    /**
     * When null, no points fields are sent, gen_score is skipped, and the adapter is created with
     * discount 1.0.
     */
    var memberInfo: MemberInfo? = null
    var saleMan: UserInfo? = null
    /**
     * -1 marks a missing EXTRA_ORDER_ID extra.
     */
    var orderId: Long = -1

    /**
     * Used only as the baseline in buildPayParams; when it is null, project lines are never
     * resent.
     */
    var orderDetail: OrderDetail? = null

    val viewModel: SettleViewModel by viewModels {
        RepositoryMemberViewModelFactoryA(OrderRepository(), MemberRepository())
    }

    /**
     * Handed to payTypeDialog as scoreRate each time settlement is opened.
     */
    var scoreMoney: Double = 1.0

    /**
     * Each flow slice is mapped and passed through distinctUntilChanged, so a collector runs only
     * when its own field changes. For example, a new delete result does not rebind the detail. The
     * order is requested only after all collectors are launched.
     */
    fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        lifecycleScope.launch {
            // This flow is also fed by onData when projects come back from the project picker.
            viewModel.projectsFlow.collect(ProjectListCollector(this@DebtOrderDetailActivity))
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.member }.distinctUntilChanged()
                .collect(MemberInfoCollector(this@DebtOrderDetailActivity))
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.detail }.distinctUntilChanged()
                .collect(MemberIdCollector(this@DebtOrderDetailActivity))
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.delete }.distinctUntilChanged()
                .collect(DeleteResultCollector(this@DebtOrderDetailActivity))
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.update }.distinctUntilChanged()
                .collect(SettleResultCollector(this@DebtOrderDetailActivity))
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.memberDiscount }.distinctUntilChanged()
                .collect(DiscountFlowCollector(this@DebtOrderDetailActivity))
        }

        viewModel.queryCollectOrder(orderId)
    }

    /**
     * Passed by value to the adapter constructor in initView. A later assignment in
     * bindOrderDetail changes only this field, not the adapter.
     */
    var allowDiscount = 1
    var discountWatcher: TextWatcher? = null

    /**
     * Typing a discount recomputes the amount due as totalPrice minus the discount, then reapplies
     * the points deduction.
     */
    fun initDiscountInput() {
        binding.layoutDiscount.setOnClickListener { view: View -> this.onScoreConfirmClick(view) }
        binding.orderDiscount.etDiscountPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(editable: Editable?) {
                // Empty or non-numeric input counts as no discount.
                val gift = try {
                    editable.toString().trim().toDouble()
                } catch (_: Exception) {
                    0.0
                }
                // Example: totalPrice 100 and input "12.5" give remain 87.5. Its formatted text is
                // shown with the unit and also stored in the tag without the unit, so
                // updateScoreRemain can parse it back.
                val remain = projectAdapter.totalPrice - gift
                val remainText = formatMoney(remain)
                binding.tvShouldPay.text = "${remainText}元"
                binding.tvShouldPay.tag = remainText
                updateScoreRemain()
            }
        }.also { discountWatcher = it })
    }


    /**
     * Checks the current points amount before opening the discount dialog. "0" or empty leaves
     * scoreValue at 0, while a value such as 0.005 stops with a toast. The dialog and its listener
     * both get totalPrice and the points value.
     */
    fun onScoreConfirmClick(view: View) {
        val scoreText = binding.orderScore.tvScoreMoney.text.toString().trim()
        var scoreValue = 0.0
        if (scoreText.isNotEmpty() && scoreText.toDouble() != 0.0) {
            scoreValue = scoreText.toDouble()
            if (scoreValue < 0.01) {
                ToastUtils.showShort("积分抵扣金额不可低于0.01")
                return
            }
        }
        DiscountDialog(this, projectAdapter.totalPrice, scoreValue).showWithCallback(
            DiscountAmountListener(
                this,
                projectAdapter.totalPrice,
                scoreValue
            )
        )
    }

    /**
     * The points dialog opens only when the stored deduction rule parses as a ratio. It gets the
     * member's score, or 0.0 with no member, plus the current amount, the ratio and the formatted
     * rule text.
     */
    fun onScoreRuleClick(view: View) {
        val ruleText = dataStore.getPreference(orderDeductScoreKey)
        val ratio = ruleText?.parseRatioStrict()
        if (ratio != null) {
            val scoreText = binding.orderScore.tvScoreMoney.text.toString().trim()
            val score = memberInfo?.score ?: 0.0
            ScoreDeductDialog(this, score, scoreText, ratio.toDouble(), ruleText.formatPointsText())
                .showWithCallback(RatioChangeListener(this))
        } else {
            // No deduction rule configured yet: offer to go to its settings
            val dialog = ConfirmDialog(this, "还未配置积分抵扣规则")
            dialog.rightButton.text = "去配置"
            dialog.showWithCallback(OpenScoreConfigAction(this))
        }
    }

    @SuppressLint("SetTextI18n")
    fun initScoreClick() {
        binding.orderScore.tvScoreMoney.setOnClickListener(::onScoreRuleClick)
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed, before it starts, as the Activity Result API requires.
     */
    val saleManLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        this.onSaleManResult(result)
    }

    fun initView() {
        initActionBar("挂账单")
        binding.actionBar.tvActionRBtn.apply {
            setText("删除")
            setVisibility(View.VISIBLE)
            // Routes the action bar's right button to onClick, where it triggers deletion.
            this@DebtOrderDetailActivity.setClickListener(this)
        }
        setClickListener(binding.tvSaleMan)
        setClickListener(binding.btnDebit)
        setClickListener(binding.btnSettle)
        setClickListener(binding.tvAddProject)

        initDiscountInput()
        initScoreClick()

        // Preferences are read in a coroutine, and the logged-in user becomes the default
        // salesman. bindOrderDetail replaces it with the order's first salesman.
        lifecycleScope.launch {
            saleMan = UserInfo().apply {
                this.id = this@DebtOrderDetailActivity.dataStore.getPreference(userIdKey)
                this.username =
                    this@DebtOrderDetailActivity.dataStore.getPreference(userNameKey)
            }
            showSaleManName()
        }

        projectAdapter = SelectedProjectAdapter(
            memberInfo?.member_level_info?.discount ?: 1.0,
            allowDiscount
        ).apply {
            // onItemRangeMoved is not overridden, so reordering alone does not recompute the
            // amounts.
            this@DebtOrderDetailActivity.projectDataObserver =
                object : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        applyDiscountInput()
                    }

                    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                        applyDiscountInput()
                    }

                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        applyDiscountInput()
                    }

                    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                        applyDiscountInput()
                    }
                }
            registerAdapterDataObserver(
                this@DebtOrderDetailActivity.projectDataObserver
            )

            // A child click removes the line, while a click on the row opens the edit dialog.
            setOnItemChildClickListener { adapter, view, position ->
                this@DebtOrderDetailActivity.onProjectRemoveClick(
                    adapter,
                    view,
                    position
                )
            }
            setOnItemClickListener { adapter, view, position ->
                this@DebtOrderDetailActivity.onProjectItemClick(
                    adapter,
                    view,
                    position
                )
            }
        }
        binding.rvProject.apply {
            setLayoutManager(LinearLayoutManager(this@DebtOrderDetailActivity))
            setAdapter(projectAdapter)
        }
    }

    /**
     * Subtracts the points amount from the discounted amount in the tag. The tag is left
     * unchanged, so repeated calls never subtract twice. Example: tag "87.50" and points "10" give
     * formatMoney(77.5). Empty points text leaves the display as it is. A missing tag counts as 0.
     */
    fun updateScoreRemain() {
        val scoreText = binding.orderScore.tvScoreMoney.text.toString().trim()
        if (scoreText.isEmpty()) {
            return
        }
        val scoreValue = scoreText.toDouble()
        val baseRemain = (binding.tvShouldPay.tag as? String)?.takeIf { it.isNotEmpty() }?.toDouble() ?: 0.0
        val finalRemain = baseRemain - scoreValue
        binding.tvShouldPay.text = "${formatMoney(finalRemain)}元"
    }

    /**
     * buildSummary builds the total-price text and reports the remaining amount through the
     * callback. Clearing the discount field afterwards fires the discount watcher. That watcher
     * sets the amount due back to the full totalPrice and then subtracts points.
     */
    fun applyDiscountInput() {
        val giftText = binding.orderDiscount.etDiscountPrice.text.toString().trim()
        binding.tvTotalPrice.text = projectAdapter.buildSummary(giftText) { remain ->
            val remainText = formatMoney(remain)
            binding.tvShouldPay.text = "${remainText}元"
            binding.tvShouldPay.tag = remainText
            updateScoreRemain()
        }
        binding.orderDiscount.etDiscountPrice.setText("")
    }

    fun bindOrderDetail(detail: OrderDetail) {
        // The tag holds use_score. buildPayParams sends use_score only when this tag is a Double.
        binding.orderScore.tvScoreMoney.setText(formatMoney(detail.amount_score))
        binding.orderScore.tvScoreMoney.tag = detail.use_score
        allowDiscount = detail.allow_discount.toInt()

        // The order stores line totals, so they are divided by count to get unit prices. Example:
        // sale_price 90 for count 3 gives 30.
        val projectsList = detail.project_info.map { info ->
            SelectedProjects(
                ProjectInfo().apply {
                    this.id = info.project_id
                    this.name = info.project_name
                    this.sale_price = info.sale_price / info.count
                    this.count = info.count
                },
                info.count.toDouble()
            ).apply {
                finalPrice = info.consume_price / info.count
            }
        }
        projectAdapter.addProjects(projectsList, false)

        // The view lists all salesmen, but only the first one becomes saleMan and is used for
        // submission.
        binding.tvSaleMan.text = joinSalesmanNames(detail.sales_list)
        detail.sales_list.firstOrNull()?.let {
            saleMan = UserInfo().apply {
                id = it.user_id
                username = it.username
            }
        }
        binding.etRemark.setText(detail.remark)

        // debt_ts is in seconds, so it is multiplied by 1000 for milliseconds.
        binding.tvDebtTime.text = "挂账时间:    ${
            DateUtils.format(
                detail.debt_ts.toLong() * 1000,
                "yyyy/MM/dd"
            )
        }"
        // Posted so the gift price is set after the current pass. Setting it fires the discount
        // watcher, which recomputes the amount due.
        binding.rvProject.post {
            showGiftPrice(detail)
        }

    }

    fun showGiftPrice(detail: OrderDetail) {
        binding.orderDiscount.etDiscountPrice.setText(formatMoney(detail.gift_price))
    }

    fun showSaleManName() {
        binding.tvSaleMan.text = saleMan?.username
    }

    /**
     * Only RESULT_OK is handled. A missing extra sets saleMan to null, which clears the shown
     * name.
     */
    fun onSaleManResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            saleMan = result.data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
            showSaleManName()
        }
    }

    /**
     * Given to SelectSettlePayTypeDialog. A RESULT_OK from the screen it opens refreshes that
     * dialog.
     */
    val payTypeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onPayTypeResult(result)
        }

    /**
     * Created on first settle and reused afterwards.
     */
    var payTypeDialog: SelectSettlePayTypeDialog? = null

    fun onPayTypeResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            payTypeDialog?.refresh()
        }
    }

    fun onProjectRemoveClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        this.cancelNotify(173)
        // Removing the line notifies the data observer, which recomputes the summary and clears
        // the discount.
        projectAdapter.removeAt(position)
    }

    /**
     * Created on first use and reused for every line edit.
     */
    var projectEditDialog: ProjectEditDialog? = null
    fun onProjectItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        if (null == projectEditDialog) {
            projectEditDialog = ProjectEditDialog(this)
        }
        val data = projectAdapter.getItem(position) as SelectedProjects
        projectEditDialog?.showWithCallback(data, ProjectChangedListener(this))
    }


    /**
     * orderIntent is 0 when saving as debt and 1 when settling. Discount text that is empty or not
     * a number is sent as "0.0".
     */
    fun buildPayParams(orderIntent: Int): MutableMap<String, String> {
        val remark = binding.etRemark.text.toString().trim()
        val params = mutableMapOf(
            "order_id" to "" + orderId,
            "order_intent" to "" + orderIntent,
            "remark" to remark,
        )
        var giftValue = binding.orderDiscount.etDiscountPrice.text.toString().trim().toDoubleOrNull() ?: 0.0
        params["gift_price"] = "" + giftValue
        // When orderDetail or its project_info is null, no project lines are sent.
        val changed = orderDetail?.project_info?.let {
            // Project lines are resent only when the list size differs, or when an order line has
            // no project with the same project_id, count and unit price. Unit prices are compared
            // after formatMoney. For example, a consume_price of 90 for 3 items gives 30, compared
            // with finalPrice.
            it.size != projectAdapter.data.size || it.any { project ->
                projectAdapter.data.none { projects ->
                    project.project_id == projects.project.id && project.count == projects.count && formatMoney(project.consume_price / project.count.toDouble()) ==
                        formatMoney(projects.finalPrice)
                }
            }
        } ?: false
        if (changed) {
            // Each line sends its sale total and final total. Each total is formatted with
            // formatMoney and parsed back. Example: finalPrice 30 with count 3 gives 90.
            val projectInfo = ArrayList<UploadProjectInfo>()
            for (p in projectAdapter.data) {
                val project = p.project
                val c = p.count
                val saleTotal = formatMoney(project.sale_price * c).toDouble()
                val finalTotal = formatMoney(p.finalPrice * c).toDouble()
                projectInfo.add(
                    UploadProjectInfo(
                        project.id, c, saleTotal, finalTotal
                    )
                )
            }
            val projectJson = JsonUtils.toJson(projectInfo)
            params["project_info"] = projectJson
        }

        // Points fields are sent only with a member present and a non-empty, non-zero amount. The
        // tag check also has to pass, otherwise neither key is added.
        if (null != memberInfo && !binding.orderScore.tvScoreMoney.text.toString().trim().isEmpty() && binding.orderScore.tvScoreMoney.text.toString().trim().toDouble() != 0.0) {
            val score = binding.orderScore.tvScoreMoney.text.toString().trim().toDouble()

            if (binding.orderScore.tvScoreMoney.tag is Double) {
                val tag = binding.orderScore.tvScoreMoney.tag as Double
                params["amount_score"] = formatMoney(score)
                params["use_score"] = tag.toString()
                LogUtils.d("test", "amount_score:${formatMoney(score)},use_score:$tag")
            }
        }
        return params
    }

    /**
     * Every branch calls cancelNotify with its own number before acting.
     */
    override fun onClick(view: View?) {
        if (view == binding.actionBar.tvActionRBtn) {
            this.cancelNotify(171)
            ConfirmDialog(this, "确认删除挂账单?")
                .showWithCallback {
                    // Runs only after the user confirms. The result arrives through the delete
                    // slice of uiStateFlow.
                    viewModel.deleteCollectOrder(orderId)
                }
        } else if (view == binding.tvSaleMan) {
            this.cancelNotify(175)
            val intent = Intent(this, EmployeeListActivity::class.java).apply {
                putExtra("EXTRA_MODE", 1)
            }
            saleManLauncher.launchWithAnim(this, intent)
        } else if (view == binding.btnDebit) {
            this.cancelNotify(176)
            ConfirmDialog(this, "是否确认挂账?")
                .showWithCallback {
                    // UserHolder.userInfo is set to the chosen salesman before the update request
                    // goes out.
                    val stringMap = buildPayParams(0)
                    UserHolder.userInfo = saleMan
                    viewModel.updateCollectOrder(stringMap, true)
                }
        } else if (view == binding.btnSettle) {
            this.cancelNotify(177)
            // Checks run in order: discount over total, points below 0.01, points over total, then
            // the sum. Example: total 100, discount 60 and points 50 pass one by one, but the sum
            // of 110 is refused.
            var giftValue = binding.orderDiscount.etDiscountPrice.text.toString().trim().toDoubleOrNull() ?: 0.0
            if (giftValue > projectAdapter.totalPrice) {
                ToastUtils.showShort("优惠金额不可超过消费金额")
                return
            }
            var scoreValue = 0.0
            val scoreText = binding.orderScore.tvScoreMoney.text.toString().trim()
            if (scoreText.isNotEmpty() && scoreText.toDouble() != 0.0) {
                scoreValue = scoreText.toDouble()
                if (scoreValue < 0.01) {
                    ToastUtils.showShort("积分抵扣金额不可低于0.01")
                    return
                }
                if (scoreValue > projectAdapter.totalPrice) {
                    ToastUtils.showShort("积分抵扣金额不可超过消费金额")
                    return
                }
            }
            if (giftValue + scoreValue > projectAdapter.totalPrice) {
                ToastUtils.showShort("优惠金额与积分抵扣金额之和 不可超过消费金额")
                return
            }
            // The amount left to pay after discount and points, which the pay-type dialog shows
            // and charges.
            val need = projectAdapter.totalPrice - (giftValue + scoreValue)
            if (null == payTypeDialog) {
                payTypeDialog =
                    SelectSettlePayTypeDialog(this, payTypeLauncher, memberInfo)
            }

            payTypeDialog?.scoreRate = scoreMoney
            UserHolder.userInfo = saleMan
            // The callback's scoreValue shadows the outer one, and it is the points to generate,
            // sent as gen_score. An intent of -1000 opens member balance pay and -1001 opens
            // combined pay. Any other value submits directly.
            payTypeDialog?.showForAmount(need) { bean, payId, scoreValue, intent ->
                val stringMap = buildPayParams(1)
                if (null != memberInfo && null != scoreValue) {
                    stringMap["gen_score"] = formatMoney(scoreValue)
                }
                if (intent == -1000L) {
                    val intent = Intent(this, MemberBalancePayActivity::class.java).apply {
                        putExtra("EXTRA_MEMBER_INFO", memberInfo)
                        putExtra("EXTRA_PAY_TYPE_ID", bean!!.pay_type_id.toLong())
                        putExtra("EXTRA_ORDER_PAY", need)
                        putExtra("EXTRA_IS_FAST", 0)
                        putExtra("EXTRA_MODE", 2)
                    }
                    // Posted sticky so the next screen can read the parameters after it registers.
                    EventBus.getDefault().postSticky(StringMapHolder(stringMap))
                    startActivityByRightTransferAnim(intent)
                } else if (intent == -1001L) {
                    val intent = Intent(this, CombinePayActivity::class.java).apply {
                        putExtra("EXTRA_MEMBER_INFO", memberInfo)
                        putExtra("EXTRA_ORDER_PAY", need)
                        putExtra("EXTRA_IS_FAST", 0)
                        putExtra("EXTRA_MODE", 2)
                    }
                    EventBus.getDefault().postSticky(StringMapHolder(stringMap))
                    startActivityByRightTransferAnim(intent)
                } else {
                    // Adds one pay line for the whole amount. payId is used only when is_store_pay
                    // is 1, otherwise 0 is sent. With a null bean, no pay_info is added.
                    if (null != bean) {
                        val main = mutableListOf<UploadOrderPayInfo>()
                        if (bean.is_store_pay != 1) {
                            main.add(
                                UploadOrderPayInfo(
                                    0L,
                                    bean.pay_type_id,
                                    need,
                                )
                            )
                        } else {
                            main.add(
                                UploadOrderPayInfo(
                                    payId,
                                    bean.pay_type_id,
                                    need,
                                )
                            )
                        }
                        val payInfo = JsonUtils.toJson(main)
                        stringMap["pay_info"] = payInfo
                    }
                    viewModel.updateCollectOrder(stringMap)
                }
            }
        } else if (view == binding.tvAddProject) {
            this.cancelNotify(172)
            val intent = Intent(this, ProjectListActivity::class.java).apply {
                putExtra("EXTRA_MODE", 4)
                putExtra("EXTRA_MEMBER_INFO", memberInfo)
            }
            // Hands the current lines to the picker. Its selection comes back through onData.
            EventBus.getDefault().postSticky(SelectedProjectsListHolder(projectAdapter.data))
            startActivityByRightTransferAnim(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebtOrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Reads the order id that every request on this screen uses.
        orderId = intent.getLongExtra("EXTRA_ORDER_ID", -1)
        if (orderId == -1L) {
            finish()
        }
        initView()
        initData()

        // Registered after the views exist, because a sticky SelectedProjectsHolder may be
        // delivered right away and onData touches the binding.
        EventBus.getDefault().register(this)
    }


    /**
     * Sticky delivery catches a selection posted before registration. The discount is cleared and
     * the list goes through projectsFlow. Removing the event keeps it from being delivered again
     * on a later registration.
     */
    @Subscribe(sticky = true)
    fun onData(holder: SelectedProjectsHolder) {
        binding.orderDiscount.etDiscountPrice.setText("")
        viewModel.projectsFlow.tryEmit(holder.selectedProjects)
        EventBus.getDefault().removeStickyEvent(holder)
    }

    /**
     * Unregisters from EventBus so no later event reaches this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
