/*
 * Runs the refund screen for a stored-value card. onCreate reads the member id and the card JSON
 * from the launching intent, and it must parse storeCard before initView and initData touch that
 * lateinit field. The user picks a salesperson through EmployeeListActivity, whose result returns
 * through activityLauncher, and picks a pay type from a reused dialog. onClick checks the entered
 * amounts and, after confirmation, passes a parameter map to viewModel.cardRefund. The collector
 * in initData reacts to the view model's refund result by opening the order-done screen or showing
 * an error.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.PayTypeListInfo
import com.brabedex.sp.model.StoreCard
import com.brabedex.sp.model.UserInfo
import app.core.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import app.dialog.ConfirmDialog
import app.dialog.SelectPayTypeDialog
import app.ui.binding.StoreCardRefundBinding
import app.repository.OrderRepository
import app.util.formatMoney
import app.util.dataStore
import app.util.getPreference
import app.util.userIdKey
import app.util.userNameKey
import app.util.launchWithAnim
import app.util.setClickListener
import app.util.startOrderDone
import app.viewmodel.BuyCardViewModel
import app.viewmodel.RepositoryViewModelFactoryJ
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class StoreCardRefundActivity : BaseActivity(), View.OnClickListener {

    companion object {
    }

    private lateinit var binding: StoreCardRefundBinding
    private lateinit var storeCard: StoreCard

    private var payTypeDialog: SelectPayTypeDialog? = null
    private var selectedPayType: PayTypeListInfo.PayBean? = null
    /**
     * -1 marks a missing member id, and onCreate finishes the screen when it sees it.
     */
    private var memberId = -1L

    private var memberInfo: MemberInfo? = null
    private var saleMan: UserInfo? = null

    private val viewModel: BuyCardViewModel by viewModels {
        RepositoryViewModelFactoryJ(OrderRepository())
    }

    override fun onClick(v: View?) {
        when {
            v == binding.tvSaleMan -> {
                val intent = Intent(this, EmployeeListActivity::class.java)
                // The chosen employee comes back through activityLauncher to handleSaleManResult.
                intent.putExtra("EXTRA_MODE", 1)
                activityLauncher.launchWithAnim(this, intent)
            }

            v == binding.tvPayType -> {
                // The dialog is created on the first tap and reused on later taps.
                if (payTypeDialog == null) {
                    payTypeDialog = SelectPayTypeDialog(this, 2, 1)
                }

                // Choosing a pay type sets selectedPayType, which the refund button requires to be
                // non-null.
                payTypeDialog?.showWithListener {
                    binding.tvPayType.text = it.name
                    selectedPayType = it
                }
            }

            v == binding.btnRefund -> {
                val refundPrice = binding.etPrice.text.toString().trim()
                if (refundPrice.isEmpty()) {
                    ToastUtils.showShort("请填写退款金额")
                    return
                }

                val cardReduceMoney = binding.etCardPrice.text.toString().trim()
                if (cardReduceMoney.isEmpty()) {
                    ToastUtils.showShort("请填写扣卡金额")
                    return
                }

                if ((cardReduceMoney.toDoubleOrNull() ?: 0.0) < 0.01) {
                    ToastUtils.showShort("扣卡金额不可小于0.01元")
                    return
                }

                // For example, with a balance of 50 an entry of 60 is rejected, while 50 itself is
                // allowed.
                if (cardReduceMoney.toDouble() > storeCard.remain_value.toDouble()) {
                    ToastUtils.showShort("扣卡金额不可大于卡内余额")
                    return
                }

                if (selectedPayType == null) {
                    ToastUtils.showShort("请选择退款方式")
                    return
                }


                val remark = binding.etRemark.text.toString().trim()
                // The view model takes the current salesperson, which may be null, before the
                // confirm dialog opens.
                viewModel.userInfo = saleMan
                // The parameters are built only after the user confirms. The loading indicator
                // shown here is dismissed by the collector in initData.
                ConfirmDialog(this, "确认退款吗").showWithCallback {
                    val params = mutableMapOf<String, String?>()
                    params["member_id"] = "$memberId"
                    params["pay_type_id"] = "${selectedPayType!!.pay_type_id}"
                    params["refund_price"] = refundPrice
                    params["store_card_id"] = "${storeCard.id}"
                    params["store_card_price"] = cardReduceMoney
                    // An empty remark is left out of the map instead of being sent as an empty
                    // string.
                    if (remark.isNotEmpty()) {
                        params["remark"] = remark
                    }
                    showLoading()
                    viewModel.cardRefund(params)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StoreCardRefundBinding.inflate(layoutInflater)
        setContentView(binding.root)


        memberId = intent.getLongExtra("EXTRA_MEMBER_ID", -1L)
        val json = intent.getStringExtra("EXTRA_CARD")
        // Both extras are required, otherwise the screen logs a message and closes without setting
        // up any views.
        if (memberId != -1L && !json.isNullOrEmpty()) {
            storeCard = JsonUtils.fromJson(json, StoreCard::class.java)
            memberInfo = intent.getSerializableExtra("EXTRA_MEMBER_INFO") as MemberInfo?

            initView()
            initData()
        } else {
            LogUtils.i("缺少必要参数")
            finish()
        }
    }

    private fun initData() {
        // The collector runs only while the activity is started. map and distinctUntilChanged
        // ensure that a repeated refund state is not handled twice.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map { it.refund }.distinctUntilChanged().collect {
                when (it) {
                    is BuyCardViewModel.RefundResult.SUCCESS -> {
                        dismissLoading()
                        ToastUtils.showShort("退款成功")

                        // The refund amount is shown with a 元 suffix, and memberInfo is forwarded
                        // unchanged.
                        startOrderDone(
                            it.data.order_id.toLong(),
                            4,
                            formatMoney(binding.etPrice.text.toString().trim().toDouble()) + '元',
                            memberInfo
                        )

                        finish()
                    }

                    is BuyCardViewModel.RefundResult.FAIL -> {
                        it.data.showErrorToast()
                        dismissLoading()
                    }

                    // A null refund state means no result has arrived yet, so nothing happens.
                    null -> Unit
                }
            }
        }
    }

    private fun initView() {
        binding.tvCardName.text = storeCard.name
        binding.tvBalance.text = formatMoney(storeCard.remain_value) + '元'
        binding.tvValidDate.text = "有效日期: ${storeCard.displayValidDate()}"

        initActionBar("储值退款")

        setClickListener(binding.tvPayType)
        setClickListener(binding.btnRefund)
        setClickListener(binding.tvSaleMan)


        // The default salesperson is the logged-in user read from stored preferences. The label is
        // filled only after that read completes.
        lifecycleScope.launch {
            saleMan = UserInfo().apply {
                id = dataStore.getPreference(userIdKey)
                username = dataStore.getPreference(userNameKey)
            }

            refreshSaleMan()
        }
    }

    /**
     * Registering in a property initializer happens during construction, before the activity is
     * started, which the Activity Result API requires.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleSaleManResult(it)
    }

    private fun handleSaleManResult(it: ActivityResult) {
        // A cancelled result leaves the earlier salesperson unchanged. An OK result without the
        // extra sets saleMan to null.
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            saleMan = data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
            refreshSaleMan()
        }
    }

    private fun refreshSaleMan() {
        // A null saleMan clears the label.
        binding.tvSaleMan.text = saleMan?.username
    }
}
