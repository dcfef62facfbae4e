/*
 * Sells a member a project recharge: the user builds a list of projects with counts, enters a
 * price, picks an expiry month and a salesperson, then pays. Projects arrive from the project list
 * screen or from the starting intent, and each passes through the shared CardCountDialog before it
 * enters the adapter's list. The settle button checks the input, then submitRecharge asks for a
 * pay type and sends a string map to the view model's buy0card. When uiStateFlow reports success,
 * the screen closes any open card-purchase list, opens the order-done screen and finishes itself.
 */
package com.brabedex.sp.activity.order

import android.util.TypedValue
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.blankj.utilcode.util.SizeUtils
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.activity.CanBuyCardListActivity
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.activity.setting.ProjectListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.CardRuleInfo
import com.brabedex.sp.model.CardRuleUploadProject
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.ProjectInfo
import com.brabedex.sp.model.UserInfo
import app.dialog.CardCountDialog
import app.dialog.CardNameDialog
import app.dialog.ConfirmDialog
import app.dialog.MonthPickerDialog
import app.dialog.SelectPayTypeDialog
import app.repository.MemberRepository
import app.ui.binding.ActivityProjectRechargeBinding
import app.util.bindMemberInfo
import app.util.dataStore
import app.util.formatMoney
import app.util.getPreference
import app.util.isEmptyText
import app.util.launchWithAnim
import app.util.setClickListener
import app.util.startOrderDone
import app.util.userIdKey
import app.util.userNameKey
import app.viewmodel.AltDataSourceViewModelFactory
import app.viewmodel.ProjectRechargeViewModel
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.inset.InsetProvider
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ProjectRechargeActivity : BaseActivity(),
    View.OnClickListener {

    private lateinit var binding: ActivityProjectRechargeBinding

    private val viewModel: ProjectRechargeViewModel by viewModels {
        AltDataSourceViewModelFactory(MemberRepository())
    }

    private var member: MemberInfo? = null
    private var saleMan: UserInfo? = null
    /**
     * Holds the chosen projects; its data list is exactly what submitRecharge sums and uploads.
     */
    private lateinit var cardProjectAdapter: BaseQuickAdapter<CardRuleInfo.Project, BaseViewHolder>
    /**
     * Created on first use and then reused for every add or edit of a project.
     */
    private var projectDialog: CardCountDialog?=null

    /**
     * No result code is checked here; if the ProjectInfo extra is absent, nothing happens.
     */
    private val projectListLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        //选择的项目
        it?.let { p->
            val pr:ProjectInfo?=p.data?.getSerializableExtra("EXTRA_DATA")as ProjectInfo?
            pr?.let {p0->
                val project = CardRuleInfo.Project()
                project.name=p0.name
                project.project_raw_id=p0.id
                showProjectDialog(project){t->
                    val replace = cardProjectAdapter.data.remove(project)
                    if (replace){
                        cardProjectAdapter.data.add(t)
                        cardProjectAdapter.notifyDataSetChanged()
                    }else{
                        cardProjectAdapter.addData(t)
                    }
                }
            }
        }
    }
    /**
     * Only RESULT_OK replaces the salesperson, so backing out keeps the current one.
     */
    private val employeeListLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        //选择的员工
        it?.let {p->
            if (p.resultCode == RESULT_OK) {
                saleMan = p.data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
                updateSaleManView()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProjectRechargeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // May be null; the settle button then returns without doing anything.
        member = intent.getSerializableExtra("EXTRA_MEMBER_INFO") as MemberInfo?
        val projectInfo: ProjectInfo? =intent.getSerializableExtra("EXTRA_DATA")as ProjectInfo?

        bindMemberInfo(member, binding.topInfo)

        // initView assigns the lateinit adapter, which the dialog callbacks below and in the
        // launchers depend on.
        initView()
        initData()

        // A project passed in the intent opens the count dialog at once, through the same
        // add-or-replace path as the project list result.
        projectInfo?.let { p0->
            val project = CardRuleInfo.Project()
            project.name=p0.name
            project.project_raw_id=p0.id
            showProjectDialog(project){t->
                val replace = cardProjectAdapter.data.remove(project)
                if (replace){
                    cardProjectAdapter.data.add(t)
                    cardProjectAdapter.notifyDataSetChanged()
                }else{
                    cardProjectAdapter.addData(t)
                }
            }
        }
    }

    private fun initData() {

        initDefaultLoadingShow(viewModel.loadingStateFlow)
        lifecycleScope.launch {
            // Mapping to buy0Card and applying distinctUntilChanged means a change to another
            // state field cannot replay the success handling and its navigation.
            viewModel.uiStateFlow.map {
                it.buy0Card
            }.distinctUntilChanged().collect {
                if (it is ProjectRechargeViewModel.RechargeResult.SUCCESS){
                    ToastUtils.showShort("充值完成")
                    ActivityUtils.finishActivity(CanBuyCardListActivity::class.java)

                    // The price is read again from the input field at success time and shown with
                    // the 元 suffix.
                    val orderId: Long = it.data.order_id.toLong()
                    startOrderDone(orderId,
                        6,
                        formatMoney(binding.etPrice.text.toString().trim().toDouble())+"元",
                        member
                    )
                    finish()
                }
            }
        }
    }

    private fun initView() {
        initActionBar("项目充值")

        setClickListener(binding.tvSaleMan)
        bindMemberInfo(member, binding.topInfo)
        setClickListener(binding.btnSettle)
        setClickListener(binding.tvValid)
        setClickListener(binding.ivAddPro)

        // Until one is picked, the salesperson defaults to the user id and name read from the data
        // store in a coroutine.
        lifecycleScope.launch {
            val info = UserInfo()
            info.id= dataStore.getPreference(userIdKey)
            info.username= dataStore.getPreference(userNameKey)
            saleMan=info
            updateSaleManView()
        }

        cardProjectAdapter=object :BaseQuickAdapter<CardRuleInfo.Project,BaseViewHolder>(R.layout.item_card_project){
            override fun convert(holder: BaseViewHolder, item: CardRuleInfo.Project) {
                holder.setText(R.id.tv_name, item.name)
                holder.setText(
                    R.id.tv_price,
                    "*" + formatMoney(item.count)
                )
            }
        }.apply {
            // Registers the delete icon, so its taps reach the child click listener and not the
            // row listener.
            addChildClickViewIds(R.id.iv_del)
            // The dialog edits the listed object itself, so redrawing that one row is enough.
            setOnItemClickListener {_,_,position->
                showProjectDialog(cardProjectAdapter.getItem(position)){
                    cardProjectAdapter.notifyItemChanged(position)
                }
            }
            setOnItemChildClickListener {_,_,position->
                val item = cardProjectAdapter.getItem(position)
                // The item is captured before the dialog opens, so the confirmed removal targets
                // that object even if positions shift.
                ConfirmDialog(this@ProjectRechargeActivity, "确认删除").showWithCallback {
                    cardProjectAdapter.remove(item)
                }
            }
        }

        binding.recyclerView.layoutManager=LinearLayoutManager(this)
        // Transparent 1dp dividers, inset 16dp from both ends, add spacing between rows.
        DividerDecoration.builder(this).colorRes(R.color.transparent).size(1, TypedValue.COMPLEX_UNIT_DIP).insetProvider(object : InsetProvider {
            override fun getDividerInsetStart(grid: Grid, divider: Divider): Int {
                return SizeUtils.dp2px(16F)
            }

            override fun getDividerInsetEnd(grid: Grid, divider: Divider): Int {
                return SizeUtils.dp2px(16F)
            }

        }).build().addTo(binding.recyclerView)
        binding.recyclerView.adapter=cardProjectAdapter
        // Shown in place of rows while the project list is empty.
        cardProjectAdapter.setEmptyView(R.layout.item_nothing)
    }

    override fun onClick(p0: View?) {
        when {
            p0 == binding.tvSaleMan -> {//选择员工
                employeeListLauncher.launchWithAnim(this,Intent(this,EmployeeListActivity::class.java).apply {
                    putExtra("EXTRA_MODE", 1)
                })
            }
            p0 == binding.ivAddPro -> {//添加项目
                projectListLauncher.launch(
                Intent(this,ProjectListActivity::class.java).apply {
                    putExtra("EXTRA_MODE", 2)
                })
            }
            // A null pick clears the field, and the settle button then refuses with the expiry
            // message.
            p0 == binding.tvValid -> {//有效时间
                //选择日期
                MonthPickerDialog(this).showWithCallback {
                    binding.tvValid.text=it?:""
                }
            }
            p0 == binding.btnSettle -> {//确定按钮
                // Without a member the button silently does nothing.
                member?:return

                val priceStr = binding.etPrice.text.toString().trim()
                // "12.5" passes, while "" or "abc" shows the price prompt.
                if (priceStr.isEmpty() || priceStr.toDoubleOrNull() == null){
                    ToastUtils.showShort("请输入购买金额")
                    return
                }
                // For example, 100000000 is rejected, but 99999999 itself is allowed.
                if (priceStr.toDouble() > 99999999.0){
                    ToastUtils.showShort("购买金额不可大于99999999")
                    return
                }
                val validTime = binding.tvValid.text.toString().trim()
                if (validTime.isEmpty()){
                    ToastUtils.showShort("请选择到期时间")
                    return
                }
                // At least one project must be listed before payment is offered.
                if (cardProjectAdapter.data.isEmpty()){
                    ToastUtils.showShort("请选择项目")
                    return
                }

                submitRecharge()
            }
        }
    }

    private fun submitRecharge() {
        SelectPayTypeDialog(this,1,1).showWithListener {
            val payTypeId=it.pay_type_id
            // Fields are read again when the pay type is chosen, after the checks in onClick have
            // passed.
            val priceStr = binding.etPrice.text.toString().trim()
            val price = priceStr.toDouble()
            val validTime = binding.tvValid.text.toString().trim()
            // The sum of all project counts; counts 2 and 3 give 5.0, sent as "5.0".
            var value = 0.0
            val projectInfoArray = arrayListOf<CardRuleUploadProject>()
            cardProjectAdapter.data.forEach {p->
                value+=p.count
                // Each project is uploaded as its raw id with the count converted to Double.
                projectInfoArray.add(CardRuleUploadProject(p.project_raw_id,p.count.toDouble()))
            }
            val projectInfo=GsonUtils.toJson(projectInfoArray)
            val valueStr=value.toString()

            // All values are strings; the salesperson is not part of this map.
            val continuesValue = mutableMapOf<String, String>(
                "member_id" to member!!.id.toString(),
                "buy_price" to formatMoney(price),
                "pay_type_id" to payTypeId.toString(),
            )
            projectInfo?.let {continuesValue["project_info"]=it}
            // expire_dt is added only when the field has text.
            if (!isEmptyText(validTime)){
                continuesValue["expire_dt"]=validTime
            }
            // The salesperson goes to the view model as a property, not as a map entry.
            viewModel.userInfo=saleMan

            // Unchecked sends create=0 right away; checked first asks for a card name, then adds
            // create=1, sale_price, valid_days, value and name.
            if (!binding.cbCreate.isChecked){
                continuesValue["create"]="0"
                viewModel.buy0card(continuesValue)
            }else{
                showInputDialog {i->
                    continuesValue["create"]="1"
                    continuesValue["sale_price"]=formatMoney(price)
                    // Days from now until the expiry date, without the day unit suffix
                    val valid=if (isEmptyText(validTime)) "-1" else {
                        // The field text must match yyyy/MM/dd for string2Millis to parse it; "-1"
                        // is used only when the field is empty.
                        TimeUtils.getTimeSpanByNow(TimeUtils.string2Millis(validTime, "yyyy/MM/dd"), TimeConstants.DAY).toString()
                    }
                    continuesValue["valid_days"]=valid
                    continuesValue["value"]=valueStr
                    continuesValue["name"]=i
                    viewModel.buy0card(continuesValue)
                }
            }
        }
    }

    private fun showInputDialog(onSave: (String) -> Unit) {
        // The dialog opens with no preset name, and onSave receives the entered name.
        CardNameDialog(this, null).showWithName(null, onSave)
    }

    /**
     * The same dialog instance is reused, and onEdited receives the project as edited.
     */
    private fun showProjectDialog(project: CardRuleInfo.Project, onEdited: (CardRuleInfo.Project) -> Unit) {
        if (projectDialog==null){
            projectDialog = CardCountDialog(this)
        }
        projectDialog?.showWithProject(project,onEdited)
    }

    private fun updateSaleManView() {
        // A null salesperson or username leaves the view blank.
        binding.tvSaleMan.text=saleMan?.username
    }
}
