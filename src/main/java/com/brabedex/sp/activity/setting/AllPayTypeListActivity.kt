/*
 * Lists the pay types loaded through the view model, places disabled ones under a header row, and
 * opens the edit screen to add or change one. onCreate builds the views, then initData requests a
 * load and collects the view model's state while the activity is started. Tapping the add button
 * or a row that is not built in launches the edit screen through resultLauncher, and a RESULT_OK
 * return reloads the list. Each reload shows the loading indicator, and it is dismissed once a
 * success or failure state arrives.
 */
package com.brabedex.sp.activity.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.activity.UpdatePayTypeActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.PayTypeListInfo
import android.util.TypedValue
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.DividerDecoration
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.inset.InsetProvider
import app.core.util.DensityUtils
import app.adapter.PayTypeAdapter
import app.repository.PayRepository
import app.ui.binding.ActivityAllPayTypeListBinding
import app.util.cancelNotify
import app.util.launchWithAnim
import app.viewmodel.AllPayTypeViewModel
import app.viewmodel.RepositoryViewModelFactoryG
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class AllPayTypeListActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityAllPayTypeListBinding


    /**
     * Created lazily by a factory that is given a new PayRepository.
     */
    private val viewModel: AllPayTypeViewModel by viewModels {
        RepositoryViewModelFactoryG(
            PayRepository()
        )
    }
    private lateinit var adapter: BaseQuickAdapter<PayTypeListInfo.PayBean, BaseViewHolder>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllPayTypeListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initData()
    }

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onActivityResult(result)
        }

    /**
     * Reads the row from the adapter field, not the parameter. Rows with is_inner == 1 only get a
     * toast. Other rows are passed as "EXTRA_PAY_BEAN" so the edit screen opens on that pay type.
     */
    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ): Unit {
        val intent = Intent(this, UpdatePayTypeActivity::class.java)

        cancelNotify(112)
        val item = this.adapter.getItem(position)
        if (item.is_inner != 1) {
            intent.putExtra("EXTRA_PAY_BEAN", item)
            resultLauncher.launchWithAnim(this, intent)
            return
        }
        ToastUtils.showShort("不允许修改内置支付方式")
    }

    /**
     * Only the action bar's right button is handled. It launches the edit screen with no extra, so
     * it opens empty for adding.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.actionBar.ivActionRBtn -> {
                cancelNotify(111)
                val intent = Intent(this, UpdatePayTypeActivity::class.java)
                resultLauncher.launchWithAnim(this, intent)
            }
        }
    }

    /**
     * Used as the divider visibility provider: a divider is drawn for a position only when its
     * item has itemType -100. If getItem throws for that position, itemType stays 0 and no divider
     * is drawn.
     */
    private fun isNonDividerItem(grid: Grid, divi: Divider): Boolean {
        var itemType = 0
        try {
            val item = this.adapter.getItem(divi.position)
            itemType = item.itemType
        } catch (e: Exception) {
            // keep itemType 0 when the position has no item
        }
        return itemType == -100
    }

    /**
     * Any result code other than RESULT_OK leaves the current list as it is.
     */
    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            this.reloadData()
        }
    }


    private fun initData() {
        reloadData()
        lifecycleScope.launchWhenStarted {
            // Mapping to the list and applying distinctUntilChanged means changes elsewhere in the
            // UI state, or a repeat of the same result, do not rebuild the list.
            viewModel.uiStateFlow.map { it.list }.distinctUntilChanged().collect {
                when (it) {
                    is AllPayTypeViewModel.PayTypeResult.SUCCESS -> {
                        val list = it.data.pay_type_list
                        // Placeholder entry that sorts between usable and disabled (disable == 1) pay types;
                        // it is removed again when no pay type is disabled
                        val disableModel = PayTypeListInfo.PayBean()
                        disableModel.name = "不可用支付方式"
                        // The list is sorted ascending by disable, so 0.5 puts the header between
                        // usable and disabled rows. For example, disable values 1, 0, 1 plus the
                        // header sort to 0, 0.5, 1, 1.
                        disableModel.disable = 0.5f
                        list.add(disableModel)
                        var needHeader = false

                        // needHeader is set as a side effect of the sort selector running on the
                        // elements. If the header is the only entry, no sort runs and it is
                        // removed, leaving an empty list.
                        if (list.size > 1) {
                            list.sortWith(compareBy {
                                if (it.disable == 1f) needHeader = true
                                it.disable
                            })
                        }
                        if (!needHeader) list.remove(disableModel)

                        adapter.setList(list)
                        // Both branches dismiss the loading indicator, matching the showLoading
                        // call in reloadData.
                        this@AllPayTypeListActivity.dismissLoading()
                    }
                    is AllPayTypeViewModel.PayTypeResult.FAIL -> {
                        it.data.showErrorToast()
                        this@AllPayTypeListActivity.dismissLoading()
                    }
                    else -> {}
                }
            }

        }
    }

    private fun initView() {
        initActionBar("支付方式")

        binding.actionBar.ivActionRBtn.visibility = View.VISIBLE
        binding.actionBar.ivActionRBtn.setImageResource(R.drawable.icon_action_add)
        binding.actionBar.ivActionRBtn.setOnClickListener(this)

        adapter = PayTypeAdapter()
        adapter.setOnItemClickListener(this::onItemClick)

        // Dividers are 1dp thick and inset 16dp at both ends.
        DividerDecoration
            .builder(this)
            .colorRes(R.color.divider_line_main)
            .size(1, TypedValue.COMPLEX_UNIT_DIP)
            .insetProvider(object : InsetProvider {
                override fun getDividerInsetStart(grid: Grid, divi: Divider): Int {
                    return DensityUtils.dp2px(16.0f)
                }

                override fun getDividerInsetEnd(grid: Grid, divi: Divider): Int {
                    return DensityUtils.dp2px(16.0f)
                }
            })
            .visibilityProvider(this::isNonDividerItem)
            .build()
            .addTo(binding.recyclerView)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    /**
     * The result does not come back from this call. It arrives through uiStateFlow, collected in
     * initData.
     */
    private fun reloadData() {
        showLoading()
        viewModel.queryAllPayType()
    }

}
