/*
 * Shows a searchable list of members with scores. Depending on the mode in the launching intent,
 * tapping a member either adds points, deducts points, or opens that member's score history.
 * onCreate reads the mode and builds the views before subscribing to the view model's state,
 * because the collectors use the adapter created in initView. Typing feeds a debounced flow into
 * searchMembers, while the keyboard search action reads the box directly. A successful add or
 * deduct shows a toast and reloads the full list.
 */
package com.brabedex.sp.activity.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.activity.statistics.VipScoreRecordActivity
import com.brabedex.sp.base.BaseActivity
import app.adapter.MemberAdapter
import app.ui.binding.SearchBinding2
import app.dialog.PointsDialog
import app.util.afterTextChangedFlow
import app.repository.MemberRepository
import app.viewmodel.DataSourceViewModelFactory
import app.viewmodel.MemberScoreViewModel
import android.util.TypedValue
import com.fondesa.recyclerviewdivider.DividerDecoration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 选择积分的会员列表
 */
class MemberListByScoreActivity : BaseActivity(), View.OnClickListener {


    /**
     * The factory gives the view model a new MemberRepository, so the view model reads and writes
     * member data through that repository.
     */
    private val viewModel: MemberScoreViewModel by viewModels {
        DataSourceViewModelFactory(MemberRepository())
    }

    private lateinit var binding: SearchBinding2
    private lateinit var memberAdapter: MemberAdapter
    private var mode = 1        //1.加积分    2.减积分   3.查询积分记录


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SearchBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // If the extra is missing, the screen falls back to 1, the add-points mode.
        mode = intent.getIntExtra("EXTRA_ACTION", 1)
        // initView must run first, because the collectors started in initData call the lateinit
        // memberAdapter.
        initView()
        initData()
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)

        //监听列表数据
        lifecycleScope.launch {
            viewModel
                .uiStateFlow
                .map{it.listUiState}
                .distinctUntilChanged()
                .collect {
                    // Only a successful result replaces the rows; loading and failure states leave
                    // the current list in place.
                    when (it) {
                        is MemberScoreViewModel.ListState.SUCCESS -> memberAdapter.setList(it.data)
                        else -> {}
                    }
                }
        }

        //监听上传数据
        lifecycleScope.launch {
            viewModel
                .uiStateFlow
                .map{it.updateScoreUiState}
                .distinctUntilChanged()
                .collect {
                    when (it) {
                        is MemberScoreViewModel.UpdateState.SUCCESS -> {
                            when (it.action) {
                                1 -> ToastUtils.showShort("赠送积分完成")
                                2 -> ToastUtils.showShort("扣除积分完成")
                            }
                            // Reloading with the need_score filter shows the new totals, but it
                            // replaces any search results on screen.
                            loadMembers()
                        }

                        else -> {}
                    }
                }
        }

        loadMembers()
    }

    private fun initView() {
        initActionBar("会员列表")


        memberAdapter = MemberAdapter(null, true)
        memberAdapter.setOnItemClickListener { _, _, position ->
            val item = memberAdapter.getItem(position)

            // In record mode a tap only opens the history, so no points dialog appears.
            if (mode==3) {
                openScoreRecord(item.id.toLong())
                return@setOnItemClickListener
            }

            val pointsDialog = PointsDialog(this, mode, null)
            // The dialog returns the entered score and remark, which are sent together with the
            // member id as strings under the keys the view model expects.
            pointsDialog.showWithCallback { score, remark ->
                val map = mapOf(
                    Pair("member_id", item.id.toString()),
                    Pair("score", score),
                    Pair("remark", remark)
                )
                when (mode) {
                    1 -> viewModel.memberAddScore(map)
                    2 -> viewModel.memberReduceScore(map)
                    else -> {}
                }
            }
        }

        binding.resultsList.apply {
            // 设置分隔线
            val divider = DividerDecoration.builder(this@MemberListByScoreActivity)
                .colorRes(R.color.divider_color)
                .size(1, TypedValue.COMPLEX_UNIT_PX)
                .build()
            divider.addTo(this)

            layoutManager = LinearLayoutManager(this@MemberListByScoreActivity)
            adapter = memberAdapter
        }

        lifecycleScope.launch {
            binding.searchInput.afterTextChangedFlow()
                .buffer(Channel.CONFLATED)
                .debounce(400) //  取最后一次
                .collect {
                    searchMembers(it)
                }
        }
        // For the search action the listener returns false, so default IME handling still runs.
        // For any other action it returns true, which consumes the event.
        binding.searchInput.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Passing null makes searchMembers read the box itself and reject empty input. The
                // typing path skips that check and searches even an empty trimmed string.
                searchMembers(null)
                false
            } else {
                true
            }
        }

    }

    private fun loadMembers() {
        // This map-based query loads the member list with scores, unlike the text-based search
        // used by searchMembers.
        viewModel.searchMember(mapOf("need_score" to "1"))
    }

    private fun searchMembers(text: CharSequence?) {
        if (text!=null) {
            viewModel.searchMember(text.trim())
            return
        }

        val query = binding.searchInput.text.toString().trim()
        if (query.isEmpty()) {
            ToastUtils.showShort("请输入搜索内容")
            return
        }
        viewModel.searchMember(query)
    }

    private fun openScoreRecord(memberId: Long) {
        val intent = Intent(this, VipScoreRecordActivity::class.java)
        // The id is passed as a Long under EXTRA_MEMBER_ID for the record screen to read.
        intent.putExtra("EXTRA_MEMBER_ID", memberId)
        startActivityByRightTransferAnim(intent)
    }

    override fun onClick(view: View?) {

    }

    companion object
}
