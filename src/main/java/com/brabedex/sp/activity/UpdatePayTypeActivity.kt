/*
 * Creates or edits a pay type. A missing bean in the intent means create mode, and a present bean
 * means edit mode with the form filled from it. onCreate sets the mode before initView and
 * initData, because both branch on it. Saving checks the name, builds a map of string fields and
 * passes it to the view model. initData watches the view model's upOrCre result and either
 * finishes with RESULT_OK or shows the error.
 */
package com.brabedex.sp.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import app.ui.binding.ActivityPayTypeBinding
import app.repository.PayRepository
import app.util.cancelNotify
import app.viewmodel.AllPayTypeViewModel
import app.viewmodel.RepositoryViewModelFactoryG
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.PayTypeListInfo
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class UpdatePayTypeActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityPayTypeBinding
    private var payBean:PayTypeListInfo.PayBean?=null
    /**
     * Set once in onCreate from whether payBean is null, so it is only ever 1 or 2 here.
     */
    private var mode = 1 // 1：新建 2：编辑
    private val viewModel by viewModels<AllPayTypeViewModel> {
        RepositoryViewModelFactoryG(PayRepository())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast is to a nullable type, so a missing extra yields null and selects create mode
        // instead of throwing.
        payBean = intent.getSerializableExtra("EXTRA_PAY_BEAN") as PayTypeListInfo.PayBean?
        mode = if(payBean==null) 1 else 2
        initView()
        initData()
    }

    private fun initData() {
        // Collection pauses while the activity is below STARTED and resumes when it returns.
        lifecycleScope.launchWhenStarted {
            viewModel
                .uiStateFlow
                .map {
                    // States that carry no update result map to null and are dropped by
                    // filterNotNull, so only save outcomes reach the when.
                    it.upOrCre
                }
                .filterNotNull()
                .collect {
                    when (it) {
                        is AllPayTypeViewModel.UpdateResult.SUCCESS -> {
                            dismissLoading()
                            when (mode) {
                                1 -> {
                                    ToastUtils.showShort("新建成功")
                                }
                                2 -> {
                                    ToastUtils.showShort("编辑成功")
                                }
                                else -> {

                                }
                            }
                            // The caller gets RESULT_OK only on success, while a failure leaves
                            // the screen open so the user can retry.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                        is AllPayTypeViewModel.UpdateResult.FAIL -> {
                            it.data.showErrorToast()
                            dismissLoading()
                        }
                        else -> {}
                    }
                }
        }
    }

    private fun initView() {
        when (mode) {
            1 -> {
                initActionBar("新建支付方式")
                binding.btnSave.text = "新建"
            }
            2 -> {
                initActionBar("编辑支付方式")
                binding.btnSave.text = "保存"
                // The non-null assertions hold because mode 2 is chosen only when payBean was
                // non-null.
                binding.etName.setText(payBean!!.name)
                binding.etRemark.setText(payBean!!.remark)
                // Only a disable value of exactly 1f selects the disabled button, and any other
                // value selects the enabled one.
                binding.rgDisable.check(if(payBean!!.disable == 1f) R.id.rb_disable_true else R.id.rb_disable_false)
            }
            else -> {

            }
        }

        binding.rgDisable.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_disable_false) {
                cancelNotify(113)
            } else {
                cancelNotify(114)
            }
        }

        // Debouncing stops rapid taps from sending the same save twice.
        ClickUtils.applySingleDebouncing(binding.btnSave, this)
    }

    override fun onClick(v: View?) {
        if (v == binding.btnSave) {
            // The name is trimmed before the check, so a name of only spaces is rejected.
            val name = binding.etName.text.trim().toString()
            if (name.isEmpty()) {
                ToastUtils.showShort("请输入名称")
                return
            }
            showLoading()

            val remark = binding.etRemark.text.trim().toString()
            val data = hashMapOf("name" to name, "remark" to remark)
            when (mode) {
                1 -> {
                    cancelNotify(116)
                    // Create mode sends "0" as the id, while edit mode sends the bean's existing
                    // id.
                    data["pay_type_id"] = "0"
                }
                2 -> {
                    cancelNotify(115)
                    data["pay_type_id"] = payBean!!.pay_type_id.toString()
                }
                else -> {
                    return
                }
            }
            // Any checked id other than rb_disable_false counts as disabled, so with nothing
            // checked (-1) this sends "1".
            val isDisable = binding.rgDisable.checkedRadioButtonId != R.id.rb_disable_false
            data["disable"] = if (isDisable) "1" else "0"
            // These four flags are always sent as "1", and this form does not let the user change
            // them.
            data["is_out_member"] = "1"
            data["is_in_member"] = "1"
            data["is_out_order"] = "1"
            data["is_in_order"] = "1"

            // The result arrives later through uiStateFlow, where initData dismisses the loading
            // shown above.
            viewModel.updateOrCreatePayType(data)
        }
    }

    companion object
}
