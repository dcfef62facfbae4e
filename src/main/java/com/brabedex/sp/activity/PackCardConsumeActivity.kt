/*
 * Lets staff debit uses from a member's pack cards. The intent must carry the card list as JSON
 * and a member id, or the screen closes at once. The adapter's total callback keeps the total text
 * and its tag current. The debounced checkout button serializes the selection and opens a confirm
 * dialog, which can start a salesman picker whose result is bound back into that dialog.
 * Confirming sends the debit through the view model, whose UI state is collected while started and
 * leads to the order-done screen or an error toast.
 */
package com.brabedex.sp.activity

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.PackCard
import com.brabedex.sp.model.UserInfo
import com.blankj.utilcode.util.ClickUtils
import app.core.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import app.adapter.CardPackAdapter
import app.ui.binding.ActivityPackCardConsumeBinding
import app.dialog.ConfirmConsumeDialog
import app.repository.OrderRepository
import app.util.cancelNotify
import app.util.formatMoney
import app.util.startOrderDone
import app.viewmodel.CardConsumeViewModel
import app.viewmodel.RepositoryMemberViewModelFactoryB
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class PackCardConsumeActivity : BaseActivity(), View.OnClickListener {
    /**
     * -1 marks a missing id; initViews finishes the activity when the intent has no id.
     */
    private var memberId: Long = -1L
    private var packCards: ArrayList<PackCard>? = null
    private var memberInfo: MemberInfo? = null

    private lateinit var binding: ActivityPackCardConsumeBinding
    private var cardAdapter: CardPackAdapter? = null

    /**
     * Built lazily by the factory, which is handed a new OrderRepository.
     */
    private val viewModel: CardConsumeViewModel by viewModels {
        RepositoryMemberViewModelFactoryB(OrderRepository())
    }

    /**
     * 销售人
     */
    private var saleMan: UserInfo? = null
    /**
     * Created on the first checkout and reused, so a salesman picked through saleManLauncher is
     * bound to the dialog instance already shown.
     */
    private var checkoutDialog: ConfirmConsumeDialog? = null
    /**
     * Registered as a property initializer so it exists before the activity starts; an OK result
     * is stored and pushed into the dialog if one exists.
     */
    private val saleManLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            saleMan = it.data?.getSerializableExtra("EXTRA_SALE_MAN") as UserInfo?
            checkoutDialog?.bindSalesman(saleMan)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackCardConsumeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Optional; it is passed on to the order-done screen and may stay null.
        intent.getSerializableExtra("EXTRA_MEMBER_INFO")?.let {
            memberInfo = it as MemberInfo
        }
        initViews()
        initData()
    }


    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        lifecycleScope.launchWhenStarted {
            // Only the cardConsume part is watched, and distinctUntilChanged skips emissions where
            // that result has not changed.
            viewModel.uiStateFlow.map {
                it.cardConsume
            }.distinctUntilChanged().collect {
                when (it) {
                    is CardConsumeViewModel.CardConsumeResult.CardConsumeSuccess -> {
                        dismissLoading()
                        ToastUtils.showShort("结算成功")
                        // 去收银完成界面
                        startOrderDone(it.data.order_id.toLong(), 7, formatMoney(binding.totalText.tag.toString().toDouble()) + "次", memberInfo)
                        finish()
                    }
                    is CardConsumeViewModel.CardConsumeResult.CardConsumeFailure -> {
                        dismissLoading()
                        it.error?.showErrorToast()
                    }
                    // Null means no debit has produced a result yet.
                    null -> Unit
                }
            }
        }
    }


    private fun initViews() {
        val json: String? = intent.getStringExtra("EXTRA_CARD_LIST")
        memberId = intent.getLongExtra("EXTRA_MEMBER_ID", -1)
        // Both a non-empty card list and a real member id are required; otherwise the activity
        // logs and finishes.
        if (!json.isNullOrEmpty() && memberId != -1L) {
            packCards = JsonUtils.fromJson(json, object : TypeToken<ArrayList<PackCard>?>() {}.type)
        } else {
            LogUtils.i("缺少必要数据")
            finish()
            return
        }
        initActionBar("次卡扣次")
        ClickUtils.applySingleDebouncing(binding.checkoutButton, this)

        // The callback runs with the new total as the selection changes; the text is for display,
        // while the tag keeps the bare formatted value for the success handler.
        cardAdapter = CardPackAdapter(packCards, true) {
            binding.totalText.text = "合计: ${formatMoney(it)}"
            binding.totalText.tag = formatMoney(it)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = cardAdapter
    }


    override fun onClick(v: View?) {
        when (v) {
            binding.checkoutButton -> {
                // The adapter serializes the selected items; null or empty is treated as nothing
                // selected.
                val selectedItems: String? = cardAdapter?.toJsonString()
                if (selectedItems.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择项目")
                    return
                }
                // 取消服务通知
                cancelNotify(162)

                if (checkoutDialog == null) {
                    checkoutDialog = ConfirmConsumeDialog(this, saleManLauncher, mode = 2)
                }
                checkoutDialog?.showMessage("合计: ${cardAdapter?.buildSummaryText()}")
                // The remark is added only when non-empty, the third callback value is ignored,
                // and the salesman is set on the view model before cardDebit is called.
                checkoutDialog?.showWithCallback { remark, sales, _ ->
                    val params: MutableMap<String, String> = mutableMapOf()
                    params["member_id"] = memberId.toString()
                    params["pack_card_debit"] = selectedItems
                    if (remark.isNotEmpty()) params["remark"] = remark
                    // The loading state is cleared by the collector in initData on either success
                    // or failure.
                    showLoading()
                    viewModel.userInfo = sales
                    viewModel.cardDebit(params)
                }
            }
        }
    }

}
