/*
 * Bottom sheet that lists payment types for one part of a combined payment and hands the chosen
 * item back through a callback. Construction inflates the view, wires the list and starts loading
 * types, while showForAmount stores the amount and callback and displays the sheet. Clicking a row
 * with is_store_pay == 1 opens the member's stored-value card list, and any other row opens an
 * amount entry dialog. Both child dialogs are created lazily and reused, and on completion they
 * invoke the callback and close this sheet.
 */
package app.dialog

import android.util.TypedValue
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.SelectableAdapter
import app.network.NetworkManager.ApiResult
import app.repository.MemberRepository
import app.repository.PayRepository
import app.ui.binding.DialogCombinePayBinding
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.CombinePayItemInfo
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.PayTypeListInfo.PayBean
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.inset.InsetProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 组合支付选择支付方式
 *
 */
class CombinePaySelectPayDialog(
    val ctx: BaseActivity,
    val vipInfo: MemberInfo?,
    val price: Double,
    val memberType: Int
) : BottomSheetDialog(ctx) {
    val binding = DialogCombinePayBinding.inflate(ctx.layoutInflater)
    private val payTypeRepository = PayRepository()
    private val adapter: SelectableAdapter<PayBean, BaseViewHolder> =
        PayTypeAdapter()

    /**
     * Created on the first non-card click with the constructor's price and kept for later clicks.
     */
    private var payItemDialog: PayAmountDialog? = null

    // 只有支付方式为 消费卡 时才需要用到
    private var cardListDialog: CombinePayDialog? = null
    /**
     * Created on the first card lookup and reused by every later lookup.
     */
    private var cardRepository: MemberRepository? = null

    /**
     * Set by showForAmount; while null, results from the child dialogs are not forwarded anywhere.
     */
    private var onPaySelected: ((CombinePayItemInfo) -> Unit)? = null

    // 需要支付的钱
    private var amount: Double = 0.00

    init {
        setContentView(binding.root)
        // Each click resolves the bean by position in the adapter's current list.
        adapter.setOnItemClickListener { adapter, view, position -> onPayItemClick(view, position) }
        binding.recyclerView.apply {
            // 列表分割线
            DividerDecoration.builder(context)
                .colorRes(2131034182)
                .size(1, TypedValue.COMPLEX_UNIT_DIP)
                .insetProvider(object : InsetProvider {
                    // Both insets are 18dp, so dividers stop short of the row edges.
                    override fun getDividerInsetStart(grid: Grid, divider: Divider): Int = SizeUtils.dp2px(18f)

                    override fun getDividerInsetEnd(grid: Grid, divider: Divider): Int = SizeUtils.dp2px(18f)
                })
                .build()
                .addTo(this)
            layoutManager = LinearLayoutManager(this.context)
            adapter = this@CombinePaySelectPayDialog.adapter
        }
        // Loading starts at construction, so the list may fill before or after showForAmount
        // displays the sheet.
        loadData()
    }

    private fun onPayItemClick(view: View, position: Int) {
        val payBean = adapter.getItem(position)
        if (payBean.is_store_pay == 1) {
            // 消费卡
            showCardList(payBean)
        } else {
            // 其他支付方式
            if (payItemDialog == null) {
                payItemDialog = PayAmountDialog(ctx, price)
            }

            payItemDialog?.run {
                // Uses the amount last set by showForAmount, so each open reflects the current
                // remaining sum.
                showPayAmount(amount, payBean) {
                    onPaySelected?.invoke(it)
                    this@CombinePaySelectPayDialog.dismiss()
                }
            }
        }
    }

    fun loadData() {
        ctx.lifecycleScope.launch {

            // Only memberType comes from this dialog; the other request arguments are fixed.
            when (val result = payTypeRepository.getPayTypes(0, 1, memberType)) {
                is ApiResult.Success ->
                    withContext(Dispatchers.Main) {
                        val data = result.value.pay_type_list
                        // Iterator removal filters the returned list in place. Card-pay entries
                        // are dropped when there is no member, because card payment needs a member
                        // id; for example, [cash, card, other] with vipInfo null becomes [cash,
                        // other].
                        val itr = data.iterator()

                        while (itr.hasNext()) {
                            val info = itr.next()
                            if (info.is_store_pay == 1 && vipInfo == null) {
                                itr.remove()
                            }
                        }
                        adapter.setList(data)
                        binding.loadingView.visibility = View.GONE
                    }
                is ApiResult.Failure ->
                    withContext(Dispatchers.Main) {
                        // Both branches hide the loading view, so a failed load leaves an empty
                        // list rather than a spinner.
                        result.showErrorToast()
                        binding.loadingView.visibility = View.GONE
                    }
            }
        }
    }


    /**
     * Each call replaces the callback and amount used by the next item click.
     */
    fun showForAmount(amount: Double, onPaySelected: (CombinePayItemInfo) -> Unit) {
        this.onPaySelected = onPaySelected
        this.amount = amount
        show()
    }

    fun showCardList(payBean: PayBean) {
        // Returning early here also lets vipInfo be used as non-null below.
        if (vipInfo == null) {
            LogUtils.i("会员信息为空")
            ToastUtils.showShort("会员信息获取失败,请刷新后重试")
            return
        }
        LogUtils.i("查询 ${vipInfo.name} 储值卡")
        // Only the first successful lookup fetches cards. Later calls reuse the cached dialog,
        // which keeps the payBean and card list from that first fetch.
        if (cardListDialog == null) {
            ctx.lifecycleScope.launch {
                // The loading view covers the fetch and is hidden after either outcome.
                binding.loadingView.visibility = View.VISIBLE
                if (cardRepository == null) {
                    cardRepository = MemberRepository()
                }

                when (val result = cardRepository!!.getMemberDetailById(vipInfo.id.toLong())) {
                    is ApiResult.Success -> {
                        val data = result.value.store_card_list

                        // A null or empty card list leaves cardListDialog null, so the next click
                        // fetches again.
                        if (data.isNullOrEmpty()) {
                            ToastUtils.showShort("未查询到会员卡")
                        } else {

                            cardListDialog =
                                CombinePayDialog(ctx, payBean, price, data).apply {
                                    show(amount) {
                                        onPaySelected?.invoke(it)
                                        this@CombinePaySelectPayDialog.dismiss()
                                    }
                                }
                        }
                    }
                    else -> {
                        // 数据获取失败
                        ToastUtils.showShort("网络错误")
                    }
                }
                binding.loadingView.visibility = View.GONE
            }
        } else {
            // The reuse path reopens the existing dialog with the current amount and the same
            // forwarding callback.
            cardListDialog!!.run {
                show(amount) {
                    onPaySelected?.invoke(it)
                    this@CombinePaySelectPayDialog.dismiss()
                }
            }
        }
    }

    class PayTypeAdapter :
        SelectableAdapter<PayBean, BaseViewHolder>(R.layout.item_pay_dialog, null) {
        /**
         * Row binding sets only the name view.
         */
        override fun convert(holder: BaseViewHolder, item: PayBean) {

            holder.setText(R.id.name, item.name)


        }
    }
}
