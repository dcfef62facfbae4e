/*
 * Shows a list of employees in one of two modes, read from the launching intent: a normal mode
 * where a tap opens an admin-detail or edit screen and an add button opens the add screen, and a
 * sale-selection mode with a search box where a tap returns the chosen employee to the caller. The
 * mode is read in onCreate before the views and the first query depend on it. The view model's UI
 * state feeds the adapter. Child screens run through a result launcher, and an OK result from one
 * reloads the list.
 */
package com.brabedex.sp.activity.setting

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.activity.AddEmployeeActivity
import com.brabedex.sp.activity.UpdateEmployeeActivity
import com.brabedex.sp.base.BaseActivity
import app.config.AppConstants
import app.adapter.UserAdapter
import app.ui.binding.SearchBinding3
import app.dialog.ConfirmDialog
import app.repository.UserRepository
import app.util.afterTextChangedFlow
import app.util.cancelNotify
import app.util.dataStore
import app.util.getPreference
import app.util.isAdminKey
import app.util.launchWithAnim
import app.util.setClickListener
import app.util.sysLevelIdKey
import app.viewmodel.EmployeeViewModel
import app.viewmodel.ThirdRepoViewModelFactory
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The opt-in is needed for debounce on the search text flow.
 */
@OptIn(FlowPreview::class)
class EmployeeListActivity: BaseActivity(), View.OnClickListener {

    private lateinit var binding: SearchBinding3
    private lateinit var mAdapter: UserAdapter
    /**
     * Any value other than MODE_NORMAL shows no search box and keeps the add button, but in
     * onItemClick it acts like select mode.
     */
    private var mode = 0

    companion object {

        const val EXTRA_MODE = "EXTRA_MODE"
        const val MODE_NORMAL = 0
        const val MODE_SELECT_SALE = 1
        const val EXTRA_SALE_MAN = "EXTRA_SALE_MAN"
        const val EXTRA_EMPLOYEE_ID = "EXTRA_EMPLOYEE_ID"

    }

    /**
     * The view model is created lazily with a new UserRepository, on its first use in initData.
     */
    private val viewModel: EmployeeViewModel by viewModels { ThirdRepoViewModelFactory(UserRepository()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        // This must run before initView and initData, since both branch on mode; a missing extra
        // falls back to MODE_NORMAL.
        mode = intent.getIntExtra(EXTRA_MODE, MODE_NORMAL)
        initView()
        initData()
    }

    private fun initData() {
        // The mode is copied into the view model before the first query so that the query can see
        // it.
        viewModel.mode = mode
        viewModel.queryUserList(pageSize = if (mode == MODE_NORMAL) 1 else 0)
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        lifecycleScope.launch {
            // Only the list part of the state is watched, and repeats are dropped so the adapter
            // is not reset for nothing; states other than SUCCESS leave the current rows on
            // screen.
            viewModel.uiStateFlow.map { it.list }.distinctUntilChanged().collect { state ->
                if (state is EmployeeViewModel.ListState.SUCCESS) {
                     mAdapter.setList(state.data)
                }
            }
        }
    }

    private fun initView() {
        initActionBar("员工列表 ")
        binding.actionBar.ivActionRBtn.visibility = View.VISIBLE
        binding.actionBar.ivActionRBtn.setImageResource(R.drawable.ic_add)
        binding.actionBar.ivActionRBtn.imageTintList = ColorStateList.valueOf(Color.WHITE)
        // Clicks are debounced and sent to onClick, which tells the buttons apart by view.
        ClickUtils.applySingleDebouncing(binding.actionBar.ivActionRBtn, this) // 添加员工
        if (mode == MODE_NORMAL) {
            binding.searchInput.visibility = View.GONE
            binding.searchContainer.visibility = View.GONE
        } else if (mode == MODE_SELECT_SALE) {
            binding.actionBar.ivActionRBtn.visibility = View.GONE
            binding.searchInput.visibility = View.VISIBLE
            binding.searchContainer.visibility = View.VISIBLE
            setClickListener(binding.searchContainer)
        }
        // For the search action it returns false so the default handling still runs; other actions
        // are consumed. Calling search with no argument reads the box and shows a toast if it is
        // blank.
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@setOnEditorActionListener false
            }
            true
        }
        lifecycleScope.launch {
            // conflate keeps only the newest text while a search is running, and debounce waits
            // 400 ms after the last keystroke. The text is always passed, so clearing the box
            // sends an empty keyword instead of showing the toast.
            binding.searchInput.afterTextChangedFlow().conflate()
                .debounce(400).collect { search(it) }
        }
        // The adapter must exist before initData starts collecting, because mAdapter is lateinit;
        // onCreate keeps that order.
        mAdapter = UserAdapter(null)
        mAdapter.setOnItemClickListener { _, view, position ->
            onItemClick(view, position)
        }
        binding.resultList.apply {
            layoutManager = LinearLayoutManager(this@EmployeeListActivity)
            adapter = this@EmployeeListActivity.mAdapter
        }
    }

    /**
     * A null content means the keyboard search action called this, and the typed text is checked;
     * a non-null content comes from the text flow and is used as it is.
     */
    private fun search(content: CharSequence? = null) {
        var keywords = content
        if (keywords == null) {
            keywords = binding.searchInput.text.toString().trim()
            if (keywords.isEmpty()) {
                ToastUtils.showShort("请输入搜索内容")
                return
            }
        }
        viewModel.searchEmployee(keywords.trim())
    }

    private fun onItemClick(view: View, position: Int) {
        val data = mAdapter.getItem(position)
        // Rows without an id are ignored.
        val id = data.id ?: return
        cancelNotify(97)
        if (mode == MODE_NORMAL) {
            if (data.is_admin == 1) {
                val isAdmin = dataStore.getPreference(isAdminKey)
                // A null preference counts as not admin.
                if (isAdmin == true) {
                    val intent = Intent(this, AdminDetailActivity::class.java)
                    intent.putExtra(EXTRA_EMPLOYEE_ID, id.toLong())
                    activityLauncher.launchWithAnim(this, intent)
                } else {
                    ToastUtils.showShort("只有管理员可 查看/编辑 管理员信息")
                }

            } else {
                val intent = Intent(this, UpdateEmployeeActivity::class.java)
                intent.putExtra(EXTRA_EMPLOYEE_ID, id.toLong())
                activityLauncher.launchWithAnim(this, intent)
            }
        } else {
            val data0 = Intent()
            // In any mode other than normal, the tapped employee goes back to the caller as a
            // result extra.
            data0.putExtra(EXTRA_SALE_MAN, data)
            setResult(RESULT_OK, data0)
            finish()
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.searchContainer) {
            cancelNotify(98)
            if (mode == MODE_SELECT_SALE) {
                // This OK result carries no EXTRA_SALE_MAN extra, so the caller has to handle a
                // result without an employee.
                setResult(RESULT_OK)
                finish()
            }
        } else if (v == binding.actionBar.ivActionRBtn) {
            cancelNotify(96)

            val sysLevelId = dataStore.getPreference(sysLevelIdKey)
            // With no stored level the check is skipped and adding is allowed; levels at or below
            // FREE_EDITION get the upgrade dialog.
            if (sysLevelId != null && sysLevelId <= AppConstants.FREE_EDITION) {
                val dialog = ConfirmDialog(this, "当前功能已超出您的版本可使用范围，您可以")
                dialog.leftButton.text = "暂不使用"
                dialog.rightButton.text = "去升级"
                dialog.showWithCallback {
                    cancelNotify(193)

                    val upgradeIntent = Intent(this@EmployeeListActivity, SystemUpgradeActivity::class.java)
                    // The upgrade screen is not started through activityLauncher, so returning
                    // from it does not reload the list.
                    startActivityByRightTransferAnim(upgradeIntent)
                }
                return
            }
            val intent = Intent(this, AddEmployeeActivity::class.java)
            activityLauncher.launchWithAnim(this, intent)
        }

    }

    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // Only RESULT_OK reloads, here with the view model's default arguments instead of the
            // page size used in initData.
            viewModel.queryUserList()
        }
        LogUtils.i("launch2Refresh: $result")
    }

    /**
     * The launcher is registered in a property initializer, so registration happens when the
     * activity is built, before it starts as registerForActivityResult requires.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onActivityResult(it)
    }

}
