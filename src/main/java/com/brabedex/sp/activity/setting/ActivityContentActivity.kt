/*
 * Provides a form where the user picks a member level and an activity type, either a consumption
 * discount or a points multiplier, enters a value, and returns it to the calling screen. onCreate
 * inflates the layout, then initViews builds both spinners, then initData loads the levels. The
 * type spinner's listener rewrites the subtitle label, and onClick reads that label back to decide
 * which rules and which field apply. A valid entry is packed into a ContentInfo and sent back as
 * an RESULT_OK result under the "EXTRA_DATA" key.
 */
package com.brabedex.sp.activity.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.adapter.MemberLevelAdapter
import app.adapter.StringListAdapter
import app.repository.MemberLevelRepository
import app.ui.binding.SpinnerFormBinding
import app.util.formatMoney
import app.util.setClickListener
import app.viewmodel.MemberLevelListViewModel
import app.viewmodel.RepositoryViewModelFactoryI
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberActivityInfo
import com.brabedex.sp.model.MemberLevelInfo
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 活动内容
 */
class ActivityContentActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: SpinnerFormBinding

    private val viewModel by viewModels<MemberLevelListViewModel> {
        RepositoryViewModelFactoryI(MemberLevelRepository())
    }

    /**
     * Assigned in initViews; initData's collector calls setItems on it, so initViews must run
     * first.
     */
    private lateinit var targetAdapter: MemberLevelAdapter

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)

        lifecycleScope.launch {
            // Keeps only the list part of the UI state, and distinctUntilChanged skips
            // re-emissions of an unchanged list.
            viewModel.uiStateFlow.map {
                it.list
            }.distinctUntilChanged().collect { result ->
                when (result) {
                    is MemberLevelListViewModel.ListResult.SUCCESS -> {
                        // the "散客" entry always stays first in the loaded levels
                        val list = result.data?.toMutableList()
                        list?.add(0, MemberLevelInfo().apply {
                            id = 0
                            name = "散客"
                        })
                        targetAdapter.setItems(list)
                    }
                    else->{}
                }
            }
        }

        // Called after the collector is launched, so the loaded list updates the spinner once it
        // arrives.
        viewModel.queryMemberLevelList()
    }

    private fun initViews() {
        initActionBar("活动内容")
        setClickListener(binding.submitButton)

        targetAdapter = MemberLevelAdapter()
        // Seeds the spinner with 散客 (id 0) so it has a selectable item before loading finishes;
        // onClick casts the selected item.
        targetAdapter.setItems(mutableListOf<MemberLevelInfo>().apply {
            add(MemberLevelInfo().apply {
                id = 0
                name = "散客"
            })
        })
        binding.categorySpinner.adapter = targetAdapter

        val sortAdapter = StringListAdapter()
        sortAdapter.setItems(mutableListOf<String>().apply {
            add("消费打折")
            add("积分翻倍")
        })
        binding.sortSpinner.adapter = sortAdapter
        binding.sortSpinner.setSelection(0)
        // Position 0 is the discount mode and position 1 is the multiplier mode. The subtitle
        // texts set here must match the string that onClick compares against.
        binding.sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                when(position){
                    0->{
                        binding.subtitleText.text = "折扣比例"
                        binding.searchInput.hint="请填写折扣比例 如: 5折填写0.5"
                    }
                    1->{
                        binding.subtitleText.text = "积分倍数"
                        binding.searchInput.hint="请填写积分倍数 如: 2倍填写2"
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.submitButton) {
            val inputStr = binding.searchInput.text.toString().trim()
            // The mode comes from the label text, not the spinner position. Any label other than
            // exactly "积分倍数" is treated as a discount.
            val isScorePercent = (binding.subtitleText.text == "积分倍数")

            if(inputStr.isEmpty()){
                ToastUtils.showShort(if(isScorePercent) "请填写积分倍数" else "请填写折扣比例")
                return
            }

            // Non-numeric input gets the same prompt as empty input.
            val inputVal = inputStr.toDoubleOrNull() ?: run {
                ToastUtils.showShort(if(isScorePercent) "请填写积分倍数" else "请填写折扣比例")
                return
            }
            // Multipliers are only capped at 100. Discounts must lie in 0.01..1, so 5折 is entered
            // as 0.5.
            if(isScorePercent && inputVal >100.0){
                ToastUtils.showShort("积分倍数不可大于100")
                return
            }

            if(!isScorePercent && inputVal <0.01){
                ToastUtils.showShort("折扣系数不可小于0.01")
                return
            }

            if(!isScorePercent && inputVal >1.0){
                ToastUtils.showShort("折扣系数不可大于1")
                return
            }

            // If 散客 is selected, the content gets level id 0.
            val level = binding.categorySpinner.selectedItem as MemberLevelInfo
            // The value is normalised through formatMoney's string and parsed back, so that output
            // must parse as a Double.
            val percentVal = formatMoney(inputVal).toDouble()
            val content = MemberActivityInfo.ContentInfo()
            content.member_level_id = level.id
            content.member_level_name = level.name
            // Only the field for the chosen mode is filled; the other keeps ContentInfo's default.
            if(isScorePercent){
                content.score_ratio = percentVal
            }else{
                content.discount = percentVal
            }

            val data = Intent()
            data.putExtra("EXTRA_DATA", content)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SpinnerFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initViews must precede initData because the adapter has to exist before loading starts.
        initViews()
        initData()
    }

    companion object
}
