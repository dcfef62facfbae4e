/*
 * Bottom-sheet dialog that lets the user pick a settlement pay type for an amount and reports the
 * choice through a callback. The pay-type list is loaded once at construction and published to a
 * replayed shared flow. showForAmount stores the callback and amount, computes the points hint,
 * and for a member waits on that flow before checking store-card balances and relabelling the
 * store-pay row. The points value lives in tvGetScore's tag and is passed to every callback
 * together with cardId and a confirm id.
 */
package com.brabedex.sp.dialog

import android.content.Intent
import android.util.TypedValue
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brabedex.sp.R
import com.brabedex.sp.activity.setting.ScoreConfigActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.PayTypeListInfo
import app.adapter.SelectableAdapter
import app.dialog.ConfirmDialog
import app.dialog.ScoreDialog
import app.network.NetworkManager
import app.repository.MemberRepository
import app.repository.PayRepository
import app.ui.binding.SelectSettlePayTypeBinding
import app.util.cancelNotify
import app.util.formatMoney
import app.util.dataStore
import app.util.getPreference
import app.util.launchWithAnim
import app.util.orderEarnScoreKey
import app.util.parseRatio
import app.util.setClickListener
import com.fondesa.recyclerviewdivider.DividerDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectSettlePayTypeDialog(
        val ctx: BaseActivity,
        val launch2ConfigScore: ActivityResultLauncher<Intent>,
        var memberInfo: MemberInfo?
) : BottomSheetDialog(ctx), View.OnClickListener {

    companion object {}

    val binding = SelectSettlePayTypeBinding.inflate(ctx.layoutInflater)
    private val payRepo = PayRepository()
    /**
     * replay = 1 keeps the last list, so a collector that starts after loading still gets it at
     * once, while one that starts earlier suspends until loadData emits.
     */
    private val payTypesFlow = MutableSharedFlow<List<PayTypeListInfo.PayBean>>(replay = 1)

    /**积分兑现金比例*/
    var scoreRate = 1.0

    private val payTypeAdapter: SelectableAdapter<PayTypeListInfo.PayBean, BaseViewHolder> = PayTypeAdapter()

    init {
        this.setContentView(binding.root)
        // Dismisses the dialog when the host activity is destroyed while it is showing, so its
        // window is not left attached to a finished activity.
        ctx.lifecycle.addObserver(LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_DESTROY && isShowing) {
                this@SelectSettlePayTypeDialog.dismiss()
            }
        })
        payTypeAdapter.setOnItemClickListener { adapter, view, position ->
            onPayTypeClick(adapter, view, position)
        }
        // 列表分割线
        DividerDecoration.builder(binding.recyclerView.context).drawableRes(R.drawable.shape_divider_transparent)
                .size(1, TypedValue.COMPLEX_UNIT_DIP)
                .insetProvider(SpaceDecoration())
                .build().addTo(binding.recyclerView)

        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = payTypeAdapter
        setClickListener(binding.btnRight)
        setClickListener(binding.tvCombinePay)
        setClickListener(binding.tvGetScore)
        // Points need a member, so the points button is hidden otherwise; its tag starts out null,
        // and the callbacks then receive a null score.
        binding.tvGetScore.visibility = if (memberInfo == null) View.GONE else View.VISIBLE
        loadData()
    }

    /**
     * A usable store-pay row reports the item at once with confirm id -1000 and leaves the sheet
     * open. Other pay types, rows marked insufficient and an auto-selected card all return here
     * without a callback.
     */
    private fun onPayTypeClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = payTypeAdapter.getItem(position)
        if (item.is_store_pay != 1) return
        if (item.name.contains("余额不足")) return
        if (!autoCardSelected) {
            paySelectedCallback?.invoke(item, cardId, binding.tvGetScore.tag as? Double, -1000)
        }
    }

    override fun onClick(v: View) {
        if (v == binding.btnRight) {
            val item = payTypeAdapter.selectedItems.firstOrNull()
            if (item == null) {
                ToastUtils.showShort("请选择支付方式")
                return
            }
            ctx.cancelNotify(178)

            // A store-pay item gives -1000, or 0 when a single card was auto-selected, and any
            // other item gives 0. An insufficient store-pay item stops with a toast and the sheet
            // stays open.
            val confirm_id = if (item.is_store_pay == 1) {
                if (item.name.contains("余额不足")) {
                    ToastUtils.showShort("余额不足")
                    return
                }
                if (!autoCardSelected) -1000L else 0L
            } else 0L

            this.dismiss()
            paySelectedCallback?.invoke(item, cardId, binding.tvGetScore.tag as? Double, confirm_id)

        } else if (v == binding.tvCombinePay) {
            ctx.cancelNotify(179)
            paySelectedCallback?.invoke(null, cardId, binding.tvGetScore.tag as? Double, -1001)

        } else if (v == binding.tvGetScore) {
            // A missing preference and an unparsable one both lead to the same prompt, which opens
            // ScoreConfigActivity through launch2ConfigScore.
            val defaultValue = ctx.dataStore.getPreference(orderEarnScoreKey)
            if (defaultValue == null) {
                ConfirmDialog(ctx,"还未配置积分获取规则")
                        .apply { rightButton.text = "去配置" }
                        .showWithCallback {
                            val intent = Intent(ctx, ScoreConfigActivity::class.java)
                            launch2ConfigScore.launchWithAnim(ctx, intent)
                        }
            } else {
                 var ratio = defaultValue.parseRatio()
                        if(ratio==null){
                            ConfirmDialog(ctx,"还未配置积分获取规则")
                                .apply { rightButton.text = "去配置" }
                                .showWithCallback {
                                    val intent = Intent(ctx, ScoreConfigActivity::class.java)
                                    launch2ConfigScore.launchWithAnim(ctx, intent)
                                }
                        }else{
                             // ScoreDialog starts from payAmount and the ratio without scoreRate.
                             // Its result replaces both the tag and the label until refreshScore
                             // runs again.
                             ScoreDialog(ctx, payAmount,ratio!!.toDouble())
                                 .showWithCallback {
                                    binding.tvGetScore.tag = it
                                    binding.tvGetScore.text = "获得${formatMoney(it)}积分"
                            }
                        }

            }
        }
    }

    private fun loadData() {
        ctx.lifecycleScope.launch {
            // The last argument is 1 without a member and 0 with one, and without a member the
            // store-pay rows are also dropped before display.
            val result = payRepo.getPayTypes(0, 1, if (memberInfo == null) 1 else 0)
            withContext(Dispatchers.Main) {
                when (result) {
                    is NetworkManager.ApiResult.Success -> {
                        val list = result.value.pay_type_list.toMutableList()
                        if (memberInfo == null) list.removeAll { it.is_store_pay == 1 }
                        payTypeAdapter.setList(list)
                        // The list is emitted after setList, so a waiting balance query finds
                        // payTypeAdapter.data already filled.
                        payTypesFlow.emit(list)
                    }

                    is NetworkManager.ApiResult.Failure -> {
                        result.showErrorToast()
                    }
                }
                // The progress bar is hidden on both outcomes. A failure emits nothing, so a
                // pending balance query keeps waiting.
                binding.progress.visibility = View.GONE
            }
        }
    }

    /**是否自动选择了储值卡 默认不选*/
    private var autoCardSelected = false
    /**
     * Set only when the member has exactly one card that covers the amount.
     */
    private var cardId: Long? = null
    /**
     * Created on the first balance query and reused after that.
     */
    private var memberRepo: MemberRepository? = null
    /**
     * Sums remain_value over the member's store cards and compares the total with the amount. With
     * amount 120 and cards of 100 and 50, the total of 150 is enough, but two cards means no
     * auto-selection. A single card of 200 is enough and becomes cardId.
     */
    private fun queryVipCard(amount: Double) {
        autoCardSelected = false
        if (this.memberInfo == null) {
            LogUtils.i("会员信息为空,则无需查询 储值卡余额")
            return
        }
        LogUtils.i("查询 ${memberInfo?.name} 储值卡余额")
        ctx.lifecycleScope.launch {
            binding.progress.visibility = View.VISIBLE
            // Suspends until a list exists. cancel() at the end cancels this launched coroutine,
            // so the body runs once per query.
            payTypesFlow.collect {
                if(memberRepo == null){
                    memberRepo = MemberRepository()
                }
                val result = memberRepo!!.getMemberDetailById(memberInfo!!.id.toLong())
                if (result is NetworkManager.ApiResult.Success) {
                    //vip 是否存在储值卡余额能支付本单
                    var card_remain_value_enough = true
                    val list = result.value.store_card_list
                    if (list.isNullOrEmpty()) {
                        card_remain_value_enough = false
                    } else {
                        //余额是否大于本单
                        val total = list.sumOf { card -> card.remain_value.toDouble() }
                        if (amount > total) card_remain_value_enough = false
                        /*如果只有一张卡且刚好够本单支付,则自动选中此卡,意味着下一步直接走储值卡支付*/
                        if (list.size == 1 && card_remain_value_enough) {
                            autoCardSelected = true
                            cardId = list.first().id
                        }
                    }
                    LogUtils.i("vip:[${memberInfo?.name}] 储值卡余额是否足够本单支付:$card_remain_value_enough")

                    // Edits the first store-pay row's name in place, adding the suffix only once
                    // or removing it, then redraws just that row. The click paths check this
                    // suffix.
                    val item = payTypeAdapter.data.firstOrNull { item -> item.is_store_pay == 1 }
                    if (item != null) {
                        if (!card_remain_value_enough) {
                            if (!item.name.contains("(余额不足)")) item.name += "(余额不足)"
                        } else {
                            item.name = item.name.replace("(余额不足)", "")
                        }
                        val index = payTypeAdapter.data.indexOf(item)
                        if (index != -1) payTypeAdapter.notifyItemChanged(index)
                    }
                } else {
                    // After a failed detail request the row keeps its current label.
                    ToastUtils.showShort("网络错误")
                }
                binding.progress.visibility = View.GONE
                this.cancel()
            }
        }
    }

    /**
     * Called after the score rule was configured: recomputes the points hint.
     */
    fun refresh() {
        refreshScore()
    }

    private fun refreshScore() {
        ctx.lifecycleScope.launch {
            val defaultValue = ctx.dataStore.getPreference(orderEarnScoreKey)
            if (defaultValue != null) {
                var ratio = defaultValue.parseRatio()
                if (ratio != null) {
                    // With payAmount 100, ratio 0.5 and scoreRate 1.0 the score is 50. Formatting
                    // it and parsing it back stores the formatted figure as a Double.
                    val score = payAmount * (ratio.toDouble() * scoreRate)
                    val scoreValue = formatMoney(score).toDouble()
                    binding.tvGetScore.tag = scoreValue
                    binding.tvGetScore.text = "获得${formatMoney(scoreValue)}积分"
                }
            }
        }
    }

    /**
     * Receives the item, cardId, the points from the tag and a confirm id of -1000, -1001, 0 or 1
     * as set in this class.
     */
    private var paySelectedCallback: ((PayTypeListInfo.PayBean?, Long?, Double?, Long) -> Unit)? = null
    private var payAmount: Double = 0.0
    /**
     * payAmount must be set before refreshScore and queryVipCard read it. A negative amount only
     * shows a toast. An amount of 0 invokes the callback at once with id 1 and no item, card or
     * points, and the sheet is not shown.
     */
    fun showForAmount(amount: Double, callback: ((PayTypeListInfo.PayBean?, Long?, Double?, Long?) -> Unit)?) {
        this.paySelectedCallback = callback
        //应付金额不可为负数
        if (amount < 0) {
            ToastUtils.showShort("应付金额不可为负数")
            LogUtils.i("应付金额不可为负数$amount")
            return
        }
        //0应付不需要走支付 直接支付成功
        if (amount == 0.0) {
            callback?.invoke(null, null, null, 1)
            return
        }
        binding.tvAmount.text = "￥${formatMoney(amount)}"
        this.payAmount = amount
        refreshScore()
        queryVipCard(amount)
        super.show()
    }
}
