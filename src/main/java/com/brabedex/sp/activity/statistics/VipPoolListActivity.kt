/*
 * Shows a list of members for one chain, narrowed by a level, store or project id taken from the
 * launching intent, and lets the user filter it by search text. onCreate reads the extras, and
 * then initViews sets up the adapter and list before initData starts collecting. This order
 * matters because the UI-state collector writes into mMemberAdapter. initData sends the first
 * query to VipPoolViewModel, and typed text later goes to searchMemberByKey. Each new member list
 * from uiStateFlow replaces the adapter contents and may rewrite the title.
 */
package com.brabedex.sp.activity.statistics

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MemberAdapter
import app.ui.binding.SearchBinding
import app.repository.MemberLevelRepository2
import app.util.afterTextChangedFlow
import app.util.cancelNotify
import app.viewmodel.MemberListViewModel
import app.viewmodel.RepositoryViewModelFactoryM
import app.viewmodel.VipPoolViewModel
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.activity.MemberDetailActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberInfo
import com.fondesa.recyclerviewdivider.DividerDecoration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class VipPoolListActivity : BaseActivity() {

    private lateinit var binding: SearchBinding
    private lateinit var mMemberAdapter: MemberAdapter
    /**
     * Zero means the id was not passed. Only non-zero ids pick a title branch in initData, but all
     * of them are still sent in the first query.
     */
    private var levelId = 0L
    private var storeId = 0L
    private var projectId = 0L
    private val viewModel by viewModels<VipPoolViewModel> {
        RepositoryViewModelFactoryM(MemberLevelRepository2())
    }
    /**
     * -1 marks a missing chain extra, which makes onCreate finish the activity.
     */
    private var chainId = -1L
    private var description: String? = ""

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        // Without a chain id there is nothing to show
        chainId = intent.getLongExtra("EXTRA_CHAIN", -1).takeIf { it != -1L } ?: finish().run { return }
        levelId = intent.getLongExtra("EXTRA_LEVEL", 0L)
        storeId = intent.getLongExtra("EXTRA_STORE", 0L)
        projectId = intent.getLongExtra("EXTRA_PROJECT", 0L)
        description = intent.getStringExtra("EXTRA_DESC")
        initViews()
        initData()
    }

    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        lifecycleScope.launch {
            binding.term
                .afterTextChangedFlow()
                .buffer(Channel.CONFLATED)
                .debounce(400)
                .collect {
                    // The key here is never null, so clearing the field searches with an empty key
                    // and shows no toast.
                    search(it)
                }
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow
                .map { it.memberLis }
                .distinctUntilChanged()
                .collect {
                    when (it) {
                        is MemberListViewModel.ListUiState.SUCCESS -> it.data.let { list ->
                            mMemberAdapter.setList(list)
                            // The title is rewritten only for full-member results. If several ids
                            // are non-zero, each later branch overwrites the one before it, so
                            // with storeId 5 and projectId 9 the project title wins.
                            if (it.isAllMember) {
                                if (levelId != 0L) {
                                    binding.title.text = "会员类型: $description"
                                    binding.title.append("\n会员数: ${list?.size ?: 0}")
                                }
                                if (storeId != 0L) {
                                    binding.title.text = "储值卡: $description"
                                    binding.title.append("\n会员数: ${list?.size ?: 0}")
                                }
                                if (projectId != 0L) {
                                    binding.title.text = "项目: $description"
                                    binding.title.append("\n会员数: ${list?.size ?: 0}")
                                }
                            }
                        }
                        else -> Unit
                    }
                }
        }
        // All ids are sent as strings, so an id that was not given goes out as "0".
        viewModel.searchMember(
            mapOf(
                "target_chain_id" to chainId.toString(),
                "level_id" to levelId.toString(),
                "store_id" to storeId.toString(),
                "project_id" to projectId.toString(),
            )
        )
    }

    private fun initViews() {
        // A missing title extra falls back to the default title.
        intent.getStringExtra("EXTRA_TITLE")?.let {
            initActionBar(it)
        } ?: initActionBar("统计")
        mMemberAdapter = MemberAdapter().apply {
            setOnItemClickListener { _, _, position ->
                cancelNotify(25)
                (getItem(position) as MemberInfo).run {
                    startActivityByRightTransferAnim(Intent(this@VipPoolListActivity, MemberDetailActivity::class.java).apply {
                        putExtra("EXTRA_MEMBER_ID", id.toLong())
                    })
                }
            }
        }
        DividerDecoration.builder(this)
            .colorRes(2131034180)
            .size(1, 0)
            .build()
            .addTo(binding.list)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = mMemberAdapter
        binding.term.setOnEditorActionListener { textView, i, keyEvent ->
            when (i) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    search()
                    false
                }
                else -> true
            }
        }
    }

    /**
     * A null key means the call came from the keyboard search action. The field text is then
     * trimmed, and if it is empty the user gets a toast and no request is made.
     */
    private fun search(key: CharSequence? = null) {
        (key ?: binding.term.text.toString().trim().ifEmpty {
            ToastUtils.showShort("请输入搜索内容")
            return
        }).let {
            viewModel.searchMemberByKey(it.trim())
        }
    }
}
