/*
 * Shows one member's stored-value card or package card: its balance or remaining projects, its
 * flow history and the actions allowed on it. Edit, enable and disable requests go through a view
 * model. onCreate reads the card and member ids from the intent and gives up if either is missing,
 * and onResume asks the view model for the card each time the screen returns. Five coroutines
 * started in initData each take one field of the view model's shared state flow, drop repeats and
 * pass the result to a matching collector, which writes into the binding and the activity's
 * fields. Most button listeners are attached only after a card has loaded, so card and cardRule
 * are set before those click handlers read them.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.BaseCardInfo
import com.brabedex.sp.model.CardFlow
import com.brabedex.sp.model.CardRuleInfo
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.PackCard
import com.brabedex.sp.model.StoreCard
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ClickUtils
import android.util.TypedValue
import com.fondesa.recyclerviewdivider.DividerDecoration
import kotlinx.coroutines.flow.distinctUntilChanged
import app.dialog.ConfirmDialog
import app.dialog.DateRangeDialog
import app.dialog.MonthPickerDialog
import app.dialog.ThreeButtonDialog
import app.repository.CardRepository
import app.ui.binding.ButtonPanelBinding
import app.util.cancelNotify
import app.util.formatMoney
import app.util.isBlankText
import app.util.joinNonEmpty
import app.util.startOrderDetail
import app.viewmodel.CardDetailViewModel
import app.viewmodel.SearchRepositoryViewModelFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Card type 1 is handled as a StoreCard and 2 as a PackCard throughout; the value is read once in
 * onCreate and not changed afterwards.
 */
class MemberCardDetailActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: ButtonPanelBinding
    /**
     * Stays 0 until onCreate reads the intent extra, and that extra itself defaults to 1 when
     * absent.
     */
    private var cardType = 0
    /**
     * Built on first use and then reused, so the third button configured for the card type at that
     * point stays as it was.
     */
    private var moreDialog: ThreeButtonDialog? = null
    private lateinit var flowAdapter: BaseQuickAdapter<CardFlow, BaseViewHolder>
    /**
     * Replaced on each successful load and null until the first query result arrives.
     */
    var card: BaseCardInfo? = null
    var cardRule: CardRuleInfo.CardRule? = null

    var memberInfo: MemberInfo? = null
    /**
     * -1 means not passed; onCreate finishes the activity if this or cardId is still -1.
     */
    var memberId = -1L
    var cardId = -1L
    /**
     * Read from the intent, with -1 when absent; the value 1 makes updateActionButtons hide all
     * action buttons whatever the card state.
     */
    private var disableState = -1
    /**
     * The factory builds the view model with a new CardRepository.
     */
    private val viewModel: CardDetailViewModel by viewModels {
        SearchRepositoryViewModelFactory(CardRepository())
    }

    /**
     * Picks one of three button layouts. A disabled card shows only the secondary (enable) button,
     * an expired card shows only the close button, and any other card shows groupC. In the first
     * two cases groupC is INVISIBLE rather than GONE, so it keeps its space in the layout.
     * Example: disabled=false with an expired card gives secondary GONE, groupC INVISIBLE and
     * close VISIBLE.
     */
    private fun updateActionButtons(disabled: Boolean) {
        if (disabled) {
            this.binding.secondaryButton.visibility = View.VISIBLE
            this.binding.groupC.visibility = View.INVISIBLE
            this.binding.closeButton.visibility = View.GONE
        } else {
            val baseCard = this.card
            if (baseCard != null && baseCard.isExpireCard()) {
                this.binding.secondaryButton.visibility = View.GONE
                this.binding.groupC.visibility = View.INVISIBLE
                this.binding.closeButton.visibility = View.VISIBLE
            } else {
                this.binding.secondaryButton.visibility = View.GONE
                this.binding.closeButton.visibility = View.GONE
                this.binding.groupC.visibility = View.VISIBLE
            }
        }
        // Runs last so it overrides the choice above: with disableState 1 none of the three views
        // is shown.
        if (this.disableState == 1) {
            this.binding.groupC.visibility = View.GONE
            this.binding.closeButton.visibility = View.GONE
            this.binding.secondaryButton.visibility = View.GONE
        }
    }

    /**
     * cardType is copied into the view model here, before onResume's first loadCard sends a query.
     */
    private fun initData() {
        this.viewModel.cardType = this.cardType
        // launchWhenStarted holds collection while the activity is below STARTED.
        // distinctUntilChanged skips a result equal to the previous one, so a change to an
        // unrelated field of the shared state does not rerun this collector.
        lifecycleScope.launchWhenStarted {
            this@MemberCardDetailActivity.StoreCardStateFlow(this@MemberCardDetailActivity.viewModel.uiStateFlow).distinctUntilChanged().collect(this@MemberCardDetailActivity.StoreCardDetailCollector(this@MemberCardDetailActivity))
        }
        lifecycleScope.launchWhenStarted {
            this@MemberCardDetailActivity.PackCardStateFlow(this@MemberCardDetailActivity.viewModel.uiStateFlow).distinctUntilChanged().collect(this@MemberCardDetailActivity.PackCardDetailCollector(this@MemberCardDetailActivity))
        }
        lifecycleScope.launchWhenStarted {
            this@MemberCardDetailActivity.DisableStateFlow(this@MemberCardDetailActivity.viewModel.uiStateFlow).distinctUntilChanged().collect(this@MemberCardDetailActivity.DisableResultCollector(this@MemberCardDetailActivity))
        }
        lifecycleScope.launchWhenStarted {
            this@MemberCardDetailActivity.EnableStateFlow(this@MemberCardDetailActivity.viewModel.uiStateFlow).distinctUntilChanged().collect(this@MemberCardDetailActivity.EnableResultCollector(this@MemberCardDetailActivity))
        }
        // Same pattern as the four above, written as whenStarted inside launch; it collects the
        // edit result.
        lifecycleScope.launch {
            this@MemberCardDetailActivity.whenStarted {
                this@MemberCardDetailActivity.EditStateFlow(this@MemberCardDetailActivity.viewModel.uiStateFlow).distinctUntilChanged().collect(this@MemberCardDetailActivity.EditResultCollector(this@MemberCardDetailActivity))
            }
        }
    }

    /**
     * Sets up the flow list: how each row is bound, where a row tap leads, the divider and the
     * layout manager.
     */
    private fun initView() {
        this.initActionBar("卡详情")
        this.flowAdapter = object :
            BaseQuickAdapter<CardFlow, BaseViewHolder>(R.layout.member_card_detail_flow_item, null as MutableList<CardFlow>?) {
            override fun convert(baseViewHolder: BaseViewHolder, cardFlow: CardFlow) {
                // flow_ts is in seconds, so it is multiplied by 1000 to give the milliseconds
                // TimeUtils expects.
                val viewHolder = baseViewHolder.setText(R.id.memberCardFlowItemDateView, TimeUtils.millis2String(cardFlow.flow_ts * 1000L, "yyyy/MM/dd"))
                val setText = viewHolder.setText(R.id.memberCardFlowItemTitleView, cardFlow.type_name)
                val flowItemName = cardFlow.flow_item_name
                val remark = cardFlow.remark
                // The note line joins the flow item name and the remark with joinNonEmpty.
                val setText2 = setText.setText(R.id.memberCardFlowItemNoteView, joinNonEmpty(flowItemName, remark))
                val formatMoney = formatMoney(cardFlow.flow_value)
                setText2.setText(R.id.memberCardFlowItemPriceView, formatMoney)
                // The running balance is shown only for store cards; it comes from
                // remain_value_calculated, which updateRemainValues fills in before the list is
                // set.
                if (cardType == 1) {
                    baseViewHolder.setGone(R.id.memberCardFlowItemRemainView, false)
                    baseViewHolder.setText(R.id.memberCardFlowItemRemainView, "余额: " + formatMoney(cardFlow.remain_value_calculated))
                } else {
                    baseViewHolder.setGone(R.id.memberCardFlowItemRemainView, true)
                }
                val typeId = cardFlow.type_id
                // Type ids 101, 102 and 202 get the orange amount color; every other id gets the
                // black text color.
                if (typeId == 101L || typeId == 102L || typeId == 202L) {
                    baseViewHolder.setTextColor(R.id.memberCardFlowItemPriceView, ContextCompat.getColor(context, R.color.orange))
                } else if (typeId == 100L || typeId == 200L) {
                    baseViewHolder.setTextColor(R.id.memberCardFlowItemPriceView, ContextCompat.getColor(context, R.color.textBlack))
                } else {
                    baseViewHolder.setTextColor(R.id.memberCardFlowItemPriceView, ContextCompat.getColor(context, R.color.textBlack))
                }
                val isSelfChain = cardFlow.is_self_chain
                // Rows whose is_self_chain equals 1 get the red transparent background; null or
                // any other value gets white.
                if (isSelfChain == null || isSelfChain.toInt() != 1) {
                    baseViewHolder.itemView.setBackgroundResource(R.color.colorWhite)
                } else {
                    baseViewHolder.itemView.setBackgroundResource(R.drawable.colorRedTransparent)
                }
                val disable = cardFlow.disable
                // The disabled overlay is shown only when disable is exactly 1; null hides it.
                baseViewHolder.setGone(R.id.disabledBgView, disable == null || disable.toInt() != 1)
            }
        }
        // Each tap passes an id that depends on the card type to cancelNotify, then opens the
        // order behind the row; a null is_self_chain is sent as 0.
        this.flowAdapter.setOnItemClickListener { _, _, position ->
            if (this.cardType == 1) {
                this.cancelNotify(143)
            } else {
                this.cancelNotify(151)
            }
            val cardFlow = this.flowAdapter.getItem(position)
            val order_type = cardFlow.order_type
            val order_id = cardFlow.order_id
            val is_self_chain = cardFlow.is_self_chain
            this.startOrderDetail(order_type.toInt(), order_id.toLong(), is_self_chain?.toInt() ?: 0)
        }
        val recyclerView = this.binding.recyclerView
        // list divider: color, size, then attached to the list
        DividerDecoration.builder(this)
            .colorRes(R.color.colorTransparent)
            .size(1, TypedValue.COMPLEX_UNIT_DIP)
            .showLastDivider()
            .build()
            .addTo(recyclerView)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(this.flowAdapter)
    }

    /**
     * Shows the loading indicator first; the store or pack card collector dismisses it on success
     * or failure.
     */
    private fun loadCard() {
        showLoading()
        viewModel.queryCard(cardId)
    }

    /**
     * Needs card and its active_ts to be set, because the !! operators throw otherwise. It is
     * reached only from the more dialog, which opens from a listener attached after a successful
     * load.
     */
    private fun showDateRangeDialog() {
        val expireDt = this.card!!.expireDate
        val value = TimeUtils.millis2String(
            this.card!!.active_ts!! * 1000L,
            "yyyy/MM/dd"
        )
        // The dialog starts from the active date, formatted as yyyy/MM/dd, and the current expire
        // date. The callback always puts member_id in the request, then store_card_id or
        // pack_card_id by card type, and neither for any other type.
        DateRangeDialog(this, value, expireDt).showWithCallback { data ->
            val hashMap: MutableMap<String, String> = mutableMapOf("member_id" to memberId.toString())
            when (cardType) {
                1 -> hashMap["store_card_id"] = cardId.toString() + ""
                2 -> hashMap["pack_card_id"] = cardId.toString() + ""
            }
            // When the dialog returns that fixed literal, expire_dt is left out of the request.
            if ("永久有效" != data) {
                hashMap["expire_dt"] = data
            }
            showLoading()
            // The result comes back through EditResultCollector, which queries the card again on
            // success.
            viewModel.updateMemberCardInfo(hashMap)
            return@showWithCallback
        }
    }

    /**
     * The first call creates the dialog and stores it in moreDialog; later calls only show it
     * again.
     */
    private fun showMoreDialog() {
        if (this.moreDialog == null) {
            val threeButtonDialog = ThreeButtonDialog(this, "更多")
            threeButtonDialog.getTopButton().setText("\u7f16\u8f91\u6709\u6548\u671f")
            threeButtonDialog.getTopButton().setOnClickListener {
                if (this.cardType == 1) {
                    this.cancelNotify(139)
                } else {
                    this.cancelNotify(148)
                }
                // The more dialog is closed before the date range dialog opens, so the two are not
                // stacked.
                threeButtonDialog.dismiss()
                this@MemberCardDetailActivity.showDateRangeDialog()
            }
            threeButtonDialog.getBottomButton().setText("\u7981\u7528\u5f53\u524d\u5361")
            threeButtonDialog.getBottomButton().setOnClickListener {
                threeButtonDialog.dismiss()
                if (this.cardType == 1) {
                    this.cancelNotify(140)
                } else {
                    this.cancelNotify(149)
                }
                // The disable request is sent only after the user confirms, and its result returns
                // through the view model's state flow.
                ConfirmDialog(this, "\u786e\u8ba4\u7981\u7528\u5361\u7247\u5417？").showWithCallback {
                    this.showLoading()
                    this.viewModel.disableMemberCard(memberId, cardId)
                }
            }
            // The refund action is offered only for store cards; it passes the card as StoreCard
            // JSON together with the member id and member info.
            if (this.cardType == 1) {
                threeButtonDialog.getThirdButton().visibility=View.VISIBLE
                threeButtonDialog.getThirdButton().setText("退款")
                threeButtonDialog.getThirdButton().setOnClickListener {
                    cancelNotify(141)
                    threeButtonDialog.dismiss()
                    val intent = Intent(this, StoreCardRefundActivity::class.java)
                    intent.putExtra("EXTRA_MEMBER_ID", memberId)
                    intent.putExtra("EXTRA_CARD", GsonUtils.toJson(card, object : TypeToken<StoreCard?>() {}.type))
                    intent.putExtra("EXTRA_MEMBER_INFO", memberInfo)
                    startActivityByRightTransferAnim(intent)
                }
            } else {
                threeButtonDialog.getThirdButton().visibility=View.GONE
            }
            this.moreDialog = threeButtonDialog
        }
        moreDialog?.show()
    }

    /**
     * Picks the branch by comparing the clicked view with each bound view by reference. Every
     * branch except priceView first passes cancelNotify an id that depends on the card type.
     */
    override fun onClick(view: View) {
        val intent: Intent
        if (view === this.binding.priceView) {
            val value = this.card
            // The full list is shown only for pack cards; for other cards the tap does nothing.
            // Every project appears here, one per line as name*remaining, unlike the preview on
            // the card, which stops at three.
            if (value is PackCard) {
                val sb = StringBuilder()
                val planNumber = value.project_list
                planNumber?.let {
                    for ((index, info) in planNumber.withIndex()) {
                        if (index != 0) {
                            sb.append("\n")
                        }
                        sb.append(info.name + "*" + formatMoney(info.remain_value))
                    }
                }
                val confirmDialog = ConfirmDialog(this, sb.toString())
                // The scrolling movement method lets a long message scroll inside the dialog, and
                // hiding the left button leaves a single button to close it.
                confirmDialog.messageView.setMovementMethod(ScrollingMovementMethod.getInstance())
                confirmDialog.leftButton.setVisibility(View.GONE)
                confirmDialog.show()
            }
        } else if (view === this.binding.tertiaryButton) {
            intent = Intent(this, SingleCardRechargeActivity::class.java)
            // The card is serialized with the type token that matches its class; any type other
            // than 1 or 2 returns without opening the recharge screen.
            val value2: String? = when (this.cardType) {
                1 -> {
                    this.cancelNotify(136)
                    GsonUtils.toJson(this.card, object : TypeToken<StoreCard?>() {}.type)
                }
                2 -> {
                    this.cancelNotify(145)
                    GsonUtils.toJson(this.card, object : TypeToken<PackCard?>() {}.type)
                }
                else -> return
            }
            intent.putExtra("EXTRA_CARD", value2)
            intent.putExtra("EXTRA_CARD_TYPE", this.cardType)
            // cardRule is the raw_card_info from the last successful load, serialized without a
            // type token.
            intent.putExtra("EXTRA_CARD_RULE", GsonUtils.toJson(this.cardRule))
            intent.putExtra("EXTRA_MEMBER_ID", this.memberId)
            intent.putExtra("EXTRA_MEMBER_INFO", this.memberInfo)
            this.startActivityByRightTransferAnim(intent)
        } else if (view === this.binding.primaryButton) {
            // Unlike the recharge branch, this one treats any card type other than 1 as a pack
            // card.
            intent = Intent(this, SingleCardConsumeActivity::class.java)
            intent.putExtra("EXTRA_CARD_TYPE", this.cardType)
            val value3: String?
            if (this.cardType == 1) {
                this.cancelNotify(NOTIFY_ID_STORE_CARD_CONSUME)
                value3 = GsonUtils.toJson(this.card, object : TypeToken<StoreCard?>() {}.type)
            } else {
                this.cancelNotify(NOTIFY_ID_PACK_CARD_CONSUME)
                value3 = GsonUtils.toJson(this.card, object : TypeToken<PackCard?>() {}.type)
            }
            intent.putExtra("EXTRA_CARD_JSON", value3)
            intent.putExtra("EXTRA_MEMBER_ID", this.memberId)
            intent.putExtra("EXTRA_MEMBER_INFO", this.memberInfo)
            this.startActivityByRightTransferAnim(intent)
        } else if (view === this.binding.titleView) {
            if (this.cardType == 1) {
                this.cancelNotify(138)
            } else {
                this.cancelNotify(147)
            }
            this.showMoreDialog()
        } else if (view === this.binding.secondaryButton) {
            if (this.cardType == 1) {
                this.cancelNotify(142)
            } else {
                this.cancelNotify(150)
            }
            // The enable request is sent only after confirmation; its result arrives through the
            // state flow collectors.
            ConfirmDialog(
                this,
                "确认启用卡片吗？"
            ).showWithCallback {
                this.showLoading()
                this.viewModel.enableCard(memberId, cardId)
            }
        } else if (view === this.binding.closeButton) {
            if (this.cardType == 1) {
                this.cancelNotify(144)
            } else {
                this.cancelNotify(152)
            }
            // A blank or null month sends the request without expire_dt; otherwise the picked
            // value is sent as the new expiry.
            MonthPickerDialog(this).showWithCallback { data ->
                val hashMap: MutableMap<String, String> = mutableMapOf("member_id" to this.memberId.toString())
                when (this.cardType) {
                    1 -> hashMap["store_card_id"] = "" + this.cardId
                    2 -> hashMap["pack_card_id"] = "" + this.cardId
                }
                if (!isBlankText(data)) {
                    hashMap["expire_dt"] = data!!
                }
                this.showLoading()
                this.viewModel.updateMemberCardInfo(hashMap)
            }
        }
    }

    /**
     * The layout is inflated before the extras are checked. If either id is missing, the activity
     * logs and finishes without setting up the list or the state collectors.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.binding = ButtonPanelBinding.inflate(this.getLayoutInflater())
        this.setContentView(this.binding.root)
        this.cardId = this.intent.getLongExtra("EXTRA_CARD_ID", -1)
        this.memberId = this.intent.getLongExtra("EXTRA_MEMBER_ID", -1)
        if (this.cardId != -1L && this.memberId != -1L) {
            val serializableExtra = getIntent().getSerializableExtra("EXTRA_MEMBER_INFO")
            if (serializableExtra != null) {
                this.memberInfo = serializableExtra as MemberInfo
            }
            this.disableState = this.intent.getIntExtra("EXTRA_MEMBER_DISABLE", -1)
            this.cardType = this.intent.getIntExtra("EXTRA_CARD_TYPE", 1)
            // Type 1 shows groupB with store wording and icon, and type 2 shows groupA with pack
            // wording and icon. Any other value leaves both groups as the layout defines them. For
            // pack cards, priceView also gets its click listener here, before any load.
            val i = this.cardType
            if (i != 1) {
                if (i == 2) {
                    this.binding.groupA.visibility = View.VISIBLE
                    this.binding.groupB.visibility = View.GONE
                    ClickUtils.applySingleDebouncing(this.binding.priceView, this)
                    this.binding.tertiaryButton.setText("再次购买")
                    this.binding.imageView.setImageResource(R.drawable.common_pack)
                }
            } else {
                this.binding.groupB.visibility = View.VISIBLE
                this.binding.groupA.visibility = View.GONE
                this.binding.tertiaryButton.setText("充值")
                this.binding.imageView.setImageResource(R.drawable.common_store)
            }
            // initView creates flowAdapter, which the collectors started by initData write into.
            this.initView()
            this.initData()
            return
        }
        LogUtils.e("未传cardId memberId")
        finish()
    }

    /**
     * Queries the card again on every resume, so returning from the recharge, consume or refund
     * screens starts a new load.
     */
    override fun onResume() {
        super.onResume()
        loadCard()
    }

    /**
     * Called after each successful load. Single debouncing ignores rapid repeat taps. Until the
     * first success, none of these views responds, except priceView on a pack card.
     */
    private fun setClickListeners() {
        ClickUtils.applySingleDebouncing(this.binding.tertiaryButton, this)
        ClickUtils.applySingleDebouncing(this.binding.primaryButton, this)
        ClickUtils.applySingleDebouncing(this.binding.secondaryButton, this)
        ClickUtils.applySingleDebouncing(this.binding.closeButton, this)
        ClickUtils.applySingleDebouncing(this.binding.priceView, this)
        ClickUtils.applySingleDebouncing(this.binding.titleView, this)
    }

    // Each flow entry gets the balance before it; disabled entries don't change the balance.
    fun updateRemainValues(list: List<CardFlow>, d: Double) {
        // Changes the CardFlow objects in place. Example: starting from 100 with flows 30, 20
        // (disabled) and 10 gives remain values 100, 70 and 70, and the running value ends at 60.
        var d2 = d
        for (cardFlow in list) {
            cardFlow.setRemain_value_calculated(d2)
            val disable = cardFlow.disable
            if (disable == null || disable.toInt() != 1) {
                d2 -= cardFlow.flow_value.toDouble()
            }
        }
    }

    /**
     * Turns the shared state flow into a flow of only its storeCard field; the nested mapper sends
     * each state's field downstream. The four other StateFlow classes below have the same shape
     * for other fields.
     */
    private inner class StoreCardStateFlow(private val source: Flow<CardDetailViewModel.CardDetailState>) : Flow<CardDetailViewModel.StoreCardResult?> {
        override suspend fun collect(collector: FlowCollector<CardDetailViewModel.StoreCardResult?>) {
            source.collect(StoreCardStateMapper(collector))
        }

        private inner class StoreCardStateMapper(private val collector: FlowCollector<CardDetailViewModel.StoreCardResult?>) : FlowCollector<CardDetailViewModel.CardDetailState> {
            override suspend fun emit(state: CardDetailViewModel.CardDetailState) {
                collector.emit(state.storeCard)
            }
        }
    }

    /**
     * On success it replaces card and cardRule, sets the card's id to the one this screen was
     * opened with and fills the header. It then computes the running balances from the current
     * remain_value, shows the flows and sets up the buttons. On failure it hides loading and shows
     * the error; a null result is ignored.
     */
    private inner class StoreCardDetailCollector(private val activity: MemberCardDetailActivity) : FlowCollector<CardDetailViewModel.StoreCardResult?> {
        override suspend fun emit(result: CardDetailViewModel.StoreCardResult?) {
            if (result is CardDetailViewModel.StoreCardResult.SUCCESS) {
                val data = result.data
                activity.card = data.card_info
                activity.card?.setId(activity.cardId)
                activity.cardRule = data.raw_card_info
                // The cast throws if card_info is not a StoreCard.
                val storeCard = data.card_info as StoreCard
                activity.binding.codeView.setText(storeCard.name)
                activity.binding.countView.setText(formatMoney(storeCard.remain_value) + "元")
                activity.binding.noteView.setText("有效日期: " + storeCard.displayValidDate())
                // Runs before setList, so each row already has its balance when it is bound.
                activity.updateRemainValues(data.card_flow_list, storeCard.remain_value)
                activity.flowAdapter.setList(data.card_flow_list)
                activity.dismissLoading()
                activity.updateActionButtons(storeCard.isDisable())
                activity.setClickListeners()
            } else if (result is CardDetailViewModel.StoreCardResult.FAIL) {
                activity.dismissLoading()
                result.data.showErrorToast()
            }
        }
    }

    /**
     * Same adapter shape as the store card flow, taking the packCard field.
     */
    private inner class PackCardStateFlow(private val source: Flow<CardDetailViewModel.CardDetailState>) : Flow<CardDetailViewModel.PackCardResult?> {
        override suspend fun collect(collector: FlowCollector<CardDetailViewModel.PackCardResult?>) {
            source.collect(PackCardStateMapper(collector))
        }

        private inner class PackCardStateMapper(private val collector: FlowCollector<CardDetailViewModel.PackCardResult?>) : FlowCollector<CardDetailViewModel.CardDetailState> {
            override suspend fun emit(state: CardDetailViewModel.CardDetailState) {
                collector.emit(state.packCard)
            }
        }
    }

    /**
     * Pack card counterpart of the store collector. No running balances are computed here, since
     * rows hide the balance for this card type.
     */
    private inner class PackCardDetailCollector(private val activity: MemberCardDetailActivity) : FlowCollector<CardDetailViewModel.PackCardResult?> {
        override suspend fun emit(result: CardDetailViewModel.PackCardResult?) {
            if (result is CardDetailViewModel.PackCardResult.SUCCESS) {
                val data = result.data
                activity.card = data.card_info
                activity.card?.setId(activity.cardId)
                activity.cardRule = data.raw_card_info
                // The cast throws if card_info is not a PackCard.
                val packCard = data.card_info as PackCard
                activity.binding.dateView.setText(packCard.name)
                val sb = StringBuilder()
                val project_list = packCard.project_list
                project_list?.let {
                    var i = 0
                    activity.binding.priceView.setVisibility(if (project_list.size > 2) View.VISIBLE else View.GONE)
                    val size = project_list.size
                    // at most the first three projects are listed
                    val coerceAtMost = minOf(size, 3)
                    // Example: five projects give a three-line preview, and two projects give two
                    // lines.
                    while (i < coerceAtMost) {
                        if (i != 0) {
                            sb.append("\n")
                        }
                        sb.append(project_list[i].name + "*" + formatMoney(project_list[i].remain_value))
                        i++
                    }
                }
                activity.binding.nameView.setText(sb)
                activity.binding.statusView.setText("有效日期: " + packCard.displayValidDate())
                val size2 = project_list?.size ?: 0
                // This later check sets priceView's final visibility: shown for three or more
                // projects and hidden otherwise, including when the list is null and its size
                // counts as 0.
                activity.binding.priceView.setVisibility(if (size2 >= 3) View.VISIBLE else View.GONE)
                activity.flowAdapter.setList(data.card_flow_list)
                activity.dismissLoading()
                // The recharge (rebuy) button is enabled only when the loaded card has a card_id.
                activity.binding.tertiaryButton.setEnabled(activity.card?.card_id != null)
                activity.updateActionButtons(packCard.isDisable())
                activity.setClickListeners()
            } else if (result is CardDetailViewModel.PackCardResult.FAIL) {
                activity.dismissLoading()
                result.data.showErrorToast()
            }
        }
    }

    /**
     * Takes the enableCard field of the shared state.
     */
    private inner class DisableStateFlow(private val source: Flow<CardDetailViewModel.CardDetailState>) : Flow<CardDetailViewModel.ToggleCardResult?> {
        override suspend fun collect(collector: FlowCollector<CardDetailViewModel.ToggleCardResult?>) {
            source.collect(DisableStateMapper(collector))
        }

        private inner class DisableStateMapper(private val collector: FlowCollector<CardDetailViewModel.ToggleCardResult?>) : FlowCollector<CardDetailViewModel.CardDetailState> {
            override suspend fun emit(state: CardDetailViewModel.CardDetailState) {
                collector.emit(state.enableCard)
            }
        }
    }

    /**
     * On success it shows the not-disabled button layout, and on failure it shows the error; both
     * hide loading.
     */
    private inner class DisableResultCollector(private val activity: MemberCardDetailActivity) : FlowCollector<CardDetailViewModel.ToggleCardResult?> {
        override suspend fun emit(result: CardDetailViewModel.ToggleCardResult?) {
            if (result is CardDetailViewModel.ToggleCardResult.SUCCESS) {
                activity.updateActionButtons(false)
                activity.dismissLoading()
            } else if (result is CardDetailViewModel.ToggleCardResult.FAIL) {
                result.data.showErrorToast()
                activity.dismissLoading()
            }
        }
    }

    /**
     * Takes the disableCard field of the shared state.
     */
    private inner class EnableStateFlow(private val source: Flow<CardDetailViewModel.CardDetailState>) : Flow<CardDetailViewModel.ToggleCardResult?> {
        override suspend fun collect(collector: FlowCollector<CardDetailViewModel.ToggleCardResult?>) {
            source.collect(EnableStateMapper(collector))
        }

        private inner class EnableStateMapper(private val collector: FlowCollector<CardDetailViewModel.ToggleCardResult?>) : FlowCollector<CardDetailViewModel.CardDetailState> {
            override suspend fun emit(state: CardDetailViewModel.CardDetailState) {
                collector.emit(state.disableCard)
            }
        }
    }

    /**
     * On success it switches to the disabled layout, where only the enable button is shown.
     */
    private inner class EnableResultCollector(private val activity: MemberCardDetailActivity) : FlowCollector<CardDetailViewModel.ToggleCardResult?> {
        override suspend fun emit(result: CardDetailViewModel.ToggleCardResult?) {
            if (result is CardDetailViewModel.ToggleCardResult.SUCCESS) {
                activity.updateActionButtons(true)
                activity.dismissLoading()
            } else if (result is CardDetailViewModel.ToggleCardResult.FAIL) {
                result.data.showErrorToast()
                activity.dismissLoading()
            }
        }
    }

    private inner class EditStateFlow(private val source: Flow<CardDetailViewModel.CardDetailState>) : Flow<CardDetailViewModel.UpdateResult?> {
        override suspend fun collect(collector: FlowCollector<CardDetailViewModel.UpdateResult?>) {
            source.collect(EditStateMapper(collector))
        }

        private inner class EditStateMapper(private val collector: FlowCollector<CardDetailViewModel.UpdateResult?>) : FlowCollector<CardDetailViewModel.CardDetailState> {
            override suspend fun emit(state: CardDetailViewModel.CardDetailState) {
                collector.emit(state.update)
            }
        }
    }

    /**
     * On success it does not hide loading; it queries the card again, and the card collector
     * dismisses loading when the new data or an error arrives.
     */
    private inner class EditResultCollector(private val activity: MemberCardDetailActivity) : FlowCollector<CardDetailViewModel.UpdateResult?> {
        override suspend fun emit(result: CardDetailViewModel.UpdateResult?) {
            if (result is CardDetailViewModel.UpdateResult.FAIL) {
                activity.dismissLoading()
                result.data.showErrorToast()
            } else if (result is CardDetailViewModel.UpdateResult.SUCCESS) {
                ToastUtils.showShort("编辑成功")
                activity.viewModel.queryCard(activity.cardId)
            }
        }
    }

    /**
     * Ids passed to cancelNotify when the consume button is tapped on a store card or a pack card.
     */
    companion object {
        private val NOTIFY_ID_STORE_CARD_CONSUME = 137
        private val NOTIFY_ID_PACK_CARD_CONSUME = 146
    }
}
