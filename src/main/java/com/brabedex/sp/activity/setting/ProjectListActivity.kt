/*
 * Shows a searchable list of projects and goods for a member, and the integer mode from the
 * starting intent decides what a tap does: open the edit screen, hand the item back to the caller,
 * open a recharge screen, or, in modes 3 and 4, feed a cart dialog. onCreate builds the views and
 * cart before loading data, so the adapter and projectSelector exist when the view model's state
 * flow starts delivering results. Search text reaches the view model through a debounced flow.
 * Each search result is matched against the cart's counts before display. A sticky EventBus event
 * supplies an already selected list, which is applied once the full list arrives.
 */
package com.brabedex.sp.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ProjectListAdapter
import app.ui.anim.CartFlyAnimator
import app.ui.binding.SearchListBinding
import app.dialog.CartDialog
import app.model.holder.SelectedProjectsListHolder
import app.repository.ProjectRepository
import app.util.afterTextChangedFlow
import app.util.cancelNotify
import app.util.setClickListener
import app.viewmodel.ProRepoViewModelFactory
import app.viewmodel.ProjectListViewModel
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.R
import com.brabedex.sp.activity.UpdateProjectActivity
import com.brabedex.sp.activity.order.ProjectRechargeActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.ProjectInfo
import android.util.TypedValue
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Implements View.OnClickListener so the action bar button and the footer views registered through
 * setClickListener all route to onClick.
 */
class ProjectListActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: SearchListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
        // Registration comes after initData has started collecting, so a sticky selection
        // delivered on register is already awaited by the view model.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in onCreate so the bus stops holding this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }


    /**
     * The factory lambda runs only when no ProjectListViewModel is stored yet, giving it its own
     * ProjectRepository.
     */
    private val viewModel by viewModels<ProjectListViewModel> {
        ProRepoViewModelFactory(ProjectRepository())
    }

    @Subscribe(sticky = true)
    fun onProjectList(event: SelectedProjectsListHolder) {
        // Subscriber methods cannot suspend, hence tryEmit; the value is read later in initData
        // when the full list first succeeds.
        viewModel.selectedProjects.tryEmit(event.projectList)
        LogUtils.i("onProjectList 接收ProjectConsumeDateEvent:${event.projectList}")
        // Removing the sticky event stops a later registration from receiving the same selection
        // again.
        EventBus.getDefault().removeStickyEvent(event)
    }

    private fun initData() {
        reloadProjects()
        lifecycleScope.launch {
            // distinctUntilChanged on the list field means state updates that leave the list equal
            // do not redo the merging below.
            viewModel.uiStateFlow.map { it.list }.distinctUntilChanged().collect {
                when (it) {
                    is ProjectListViewModel.ProjectListResult.SUCCESS -> {
                        dismissLoading()
                        // isAll false marks a search result, which must show the counts already in
                        // the cart instead of whatever the server returned.
                        if (!it.isAll) {
                            //搜索后,匹配已选择的内容
                            val list = it.data
                            val selectedList = projectSelector?.adapter?.data
                            // Without a cart, as in modes other than 3 and 4, or without data, the
                            // result is shown as it came.
                            if (selectedList == null || list == null) {
                                mAdapter.setList(it.data)
                                return@collect
                            }
                            // For each result the first cart entry for the same project supplies
                            // its count, else the count is reset. Example: cart holds A at 2.0,
                            // search returns A and B, so A shows 2.0 and B shows 0.0; return@bbb
                            // moves on to the next project after a match.
                            list.forEach bbb@{ project ->
                                selectedList.forEach { projects ->
                                    if (project.isSame(projects.project)) {
                                        project.count = projects.count
                                        LogUtils.i("l-ap" + project.name + " setCount ${project.count}")
                                        return@bbb
                                    }
                                }
                                project.count = 0.0
                            }
                            mAdapter.setList(list)
                        } else {
                            mAdapter.setList(it.data)
                            val list = projectSelector?.adapter?.data
                            // An empty cart on the full list means the sticky selection has not
                            // been applied yet, so the first selectedProjects value fills both the
                            // list and the cart.
                            if (list != null && list.isEmpty()) {
                                lifecycleScope.launch {
                                    viewModel.selectedProjects.collect { value ->
                                        LogUtils.i("onData 将已选择的展示到列表:$value")
                                        mAdapter.applySelectedProjects(value)
                                        projectSelector?.setProjects(value.toMutableList())
                                        // Cancels this inner coroutine after the first value, so
                                        // later emissions cannot overwrite a cart the user has
                                        // since edited.
                                        this.cancel()
                                    }
                                }
                            } else {
                                // Otherwise the cart's current entries are marked on the freshly
                                // loaded list, as after a reload.
                                mAdapter.applySelectedProjects(list)
                                LogUtils.i("onData 将已选择的展示到列表:$list")
                            }
                        }
                    }
                    is ProjectListViewModel.ProjectListResult.FAIL -> {
                        // Loading shown by reloadProjects is dismissed on both the success and
                        // failure paths.
                        it.data.showErrorToast()
                        dismissLoading()
                    }
                    else -> Unit
                }
            }
        }

    }

    private fun reloadProjects() {
        showLoading()
        binding.searchInput.setText("")
        // Clears the search text first so the full list is not shown beside a stale search key;
        // memberInfo may be null here.
        viewModel.queryAllProject(memberInfo?.id)
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires; both editing and adding go through it.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleUpdateResult(result)
        }

    private fun handleUpdateResult(result: ActivityResult) {
        // Any other result code, such as backing out of the edit screen, leaves the list as it is.
        if (result.resultCode == RESULT_OK) {
            reloadProjects()
        }
    }

    private lateinit var mAdapter: ProjectListAdapter
    private var tipPopup: CartFlyAnimator? = null
    private var memberInfo: MemberInfo? = null
    /**
     * Defaults to 1 until initView reads EXTRA_MODE; onItemClick acts only on 1, 2 and 5, so a tap
     * in any other mode does nothing.
     */
    private var mode = 1
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        cancelNotify(105)
        val item = mAdapter.getItem(position) as ProjectInfo
        when (mode) {
            1 -> {
                launcher.launch(Intent(this, UpdateProjectActivity::class.java).apply {
                    // Mode 2 asks the edit screen to edit the given id, while onClick passes 1 to
                    // add a new entry.
                    putExtra("EXTRA_MODE", 2)
                    putExtra("EXTRA_ID", item.id)
                })
                overridePendingTransition(R.anim.anim_start_enter, R.anim.anim_start_exit)
            }
            2 -> {
                val intent = Intent().apply {
                    putExtra("EXTRA_DATA", item)
                }
                // Returns the tapped item to the caller and closes this screen.
                setResult(RESULT_OK, intent)
                finish()
            }
            5 -> {
                Intent(this, ProjectRechargeActivity::class.java).apply {
                    putExtra("EXTRA_DATA", item)
                    putExtra("EXTRA_MEMBER_INFO", memberInfo)
                    startActivity(this)
                }
                // Finishing here means backing out of the recharge screen skips this list.
                finish()
            }
        }
    }

    /**
     * Returns false for the search action so the event is not consumed, and true for every other
     * action. Example: a blank key shows a toast and starts no search.
     */
    private fun onSearchAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val key = binding.searchInput.text.toString().trim()
            if (key.isBlank()) {
                ToastUtils.showShort("请输入搜索内容")
                return false
            }
            viewModel.searchProject(key)
            return false
        }
        return true
    }


    /**
     * touchX is the press position inside the list and touchY the raw screen y; both feed the fly
     * animation start point.
     */
    private var touchX = 0
    private var touchY = 0
    /**
     * Only created in modes 3 and 4, so every use goes through a safe call.
     */
    private var projectSelector: CartDialog? = null

    private fun initView() {
        initActionBar("项目和商品列表")
        // Read before the adapter and cart are built because both take the mode.
        mode = intent.getIntExtra("EXTRA_MODE", 1)
        binding.actionBar.ivActionRBtn.run {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_baseline_library_add_24)
            setClickListener(this)
        }
        memberInfo = intent.getSerializableExtra("EXTRA_MEMBER_INFO") as MemberInfo?
        if (memberInfo == null) {
            LogUtils.i("无会员信息?")
        }
        if (mode == 3 || mode == 4) {
            binding.footer.selectBar.visibility = View.VISIBLE
            setClickListener(binding.footer.tvSelectTotal)
            setClickListener(binding.footer.btnSelectDone)

            val showDiscount = intent.getBooleanExtra("EXTRA_SHOW_ALLOW_DISCOUNT_DIALOG", false)
            // Cart callback writes the summary text to the footer and refreshes only the row of
            // the changed project.
            projectSelector = CartDialog(this, mode, memberInfo, showDiscount) { showStr, projects ->
                binding.footer.tvSelectTotal.text = showStr
                //单独刷新一下item
                projects?.project?.let { mAdapter.updateItem(it) }
                LogUtils.iTag("l-ap", "刷新项目列表 :${projects?.project != null},购物车:${GsonUtils.toJson(projectSelector?.adapter?.data)}")
            }
        } else {
            binding.footer.selectBar.visibility = View.GONE
        }
        // Creates the fly animator lazily on the first add, then passes the item to the cart,
        // which is skipped when there is no cart.
        mAdapter = ProjectListAdapter(mode) { item, isAdd ->
            LogUtils.iTag("l-ap", "isAdd$isAdd item:$item")
            if (isAdd) {
                if (tipPopup == null)
                    tipPopup = CartFlyAnimator(this, binding.footer.tvSelectTotal)
                tipPopup?.startFly(touchX, touchY)
            }
            projectSelector?.addOrUpdateProject(item)
        }
        mAdapter.setOnItemClickListener { a, view, p -> onItemClick(a, view, p) }
        binding.resultList.run {
            addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Only the press position is recorded, and returning false never intercepts
                    // scrolls or item clicks.
                    if (e.action == MotionEvent.ACTION_DOWN) {
                        touchX = (e.x).toInt()
                        touchY = (e.rawY).toInt()
                    }
                    return false
                }
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })
            // item divider, colour resource id 2131034182
            DividerDecoration.builder(this@ProjectListActivity).colorRes(2131034182).size(1, TypedValue.COMPLEX_UNIT_DIP).build().addTo(this)

            layoutManager = LinearLayoutManager(this@ProjectListActivity)
            adapter = mAdapter
            // The empty view is shown whenever the adapter holds no items.
            mAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.empty_project_list_header, this, false))
        }
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            onSearchAction(v, actionId, event)
        }
        // conflate keeps only the newest text and debounce waits 400 ms of quiet, so typing "abc"
        // quickly sends one search for "abc"; null text becomes an empty key.
        binding.searchInput.afterTextChangedFlow()
            .conflate()
            .debounce(400)
            .run {
                lifecycleScope.launch {
                    collect {
                        viewModel.searchProject((it ?: "").trim())
                    }
                }
            }
    }

    override fun onClick(v: View?) {
        if (v == binding.actionBar.ivActionRBtn) {
            cancelNotify(104)
            //添加项目和商品
            launcher.launch(Intent(this, UpdateProjectActivity::class.java).apply {
                putExtra("EXTRA_MODE", 1)
            })
            overridePendingTransition(R.anim.anim_start_enter, R.anim.anim_start_exit)
        } else if (v == binding.footer.tvSelectTotal) {
            //查看购物车列表
            cancelNotify(110)
            // Footer total opens the cart dialog, a no-op without a cart.
            projectSelector?.show()
        } else if (v == binding.footer.btnSelectDone) {
            //结算
            cancelNotify(110)
            // Checkout is handed to the cart with the current mode.
            projectSelector?.settleByLevel(mode)
        }
    }

    companion object
}
