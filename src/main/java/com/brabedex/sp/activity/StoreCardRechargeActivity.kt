/*
 * Lets staff recharge a member's stored-value card and submit the recharge as an order. onCreate
 * parses the member and the member's card list from the intent and fills the header. It then
 * applies a preselected card or asks the view model for rechargeable cards and picks the first
 * match among the member's cards. The selectedCard and saleMan fields hold what the user chose
 * through the launched list screens, and the submit path reads them. Submitting validates the
 * amounts, opens a pay-type dialog and sends the order, and two collectors on uiStateFlow handle
 * the card query and the order result.
 */
package com.brabedex.sp.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.CardRuleInfo
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.PayTypeListInfo
import com.brabedex.sp.model.StoreCard
import com.brabedex.sp.model.UserInfo
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import app.dialog.DatePickerDialog2
import app.dialog.SelectPayTypeDialog
import app.repository.OrderRepository
import app.ui.binding.StoreCardRechargeBinding
import app.util.*
import app.viewmodel.BuyCardViewModel
import app.viewmodel.RepositoryViewModelFactoryJ
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class StoreCardRechargeActivity : BaseActivity(), View.OnClickListener {
    private val viewModel: BuyCardViewModel by viewModels { RepositoryViewModelFactoryJ(OrderRepository()) }

    companion object {

    }

    lateinit var binding: StoreCardRechargeBinding
    private var memberInfo: MemberInfo? = null
    private var storeCardList: List<StoreCard>? = null
    private var selectedCard: CardRuleInfo.CardRule? = null
    private var datePicker: DatePickerDialog2? = null
    private var saleMan: UserInfo? = null
    /**
     * Created as a property initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires.
     */
    private var cardLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCardResult(result)
    }

    /**
     * Does not check the result code: any returned intent carrying the card JSON replaces the
     * selected card and refills the amount and expiry fields.
     */
    private fun onCardResult(result: ActivityResult) {
        val card = result.data?.getStringExtra("CAN_BUY_CARD")
        if (card != null) {
            val canBuyCard = GsonUtils.fromJson(card, CardRuleInfo.CardRule::class.java)
            setSelectedCard(canBuyCard)
        }
    }

    private val saleManLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSaleManResult(result)
    }

    /**
     * A cancelled pick keeps the current sales person; an OK result without the extra sets saleMan
     * to null through the nullable cast.
     */
    private fun onSaleManResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val user = result.data?.getSerializableExtra("EXTRA_SALE_MAN")
            saleMan = user as UserInfo?
            updateSaleManName()
        }
    }

    private fun updateSaleManName() {
        binding.tvSaleMan.text = saleMan?.username
    }

    /**
     * Blank or unparsable fields count as zero, e.g. payment "100" and gift "abc" give 100.0,
     * while "100" and "20" give 120.0.
     */
    private fun updateTotalAmount() {
        val paymentAmount = binding.etTvPaymentAmount.text.toString().trim()
        var amount = 0.0
        if (paymentAmount.isNotEmpty()) {
            amount += paymentAmount.toDoubleOrNull() ?: 0.0
        }
        val giftAmount = binding.etTvGiftAmount.text.toString().trim()
        if (giftAmount.isNotEmpty()) {
            amount += giftAmount.toDoubleOrNull() ?: 0.0
        }
        binding.tvTotalAmount.setText(formatMoney(amount))
    }

    /**
     * The card and expiry views and the submit button are debounced in initView; the sales-person
     * view uses setClickListener instead.
     */
    override fun onClick(v: View) {
        if (v == binding.tvSaleMan) {
            cancelNotify(130)
            val intent: Intent = Intent(this@StoreCardRechargeActivity, EmployeeListActivity::class.java)
            intent.putExtra("EXTRA_MODE", 1)
            saleManLauncher.launchWithAnim(this@StoreCardRechargeActivity, intent)
        } else if (v == binding.tvCard) {
            cancelNotify(131)
            val i: Intent = Intent(this@StoreCardRechargeActivity, CanBuyCardListActivity::class.java)
            i.putExtra("EXTRA_CARD_TYPE", 1)
            cardLauncher.launchWithAnim(this@StoreCardRechargeActivity, i)
        } else if (v == binding.tvExpireDate) {
            // The dialog is created lazily once and reused, opening on whatever date the field
            // currently shows.
            if (datePicker == null) {
                datePicker = DatePickerDialog2(this@StoreCardRechargeActivity)
            }
            datePicker?.showDate(binding.tvExpireDate.text.toString()) { date: String ->
                if (!isEmptyText(date)) {
                    // The comparison is against the start of today, so today's date is accepted
                    // and only earlier days are rejected with a toast; an empty pick skips the
                    // check and clears the field.
                    val expireMillis: Long = TimeUtils.string2Millis(date, "yyyy/MM/dd")
                    val todayMillis: Long = getTodayStartMillis()
                    if (todayMillis > expireMillis) {
                        ToastUtils.showShort("到期时间不可在今天之前")
                        return@showDate
                    }
                }
                binding.tvExpireDate.setText(date)
            }
        } else if (v == binding.btnSubmit) {
            // 充值金额
            val paymentAmount = binding.etTvPaymentAmount.text.toString().trim()
            // Validation order matters: the amount must be present and at least 0.01 (text that
            // does not parse becomes 0.0 and fails), then both the card field and selectedCard
            // must be set before the pay-type dialog opens.
            if (paymentAmount.isEmpty()) {
                ToastUtils.showShort("请输入充值金额")
                return
            } else if ((paymentAmount.toDoubleOrNull() ?: 0.0) < 0.01) {
                ToastUtils.showShort("充值金额 不可小于0.01元")
                return
            }
            // 已选择的卡
            val selectedCard = this@StoreCardRechargeActivity.selectedCard
            val selectedCardName = binding.tvCard.text.toString().trim()
            if (selectedCardName.isEmpty() || selectedCard == null) {
                ToastUtils.showShort("请选择储值卡")
                return
            }
            cancelNotify(132)
            showPayTypeDialog()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StoreCardRechargeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The member JSON is required; without it the screen closes before any view setup.
        val info = intent.getStringExtra("EXTRA_MEMBER_INFO")
        val storeCards = intent.getStringExtra("EXTRA_ENABLE_CARD_LIST")
        if (info == null || info.isEmpty()) {
            LogUtils.e("缺少必要数据!")
            finish()
            return
        }
        val card = intent.getStringExtra("CAN_BUY_CARD")
        memberInfo = GsonUtils.fromJson(info, MemberInfo::class.java)
        storeCardList = GsonUtils.fromJson(storeCards, object : TypeToken<List<StoreCard>>() {}.type)
        memberInfo?.let {
            binding.tvName.text = "姓名: " + it.name
            binding.tvPhone.text = "联系方式: " + it.phonenum
            binding.tvRemark.text = "备注: " + it.remark
            binding.tvMemberTotal.setText(formatMoney(it.total_price))
        }
        // initView runs before setSelectedCard so the text watchers are already attached when the
        // card fills the amount fields.
        initView()
        if (card != null) {
            val canBuyCard = GsonUtils.fromJson(card, CardRuleInfo.CardRule::class.java)
            setSelectedCard(canBuyCard)
        }
        initData()
    }

    /**
     * The request map is built only after a pay type is chosen, from the field values at that
     * moment; buy_price is the trimmed payment text as typed.
     */
    private fun showPayTypeDialog() {
        val dialog = SelectPayTypeDialog(this, 1, 1)
        dialog.showWithListener { it: PayTypeListInfo.PayBean ->
            val payTypeId = it.pay_type_id
            val paymentAmount: String = binding.etTvPaymentAmount.text.toString().trim()
            val giftAmount: String = binding.etTvGiftAmount.text.toString().trim()

            val map = mutableMapOf<String, String?>(
                "member_id" to memberInfo!!.id.toString(),
                "card_id" to selectedCard!!.id.toString(),
                "buy_price" to paymentAmount,
                "pay_type_id" to payTypeId.toString()
            )
            // 到期时间
            val expireDate = binding.tvExpireDate.text.toString().trim()
            // expire_dt is left out of the request when the date field is empty or shows the
            // permanent-validity text.
            if (!isEmptyText(expireDate) && expireDate != "永久有效") {
                map["expire_dt"] = expireDate
            }
            //实收储值金额(含赠金)
            val actualAmount: String = if (giftAmount.isNotEmpty()) {
                // With gift "20" and payment "100" store_card_price is formatMoney(120.0); with no
                // gift it is the raw payment text.
                formatMoney((giftAmount.toDoubleOrNull() ?: 0.0) + paymentAmount.toDouble())
            } else {
                paymentAmount
            }
            map["store_card_price"] = actualAmount
            // The loading indicator shown here is dismissed by the cardRenew collector in initData
            // on either outcome; the sales person is handed to the view model before the request
            // goes out.
            showLoading()
            viewModel.userInfo = saleMan
            viewModel.buyOrRenewCard(map)
        }
    }

    private fun initData() {
        //查询会员可充值卡列表
        if (selectedCard == null) {
            // The list is only queried when no card came with the intent, so a preselected card is
            // not overwritten by the lookup.
            viewModel.queryMemberCanRechargeCardList(1)
        }
        lifecycleScope.launchWhenStarted {
            // Mapping to one field and applying distinctUntilChanged means an equal queryCardRule
            // value is not handled twice when only other parts of the UI state change;
            // launchWhenStarted pauses collection while the screen is below STARTED.
            viewModel.uiStateFlow.map { it.queryCardRule }.distinctUntilChanged().collect {
                when(it) {
                    is BuyCardViewModel.CardRuleResult.FAIl -> {
                        it.data.showErrorToast()
                        dismissLoading()
                    }
                    is BuyCardViewModel.CardRuleResult.SUCCESS -> {
                        // The member's cards are scanned in list order, and each one is looked up
                        // first among enabled rules and then among disabled ones. The first hit
                        // wins; with no hit, or no member list, selectedCard becomes null while
                        // the fields keep their text.
                        var storeCard: CardRuleInfo.CardRule? = null
                        if (storeCardList != null) {
                            for (card in storeCardList!!) {
                                storeCard = it.data.card_list?.firstOrNull { item -> card.card_id == item.id }
                                if (storeCard != null) break
                                storeCard = it.data.disable_card_list?.firstOrNull { item -> card.card_id == item.id }
                                if (storeCard != null) break
                            }
                        }
                        setSelectedCard(storeCard)
                        dismissLoading()
                    }
                    else -> Unit
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map { it.cardRenew }.distinctUntilChanged().collect {
                when (it) {
                    is BuyCardViewModel.CardRenewResult.SUCCESS -> {
                        dismissLoading()
                        ToastUtils.showShort("充值成功")
                        val orderId = it.data.order_id
                        val cash = binding.etTvPaymentAmount.text.toString().trim()
                        // The order-done text uses only the payment amount, without the gift, e.g.
                        // "100" becomes formatMoney(100.0) followed by the currency suffix.
                        val rechargeAmount: String = formatMoney(cash.toDouble()) + "元"
                        startOrderDone(orderId, 3, rechargeAmount, memberInfo)
                        finish()
                    }

                    is BuyCardViewModel.CardRenewResult.FAIL -> {
                        dismissLoading()
                        it.data.showErrorToast()
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * A null card only clears the selection state; the visible fields are left as they were.
     */
    private fun setSelectedCard(card: CardRuleInfo.CardRule?) {
        LogUtils.i("initSelectedCard $card")
        selectedCard = card
        if (card != null) {
            binding.tvCard.text = card.name
            val validDays = card.valid_days
            val dateText: String = if (validDays > 0) {
                val todayMillis = System.currentTimeMillis()
                // The expiry is now plus valid_days days of 86400000 ms each, formatted yyyy/MM/dd
                // in the same pattern the date-picker check parses; zero or negative days show the
                // permanent-validity text.
                TimeUtils.millis2String(TimeUtils.getMillis(todayMillis, card.valid_days, 86400000), "yyyy/MM/dd")
            } else {
                "永久有效"
            }
            binding.tvExpireDate.setText(dateText)
            val value = card.value
            val salePrice = card.sale_price
            binding.etTvPaymentAmount.setText(formatMoney(salePrice))
            // Setting both fields fires the watchers, and the total is then set to the card value
            // directly. For example, value 120 and sale_price 100 give payment 100, gift 20 and
            // total 120.
            binding.etTvGiftAmount.setText(formatMoney(value - salePrice))
            binding.tvTotalAmount.setText(formatMoney(value))
        }
    }

    /**
     * Both text watchers only recompute the total after each edit, so the total follows manual
     * edits as well as card selection.
     */
    private fun initView() {
        initActionBar("储值充值")
        binding.etTvPaymentAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateTotalAmount()
            }
        })
        binding.etTvGiftAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateTotalAmount()
            }
        })
        ClickUtils.applySingleDebouncing(binding.tvCard, this)
        ClickUtils.applySingleDebouncing(binding.tvExpireDate, this)
        ClickUtils.applySingleDebouncing(binding.btnSubmit, this)
        setClickListener(binding.tvSaleMan)
        // The sales person defaults to the logged-in user read from the data store in a coroutine,
        // so the name appears once those reads finish.
        lifecycleScope.launch {
            saleMan = UserInfo().apply {
                id = dataStore.getPreference(userIdKey)
                username = dataStore.getPreference(userNameKey)
            }
            updateSaleManName()
        }
    }
}
