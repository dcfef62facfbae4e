/*
 * Shows one member's details and routes to the recharge, consume, card, record, points and QR
 * screens. onCreate reads EXTRA_MODE and EXTRA_MEMBER_ID, builds both card lists and subscribes
 * collectors to the uiStateFlow of two view models. onResume calls queryMember, so every return to
 * this screen reloads the member. DetailStateCollector stores memberInfo, storeCards and
 * packCards, which the dialogs and click handlers read later. Restoring a disabled member can take
 * a detour: a 302 failure asks for a phone number, updateMember sends it, and RefreshCollector
 * then calls enableMember again.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.core.util.JsonUtils
import app.util.setClickListener
import com.brabedex.sp.R
import com.brabedex.sp.activity.setting.ProjectListActivity
import com.brabedex.sp.activity.statistics.VipScoreRecordActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.PackCard
import com.brabedex.sp.model.StoreCard
import app.ui.binding.MainScreenBinding
import app.dialog.ConfirmDialog
import app.dialog.CornerDialog
import app.dialog.InfoDialog
import app.dialog.PointsDialog
import app.dialog.QrCodeDialog
import app.dialog.TwoButtonDialog
import app.util.cancelNotify
import app.util.formatMoney
import app.dialog.PhoneEditDialog
import app.viewmodel.MemberListViewModel
import com.blankj.utilcode.util.SizeUtils
import kotlinx.coroutines.flow.FlowCollector
import qrcode.util.QrCodeGenerator
import app.util.launchWithAnim
import app.util.startFastSettle
import app.repository.MemberRepository
import app.viewmodel.DataSourceViewModelFactory
import app.viewmodel.MemberDetailViewModel
import app.viewmodel.MemberScoreViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * onClick picks its action by comparing the clicked view with binding views by identity, so any
 * view passed to setClickListener must also appear in that if-chain.
 */
class MemberDetailActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: MainScreenBinding
    /**
     * Shown in binding.listSecondary; item taps open MemberCardDetailActivity with EXTRA_CARD_TYPE
     * 1.
     */
    private lateinit var storeCardAdapter: BaseQuickAdapter<StoreCard, BaseViewHolder>//储值卡
    /**
     * Shown in binding.listPrimary; item taps open MemberCardDetailActivity with EXTRA_CARD_TYPE
     * 2.
     */
    private lateinit var packCardAdapter: BaseQuickAdapter<PackCard, BaseViewHolder>//次卡

    /**
     * Built on first use and then reused; its listeners read storeCards and memberInfo at click
     * time, so they see the latest reload.
     */
    private var rechargeDialog: TwoButtonDialog ?= null
    private var consumeDialog: InfoDialog ?= null

    /**
     * Stays null until the first SUCCESS detail state. Handlers either return early on null or
     * pass the null value along as an extra.
     */
    private var memberInfo : MemberInfo ?= null//会员详情

    /**
     * Detail reloads on every onResume, so this flag keeps the entry-mode dialog from reopening
     * after each reload.
     */
    private var isLoadingStarted = false

    /**
     * QR dialog, created by QrCodeCollector on the first successful QR response and reused
     * afterwards.
     */
    private var summary: QrCodeDialog ?= null

    /**
     * -1 marks a missing id; onCreate finishes the activity when the intent leaves it at -1.
     */
    var memberId = -1L

    /**
     * Replaced by a copy of the server list on each successful load; a null list from the server
     * keeps the old contents.
     */
    private var storeCards = mutableListOf<StoreCard>()
    private var packCards = mutableListOf<PackCard>()

    /**
     * 1 opens the consume dialog and 2 the recharge dialog once, after the first load; -1 or any
     * other value opens nothing.
     */
    private var entryMode:Int = -1

    companion object

    /**
     * MemberDetailViewModel takes a MemberRepository; MemberScoreViewModel is built by
     * NewInstanceFactory through its no-argument constructor.
     */
    val memberViewModel by viewModels<MemberDetailViewModel> { DataSourceViewModelFactory(MemberRepository()) }
    /**
     * Supplies loadingStateFlow and updateScoreUiState for the points dialogs opened from the
     * member action dialog.
     */
    val cardViewModel by viewModels<MemberScoreViewModel> { ViewModelProvider.NewInstanceFactory() }

    private fun bindClickListeners() {
        // This runs from DetailStateCollector after each successful load, so these views get no
        // listener from here before data exists. Each reload registers the same views again.
        listOf(
            binding.toolbar.ivActionRBtn,
            binding.imageLogo,//编辑信息
            binding.buttonDelete,
            binding.buttonSave,//消费
            binding.textValue,
            binding.textSubtitle,
            binding.textDate,
            binding.textHint,
            binding.buttonCancel,//启用会员
        ).forEach { setClickListener(it) }
    }

    // 按入口模式只自动打开一次对应的弹窗
    private fun triggerInitialClick() {
        // Setting the flag before the when means a failed or repeated load can never fire the
        // automatic click twice.
        if (isLoadingStarted) return
        isLoadingStarted = true
        // callOnClick only runs a listener that is already attached, so this must follow
        // bindClickListeners. Example: EXTRA_MODE 2 calls buttonDelete.callOnClick, then onClick,
        // then showRechargeDialog.
        when (entryMode) {
            1 -> binding.buttonSave.callOnClick()   // 触发消费按钮
            2 -> binding.buttonDelete.callOnClick() // 触发充值按钮
        }
    }

    private fun enterProjectConsume(isFree:Boolean){
        val intent = Intent(this,ProjectListActivity::class.java)
        // Mode 3 is the consume mode of ProjectListActivity; the member travels along as
        // EXTRA_MEMBER_INFO.
        intent.putExtra("EXTRA_MODE",3)//消费
        intent.putExtra("EXTRA_SHOW_ALLOW_DISCOUNT_DIALOG",isFree)
        intent.putExtra("EXTRA_MEMBER_INFO",memberInfo)
        startActivityByRightTransferAnim(intent)
    }

    private fun updateDisableState(){
        val result = memberInfo?.disable
        // Only disable == 1 counts as disabled; a null memberInfo or any other value takes the
        // enabled branch. imageLogo stays visible in both branches.
        if (result == 1){
            //禁止选项
            binding.buttonCancel.visibility = View.VISIBLE
            binding.group.visibility = View.GONE
            binding.textValue.visibility = View.GONE
            binding.imageLogo.visibility = View.VISIBLE
        }else{
            binding.buttonCancel.visibility = View.GONE
            binding.group.visibility = View.VISIBLE
            binding.textValue.visibility = View.VISIBLE
            binding.imageLogo.visibility = View.VISIBLE
        }
    }

    private fun initData(){
        // Each view model's loadingStateFlow is wired to the default loading display. The two
        // calls are independent, so either model can show the indicator.
        initDefaultLoadingShow(memberViewModel.loadingStateFlow) //LOADING

        // launchWhenStarted suspends collection while the activity is stopped, so detail and QR
        // updates only touch the UI when it is at least started.
        lifecycleScope.launchWhenStarted {
            // distinctUntilChanged skips an emission equal to the previous one. A repeated
            // identical state therefore does not render again or re-run bindClickListeners.
            memberViewModel.uiStateFlow.map { it.detailUiState }
                .distinctUntilChanged()
                .collect(DetailStateCollector(this@MemberDetailActivity))
        }

        lifecycleScope.launchWhenStarted {
            memberViewModel.uiStateFlow.map { it.qrcode }
                .distinctUntilChanged()
                .collect(QrCodeCollector(this@MemberDetailActivity))
        }

        // The action results below use plain launch, so they are collected in any lifecycle state
        // until lifecycleScope is cancelled on destroy.
        lifecycleScope.launch {
            memberViewModel.uiStateFlow.map { it.disableMember }
                .distinctUntilChanged()
                .collect(DeleteResultCollector(this@MemberDetailActivity))
        }

        lifecycleScope.launch {
            memberViewModel.uiStateFlow.map { it.update }
                .distinctUntilChanged()
                .collect(RefreshCollector(this@MemberDetailActivity))
        }

        lifecycleScope.launch {
            memberViewModel.uiStateFlow.map { it.enableMember }
                .distinctUntilChanged()
                .collect(RestoreResultCollector(this@MemberDetailActivity))
        }

        initDefaultLoadingShow(cardViewModel.loadingStateFlow) //LOADING

        // The result of a points or remark submission goes to PointsResultCollector.
        lifecycleScope.launch {
            cardViewModel.uiStateFlow.map { it.updateScoreUiState }
                .distinctUntilChanged()
                .collect(PointsResultCollector(this@MemberDetailActivity))
        }
    }

    private fun initViews(){
        initActionBar("会员详情")

        storeCardAdapter = StoreCardAdapter()
        storeCardAdapter.setOnItemClickListener { adapter, view, position ->
            cancelNotify(28)
            val intent = Intent(this,MemberCardDetailActivity::class.java)
            // The card id is converted with toLong, because MemberCardDetailActivity receives
            // EXTRA_CARD_ID as a Long extra.
            intent.putExtra("EXTRA_CARD_ID",storeCardAdapter.getItem(position).id.toLong())
            intent.putExtra("EXTRA_MEMBER_ID",memberId)
            intent.putExtra("EXTRA_MEMBER_INFO",memberInfo)
            intent.putExtra("EXTRA_CARD_TYPE",1)
            // EXTRA_MEMBER_DISABLE is null when memberInfo has not loaded yet.
            intent.putExtra("EXTRA_MEMBER_DISABLE",memberInfo?.disable)
            startActivityByRightTransferAnim(intent)
        }

        packCardAdapter = PackCardAdapter()
        packCardAdapter.setOnItemClickListener { adapter, view, position ->
            cancelNotify(29)

            val intent = Intent(this,MemberCardDetailActivity::class.java)
            intent.putExtra("EXTRA_CARD_ID",packCardAdapter.getItem(position).id.toLong())
            intent.putExtra("EXTRA_MEMBER_ID",memberId)
            intent.putExtra("EXTRA_MEMBER_INFO",memberInfo)
            intent.putExtra("EXTRA_MEMBER_DISABLE",memberInfo?.disable)
            intent.putExtra("EXTRA_CARD_TYPE",2)
            startActivityByRightTransferAnim(intent)
        }

        binding.listSecondary.run {
            layoutManager = LinearLayoutManager(this@MemberDetailActivity)
            // With isUseEmpty set, BaseQuickAdapter shows the inflated empty view whenever setList
            // receives an empty list.
            storeCardAdapter.isUseEmpty = true
            // Inflating with attachToRoot false takes the RecyclerView's layout params without
            // adding the view to it; the adapter adds it.
            val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, this, false)
            emptyView.findViewById<TextView>(R.id.empty_text).text = "暂无有效储值卡"
            storeCardAdapter.setEmptyView(emptyView)
            adapter = storeCardAdapter
        }

        binding.listPrimary.run {
            layoutManager = LinearLayoutManager(this@MemberDetailActivity)
            packCardAdapter.isUseEmpty = true
            val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, this, false)
            emptyView.findViewById<TextView>(R.id.empty_text).text = "暂无有效次卡"
            packCardAdapter.setEmptyView(emptyView)
            adapter = packCardAdapter
        }

        // This must come after both adapters are assigned: the collectors call setList on these
        // lateinit fields, and an uninitialized one would throw.
        initData()
    }

    /**
     * 加载会员信息
     */
    fun loadMemberInfo(){
        // Results arrive through uiStateFlow in DetailStateCollector, not through a return value.
        memberViewModel.queryMember(memberId)
    }

    private fun showRechargeDialog() {
        //-------------------- 充值 --------------------
        if (rechargeDialog == null){
            // The top button recharges a store card, the bottom button a pack card, and both
            // dismiss the dialog after starting their screen.
            rechargeDialog = TwoButtonDialog(this, "充值").apply {
                topButton.text = "储值充值"//储值卡充值
                topButton.setOnClickListener {
                    // The tap does nothing until the member has loaded.
                    memberInfo?: return@setOnClickListener
                    cancelNotify(34)

                    //选择储值卡充值
                    if (storeCards.isEmpty()){
                        // With no store card owned, the member first picks a card to buy;
                        // cardRechargeLauncher then opens StoreCardRechargeActivity with the
                        // choice.
                        val intent = Intent(this@MemberDetailActivity,CanBuyCardListActivity::class.java)
                        intent.putExtra("EXTRA_CARD_TYPE",1)
                        cardRechargeLauncher.launchWithAnim(this@MemberDetailActivity, intent)
                    }else{
                        //存在已拥有的储值卡
                        val intent = Intent(this@MemberDetailActivity, StoreCardRechargeActivity::class.java)
                        // Member and owned cards are passed as JSON strings here, while other
                        // screens get memberInfo as a typed extra.
                        intent.putExtra("EXTRA_MEMBER_INFO", JsonUtils.toJson(memberInfo))
                        intent.putExtra("EXTRA_ENABLE_CARD_LIST", JsonUtils.toJson(storeCards))
                        startActivityByRightTransferAnim(intent)
                    }
                    dismiss()
                }
                bottomButton.text = "次卡充值"//次卡充值
                bottomButton.setOnClickListener {
                    // The non-null memberInfo is captured as event so that the extra below is
                    // never null.
                    val event = memberInfo?: return@setOnClickListener
                    cancelNotify(35)

                    //选择次卡充值
                    val intent = Intent(this@MemberDetailActivity,CanBuyCardListActivity::class.java)
                    intent.putExtra("EXTRA_CARD_TYPE",2)
                    intent.putExtra("EXTRA_MEMBER_INFO",event)
                    // Pack cards always go through the purchase list first; the launcher callback
                    // opens PackCardRechargeActivity.
                    cardRechargeLauncher.launchWithAnim(this@MemberDetailActivity, intent)
                    dismiss()
                }
            }
        }
        rechargeDialog?.show()
    }

    /**
     * 选择消费方式
     */
    private fun showConsumeDialog() {
        if (consumeDialog == null){
            // Four entries: store balance debit, pack card deduction, project consume and fast
            // settle.
            consumeDialog = InfoDialog(this, "选择消费方式").apply {
                binding.textStoreConsume.text = "储值扣款"
                binding.textStoreConsume.setOnClickListener{
                    cancelNotify(36)
                    if (storeCards.isEmpty()){
                        ToastUtils.showShort("无可用储值卡")
                        return@setOnClickListener
                    }
                    // Only cards with a positive balance may be debited. Example: cards with
                    // remain_value 0 and 50 leave just the 50 card in tempCards.
                    val tempCards = mutableListOf<StoreCard>()
                    for(item in storeCards){
                        val remainder = item.remain_value
                        if (remainder.toDouble() > 0){ //余额大于0
                            tempCards.add(item)
                        }
                    }
                    // All cards can exist but be at zero, which gets a different message than
                    // having no card at all.
                    if (tempCards.isEmpty()){
                        ToastUtils.showShort("储值卡余额不足,请先充值")
                        return@setOnClickListener
                    }

                    val intent = Intent(this@MemberDetailActivity,StoreCardConsumeActivity::class.java)
                    intent.putExtra("EXTRA_MEMBER_INFO", JsonUtils.toJson(memberInfo))
                    intent.putExtra("EXTRA_CARD_LIST", JsonUtils.toJson(tempCards))
                    startActivityByRightTransferAnim(intent)
                    dismiss()
                }
                binding.textPackConsume.text = "次卡扣次"
                binding.textPackConsume.setOnClickListener{
                    cancelNotify(37)
                    // Pack cards are sent as they are, with no check of remaining uses here.
                    if (packCards.isEmpty()){
                        ToastUtils.showShort("无可用次卡")
                        return@setOnClickListener
                    }
                    val intent = Intent(this@MemberDetailActivity,PackCardConsumeActivity::class.java)
                    intent.putExtra("EXTRA_CARD_LIST", JsonUtils.toJson(packCards))
                    intent.putExtra("EXTRA_MEMBER_ID", memberId)
                    intent.putExtra("EXTRA_MEMBER_INFO", memberInfo)
                    startActivityByRightTransferAnim(intent)
                    dismiss()
                }
                binding.textProjectConsume.text = "项目消费"
                binding.textProjectConsume.setOnClickListener{
                    cancelNotify(38)
                    dismiss()
                    // The free flag is true when total_price is 0 or less. Example: store balances
                    // 0 and 0 sum to 0 in DetailStateCollector, giving true.
                    enterProjectConsume(memberInfo!!.total_price <= 0)
                }
                binding.textFastConsume.text = "快速消费"
                binding.textFastConsume.setOnClickListener{
                    // Fast settle needs a loaded member, so the tap does nothing before the first
                    // load.
                    val event = memberInfo?:return@setOnClickListener
                    cancelNotify(39)
                    startFastSettle(event)
                    dismiss()
                }
            }
        }
        consumeDialog?.show()
    }

    override fun onClick(v: View) {
        // textSubtitle opens the action dialog with records, QR, edit, delete, points, remark and
        // call.
        if (v == binding.textSubtitle){
            cancelNotify(40)
            //会员详细动作 选择
            showMemberActionDialog()

        }else if (v == binding.imageLogo){//编辑会员信息
            cancelNotify(26)
            val intent = Intent(this,UpdateMemberActivity::class.java)
            intent.putExtra("EXTRA_MEMBER",memberInfo)
            //修改会员详情
            startActivityByRightTransferAnim(intent)

        }else if (v == binding.textValue){//会员二维码
            cancelNotify(27)
            // The name reads as a card reload, but it requests the member QR code; QrCodeCollector
            // receives the image.
            reloadCardList()//获取具体的二维码数据

        }else if (v == binding.buttonDelete/*充值*/){
            cancelNotify(32)
            showRechargeDialog()

        }else if (v == binding.buttonSave/*消费*/){
            cancelNotify(33)
            showConsumeDialog()

        }else if (v == binding.textDate){//储值卡列表
            cancelNotify(30)
            val intent = Intent(this,MemberCardListActivity::class.java)
            intent.putExtra("EXTRA_MEMBER_ID",memberId)
            intent.putExtra("EXTRA_MEMBER_INFO",memberInfo)
            intent.putExtra("EXTRA_CARD_TYPE",1)
            intent.putExtra("EXTRA_MEMBER_DISABLE",memberInfo?.disable)
            startActivityByRightTransferAnim(intent)

        }else if (v == binding.textHint){//次卡列表
            cancelNotify(31)
            val intent = Intent(this,MemberCardListActivity::class.java)
            intent.putExtra("EXTRA_MEMBER_ID",memberId)
            intent.putExtra("EXTRA_MEMBER_INFO",memberInfo)
            intent.putExtra("EXTRA_CARD_TYPE",2)
            intent.putExtra("EXTRA_MEMBER_DISABLE",memberInfo?.disable)
            startActivityByRightTransferAnim(intent)
        }else if (v == binding.buttonCancel){//启用会员信息
            cancelNotify(46)
            // The loading indicator stays up until RestoreResultCollector handles SUCCESS or FAIL.
            showLoading()
            memberViewModel.enableMember(memberId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be read before the first load, because triggerInitialClick consults it after the
        // first SUCCESS.
        entryMode = intent.getIntExtra("EXTRA_MODE", -1)

        // 取出会员 ID
        memberId = intent.getLongExtra("EXTRA_MEMBER_ID", -1L)

        // Returning here skips initViews, so no adapters, collectors or dialogs are set up for an
        // activity that is finishing.
        if (memberId == -1L) {
            ToastUtils.showShort("会员ID 为空")
            finish()
            return
        }
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so this is the first load as well as the
        // refresh after child screens close.
        loadMemberInfo()
    }

    /**
     * Built on first use and reused, like the other dialogs.
     */
    private var memberActionDialog: CornerDialog? = null
    /**
     * Registered in a property initializer, which satisfies the activity-result rule of
     * registering before the activity is started. Only the returned data matters here; the result
     * code is not checked.
     */
    private val cardRechargeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.let { data ->
            val type = data.getIntExtra("EXTRA_CARD_TYPE", -1)
            // Needs both a CAN_BUY_CARD string and a card type of 1 or 2; anything else, or no
            // data at all, does nothing.
            result.data?.getStringExtra("CAN_BUY_CARD")?.let {
                when(type){
                    //储值充值
                    1->{
                        val intent = Intent(this,StoreCardRechargeActivity::class.java)
                        // The chosen card string is passed on unchanged together with the member
                        // as JSON.
                        intent.putExtra("EXTRA_MEMBER_INFO", JsonUtils.toJson(memberInfo))
                        intent.putExtra("CAN_BUY_CARD",it)
                        startActivityByRightTransferAnim(intent)
                    }
                    //次卡充值
                    2->{
                        val intent = Intent(this,PackCardRechargeActivity::class.java)
                        intent.putExtra("EXTRA_MEMBER_INFO", JsonUtils.toJson(memberInfo))
                        intent.putExtra("CAN_BUY_CARD",it)
                        startActivityByRightTransferAnim(intent)
                    }
                }
            }
        }
    }

    private fun showMemberActionDialog() {
        if (memberActionDialog == null) {
            memberActionDialog = CornerDialog(this).apply {
                // 设置按钮文字
                binding.textRechargeRecord.text = "充值记录"
                binding.textConsumeRecord.text = "消费记录"
                binding.textQrCode.text = "会员二维码"
                binding.textEditMember.text = "会员编辑"

                // 按钮点击事件
                binding.textRechargeRecord.setOnClickListener {
                    cancelNotify(41)
                    dismiss()
                    val intent = Intent(this@MemberDetailActivity,MemberCardRecordActivity::class.java)
                    intent.putExtra("EXTRA_MEMBER_ID",memberId)
                    // Both record entries open MemberCardRecordActivity: EXTRA_MODE 1 shows
                    // recharge records and 2 shows consume records.
                    intent.putExtra("EXTRA_MODE",1)
                    startActivityByRightTransferAnim(intent)
                }
                binding.textConsumeRecord.setOnClickListener {
                    cancelNotify(42)
                    dismiss()
                    val intent = Intent(this@MemberDetailActivity,MemberCardRecordActivity::class.java)
                    intent.putExtra("EXTRA_MEMBER_ID",memberId)
                    intent.putExtra("EXTRA_MODE",2)
                    startActivityByRightTransferAnim(intent)
                }
                binding.textQrCode.setOnClickListener {
                    cancelNotify(43)
                    dismiss()
                    reloadCardList()
                }
                binding.textEditMember.setOnClickListener {
                    cancelNotify(44)
                    dismiss()
                    val intent = Intent(this@MemberDetailActivity,UpdateMemberActivity::class.java)
                    intent.putExtra("EXTRA_MEMBER",memberInfo)
                    startActivityByRightTransferAnim(intent)
                }
                binding.textDeleteMember.setOnClickListener {
                    cancelNotify(45)
                    dismiss()
                    // Deletion runs only after confirmation, through the RefreshMemberAction
                    // callback.
                    ConfirmDialog(this@MemberDetailActivity, "是否确认删除会员?").showWithCallback(
                        RefreshMemberAction(this@MemberDetailActivity)
                    )
                }
                binding.textVipScore.setOnClickListener {
                    dismiss()
                    // PointsDialog mode 1 edits the score and mode 2 edits the remark; each has
                    // its own submit callback.
                    PointsDialog(this@MemberDetailActivity,1, null).showWithCallback(ScoreSubmitAction(this@MemberDetailActivity))
                }
                binding.textVipRemark.setOnClickListener {
                    dismiss()
                    PointsDialog(this@MemberDetailActivity,2, null).showWithCallback(ScoreRemarkSubmitAction(this@MemberDetailActivity))
                }
                binding.textScoreRecord.setOnClickListener {
                    dismiss()
                    val intent = Intent(this@MemberDetailActivity,VipScoreRecordActivity::class.java)
                    // The id comes from memberInfo, so it is null if the member has not loaded.
                    intent.putExtra("EXTRA_MEMBER_ID",memberInfo?.id)
                    startActivityByRightTransferAnim(intent)
                }
                binding.textCallPhone.setOnClickListener {
                    dismiss()
                    val phoneNumber = memberInfo?.phonenum
                    // Null and empty numbers both show the no-phone toast instead of opening the
                    // dialer.
                    if (phoneNumber.isNullOrEmpty()){
                        ToastUtils.showShort("当前会员没有电话号码")
                    }else{
                        // ACTION_DIAL only opens the dialer with the number filled in; it places
                        // no call and needs no call permission.
                        val intent = Intent(Intent.ACTION_DIAL).apply {
                            data = Uri.parse("tel:$phoneNumber")
                        }
                        startActivityByRightTransferAnim(intent)
                    }
                }
            }
        }

        memberActionDialog?.show()
    }

    private fun reloadCardList(){
        // Despite the name, this requests the QR code; the card lists reload through queryMember.
        memberViewModel.queryMemberQrcode(memberId)
    }

    /**
     * Shows the loaded member: name/phone, points, remark, level and QR text, then the cards and
     * their totals. Click handlers are bound only after the first load.
     */
    private inner class DetailStateCollector(private val activity: MemberDetailActivity) : FlowCollector<MemberDetailViewModel.DetailUiState?> {
        override suspend fun emit(value: MemberDetailViewModel.DetailUiState?) {
            // A null state, the flow's starting value, is ignored.
            when (value) {
                is MemberDetailViewModel.DetailUiState.SUCCESS -> value.data.let {
                    activity.memberInfo = it.member_info
                    // Level info arrives separately from member_info and is attached to it here,
                    // so textFooter and later screens find it on memberInfo.
                    activity.memberInfo?.member_level_info = it.member_level_info
                    activity.memberInfo?.run {
                        // The phone is appended as "/number" only when it is non-empty.
                        val number = if (phonenum?.isNotEmpty() == true) "/" + phonenum else ""
                        // Example: name "A" with phonenum "1" shows "姓名: A/1"; an empty or null
                        // phone shows "姓名: A".
                        binding.textError.text = "姓名: ${name}$number"
                        binding.textStatus.text = "积分: " + formatMoney(score)
                        binding.textLabel.text = "备注: ${remark}"
                        binding.textFooter.text = member_level_info.name
                        binding.textValue.text = if (is_bind_wx == 1) "已绑定" else "会员二维码"
                    }
                    // A null list keeps the previously loaded cards.
                    it.store_card_list?.let { activity.storeCards = it.toMutableList() }
                    it.pack_card_list?.let { activity.packCards = it.toMutableList() }
                    // total_price is recomputed locally as the sum of store balances. Example:
                    // 30.5 and 20 give 50.5. total_card is the number of pack cards.
                    var sum = 0.0
                    activity.storeCards.forEach { card -> sum += card.remain_value }
                    activity.memberInfo?.total_price = sum
                    activity.memberInfo?.total_card = activity.packCards.size.toLong()
                    // Both lists are rendered after total_price is set, so the consume dialog's
                    // free check matches what is shown.
                    activity.storeCardAdapter.setList(activity.storeCards)
                    activity.packCardAdapter.setList(activity.packCards)
                    activity.updateDisableState()
                    activity.dismissLoading()
                    // Listeners are bound before the automatic entry click, because callOnClick
                    // needs an attached listener to do anything.
                    activity.bindClickListeners()
                    activity.triggerInitialClick()
                }
                is MemberDetailViewModel.DetailUiState.FAIL -> {
                    activity.dismissLoading()
                    // On failure the previous member, cards and listeners stay as they were.
                    value.data.showErrorToast()
                }
                null -> Unit
            }
        }
    }

    /** Shows the member QR code in one reused dialog. */
    private inner class QrCodeCollector(private val activity: MemberDetailActivity) : FlowCollector<MemberDetailViewModel.QrcodeState?> {
        override suspend fun emit(value: MemberDetailViewModel.QrcodeState?) {
            // Only SUCCESS is handled; any other state leaves the loading indicator as it is.
            if (value is MemberDetailViewModel.QrcodeState.SUCCESS) {
                if (activity.summary == null) {
                    activity.summary = QrCodeDialog(activity)
                }
                // The bitmap edge is 240dp converted to pixels, so the image has the same physical
                // size on every screen density.
                activity.summary?.setQrImage(QrCodeGenerator.generate(value.data.url, SizeUtils.dp2px(240f)))
                activity.dismissLoading()
            }
        }
    }

    /** A deleted (disabled) member closes the screen. */
    private inner class DeleteResultCollector(private val activity: MemberDetailActivity) : FlowCollector<MemberDetailViewModel.ActionState?> {
        override suspend fun emit(value: MemberDetailViewModel.ActionState?) {
            // On failure the screen stays open and only the loading indicator is cleared.
            if (value is MemberDetailViewModel.ActionState.FAIL) {
                value.data.showErrorToast()
                activity.dismissLoading()
            } else if (value is MemberDetailViewModel.ActionState.SUCCESS) {
                activity.finish()
                ToastUtils.showShort("删除成功")
            }
        }
    }

    /** After the phone was updated (restore asked for it), the member is enabled again. */
    private inner class RefreshCollector(private val activity: MemberDetailActivity) : FlowCollector<MemberListViewModel.UpdateState?> {
        override suspend fun emit(value: MemberListViewModel.UpdateState?) {
            if (value is MemberListViewModel.UpdateState.SUCCESS) {
                // Enabling is retried with the same memberId once the phone update succeeds.
                activity.memberViewModel.enableMember(activity.memberId)
            }
        }
    }

    /**
     * Restore result: code 302 asks for a phone number first (sent by updateMember, then the
     * refresh collector enables the member); success reloads the member.
     */
    private inner class RestoreResultCollector(private val activity: MemberDetailActivity) : FlowCollector<MemberDetailViewModel.ActionState?> {
        override suspend fun emit(value: MemberDetailViewModel.ActionState?) {
            if (value is MemberDetailViewModel.ActionState.FAIL) {
                activity.dismissLoading()
                // On 302 the dialog opens pre-filled with the current phone, and the entered
                // number is sent with the member id as strings.
                if (value.data.statusCode == 302) {
                    PhoneEditDialog(activity).showWithPhone(activity.memberInfo?.phonenum) {
                        activity.memberViewModel.updateMember(mapOf("id" to "${activity.memberId}", "phonenum" to it))
                    }
                } else {
                    value.data.showErrorToast()
                }
            } else if (value is MemberDetailViewModel.ActionState.SUCCESS) {
                // Reloading refreshes memberInfo, so updateDisableState hides the restore button
                // once disable is no longer 1.
                activity.memberViewModel.queryMember(activity.memberId)
                ToastUtils.showShort("恢复成功")
            }
        }
    }
}
