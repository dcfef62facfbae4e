/*
 * Shows a searchable, filterable list of members and, depending on the integer mode read from the
 * launching intent, either opens a member's detail screen or fetches that member's cards and
 * routes into recharge, consume, settlement or score screens. onCreate reads the intent extras,
 * then initViews wires the adapter and clicks, and initData subscribes to three separate slices of
 * the view model's uiStateFlow: list, member levels and member detail. The memberDetail collector
 * fills currentMember, storeCards and packCards, which the open* methods then read. The count of
 * enabled members is kept in labelTextView.tag so that later filter labels can show it.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fondesa.recyclerviewdivider.DividerDecoration
import app.permission.PermissionRequestHelper
import app.permission.core.request.PermissionRequester
import com.king.zxing.CameraScan
import app.adapter.MemberAdapter
import app.ui.binding.SearchListBinding2
import app.dialog.ConfirmDialog
import app.dialog.MemberFilterPopup
import app.dialog.TwoButtonDialog
import app.repository.MemberRepository
import app.util.afterTextChangedFlow
import app.util.cancelNotify
import app.util.dataStore
import app.util.noTipScanQrKey
import app.util.getPreference
import app.util.joinNonEmpty
import app.util.launchWithAnim
import app.util.putPreference
import app.util.setClickListener
import app.util.startFastSettle
import app.viewmodel.DataSourceViewModelFactoryD
import app.viewmodel.MemberListViewModel
import app.viewmodel.MemberListViewModel.ListUiState
import app.viewmodel.MemberListViewModel.MemberDetailState
import app.viewmodel.MemberListViewModel.MemberLevelState
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.activity.setting.ProjectListActivity
import com.brabedex.sp.activity.statistics.VipScoreRecordActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberCodeInfo
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.PackCard
import com.brabedex.sp.model.StoreCard
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Handles its own click routing through onClick, comparing the clicked view against specific
 * binding views.
 */
class MemberListActivity : BaseActivity(), View.OnClickListener {

    /**
     * The view model is built lazily through the factory with a new MemberRepository, and is
     * scoped to this activity.
     */
    private val viewModel by viewModels<MemberListViewModel> {
        DataSourceViewModelFactoryD(MemberRepository())
    }
    /**
     * Assigned in onCreate before initViews and initData run, so both may use it freely.
     */
    lateinit var binding: SearchListBinding2
    /**
     * Created in initViews; the list collector in initData pushes each successful result into it.
     */
    lateinit var mMemberAdapter: MemberAdapter

    /**
     * Built on the first call to checkTipThenRun and reused afterwards.
     */
    private var tipDialog: ConfirmDialog? = null
    /**
     * Only created when mode is not 1, 7 or 8; every use is a safe call, so in those modes the
     * filter does nothing.
     */
    private var filterPopup: MemberFilterPopup? = null
    /**
     * Initial filter state from the intent, defaulting to the normal state; it is handed to the
     * popup when member levels arrive.
     */
    private lateinit var currentState: String
    /**
     * Search text supplied by the intent; the first filtered list result writes it into the search
     * box and then clears it, so it is applied only once.
     */
    private lateinit var searchKey: String
    /**
     * Filled by the member detail collector; the card launcher, recharge and consume screens all
     * read it afterwards.
     */
    private var currentMember: MemberInfo? = null
    private var storeCards: List<StoreCard> = ArrayList()
    private var packCards: List<PackCard> = ArrayList()
    /**
     * Stays -1 when the intent carries no mode, which counts as the non-selecting browse mode.
     */
    private var mode: Int = -1


    /**
     * Modes 1 to 9 mean the list is opened to pick a member; this hides the filter group and makes
     * onResume load with type 0.
     */
    fun isSelectMemberMode(): Boolean {
        return mode in listOf(1, 2, 3, 4, 5, 6, 7, 8, 9)
    }

    /**
     * Runs callBack at once if the user has already chosen not to be reminded; otherwise it shows
     * the tip dialog, whose left button saves that choice, dismisses the dialog and runs the
     * action. Because the dialog is built only once, its left button keeps the callBack passed on
     * the first call.
     */
    fun checkTipThenRun(callBack: () -> Unit) {
        //已设置不再提示时直接执行
        if (dataStore.getPreference<Boolean>(noTipScanQrKey) == true) {
            callBack()
            return
        }
        if (tipDialog == null) {
            val tip = getString(R.string.scan_qrcode_tip)
            tipDialog = ConfirmDialog(this, tip).apply {
                leftButton.text = "不再提示"
                leftButton.setOnClickListener {
                    dataStore.putPreference(noTipScanQrKey, true)
                    dismiss()
                    callBack()
                }
                rightButton.text = "知道了"
            }
        }
        tipDialog?.showWithCallback { callBack() }
    }
    /**
     * A null scan result, such as a cancelled scan, returns silently. Unparsable JSON, or a code
     * without member_id, shows an invalid-code toast. Otherwise the member detail screen opens
     * with the scanned id and the current mode.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val code = CameraScan.parseScanResult(it.data) ?: return@registerForActivityResult
        val info = try {
            JsonUtils.fromJson(code, MemberCodeInfo::class.java).apply {
                LogUtils.i("code $code  info: $this");
            }
        } catch (e: Exception) {
            ToastUtils.showShort("无效二维码")
            return@registerForActivityResult
        }
        if (info == null || info.member_id == null) {
            ToastUtils.showShort("无效二维码")
            return@registerForActivityResult
        }
        val intent = Intent(this@MemberListActivity, MemberDetailActivity::class.java)
        intent.putExtra("EXTRA_MEMBER_ID", info.member_id)
        intent.putExtra("EXTRA_MODE", mode)
        startActivityByRightTransferAnim(intent)
    }
    /**
     * Handles the card-type choice returned by the card list screen. It needs currentMember, a
     * result intent and a CAN_BUY_CARD string, and returns early if any of these is missing. A
     * card type of 1 opens store-card recharge and 2 opens pack-card recharge; the -1 default
     * matches neither, so nothing opens.
     */
    private val cardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val member = currentMember ?: return@registerForActivityResult
        val cardType = result.data?.getIntExtra("EXTRA_CARD_TYPE", -1) ?: return@registerForActivityResult
        val canBuyCard = result.data?.getStringExtra("CAN_BUY_CARD") ?: return@registerForActivityResult
        when (cardType) {
            1 -> {
                val intent = Intent(this@MemberListActivity, StoreCardRechargeActivity::class.java)
                intent.putExtra("EXTRA_MEMBER_INFO", JsonUtils.toJson(member))
                intent.putExtra("CAN_BUY_CARD", canBuyCard)
                startActivityByRightTransferAnim(intent)
            }
            2 -> {
                val intent = Intent(this@MemberListActivity, PackCardRechargeActivity::class.java)
                intent.putExtra("EXTRA_MEMBER_INFO", JsonUtils.toJson(member))
                intent.putExtra("CAN_BUY_CARD", canBuyCard)
                startActivityByRightTransferAnim(intent)
            }
        }
    }

    private val permissionRequester = PermissionRequester(this)

    /**
     * Subscribes to search input and view model state; the collectors are tied to lifecycleScope,
     * so they stop when the activity is destroyed.
     */
    fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        lifecycleScope.launch {
            // The conflated buffer keeps only the newest text and debounce waits 400 ms for typing
            // to pause, so typing "ab" quickly sends one search for "ab". A non-null key is
            // passed, which skips the empty-text toast in searchMembers.
            binding.searchInput.afterTextChangedFlow()
                .buffer(Channel.CONFLATED)
                .debounce(400)
                .collect {
                    searchMembers(it)
                }
        }
        lifecycleScope.launch {
            // distinctUntilChanged keeps changes to the level or detail slices from re-rendering
            // the list.
            viewModel.uiStateFlow.map { it.listUiState }.distinctUntilChanged().collect {
                when (it) {
                    is ListUiState.SUCCESS -> {
                        mMemberAdapter.setList(it.data)
                        // A full load also fetches member levels for the filter popup and counts
                        // members whose disable flag is not 1. For example, 10 members with 2
                        // disabled give a label and a tag of 8.
                        if (it.isAllMember) {
                            viewModel.queryMemberLevelList()
                            val size: Int = it.data?.filter { info ->
                                return@filter info.disable == null || info.disable != 1
                            }?.size ?: 0
                            //将全会员数据暂存入tag
                            binding.labelTextView.tag = size
                            binding.labelTextView.text = "共计${size}名会员"
                        } else {
                            if(it.showFilterSize){
                                // Relies on the tag that an earlier full load stored, so a
                                // filtered result is expected to arrive after at least one full
                                // load.
                                val originSize = binding.labelTextView.tag as Int
                                val filterSize = it.data?.size ?: 0
                                binding.labelTextView.text = "共计${originSize}名会员,已筛选${filterSize}名"
                            }
                            if (it.isFilter) {
                                // The intent's search key takes priority once; after that the
                                // user's own trimmed text is written back instead.
                                if (searchKey.isNotEmpty()) {
                                    binding.searchInput.setText(searchKey)
                                    searchKey = ""
                                }else{
                                    val text = binding.searchInput.text.trim().toString()
                                    if((text).isNotEmpty()){
                                        binding.searchInput.setText(text)
                                    }
                                }
                            }
                            // A result for the deleted state replaces the label with the number of
                            // deleted members returned.
                            if (it.state == "已删除") {
                                val size = it.data?.size ?: 0
                                binding.labelTextView.text = "共计${size}名删除会员"
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            // When levels load, they go into the popup together with currentState; a choice made
            // there calls filterMember with only level and state.
            viewModel.uiStateFlow.map { it.memberLevel }.distinctUntilChanged().collect {
                when (it) {
                    is MemberLevelState.SUCCESS -> {
                        filterPopup?.setData(it.data.memberLevelList, currentState) { level, state ->
                            viewModel.filterMember(level, state)
                        }
                    }

                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            // Runs after an item tap in modes 3 to 9 has called queryMember; it caches the detail
            // and then acts on the mode carried in the state, not on the field.
            viewModel.uiStateFlow.map { it.memberDetail }.distinctUntilChanged().collect {
                when (it) {
                    is MemberDetailState.SUCCESS -> {
                        val detail = it.data
                        currentMember = detail.member_info
                        // Copies the level info onto the member object so that later screens
                        // receive it together with the member.
                        currentMember?.member_level_info = detail.member_level_info
                        //保存储值卡列表
                        storeCards = detail.store_card_list ?: ArrayList()
                        //保存次卡列表
                        packCards = detail.pack_card_list ?: ArrayList()
                        // Sums the store card balances, for example 100.5 and 50 give 150.5. This
                        // becomes total_price, which startProjectConsume checks.
                        var totalStore = 0.0
                        storeCards.forEach {
                            totalStore += it.remain_value.toDouble()
                        }
                        packCards.forEach { card ->
                            card.project_list?.forEach { project ->
                                project.remain_value.toDouble()
                            }
                        }
                        currentMember?.apply {
                            total_price = totalStore
                            // total_card is the number of pack cards, not the sum of their
                            // remaining uses.
                            total_card = packCards.size.toLong()
                            // For a disabled member, return@collect ends the handling of this
                            // emission only; the toast shows and no screen opens.
                            if (disable == 1) {
                                ToastUtils.showShort("该会员已删除")
                                return@collect
                            }
                        }
                        when (it.mode) {
                            3 -> {
                                openStoreCardRecharge()
                            }

                            4 -> {
                                openPackCardPurchase()
                            }

                            5 -> {
                                openStoreCardConsume()
                            }

                            6 -> {
                                // If the member has no id, the collector returns without opening
                                // the consume screen.
                                openPackCardConsume(currentMember?.id ?: return@collect)
                            }

                            7 -> {
                                startFastSettle(currentMember)
                            }

                            8 -> {
                                startProjectConsume(currentMember)
                            }

                            9 -> {
                                openScoreRecord(currentMember)
                            }
                        }
                    }

                    else -> {}
                }
            }

        }
    }

    fun initViews() {
        initActionBar("会员列表")
        // Modes 1, 7 and 8 show the right title button for the consume and settle shortcuts; every
        // other mode gets a filter popup.
        if (mode != 1 && mode != 7 && mode != 8) {
            binding.titleRightTextView.visibility = View.GONE
            binding.group.visibility = View.VISIBLE
            filterPopup = MemberFilterPopup(this@MemberListActivity)
        } else {
            binding.titleRightTextView.visibility = View.VISIBLE
            binding.group.visibility = View.GONE
        }
        // Overrides the group visibility set above. Because every mode from 1 to 9 hides the
        // group, mode 3 creates a popup but still hides its entry.
        if (isSelectMemberMode()) {
            binding.group.visibility = View.GONE
        } else {
            binding.group.visibility = View.VISIBLE
        }

        // The right action bar button opens the add-member screen through onClick.
        binding.actionBar.ivActionRBtn.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.icon_member_add)
            setClickListener(this)
        }
        setClickListener(binding.imageView)
        setClickListener(binding.titleRightTextView)
        setClickListener(binding.titleLeftTextView)
        mMemberAdapter = MemberAdapter().apply {
            // In modes 3 to 9 a tap fetches the member with store and pack cards, and the result
            // comes back through the memberDetail collector. Any other mode, including 1, 2 and
            // -1, opens the detail screen directly.
            setOnItemClickListener { _, _, position ->
                cancelNotify(25)
                val member = getItem(position)
                when (mode) {
                    3, 4, 5, 6, 7, 8, 9 -> {
                        viewModel.queryMember(
                            mode, mapOf(
                                "member_id" to member.id.toString(),
                                "need_store_card" to "1",
                                "need_pack_card" to "1",
                                "need_0" to "1"
                            )
                        )
                    }
                    else -> {
                        val intent = Intent(this@MemberListActivity, MemberDetailActivity::class.java)
                        intent.putExtra("EXTRA_MEMBER_ID", member.id)
                        intent.putExtra("EXTRA_MODE", mode)
                        startActivityByRightTransferAnim(intent)
                    }
                }
            }

        }
        binding.recyclerView.apply {
            //列表分割线
            DividerDecoration.builder(this@MemberListActivity).colorRes(R.color.color_divider).size(1, 0).build().addTo(this)
            layoutManager = LinearLayoutManager(this@MemberListActivity)
            adapter = mMemberAdapter
        }
        // The search key on the keyboard runs an explicit search on the current text, which shows
        // a toast when that text is empty.
        binding.searchInput.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchMembers()
                return@setOnEditorActionListener false
            }
            return@setOnEditorActionListener true
        }
    }

    /**
     * Shows a toast and stops when the member has no pack cards; otherwise it passes all cached
     * pack cards as JSON, together with the id and the member.
     */
    private fun openPackCardConsume(mid: Long) {
        cancelNotify(37)
        if (packCards.isEmpty()) {
            ToastUtils.showShort("无可用次卡")
            return
        }
        val intent = Intent(this@MemberListActivity, PackCardConsumeActivity::class.java)
        intent.putExtra("EXTRA_CARD_LIST", JsonUtils.toJson(packCards))
        intent.putExtra("EXTRA_MEMBER_ID", mid)
        intent.putExtra("EXTRA_MEMBER_INFO", currentMember)
        startActivityByRightTransferAnim(intent)
    }

    /**
     * Opens the card list for type 2; the choice returns through cardLauncher, which opens
     * pack-card recharge.
     */
    private fun openPackCardPurchase() {
        val member = currentMember ?: return
        cancelNotify(35)
        val intent = Intent(this@MemberListActivity, CanBuyCardListActivity::class.java)
        intent.putExtra("EXTRA_CARD_TYPE", 2)
        intent.putExtra("EXTRA_MEMBER_INFO", member)
        cardLauncher.launchWithAnim(this@MemberListActivity, intent)
    }

    /**
     * The discount dialog flag is true only for a given member whose total store balance is zero
     * or less. For example, a member with no store cards has 0.0, which gives true, while a call
     * with no member gives false.
     */
    fun startProjectConsume(member: MemberInfo? = null) {
        val useLocalDiscount = member != null && member.total_price <= 0
        val intent = Intent(this@MemberListActivity, ProjectListActivity::class.java)
        intent.putExtra("EXTRA_MODE", 3)
        intent.putExtra("EXTRA_SHOW_ALLOW_DISCOUNT_DIALOG", useLocalDiscount)
        intent.putExtra("EXTRA_MEMBER_INFO", member)
        startActivityByRightTransferAnim(intent)
    }

    /**
     * With no key, the method reads and trims the field text and shows a toast when it is empty. A
     * key that is passed in is trimmed and searched even if empty. The local searchKey hides the
     * field of the same name.
     */
    private fun searchMembers(key: CharSequence? = null) {
        var searchKey: CharSequence? = key
        if (searchKey == null) {
            searchKey = binding.searchInput.text.toString().trim()
            if (searchKey.isEmpty()) {
                ToastUtils.showShort("请输入搜索内容")
                return
            }
        }
        viewModel.searchMember(searchKey.trim())
    }

    private fun openScoreRecord(member: MemberInfo?) {
        val intent = Intent(this@MemberListActivity, VipScoreRecordActivity::class.java)
        // member?.id may be null, in which case the extra is put as a null value.
        intent.putExtra("EXTRA_MEMBER_ID", member?.id)
        startActivityByRightTransferAnim(intent)
    }

    /**
     * Two checks run in order: no cards at all, then no card with a positive balance. For balances
     * of 0 and 20, only the 20 card is passed on.
     */
    private fun openStoreCardConsume() {
        cancelNotify(36)
        if (storeCards.isEmpty()) {
            ToastUtils.showShort("无可用储值卡")
            return
        }
        val gtZeroCards = storeCards.filter {
            it.remain_value.toDouble() > 0
        }
        if (gtZeroCards.isEmpty()) {
            ToastUtils.showShort("储值卡余额不足,请先充值")
            return
        }
        val intent = Intent(this@MemberListActivity, StoreCardConsumeActivity::class.java)
        intent.putExtra("EXTRA_MEMBER_INFO", JsonUtils.toJson(currentMember))
        intent.putExtra("EXTRA_CARD_LIST", JsonUtils.toJson(gtZeroCards))
        startActivityByRightTransferAnim(intent)
    }

    /**
     * A member with no store cards picks a type 1 card through cardLauncher, whose result opens
     * recharge. Otherwise recharge opens directly with the existing cards.
     */
    private fun openStoreCardRecharge() {
        val member = currentMember ?: return
        cancelNotify(34)
        if (storeCards.isEmpty()) {
            val intent = Intent(this@MemberListActivity, CanBuyCardListActivity::class.java)
            intent.putExtra("EXTRA_CARD_TYPE", 1)
            cardLauncher.launchWithAnim(this@MemberListActivity, intent)
        } else {
            val intent = Intent(this@MemberListActivity, StoreCardRechargeActivity::class.java)
            intent.putExtra("EXTRA_MEMBER_INFO", JsonUtils.toJson(member))
            intent.putExtra("EXTRA_ENABLE_CARD_LIST", JsonUtils.toJson(storeCards))
            startActivityByRightTransferAnim(intent)
        }
    }

    override fun onClick(v: View) {
        if (v == binding.titleLeftTextView) {
            //弹出筛选框
            cancelNotify(24)
            // Selecting every level (id -1) in the normal state counts as all members: the stored
            // count is restored, the title is reset and filterMember gets false. Otherwise the
            // title joins the level name and the deleted label, leaving out empty parts, so id -1
            // with the deleted state shows only the deleted label.
            filterPopup?.showFilter(binding.titleLeftTextView) { level, state ->
                //全部等级且状态正常时视为全部会员
                val isAll = level.id == -1L && state == "正常"
                if (isAll) {
                    // The nullable cast turns a missing tag into 0 instead of throwing.
                    val size = binding.labelTextView.tag as Int? ?: 0
                    binding.labelTextView.text = "共计${size}名会员"
                    binding.titleLeftTextView.text = "筛选"
                    binding.searchInput.setText("")
                    viewModel.filterMember(level.id, state, false)
                } else {
                    val lv = if (level.id == -1L) "" else level.name
                    val st = if (state == "正常") "" else "已删除"
                    binding.titleLeftTextView.text = joinNonEmpty(lv, st)
                    binding.searchInput.setText("")
                    viewModel.filterMember(level.id, state, true)
                }
            }

        } else if (v == binding.actionBar.ivActionRBtn) {
            cancelNotify(22)
            startActivityByRightTransferAnim(Intent(this@MemberListActivity, AddMemberActivity::class.java))
        } else if (v == binding.imageView) {
            cancelNotify(23)
            // After the tip step, the code requests camera permission and launches the scanner
            // only if it is granted; a refusal does nothing here.
            checkTipThenRun {
                val permissionX = PermissionRequestHelper().setPermission("android.permission.CAMERA")
                        .setRationale(applicationContext, R.string.rationale_member_qr)
                        .setDenied(applicationContext, R.string.denied_camera_permission)
                permissionRequester.request(permissionX) {
                    if (it) {
                        val intent = Intent(this@MemberListActivity, ScanQRCodeActivity::class.java)
                        scanLauncher.launchWithAnim(this@MemberListActivity, intent)
                    }
                }
            }
        } else if (v == binding.titleRightTextView) {
            // Modes 7 and 8 skip the choice dialog and go straight to fast settle or project
            // consume without a member.
            if (mode == 7) {
                startFastSettle()
                return
            }
            if (mode == 8) {
                startProjectConsume()
                return
            }

            // Other modes ask for the consume type; project consume opens with
            // EXTRA_ALLOW_DISCOUNT 0 and no member.
            cancelNotify(19)
            val dialog = TwoButtonDialog(this, "请选择消费方式")
            dialog.topButton.text = "项目消费"
            dialog.bottomButton.text = "快速消费"
            dialog.topButton.setOnClickListener {
                cancelNotify(20)
                val intent = Intent(this@MemberListActivity, ProjectListActivity::class.java)
                intent.putExtra("EXTRA_MODE", 3)
                intent.putExtra("EXTRA_ALLOW_DISCOUNT", 0)
                startActivityByRightTransferAnim(intent)
                dialog.dismiss()
            }
            dialog.bottomButton.setOnClickListener {
                cancelNotify(21)
                startFastSettle()
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding, mode, currentState and searchKey must be set before initViews and initData,
        // because both read them.
        binding = SearchListBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        mode = intent.getIntExtra("EXTRA_MODE", -1)
        currentState = intent.getStringExtra("EXTRA_FILTER_STATE") ?: "正常"
        searchKey = intent.getStringExtra("EXTRA_SEARCH_KEY") ?: ""
        initViews()
        initData()
    }

    /**
     * Reloads the list on every resume, so returning from the add or detail screens refreshes it;
     * select modes load type 0 and all others load type 1.
     */
    override fun onResume() {
        super.onResume()
        val type = if (isSelectMemberMode()) 0L else 1L
        viewModel.loadAllMember(type)
    }

    companion object {

    }
}
