/*
 * Lets a member split a fixed order amount across their stored-value cards and settle it. Intent
 * extras supply the member, pay type, mode, fast flag and amount, and the view model loads the
 * member's cards into one amount field per card. Order parameters arrive as a sticky EventBus
 * event and are pushed into orderParamsFlow. A settle click checks that the entered amounts add up
 * to the amount due, then waits on that flow to create the order. Result collectors close the
 * settle screens and open the done page.
 */
package com.brabedex.sp.activity.order

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.StoreCard
import com.brabedex.sp.model.UploadOrderPayInfo
import app.adapter.ChildViewAdapter
import app.ui.binding.ActivityMemberBalancePayBinding
import app.util.bindMemberInfo
import app.util.cancelNotify
import app.util.formatMoney
import app.util.setClickListener
import app.util.startOrderDone
import app.http.OrderRepository
import app.repository.MemberRepository
import app.viewmodel.OrderDetailViewModel
import app.viewmodel.RepositoryMemberViewModelFactoryA
import app.viewmodel.SettleViewModel
import app.model.holder.StringMapHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.math.abs

/**
 * 余额支付页
 */
class MemberBalancePayActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityMemberBalancePayBinding
    private val viewModel: SettleViewModel by viewModels {
        RepositoryMemberViewModelFactoryA(OrderRepository(), MemberRepository())
    }

    /**
     * Set only after both intent checks pass; initData reads its id to query the cards.
     */
    private lateinit var vipInfo: MemberInfo

    /**
     * Set in initView; onClick and updateTotal read its amount fields, keyed by adapter position.
     */
    private lateinit var adapter: ChildViewAdapter<StoreCard, BaseViewHolder>

    // 消费类型
    private var payTypeId = -1L

    /**  模式  */
    private var mode = 1

    /**
     * Falls back to -1.0 when the extra is absent; any sum that passes the 0.01 minimum then
     * differs from it by more than 0.001, so settling stays blocked.
     */
    private var payAmount = 0.0

    // 是否是快速结算
    private var isFast = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberBalancePayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without member info the screen closes before any view is bound.
        val info = intent.getSerializableExtra("EXTRA_MEMBER_INFO")
        if (info == null) {
            finish()
            LogUtils.e("缺少会员信息")
            return
        }

        // -1 marks a missing pay type, which also closes the screen.
        payTypeId = intent.getLongExtra("EXTRA_PAY_TYPE_ID", -1)
        if (payTypeId == -1L) {
            finish()
            LogUtils.e("缺少payTypeId")
            return
        }

        mode = intent.getIntExtra("EXTRA_MODE", 1)
        isFast = intent.getIntExtra("EXTRA_IS_FAST", 0)

        payAmount = intent.getDoubleExtra("EXTRA_ORDER_PAY", -1.0)

        // Shows the raw double, so 12.5 appears as ￥12.5, unlike the formatMoney text used for the
        // total.
        binding.amountText.text = "￥$payAmount"

        vipInfo = info as MemberInfo
        bindMemberInfo(vipInfo, binding.topInfo)
        initView()
        initData()
        // Registered after initData, so a pending sticky params event is delivered once the
        // collectors are running.
        EventBus.getDefault().register(this)
    }

    /**
     * Sticky, so params posted before this screen registered still arrive; the event is removed
     * afterwards so that later registrations do not replay it.
     */
    @Subscribe(sticky = true)
    fun onData(holder: StringMapHolder) {
        viewModel.orderParamsFlow.tryEmit(holder.params)
        EventBus.getDefault().removeStickyEvent(holder)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnSettle -> {
                var totalPrice = 0.0
                val list = ArrayList<UploadOrderPayInfo>()
                // Fields that are not EditText, blank or unparsable are skipped; for example, "30"
                // and "20.5" give a total of 50.5 and two pay entries.
                for ((pos, view) in adapter.getChildViews()) {
                    if (view !is EditText) continue
                    val value = view.text.trim().toString()
                    if (value.isEmpty()) continue
                    val price = value.toDoubleOrNull() ?: continue
                    totalPrice += price

                    // Each position maps back to its card because CardAdapter stores fields under
                    // layoutPosition.
                    val data = adapter.getItem(pos) as StoreCard
                    list.add(UploadOrderPayInfo(data.id, payTypeId, price))
                }

                if (list.isEmpty()) {
                    ToastUtils.showShort("请填写消费金额")
                    return
                }

                // 总金额不能为0
                if (totalPrice < 0.01) {
                    ToastUtils.showShort("消费金额不可小于0.01元")
                    return
                }

                // 浮点累加有误差，按容差比较
                if (abs(totalPrice - payAmount) > 0.001) {
                    ToastUtils.showShort("结算金额与应付金额不同,不能结算")
                    return
                }

                cancelNotify(183)

                // 结算
                lifecycleScope.launch {
                    // cancel() here cancels the launched coroutine, so createOrder runs once for
                    // the first params value. If no params have arrived yet, the coroutine waits
                    // for them. Each click starts a new wait.
                    viewModel.orderParamsFlow.collectLatest { params ->
                        viewModel.createOrder(params, list, mode, isFast)
                        cancel()
                    }
                }
            }
        }
    }

    private fun initView() {
        initActionBar("余额支付")
        setClickListener(binding.btnSettle)

        // The adapter gets a callback that recomputes the total whenever any amount field changes.
        adapter = CardAdapter(CardItemFactory(this))
        val manager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
    }

    /**
     * Each collector watches one field of uiStateFlow, and distinctUntilChanged keeps an unchanged
     * value from firing twice.
     */
    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        viewModel.queryMemberCardList(vipInfo.id.toLong())

        lifecycleScope.launch {
            viewModel.uiStateFlow.map { it.member }.distinctUntilChanged().collect(StoreCardCollector(adapter))
        }

        lifecycleScope.launch { viewModel.uiStateFlow.map { it.createOrder }.distinctUntilChanged().collect(SettleResultCollector()) }
        // Fast-order results open the done page with order type 2; normal orders use 1.
        lifecycleScope.launch { viewModel.uiStateFlow.map { it.createFastOrder }.distinctUntilChanged().collect(SettleResultCollector(2)) }
        lifecycleScope.launch { viewModel.uiStateFlow.map { it.memberDiscount }.distinctUntilChanged().collect(DiscountResultCollector()) }
        lifecycleScope.launch { viewModel.uiStateFlow.map { it.update }.distinctUntilChanged().collect(UpdateResultCollector()) }
    }

    /**
     * Parses the fields with the same rules as onClick, so the shown total matches the sum that
     * settling checks.
     */
    private fun updateTotal() {
        var total = 0.0
        for ((_, view) in adapter.getChildViews()) {
            if (view !is EditText) {
                continue
            }
            val value = view.text.trim().toString()
            if (value.isEmpty()) continue
            val price = value.toDoubleOrNull() ?: continue
            total += price
        }
        binding.totalText.text = "总计: ${formatMoney(total)}"
    }

    /** 金额变化时刷新总计 */
    private class CardItemFactory(private val activity: MemberBalancePayActivity) : () -> Unit {
        override fun invoke() {
            activity.updateTotal()
        }
    }

    private class CardAdapter(private val onPriceChanged: () -> Unit) :
        ChildViewAdapter<StoreCard, BaseViewHolder>(R.layout.item_balance_pay_card, null) {
        /**
         * Each bind registers the field under its position and adds one more text listener.
         */
        override fun convert(holder: BaseViewHolder, item: StoreCard) {
            val priceView = holder.getView<EditText>(R.id.et_price)
            putChildView(holder.layoutPosition, priceView)
            priceView.doAfterTextChanged { onPriceChanged() }
        }
    }

    /**
     * Replaces the card list on success; a null list sets the cache size to 0.
     */
    private inner class StoreCardCollector(val adapter: ChildViewAdapter<StoreCard, BaseViewHolder>) :
        FlowCollector<SettleViewModel.MemberResult?> {
        override suspend fun emit(value: SettleViewModel.MemberResult?) {
            if (value is SettleViewModel.MemberResult.SUCCESS) {
                // Rows are kept, not reused for other cards, so each amount field stays keyed by its own card.
                binding.recyclerView.setItemViewCacheSize(value.data.store_card_list?.size ?: 0)
                adapter.setList(value.data.store_card_list)
            }
        }
    }

    private inner class SettleResultCollector(private val orderType: Int = 1) :
        FlowCollector<SettleViewModel.OrderResult?> {
        override suspend fun emit(value: SettleViewModel.OrderResult?) {
            if (value is SettleViewModel.OrderResult.SUCCESS) {
                // 关闭项目结算、快速结算、欠单详情页面
                ActivityUtils.finishActivity(ProjectSettleActivity::class.java)
                ActivityUtils.finishActivity(FastSettleActivity::class.java)
                ActivityUtils.finishActivity(DebtOrderDetailActivity::class.java)
                ToastUtils.showShort("结算完成")

                // The title uses the amount due, not the entered sum; the two match within 0.001
                // by the time an order succeeds.
                val title = formatMoney(payAmount) + "元"
                startOrderDone(value.data.order_id.toLong(), orderType, title, vipInfo)
                finish()
            }
        }
    }

    private inner class DiscountResultCollector :
        FlowCollector<SettleViewModel.DiscountResult?> {
        /**
         * Discount results are collected but have no effect on this screen.
         */
        override suspend fun emit(value: SettleViewModel.DiscountResult?) {
        }
    }

    private inner class UpdateResultCollector :
        FlowCollector<OrderDetailViewModel.UpdateState?> {
        override suspend fun emit(value: OrderDetailViewModel.UpdateState?) {
            // A successful update is handled like a normal order success, with order type 1.
            if (value is OrderDetailViewModel.UpdateState.SUCCESS) {
                SettleResultCollector().emit(SettleViewModel.OrderResult.SUCCESS(value.data))
            }
        }
    }

    companion object
}
