/*
 * Creates, edits or enables a card rule, either a stored-value card or a count card, choosing the
 * mode and card type from the launching intent. An existing rule arrives as a sticky
 * CardRuleHolder event, is pushed into the view model's cardRuleFlow, and fills the form through a
 * collector started in initData. Saving checks the form in saveCardRule, builds a string map and
 * passes it to the view model; collectors on uiStateFlow dismiss the loading state and close the
 * screen on success. Count cards keep a project list in ProjectAdapter, fed by a project picker
 * screen and a count dialog.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ActivityUpdateCardRuleBinding
import app.dialog.CardCountDialog
import app.dialog.ConfirmDialog
import app.model.holder.CardRuleHolder
import app.repository.CreateCardRepository
import app.util.cancelNotify
import app.util.formatMoney
import app.util.isEmptyText
import app.viewmodel.RepositoryViewModelFactoryE
import app.viewmodel.UpdateCardRuleViewModel
import app.viewmodel.UpdateCardRuleViewModel.CreateResult
import app.viewmodel.UpdateCardRuleViewModel.UpdateResult
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.activity.setting.CardRuleListActivity
import com.brabedex.sp.activity.setting.ProjectListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.CardRuleInfo
import com.brabedex.sp.model.CardRuleUploadProject
import com.brabedex.sp.model.ProjectInfo
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import com.blankj.utilcode.util.SizeUtils
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.inset.InsetProvider

// 修改会员卡界面：包括修改、新增、停用、启用
class UpdateCardRuleActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityUpdateCardRuleBinding
    /**
     * The view model is built by a factory that receives a fresh CreateCardRepository, so every
     * create, update, disable and enable call on this screen goes through that repository.
     */
    private val viewModel: UpdateCardRuleViewModel by viewModels { RepositoryViewModelFactoryE(CreateCardRepository()) }
    /**
     * Holds the count card's project list; its data is what saveCardRule serializes into
     * project_info, so rows added or removed here change the upload.
     */
    private lateinit var cardProjectAdapter: BaseQuickAdapter<CardRuleInfo.Project, BaseViewHolder>
    /**
     * Created on first use by showProjectDialog and then reused for every later project edit.
     */
    private var dialog: CardCountDialog? = null
    /**
     * Filled only by the cardRuleFlow collector. Disabling, saving in edit mode and enabling all
     * dereference it with !!, so these paths need a rule to have been delivered first.
     */
    private var card: CardRuleInfo.CardRule? = null
    private var cardType: Int = -1 // 1: 储值卡 2: 次卡
    /**
     * Any value other than 1 or 2 is treated as enable by initView and makes the save button call
     * deleteCard.
     */
    private var mode = 1 // 模式：1 新建 2 编辑 3 启用

    /**
     * Registered in a field initializer, so it exists before the activity starts, as AndroidX
     * requires. An empty or cancelled result has no ProjectInfo and is ignored.
     */
    private var projectPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val project = result.data?.getSerializableExtra("EXTRA_DATA") as ProjectInfo?
        if (project != null) {
            // Only name and project_raw_id are copied; the count is left for the dialog to set.
            val cardRuleProject = CardRuleInfo.Project()
            cardRuleProject.name = project.name
            cardRuleProject.project_raw_id = project.id

            showProjectDialog(cardRuleProject) {
                val projects = cardProjectAdapter.data
                // remove relies on the equality defined by CardRuleInfo.Project. If an equal entry
                // is already listed, it is dropped and the dialog's result goes to the end of the
                // list; otherwise the result is simply appended.
                if (projects.remove(cardRuleProject)) {
                    projects.add(it)
                    cardProjectAdapter.notifyDataSetChanged()
                } else {
                    cardProjectAdapter.addData(it)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateCardRuleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras fall back to defaults: card type -1 matches neither branch in initView, and
        // mode falls back to 1 (create).
        cardType = intent.getIntExtra("EXTRA_CARD_TYPE", -1)
        mode = intent.getIntExtra("EXTRA_MODE", 1)
        // initView must run first because initData's collectors write into cardProjectAdapter and
        // the checkbox, which initView sets up.
        initView()
        initData()
        // Registering last means any sticky CardRuleHolder is delivered at once into a flow whose
        // collectors were already launched by initData.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }


    /**
     * Sticky, so a rule posted before this screen existed is still received when onCreate
     * registers.
     */
    @Subscribe(sticky = true)
    fun onData(event: CardRuleHolder) {
        // tryEmit does not suspend; whether the value is kept depends on the flow's own buffering.
        viewModel.cardRuleFlow.tryEmit(event.cardRule)
        // Removing the sticky event means it is consumed once and is not redelivered to a later
        // screen that registers for it.
        EventBus.getDefault().removeStickyEvent(event)
    }


    override fun onClick(v: View?) {
        // Mode 2 is passed to the project list screen, and its selection comes back through
        // projectPickerLauncher.
        if (v == binding.btnAddProject) {
            cancelNotify(72)
            val intent = Intent(this, ProjectListActivity::class.java)
            intent.putExtra("EXTRA_MODE", 2)
            projectPickerLauncher.launch(intent)

        } else if (v == binding.bottomBar.btnDisable) {
            when (cardType) {
                1 -> {
                    cancelNotify(63)
                }
                2 -> {
                    cancelNotify(68)
                }
            }
            // Nothing is sent until the user confirms; then the loading state is shown and
            // disableCard is called with the current rule's id.
            ConfirmDialog(this, "停用卡片").showWithCallback {
                showLoading()
                viewModel.disableCard(card!!.id)
            }

        } else if (v == binding.btnSave) {
            // In enable mode the inputs are disabled, so the form is not validated or resent; only
            // the enable request is made.
            if (mode == 3) {
                when (cardType) {
                    1 -> {
                        cancelNotify(64)
                    }
                    2 -> {
                        cancelNotify(69)
                    }
                }
                deleteCard()
            } else {
                saveCardRule()
            }
        }
    }


    private fun initData() {
        lifecycleScope.launchWhenStarted {
            // filterNotNull skips an initial null, so the form is only filled once a real rule has
            // been emitted.
            viewModel.cardRuleFlow.filterNotNull().collect { cardRule ->
                card = cardRule
                binding.etName.setText(cardRule.name)
                val valueNum = cardRule.value
                val priceNum = cardRule.sale_price
                binding.etSale.setText(formatMoney(priceNum))
                binding.etTvPaymentAmount.setText(formatMoney(priceNum))
                // Gift amount is derived, not stored: value 150 with sale price 100 shows payment
                // 100, gift 50 and total 150.
                val giftAmount = valueNum - priceNum
                binding.etTvGiftAmount.setText(formatMoney(giftAmount))
                binding.tvTotalAmount.setText(formatMoney(valueNum))
                val validTime = cardRule.valid_days
                // A valid_days of zero or below means permanent; the tag is set before checking
                // the box so the checkbox listener skips its cancelNotify call for this
                // code-driven change.
                if (validTime > 0) {
                    binding.etValid.setText(formatMoney(validTime))
                } else {
                    binding.etValid.setText("永久有效")
                    binding.cbPermanent.tag = "1"
                    binding.cbPermanent.isChecked = true
                }

                // Replaces the whole project list with the rule's projects, dropping any rows
                // already shown.
                cardProjectAdapter.setList(cardRule.project_list)

            }
        }

        lifecycleScope.launchWhenStarted {
            // Each collector maps the UI state to one result type and ignores states where that
            // result is null.
            viewModel.uiStateFlow.map { it.create }.filterNotNull().collect {
                when (it) {
                    is CreateResult.SUCCESS -> {
                        val cardId = it.data.id
                        dismissLoading()
                        ToastUtils.showShort("新建成功")
                        // A successful create only closes this screen, while a successful update
                        // also opens the card rule list.
                        finish()
                    }
                    is CreateResult.FAIL -> {
                        dismissLoading()
                        it.data.showErrorToast()
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map { it.update }.filterNotNull().collect {
                when (it) {
                    is UpdateResult.SUCCESS -> {
                        ToastUtils.showShort("编辑成功")
                        dismissLoading()
                        // finish is called before the list screen starts, so this screen leaves
                        // the back stack and the list opens in its place.
                        finish()
                        navigateToCardRuleList()
                    }
                    is UpdateResult.FAIL -> {
                        dismissLoading()
                        it.data.showErrorToast()
                    }
                }
            }
        }


    }


    private fun initView() {
        val title: String
        // Title, button text and whether inputs are editable depend on mode; the edit branch alone
        // shows the disable button.
        when (mode) {
            1 -> {// 新建
                title = "新建"
                setInputsEnabled(true)
                binding.btnSave.text = "新建"

            }
            2 -> { // 编辑
                title = "编辑"
                setInputsEnabled(true)
                binding.bottomBar.btnDisable.visibility = View.VISIBLE
                binding.bottomBar.btnDisable.text = "停用"
                binding.btnSave.text = "保存"
            }
            else -> { // 启用
                title = "编辑"
                setInputsEnabled(false)
                binding.btnSave.text = "启用"
            }
        }
        // The card type picks which input block is shown and which title suffix is used; a type
        // other than 1 or 2 leaves both blocks as the layout defines them.
        when (cardType) {
            1 -> { // 储值卡
                initActionBar("${title}储值卡")
                // Both stored-value amount fields call updateTotalAmount after every change, so
                // the total follows what is typed.
                binding.etTvPaymentAmount.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        updateTotalAmount()
                    }

                })
                binding.etTvGiftAmount.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        updateTotalAmount()
                    }
                })
                binding.layoutSaleCard.visibility = View.GONE
                binding.layoutStoreValue.visibility = View.VISIBLE
            }
            2 -> {// 次卡
                initActionBar("${title}次卡")
                binding.layoutStoreValue.visibility = View.GONE
                binding.layoutSaleCard.visibility = View.VISIBLE
            }
        }

        // Single debouncing drops quick repeat taps, so one click sends at most one request or
        // opens one picker.
        ClickUtils.applySingleDebouncing(binding.bottomBar.btnDisable, this)
        ClickUtils.applySingleDebouncing(binding.btnSave, this)
        ClickUtils.applySingleDebouncing(binding.btnAddProject, this)
        binding.cbPermanent.setOnCheckedChangeListener { _, isChecked ->
            binding.etValid.isEnabled = !isChecked
            // Checking the box replaces the days field with a fixed label and locks it; unchecking
            // clears it for typing.
            binding.etValid.setText(if (isChecked) "永久有效" else "")
            // tag 非空表示由代码勾选，此时不处理提示
            if (binding.cbPermanent.tag == null) {
                when (cardType) {
                    1 -> {// 储值卡
                        cancelNotify(65)
                    }
                    2 -> {// 次卡
                        cancelNotify(70)
                    }
                }
            }
            // The tag is cleared after every change, so only the one change right after the tag is
            // set skips the notify call.
            binding.cbPermanent.tag = null
        }

        cardProjectAdapter = ProjectAdapter()
        // Tapping a row edits that project in place through the count dialog and then redraws only
        // that row.
        cardProjectAdapter.setOnItemClickListener { _, _, position ->
            val project: CardRuleInfo.Project = cardProjectAdapter.getItem(position)
            showProjectDialog(project) {
                cardProjectAdapter.notifyItemChanged(position)
            }
        }
        // Fired by the row's remove icon, registered in ProjectAdapter; the row is removed only
        // after the user confirms.
        cardProjectAdapter.setOnItemChildClickListener { _, _, position ->
            cancelNotify(73)
            val project: CardRuleInfo.Project = cardProjectAdapter.getItem(position)
            ConfirmDialog(this, "确认删除").showWithCallback {
                cardProjectAdapter.remove(project)
            }
        }
        val recyclerView = binding.rvProjects
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Dividers are 1 pixel high and inset by 16 dp at both ends, leaving a gap at each side of
        // the list.
        val divider = DividerDecoration.builder(this).colorRes(2131034182).size(1, 1).insetProvider(object : InsetProvider {
            override fun getDividerInsetStart(grid: Grid, divider: Divider): Int = SizeUtils.dp2px(16f)

            override fun getDividerInsetEnd(grid: Grid, divider: Divider): Int = SizeUtils.dp2px(16f)
        }).build()
        divider.addTo(recyclerView)
        recyclerView.adapter = cardProjectAdapter
        // The layout shown while the project list is empty.
        cardProjectAdapter.setEmptyView(2131427539)


    }

    /**
     * Text that is empty or not a number counts as zero: payment "100" and gift "abc" give a total
     * of 100.
     */
    private fun updateTotalAmount() {
        var total = 0.0
        val payment = binding.etTvPaymentAmount.text.trim()
        if (payment.isNotEmpty()) {
            total += payment.toString().toDoubleOrNull() ?: 0.0
        }
        val gift = binding.etTvGiftAmount.text.trim()
        if (gift.isNotEmpty()) {
            total += gift.toString().toDoubleOrNull() ?: 0.0
        }
        binding.tvTotalAmount.setText(formatMoney(total))
    }


    private fun saveCardRule() {
        val name = readRequiredText(binding.etName) ?: return
        // A permanent card skips the days field, leaving an empty string that is later turned into
        // "-1".
        var validNumber = if (binding.cbPermanent.isChecked) "" else binding.etValid.text.trim().toString()

        // A typed number of days must lie from 1 to 36500; "0" and "36501" are both refused with a
        // toast.
        if (!isEmptyText(validNumber)) {
            if (validNumber.toInt() > 36500) {
                ToastUtils.showShort("有效天数不可大于36500")
                return
            }
            if (validNumber.toInt() == 0) {
                ToastUtils.showShort("有效天数不可为0")
                return
            }
        }
        val remark = binding.etRemark.text.trim().toString()
        var payCount: String
        val cardValue: String
        val cardKind: String
        val projectJson: String?
        when (cardType) {
            1 -> { // 储值卡
                cardKind = "1"
                payCount = binding.etTvPaymentAmount.text.trim().toString()
                if (payCount.isEmpty()) {
                    ToastUtils.showShort("请输入充值金额")
                    return
                }
                // The payment must be at least 0.01; "0.001" is refused.
                if (payCount.toDouble() < 0.01) {
                    ToastUtils.showShort("充值金额 不可小于0.01元")
                    return
                }

                val giftCountStr = binding.etTvGiftAmount.text.trim().toString()
                // Card value is payment plus gift: payment "100" and gift "20" give
                // formatMoney(120.0); no gift keeps the payment text as the value.
                cardValue = if (giftCountStr.isEmpty()) payCount else {
                    val giftAmount = giftCountStr.toDouble()
                    val realAmount = payCount.toDouble()
                    val totalCount = realAmount + giftAmount
                    formatMoney(totalCount)
                }
                projectJson = null
            }
            2 -> { // 次卡
                cardKind = "2"
                payCount = readRequiredText(binding.etSale) ?: return
                // The count card's sale price is capped at 99999999, and at least one project must
                // be chosen.
                if (payCount.toDouble() > 99999999) {
                    ToastUtils.showShort("卡面值不可大于99999999元")
                    return
                }
                if (cardProjectAdapter.data.isEmpty()) {
                    ToastUtils.showShort("请选择项目")
                    return
                }

                var total = 0.0
                val projectList = ArrayList<CardRuleUploadProject>()
                // Value is the sum of project counts: counts 3 and 5 give "8.0", and each project
                // is also sent with its raw id and count.
                for (project in cardProjectAdapter.data) {
                    total += project.count
                    projectList.add(CardRuleUploadProject(project.project_raw_id, project.count.toDouble()))
                }
                projectJson = GsonUtils.toJson(projectList)
                cardValue = total.toString()
            }
            else -> {
                return
            }
        }

        // Both an empty days field and a checked permanent box end as "-1", the value sent for a
        // permanent card.
        if (isEmptyText(validNumber)) {
            validNumber = "-1"
        } else {
            if (binding.cbPermanent.isChecked) {
                validNumber = "-1"
            }
        }

        // All values are sent as strings; project_info is added only for count cards.
        val map = mutableMapOf(
            "card_type" to cardKind,
            "name" to name,
            "value" to cardValue,
            "sale_price" to payCount,
            "valid_days" to validNumber,
            "remark" to remark,
        )
        if (projectJson != null) {
            map["project_info"] = projectJson
        }
        if (remark.isNotEmpty()) {
            map["remark"] = remark
        }
        showLoading()
        when(mode) {
            1 -> { // 新建
                when (cardType) {
                    1 -> { // 储值卡
                        cancelNotify(62)
                    }
                    2 -> { // 次卡
                        cancelNotify(67)
                    }
                }
                viewModel.createCard(map)

            }
            2 -> { // 编辑
                when (cardType) {
                    1 -> { // 储值卡
                        cancelNotify(66)
                    }
                    2 -> { // 次卡
                        cancelNotify(71)
                    }
                }
                // An update sends card_id in place of card_type, so the type cannot be changed by
                // editing.
                map.remove("card_type")
                map["card_id"] = "" + card!!.id
                viewModel.updateCard(map)
            }
        }

    }


    /**
     * The callback receives the project as the dialog returns it, and each caller decides how the
     * list is updated.
     */
    private fun showProjectDialog(
        project: CardRuleInfo.Project,
        callback: (project: CardRuleInfo.Project) -> Unit
    ) {
        if (dialog == null) {
            dialog = CardCountDialog(this)
        }
        dialog?.showWithProject(project, callback)

    }


    private fun navigateToCardRuleList() {
        val intent = Intent(this, CardRuleListActivity::class.java)
        startActivityByRightTransferAnim(intent)
    }


    /**
     * Called by the save button in enable mode; it shows loading and passes the current rule's id
     * to viewModel.enableCard.
     */
    private fun deleteCard() {
        showLoading()
        viewModel.enableCard(card!!.id)
    }


    /**
     * Also hides the permanent checkbox when inputs are locked, so enable mode cannot change
     * validity.
     */
    private fun setInputsEnabled(isEnabled: Boolean) {
        binding.etName.isEnabled = isEnabled
        binding.etTvPaymentAmount.isEnabled = isEnabled
        binding.etTvGiftAmount.isEnabled = isEnabled
        binding.etSale.isEnabled = isEnabled
        binding.etValid.isEnabled = isEnabled
        binding.cbPermanent.visibility = if (isEnabled) { View.VISIBLE } else { View.GONE }
    }


    /**
     * An empty field shows its own hint as the toast and returns null, so callers can stop with ?:
     * return.
     */
    private fun readRequiredText(text: EditText): String? {
        val value = text.text.trim().toString()
        if (value.isEmpty()) {
            ToastUtils.showShort(text.hint)
            return null
        }
        return value
    }

    /**
     * Each row uses the given item layout and shows the project name and its count.
     */
    class ProjectAdapter : BaseQuickAdapter<CardRuleInfo.Project, BaseViewHolder>(
        2131427533
    ) {

        /**
         * Registering the remove icon as a child click view is what routes its taps to the
         * activity's item child click listener.
         */
        init {
            addChildClickViewIds(R.id.ivRemove)
        }

        override fun convert(holder: BaseViewHolder, item: CardRuleInfo.Project) {
            holder.setText(R.id.tvProjectName, item.name)
            val count = item.count
            // The count is shown after a "*" and formatted by formatMoney, so a count of 3 appears
            // with that function's formatting.
            val countStr = "*" + formatMoney(count)
            holder.setText(R.id.tvProjectCount, countStr)
        }
    }

    companion object {


    }
}
