/*
 * Shows a stored-value-card checkout for one member: the member and card list arrive as JSON
 * extras, each card gets an amount field, and the entered amounts are sent as a single debit. The
 * adapter records each row's input by list position. submitConsume reads those inputs, checks
 * them, and opens ConfirmConsumeDialog. When the user confirms, it builds a form and calls the
 * view model's cardDebit. Two collectors on the view model's uiStateFlow handle the debit result
 * and the member's score multiplier. The dialog must exist before those collectors run.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.ConsumeStoreCard
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.StoreCard
import com.brabedex.sp.model.UserInfo
import com.blankj.utilcode.util.ClickUtils
import app.core.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import app.adapter.ChildViewAdapter
import app.dialog.ConfirmConsumeDialog
import app.ui.binding.ActivityStoreCardConsumeBinding
import app.viewmodel.CardConsumeViewModel
import app.viewmodel.CardConsumeViewModel.CardConsumeResult.CardConsumeFailure
import app.viewmodel.CardConsumeViewModel.CardConsumeResult.CardConsumeSuccess
import app.viewmodel.RepositoryMemberViewModelFactoryB
import app.viewmodel.SettleViewModel.DiscountResult
import app.repository.MemberRepository
import app.repository.OrderRepository
import app.util.cancelNotify
import app.util.formatMoney
import app.util.startOrderDone
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** 储值卡结算 */
class StoreCardConsumeActivity : BaseActivity(), View.OnClickListener {

    companion object

    private lateinit var binding: ActivityStoreCardConsumeBinding
    /**
     * The view model is built with order and member repositories; its uiStateFlow feeds both
     * collectors in initData.
     */
    private val vm: CardConsumeViewModel by viewModels { RepositoryMemberViewModelFactoryB(OrderRepository(), MemberRepository()) }

    private var memberInfo: MemberInfo? = null
    private lateinit var consumeDialog: ConfirmConsumeDialog
    /**
     * Sum of the amounts from the latest submit, reused on success for the amount text passed to
     * startOrderDone.
     */
    private var totalAmount = 0.0
    private var cardDatas: ArrayList<StoreCard>? = null
    private var adapter: ChildViewAdapter<StoreCard, BaseViewHolder>? = null
    private var saleMan: UserInfo? = null
    /**
     * Registered at construction because the Activity Result API needs registration before the
     * activity starts; a canceled result keeps the previous saleMan and leaves the dialog as it
     * was.
     */
    private val saleManLauncher: ActivityResultLauncher<Intent> = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            saleMan = it.data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
            consumeDialog.bindSalesman(saleMan)
        }
    }

    /**
     * When the launched screen returns OK, the dialog reloads its score; any other result changes
     * nothing.
     */
    private val refreshScoreLauncher: ActivityResultLauncher<Intent> = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) consumeDialog.refreshScore()
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.btnConsume -> {
                submitConsume()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoreCardConsumeBinding.inflate(layoutInflater).also { setContentView(it.root) }

        val memberInfoJson = intent.getStringExtra("EXTRA_MEMBER_INFO")
        val cardsJson = intent.getStringExtra("EXTRA_CARD_LIST")

        // Both extras are required; if either is null or empty, the screen closes before any view
        // is set up.
        if (memberInfoJson.isNullOrEmpty() || cardsJson.isNullOrEmpty()) {
            LogUtils.e("缺少必要数据")
            finish()
            return
        }

        cardDatas = JsonUtils.fromJson(cardsJson, object : TypeToken<ArrayList<StoreCard>>() {}.type)

        memberInfo = JsonUtils.fromJson(memberInfoJson, MemberInfo::class.java)
        // If the member JSON does not parse, the header stays blank and the discount query below
        // is sent with id 0.
        if (null != memberInfo) {
            binding.tvMemberName.text = "姓名: ${memberInfo?.name}"
            binding.tvMemberPhone.text = "联系方式: ${memberInfo?.phonenum}"
            binding.tvMemberRemark.text = "备注: ${memberInfo?.remark}"
            binding.tvMemberTotalPrice.text = formatMoney(memberInfo!!.total_price)
        }
        // initView must run first because it creates consumeDialog, which the discount collector
        // in initData writes to.
        initView()
        initData()
    }

    private fun initData() {
        initDefaultLoadingShow(vm.loadingStateFlow)
        // The debit result is handled only while the activity is started; distinctUntilChanged
        // keeps changes elsewhere in the UI state from replaying the same result.
        lifecycleScope.launchWhenStarted {
            vm.uiStateFlow.map { it.cardConsume }.distinctUntilChanged().collect {
                when (it) {
                    is CardConsumeSuccess -> {
                        dismissLoading()
                        ToastUtils.showShort("结算成功")
                        // order_id is converted to Long for startOrderDone, and then the screen
                        // closes.
                        val orderId = it.data.order_id.toLong()
                        startOrderDone(orderId, 5, "${formatMoney(totalAmount)}元", memberInfo)
                        finish()
                    }
                    is CardConsumeFailure -> {
                        dismissLoading()
                        it.error?.showErrorToast()
                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            vm.uiStateFlow.map { it.memberDiscount }.distinctUntilChanged().collect { discount ->
                when (discount) {
                    is DiscountResult.SUCCESS -> {
                        // 有效性判断
                        val data = discount.data
                        // An activity id of 0 is treated as no active multiplier, so the dialog
                        // keeps its current discount value.
                        if (data.score_ratio_activity_id == 0L) return@collect
                        LogUtils.i("活动日积分倍数: ${data.score_ratio}")
                        consumeDialog.discount = data.score_ratio.toDouble()
                    }
                    else -> {}
                }
            }
        }

        vm.queryMemberDiscount(memberInfo?.id ?: 0L)
    }

    private fun initView() {
        consumeDialog = ConfirmConsumeDialog(this, saleManLauncher, refreshScoreLauncher)

        initActionBar("储值卡消费")
        // Single debouncing means rapid taps on the button trigger only one submit.
        ClickUtils.applySingleDebouncing(binding.btnConsume, this)
        adapter = StoreCardAdapter(cardDatas)
        binding.rvStoreCards.layoutManager = LinearLayoutManager(this)
        binding.rvStoreCards.adapter = adapter
        // Rows are kept, not reused for other cards, so each amount field stays keyed by its own card.
        binding.rvStoreCards.setItemViewCacheSize(cardDatas?.size ?: 0)

        // 列表布局完成后处理第一项的输入框
        binding.rvStoreCards.post { focusFirstInput() }
    }

    private fun focusFirstInput() {
        try {
            // getChildAt(0) returns null when the list is empty, and the resulting exception is
            // swallowed, so focusing the first field is only attempted.
            val vh = binding.rvStoreCards.getChildViewHolder(binding.rvStoreCards.getChildAt(0)) as BaseViewHolder
            KeyboardUtils.showSoftInput(vh.getView<EditText>(R.id.tvCardConsumeAmountInput))
        } catch (ignore: Exception) {
        }
    }

    private fun submitConsume() {
        val consume = ArrayList<ConsumeStoreCard>()
        // Reset on every submit so a second attempt does not add to the first total.
        totalAmount = 0.0
        adapter!!.getChildViews().forEach {
            val view = it.value
            // Blank fields are skipped, but one unparsable entry cancels the whole submit; for
            // inputs "12.5", "" and "3", two debits are built and the total is 15.5.
            if (view !is EditText) return@forEach
            val amount = view.text.trim().toString()
            if (amount.isEmpty()) return@forEach
            val money = amount.toDoubleOrNull()
            if (money == null) {
                ToastUtils.showShort("请填写消费金额")
                return
            }
            totalAmount += money
            // it.key is the list position stored by convert, so this returns the card shown in
            // that row.
            val cardData = adapter!!.getItem(it.key) as StoreCard
            consume.add(ConsumeStoreCard(cardData.id, money))
        }

        if (consume.isEmpty()) {
            ToastUtils.showShort("请填写消费金额")
            return
        }

        // The check applies to the sum, not to each card; a single entry of 0.004 is rejected
        // here.
        if (totalAmount < 0.01) {
            ToastUtils.showShort("消费金额不可小于0.01元")
            return
        }

        cancelNotify(161)

        consumeDialog.updatePoints(totalAmount)
        // This runs only if the user confirms the dialog; store_card_debit carries every card's id
        // and amount as JSON.
        consumeDialog.showWithCallback { remark, saleMan, money ->
            val card = mutableMapOf<String, String>(
                "member_id" to "${memberInfo!!.id}",
                "store_card_debit" to JsonUtils.toJson(consume)
            )
            if (remark.isNotEmpty()) {
                card["remark"] = remark
            }
            // gen_score is sent only when the dialog supplies a value, formatted the same way as
            // the money shown on screen.
            money?.let {
                card["gen_score"] = formatMoney(money)
            }

            showLoading()
            // The chosen salesman is stored on the view model before cardDebit is called.
            vm.userInfo = saleMan
            vm.cardDebit(card)
        }
    }

    class StoreCardAdapter(list: ArrayList<StoreCard>?) : ChildViewAdapter<StoreCard, BaseViewHolder>(R.layout.item_store_card, list) {

        override fun convert(holder: BaseViewHolder, item: StoreCard) {
            // Each input view is keyed by its item's position from indexOf, which is what
            // submitConsume uses to map amounts back to cards.
            putChildView(data.indexOf(item), holder.getView(R.id.tvCardConsumeAmountInput))
            holder.setText(R.id.tvStoreCardName, item.name)
            holder.setText(R.id.tvStoreCardBalance, formatMoney(item.remain_value))
        }
    }
}
