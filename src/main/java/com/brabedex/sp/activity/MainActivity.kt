/*
 * MainActivity is the store's home screen: a header with shop name, user name, revenue and income,
 * a grid of grouped shortcuts, and a contact entry. Each onResume asks the view model for main
 * data and contact info. initData collects the resulting state; on success it writes the user,
 * level, score rules and shop details into dataStore, fills the header, and may open the industry
 * guide. buildMenuGroups fills the adapter with full-width headers, shortcut items and a "more"
 * entry per group. A "more" entry hands its group to HomeMenuGroupActivity through a sticky
 * EventBus event.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.core.util.ActivityStack
import com.blankj.utilcode.util.ClickUtils
import app.core.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import app.core.util.StatusBarUtils
import app.adapter.HomeMenuAdapter
import app.store.client.databinding.ActivityMainBinding
import app.dialog.ContactUsDialog
import app.model.holder.HomeMenuHolder
import app.util.*
import app.viewmodel.DataSourceViewModelFactoryA
import app.viewmodel.MainViewModel
import app.viewmodel.MainViewModel.ContactResult
import app.viewmodel.MainViewModel.MainUi
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.activity.guide.IndustryGuideActivity
import com.brabedex.sp.activity.order.DebtOrderListActivity
import com.brabedex.sp.activity.order.IncomeOrderListActivity
import com.brabedex.sp.activity.setting.ActivityListActivity
import com.brabedex.sp.activity.setting.AdminDetailActivity
import com.brabedex.sp.activity.setting.BusinessSettingActivity
import com.brabedex.sp.activity.setting.EmployeeAuthorityActivity
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.activity.setting.EmployeeSelfInfoActivity
import com.brabedex.sp.activity.setting.HomeMenuGroupActivity
import com.brabedex.sp.activity.setting.MemberListByScoreActivity
import com.brabedex.sp.activity.setting.OtherSettingActivity
import com.brabedex.sp.activity.setting.ScoreConfigActivity
import com.brabedex.sp.activity.setting.ShopInfoActivity
import com.brabedex.sp.activity.setting.ShopSettingActivity
import com.brabedex.sp.activity.setting.VipConfigActivity
import com.brabedex.sp.activity.statistics.BusinessStatisticsActivity
import com.brabedex.sp.activity.statistics.EmployeePerformanceActivity
import com.brabedex.sp.activity.statistics.InOrOutReportActivity
import com.brabedex.sp.activity.statistics.OneDayBusinessStatisticsActivity
import com.brabedex.sp.activity.statistics.OneDayRechargeStatisticsActivity
import com.brabedex.sp.activity.statistics.RechargeStatisticsActivity
import com.brabedex.sp.activity.statistics.VipStatisticsActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.HomeMenu
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 主管理界面
 */
class MainActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before initView and initData run; touching it earlier throws because it
     * is lateinit.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Created lazily through the factory on first access, which here is initView's adapter setup
     * path or initData.
     */
    private val viewModel by viewModels<MainViewModel> { DataSourceViewModelFactoryA() }
    /**
     * Taps on the "设置" header; onSettingTapped resets it after five taps or after 2 seconds
     * without a tap.
     */
    private var settingClickCount = 0
    /**
     * Starts with no data; buildMenuGroups supplies the whole list with setList.
     */
    private val menuItemAdapter = HomeMenuAdapter(null)

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // Each view routes to onClick with repeat taps debounced. These calls run again on every
        // distinct mainUi value, so header views do nothing until the first value arrives.
        ClickUtils.applySingleDebouncing(binding.shopInfo, this)
        ClickUtils.applySingleDebouncing(binding.userNameView, this)
        ClickUtils.applySingleDebouncing(binding.dayBusinessEntry, this)
        ClickUtils.applySingleDebouncing(binding.dayRechargeEntry, this)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        //首页数据
        lifecycleScope.launch {
            // Mapping to mainUi and applying distinctUntilChanged skips emissions where only the
            // contact part changed. An identical main result after onResume therefore does not
            // rewrite preferences or reopen the guide.
            viewModel.uiStateFlow.map { it.mainUi }.distinctUntilChanged().collect { result ->
                if (result is MainUi.SUCCESS) {
                    // 保存管理员信息
                    lifecycleScope.launch {
                        //保存系统等级信息
                        val data = result.data
                        // Stays false when user_info is null, so the admin phone is not stored and
                        // the guide is not opened.
                        var isAdmin = false
                        data.user_info?.let {
                            isAdmin = it.is_admin == 1
                            // Only the value 1 counts as admin; 0 or any other number stores
                            // false.
                            dataStore.putPreference(isAdminKey, it.is_admin == 1)
                            dataStore.putPreference(userIdKey, it.user_id)
                            dataStore.putPreference(userNameKey, it.user_name)
                            //存储管理员联系方式
                            if (isAdmin) {
                                // Employees never write this key, so any value stored earlier is
                                // left as it was.
                                dataStore.putPreference(getAdminPhoneKey(), it.phonenum)
                            }
                        }
                        //存储等级及expire_ts
                        dataStore.putPreference(sysLevelIdKey, data.level_id)
                        // Level and expiry are written on every success, whether or not user_info
                        // is present.
                        dataStore.putPreference(sysExpireKey, data.expire_ts)
                        //存储领取积分规则
                        data.score_config?.let {
                            // The rule is packed as "score:price", e.g. score 1 and price 10 is
                            // stored as "1:10"; readers must split on the colon.
                            dataStore.putPreference(orderEarnScoreKey, "${it.score}:${it.price}")
                        }
                        //存储抵消积分规则
                        data.deduct_score_config?.let {
                            dataStore.putPreference(orderDeductScoreKey, "${it.score}:${it.price}"
                            )
                            // Stored as true only when disable equals 1.
                            dataStore.putPreference(deductScoreDisableKey, it.disable == 1)
                        }
                        //存储门店信息
                        data.chain_info?.let {
                            // The shop name is shown only when chain_info exists; otherwise the
                            // label keeps its previous text.
                            binding.shopInfo.text = it.chain_name
                            dataStore.putPreference(shopNameKey, it.chain_name)
                            dataStore.putPreference(shopAddrKey, it.chain_addr)
                            dataStore.putPreference(shopTelKey, it.chain_tel)
                        }
                        //设置用户名
                        binding.userNameView.text = data.user_info?.user_name
                        data.revenue_info.let {
                            // Without revenue info both figures show a dash rather than a zero
                            // amount.
                            if (it == null) {
                                binding.revenueText.text = "-"
                                binding.incomeText.text = "-"
                            } else {
                                binding.revenueText.text = formatMoney(it.revenue)
                                binding.incomeText.text = formatMoney(it.income)
                            }
                        }
                        // 存储所有系统等级, 并且按照从高到低排序
                        val sysLevelList = data.sys_name_list.apply {
                            // apply sorts the response's own list in place. Levels 1, 3, 2 become
                            // 3, 2, 1 before being serialized.
                            sortByDescending { it.level_id }
                        }
                        // The whole sorted list goes into one preference key as a JSON string,
                        // written in a single edit transaction.
                        dataStore.edit {
                            it[sysLevelListInfoKey] = JsonUtils.toJson(sysLevelList)
                        }
                        //如需引导页，则进去实现
                        if (isAdmin && data.bootstrapping != 1) {
                            openIndustryGuide()
                        }
                        LogUtils.iTag("test", "query_main_data")
                    }
                }
                // Runs for every distinct mainUi value, success or not, which also enables the
                // header clicks after a failed load.
                bindClickListeners()
            }
        }
        //关于我们事件处理
        lifecycleScope.launch {
            // No distinctUntilChanged here, so each state emission with a successful contact
            // result reapplies visibility and the listener.
            viewModel.uiStateFlow.map { it.contact }.collect { result ->
                if (result is ContactResult.SUCCESS) {
                    // A success carrying null data leaves the entry as it was.
                    val data = result.data ?: return@collect
                    // Shown only when enable_main_support is 1; any other value hides it.
                    binding.contactUsEntry.isVisible = data.enable_main_support == 1
                    // The listener is attached even when the entry is hidden, so it works as soon
                    // as it becomes visible.
                    ClickUtils.applySingleDebouncing(binding.contactUsEntry, this@MainActivity)
                }
            }
        }
    }

    /**创建菜单*/
    private fun buildMenuGroups() {
        // In every group the first HomeMenu has no pair, view type 2 and a title; it is the
        // full-width header. The others have type 1 and carry (label to icon) to a function
        // reference that the item click invokes.
        val vipMembers: List<HomeMenu> = listOf(
            HomeMenu(null, 2, "会员"),
            HomeMenu(("会员扣款" to R.drawable.ic_deduct_member) to ::start2StoreDeduct, 1, null),
            HomeMenu(("会员扣次" to R.drawable.ic_deduct_pack) to ::start2PackDeduct, 1, null),
            HomeMenu(("储值充值" to R.drawable.ic_store_recharge) to ::start2StoreRecharge, 1, null),
            HomeMenu(("次卡充值" to R.drawable.ic_pack_recharge) to ::start2PackRecharge, 1, null),
            HomeMenu(("新增会员" to R.drawable.ic_add_member) to ::start2AddMember, 1, null),
            HomeMenu(("会员列表" to R.drawable.ic_vip_list) to ::start2Vip, 1, null),
            HomeMenu(("会员配置" to R.drawable.ic_vip_config) to ::start2VipConfig, 1, null),
        )

        val orderGroup = listOf(
            HomeMenu(null, 2, "订单"),
            HomeMenu(("消费开单" to R.drawable.ic_consume_open) to ::start2ProjectConsume, 1, null),
            HomeMenu(("快速消费" to R.drawable.ic_quick_consume) to ::fastConsume, 1, null),
            HomeMenu(("挂账单" to R.drawable.ic_debt_order) to ::start2DebtOrder, 1, null),
            HomeMenu(("入账订单" to R.drawable.ic_recharge_income) to ::start2IncomeOrder, 1, null)
        )

        val staffGroup = listOf(
            HomeMenu(null, 2, "员工"),
            HomeMenu(("员工列表" to R.drawable.ic_employee_list) to ::start2EmployeeSet, 1, null),
            HomeMenu(("员工入职" to R.drawable.ic_add_employee) to ::startAddEmployee, 1, null),
            HomeMenu(("员工权限" to R.drawable.ic_employee_auth) to ::start2Author, 1, null)
        )

        val statGroup = listOf(
            HomeMenu(null, 2, "统计"),
            HomeMenu(("营业统计" to R.drawable.ic_biz_stat) to ::start2Business, 1, null),
            HomeMenu(("收支统计" to R.drawable.ic_in_out) to ::start2Report, 1, null),
            HomeMenu(("充值收入" to R.drawable.ic_recharge_income) to ::start2Recharge, 1, null),
            HomeMenu(("充值统计" to R.drawable.ic_recharge_stat) to ::start2VipStatistics, 1, null),
            HomeMenu(("消费统计" to R.drawable.ic_consume_stat) to ::start2VipStatistics, 1, null),
            HomeMenu(("员工业绩" to R.drawable.ic_staff_perf) to ::start2EmployeePerformance, 1, null)
        )

        val scoreGroup = listOf(
            HomeMenu(null, 2, "积分"),
            HomeMenu(("积分赠送" to R.drawable.ic_score_add) to ::start2ScoreAdd, 1, null),
            HomeMenu(("积分扣除" to R.drawable.ic_score_reduce) to ::start2ScoreReduce, 1, null),
            HomeMenu(("积分配置" to R.drawable.ic_score_cfg) to ::start2ScoreConfig, 1, null)
        )

        val marketGroup = listOf(
            HomeMenu(null, 2, "营销"),
            HomeMenu(("活动日列表" to R.drawable.ic_activity_list) to ::start2Activity, 1, null),
            HomeMenu(("新增活动日" to R.drawable.ic_new_activity) to ::start2AddActivity, 1, null)
        )

        val settings = listOf(
            HomeMenu(null, 2, "设置"),
            HomeMenu(("商家设置" to R.drawable.ic_shop_setting) to ::start2ShopSetting, 1, null),
            HomeMenu(("营业设置" to R.drawable.ic_business_setting) to ::start2BusinessSetting, 1, null),
            HomeMenu(("其他设置" to R.drawable.ic_other_setting) to ::start2OtherSetting, 1, null)
        )

        // 组装菜单：各组菜单 + 组尾插入“更多”按钮
        val allMenuList = mutableListOf<HomeMenu>()
        allMenuList += vipMembers
        // createMoreBtn receives the group and a builder. Given a list, the builder returns a
        // no-argument action that opens that list through showMenuGroup.
        allMenuList += HomeMenu.createMoreBtn(vipMembers) {
            { showMenuGroup(it) }
        }

        allMenuList += orderGroup
        allMenuList += HomeMenu.createMoreBtn(orderGroup) {
            { showMenuGroup(it) }
        }

        allMenuList += staffGroup
        allMenuList += HomeMenu.createMoreBtn(staffGroup) {
            { showMenuGroup(it) }
        }

        allMenuList += statGroup
        allMenuList += HomeMenu.createMoreBtn(statGroup) {
            { showMenuGroup(it) }
        }

        allMenuList += scoreGroup
        allMenuList += HomeMenu.createMoreBtn(scoreGroup) {
            { showMenuGroup(it) }
        }

        allMenuList += marketGroup
        allMenuList += HomeMenu.createMoreBtn(marketGroup) {
            { showMenuGroup(it) }
        }

        allMenuList += settings
        allMenuList += HomeMenu.createMoreBtn(settings) {
            { showMenuGroup(it) }
        }
        // The final order is header, items, then "more" entry for each of the seven groups, and it
        // replaces anything the adapter held.
        menuItemAdapter.setList(allMenuList)
    }

    /**
     * 初始化UI显示
     */
    private fun initView() {
        // 菜单按钮设置
        binding.menuRecycler.layoutManager = GridLayoutManager(this, 4).apply {
            // With four columns, type 2 rows take all 4 spans and other rows take 1. A header
            // fills a row and items sit four per row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) =
                    if (menuItemAdapter.getItemViewType(position) == 2) 4 else 1
            }
        }
        // Rows with no action are ignored, except the "设置" header, which feeds the hidden tap
        // counter.
        menuItemAdapter.setOnItemClickListener { _, _, position ->
            val menuSection = menuItemAdapter.getItem(position)
            val action = menuSection.pair?.second
            if (action == null) {
                if (menuSection.head == "设置") {
                    onSettingTapped()
                }
            } else {
                action.invoke()
            }
        }
        binding.menuRecycler.adapter = menuItemAdapter
        lifecycleScope.launch {
            buildMenuGroups()
        }
    }

    /**
     * Five taps on the "设置" header, each within 2 seconds of the previous one, show the stored
     * tenantId. The fifth tap resets the count to 0 before the toast, so another five taps are
     * needed.
     */
    private fun onSettingTapped() {
        settingClickCount++
        if (settingClickCount >= 5) {
            settingClickCount = 0
            //显示TenantId
            dataStore.getPreference(tenantIdKey)?.let {
                ToastUtils.showShort(it.toString())
            } ?: let {
                ToastUtils.showShort("未查询到tenantId")
            }
        }
        // 2s 内无新的点击则重置计数
        binding.shopInfo.tag?.let {
            if (it is Runnable) {
                binding.shopInfo.removeCallbacks(it)
            }
        } ?: let {
            binding.shopInfo.tag = Runnable { settingClickCount = 0 }
        }
        // Re-posting restarts the 2-second window on every tap.
        binding.shopInfo.postDelayed(binding.shopInfo.tag as Runnable, 2000)
    }

    override fun onBackPressed() {
        // Back finishes every activity in ActivityStack, not just this one.
        ActivityStack.finishAll()
    }

    /**
     * Views are matched by reference. Each branch calls cancelNotify with its own id before
     * opening its screen.
     */
    override fun onClick(v: View?) {
        when {
            v == binding.shopInfo -> {
                cancelNotify(1)
                startActivityByRightTransferAnim(Intent(this, ShopInfoActivity::class.java))
            }

            v == binding.userNameView -> {
                cancelNotify(2)
                //判断跳往管理详情界面 or 本人信息修改界面
                val isAdmin = dataStore.getPreference(isAdminKey)
                // Compared with true because the preference may be absent; a missing value is
                // treated as non-admin and opens the self-info screen.
                if (isAdmin == true) {
                    startActivityByRightTransferAnim(Intent(this, AdminDetailActivity::class.java))
                } else {
                    startActivityByRightTransferAnim(
                        Intent(
                            this, EmployeeSelfInfoActivity::class.java
                        )
                    )
                }
            }

            v == binding.dayBusinessEntry -> {
                cancelNotify(3)
                startActivityByRightTransferAnim(
                    Intent(
                        this, OneDayBusinessStatisticsActivity::class.java
                    )
                )
            }

            v == binding.dayRechargeEntry -> {
                cancelNotify(4)
                startActivityByRightTransferAnim(
                    Intent(
                        this, OneDayRechargeStatisticsActivity::class.java
                    )
                )
            }

            v == binding.contactUsEntry -> {
                cancelNotify(10000)
                ContactUsDialog(this).show()
            }
        }
    }

    /**
     * The binding must be inflated and set before initView and initData, which both read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //沉浸式状态栏
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        StatusBarUtils.setStatusBarLightMode(this, true)
        initView()
        initData()
    }

    /**
     * Queries repeat every time the screen returns to the foreground, so the stored preferences
     * and header are refreshed after visiting other screens.
     */
    override fun onResume() {
        super.onResume()
        //门店首页数据查询
        viewModel.queryMainData()
        //查询联系方式
        viewModel.queryContactInfo()
        //清理apk包等缓存
        clearAppCache()
    }

    private fun startAddEmployee() {
        startActivityByRightTransferAnim(Intent(this, AddEmployeeActivity::class.java))
    }

    private fun fastConsume() {
        // MemberListActivity is shared by several routes. The integer EXTRA_MODE picks its
        // behaviour: 3, 4, 5, 6, 7 and 8 are used here, and start2Vip passes none.
        val intent = Intent(this, MemberListActivity::class.java)
        intent.putExtra("EXTRA_MODE", 7)
        startActivityByRightTransferAnim(intent)
    }

    private fun showMenuGroup(list: List<HomeMenu>) {
        val intent = Intent(this, HomeMenuGroupActivity::class.java)
        // Posted sticky so HomeMenuGroupActivity can still receive the list when it registers
        // after startup. The event stays held by EventBus until it is removed or replaced.
        EventBus.getDefault().postSticky(HomeMenuHolder(list))
        startActivityByRightTransferAnim(intent)
    }

    private fun start2Activity() {
        startActivityByRightTransferAnim(Intent(this, ActivityListActivity::class.java))
    }

    private fun start2AddActivity() {
        // The same EXTRA_MODE key name is used here for UpdateActivityDayActivity, with value 1.
        val intent = Intent(this, UpdateActivityDayActivity::class.java)
        intent.putExtra("EXTRA_MODE", 1)
        startActivityByRightTransferAnim(intent)
    }

    private fun start2AddMember() {
        cancelNotify(8)
        startActivityByRightTransferAnim(Intent(this, AddMemberActivity::class.java))
    }

    private fun start2Author() {
        val intent = Intent(this, EmployeeAuthorityActivity::class.java)
        // The authority screen receives EXTRA_IS_SETTING as true from this entry.
        intent.putExtra("EXTRA_IS_SETTING", true)
        startActivityByRightTransferAnim(intent)
    }

    private fun start2Business() {
        cancelNotify(10)
        startActivityByRightTransferAnim(Intent(this, BusinessStatisticsActivity::class.java))
    }

    private fun start2BusinessSetting() {
        cancelNotify(17)
        startActivityByRightTransferAnim(Intent(this, BusinessSettingActivity::class.java))
    }

    private fun start2DebtOrder() {
        cancelNotify(14)
        startActivityByRightTransferAnim(Intent(this, DebtOrderListActivity::class.java))
    }

    private fun start2IncomeOrder() {
        startActivityByRightTransferAnim(Intent(this, IncomeOrderListActivity::class.java))
    }

    private fun start2EmployeePerformance() {
        cancelNotify(15)
        startActivityByRightTransferAnim(Intent(this, EmployeePerformanceActivity::class.java))
    }

    private fun start2EmployeeSet() {
        cancelNotify(76)
        startActivityByRightTransferAnim(Intent(this, EmployeeListActivity::class.java))
    }

    private fun openIndustryGuide() {
        startActivityByRightTransferAnim(Intent(this, IndustryGuideActivity::class.java))
    }

    private fun start2OtherSetting() {
        cancelNotify(18)
        startActivityByRightTransferAnim(Intent(this, OtherSettingActivity::class.java))
    }

    private fun start2PackDeduct() {
        val intent = Intent(this, MemberListActivity::class.java)
        intent.putExtra("EXTRA_MODE", 6)
        startActivityByRightTransferAnim(intent)
    }

    private fun start2PackRecharge() {
        val intent = Intent(this, MemberListActivity::class.java)
        intent.putExtra("EXTRA_MODE", 4)
        startActivityByRightTransferAnim(intent)
    }

    private fun start2ProjectConsume() {
        val intent = Intent(this, MemberListActivity::class.java)
        intent.putExtra("EXTRA_MODE", 8)
        startActivityByRightTransferAnim(intent)
    }

    private fun start2Recharge() {
        cancelNotify(11)
        startActivityByRightTransferAnim(Intent(this, RechargeStatisticsActivity::class.java))
    }

    private fun start2Report() {
        cancelNotify(12)
        startActivityByRightTransferAnim(Intent(this, InOrOutReportActivity::class.java))
    }

    private fun start2ScoreAdd() {
        val intent = Intent(this, MemberListByScoreActivity::class.java)
        // EXTRA_ACTION is 1 here and 2 in start2ScoreReduce; both open the same member list by
        // score.
        intent.putExtra("EXTRA_ACTION", 1)
        startActivityByRightTransferAnim(intent)
    }

    private fun start2ScoreConfig() {
        startActivityByRightTransferAnim(Intent(this, ScoreConfigActivity::class.java))
    }

    private fun start2ScoreReduce() {
        val intent = Intent(this, MemberListByScoreActivity::class.java)
        intent.putExtra("EXTRA_ACTION", 2)
        startActivityByRightTransferAnim(intent)
    }

    private fun start2ShopSetting() {
        cancelNotify(16)
        startActivityByRightTransferAnim(Intent(this, ShopSettingActivity::class.java))
    }

    private fun start2StoreDeduct() {
        val intent = Intent(this, MemberListActivity::class.java)
        intent.putExtra("EXTRA_MODE", 5)
        startActivityByRightTransferAnim(intent)
    }

    private fun start2StoreRecharge() {
        val intent = Intent(this, MemberListActivity::class.java)
        intent.putExtra("EXTRA_MODE", 3)
        startActivityByRightTransferAnim(intent)
    }

    private fun start2Vip() {
        cancelNotify(7)
        // No extras are sent, unlike the other routes into MemberListActivity, so the screen
        // starts in its own default mode.
        startActivityByRightTransferAnim(Intent(this, MemberListActivity::class.java))
    }

    private fun start2VipConfig() {
        startActivityByRightTransferAnim(Intent(this, VipConfigActivity::class.java))
    }

    private fun start2VipStatistics() {
        cancelNotify(13)
        startActivityByRightTransferAnim(Intent(this, VipStatisticsActivity::class.java))
    }

    companion object
}
