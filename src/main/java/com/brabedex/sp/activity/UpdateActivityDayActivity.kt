/*
 * Shows a form that creates a new activity-day record or edits an existing one, with name, start
 * date, repeat cycle and a list of content entries. The mode comes from the launching intent. In
 * edit mode the record arrives as a sticky EventBus event, is pushed into the view model's
 * activityFlow, and a collector copies it into the form. Content entries come back from
 * ActivityContentActivity through resultLauncher and replace or extend the adapter list. save()
 * validates the form and calls create or update, and three collectors on uiStateFlow close the
 * screen when create, update or delete succeeds.
 */
package com.brabedex.sp.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import android.util.TypedValue
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration
import com.fondesa.recyclerviewdivider.DividerDecoration
import app.adapter.RepeatTypeAdapter
import app.dialog.ConfirmDialog
import app.model.holder.MemberActivityHolder
import app.repository.ActivityRepository
import app.ui.binding.ActivityUpdateDayBinding
import app.util.formatMoney
import app.util.launchWithAnim
import app.viewmodel.ActivityDayViewModel
import app.viewmodel.DataSourceViewModelFactoryB
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.activity.setting.ActivityContentActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MemberActivityInfo
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import kotlinx.coroutines.flow.distinctUntilChanged
import java.util.Calendar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 活动日的创建修改页面
 */
class UpdateActivityDayActivity : BaseActivity(), View.OnClickListener {

    /**
     * Inflated in onCreate, so any access before that throws.
     */
    private lateinit var binding: ActivityUpdateDayBinding
    /**
     * Created lazily through the factory with a new ActivityRepository, and the same instance is
     * kept across configuration changes.
     */
    private val viewModel: ActivityDayViewModel by viewModels {
        DataSourceViewModelFactoryB(ActivityRepository())
    }
    /**
     * Falls back to MODE_CREATE when the extra is missing. Any value other than the two modes
     * gives the "编辑" title and leaves save() without a create or update call.
     */
    private var mode: Int = MODE_CREATE
    /**
     * Set only by the activityFlow collector and null until a record arrives. Delete and update
     * both do nothing while it is null.
     */
    private var activityInfo: MemberActivityInfo? = null
    private lateinit var mContentAdapter: ActivityContentAdapter
    /**
     * Registered while the activity is being constructed, because registerForActivityResult must
     * run before the activity reaches STARTED.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::handleResult)
    /**
     * Built on the first date tap and then reused, so later taps reopen the same dialog with
     * whatever date it last held.
     */
    private var datePickerDialog: DatePickerDialog? = null


    //region 生命周期
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView and initData, since both read its views.
        binding = ActivityUpdateDayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mode = intent.getIntExtra(EXTRA_MODE, MODE_CREATE)

        // initView must run first, because the initData collectors call mContentAdapter, which is
        // lateinit and assigned in initView.
        initView()
        initData()

        //注册eventbus订阅者
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        //解除注册eventbus订阅者
        EventBus.getDefault().unregister(this)
    }

    /**
     * Because the subscriber is sticky, a pending MemberActivityHolder is delivered as soon as
     * register() runs in onCreate.
     */
    @Subscribe(sticky = true)
    fun onData(event: MemberActivityHolder) {
        // tryEmit does not suspend; if the flow cannot take the value right away, it returns false
        // and the record is dropped.
        viewModel.activityFlow.tryEmit(event.memberActivity)
        // Removing the sticky event stops the same record from being delivered to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(event)
    }
    //endregion 生命周期



    override fun onClick(v: View?) {
        if (v === binding.addContentButton) {
            resultLauncher.launchWithAnim(this, Intent(this, ActivityContentActivity::class.java))
        } else if (v === binding.bottomButtons.deleteButton) {
            val deleteSkuDialog = ConfirmDialog(this, "确认删除")
            deleteSkuDialog.showWithCallback {
                // Returns without deleting when no record has been loaded, for example in create
                // mode.
                val id = activityInfo?.id ?: return@showWithCallback
                viewModel.deleteActivityDay(id)
            }
        } else if (v === binding.tvDate) {
            if (datePickerDialog == null) {
                val calendar = Calendar.getInstance()
                datePickerDialog = DatePickerDialog(
                        this,
                        DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
                            val calendar1 = Calendar.getInstance()
                            // Calls Calendar.set(year, month, date) with the picker's zero-based
                            // month, and the time of day stays at now. The "MM" pattern then shows
                            // the month one-based, so month index 0 is shown as 01.
                            calendar1[year, month] = dayOfMonth
                            val dateString = TimeUtils.millis2String(calendar1.timeInMillis, "yyyy/MM/dd")
                            binding.tvDate.setText(dateString)
                        },
                        calendar[Calendar.YEAR],
                        calendar[Calendar.MONTH],
                        calendar[Calendar.DAY_OF_MONTH]
                )
            }
            datePickerDialog?.show()
        } else if (v === binding.saveButton) {
            save()
        }
    }

    /**
     * 必须输入，否则报错
     */
    fun requireText(view: EditText): String? {
        // The text is trimmed first, so input made only of spaces counts as empty and its hint is
        // shown as the error toast.
        val text = view.text.trim().toString()
        if (text.isEmpty()) {
            ToastUtils.showShort(view.hint)
            return null
        }
        return text
    }





    //region 初始化
    fun initView() {
        val title = when (mode) {
            MODE_CREATE -> {
                binding.saveButton.setText("新建")
                "新建"
            }
            MODE_UPDATE -> {
                //修改模式 底部删除按钮显示
                binding.bottomButtons.deleteButton.visibility = View.VISIBLE
                binding.bottomButtons.deleteButton.setText("删除")
                //更新按钮显示
                binding.saveButton.setText("保存")
                "编辑"
            }
            else -> {
                "编辑"
            }
        }
        initActionBar("${title}活动日")
        // Debouncing ignores quick repeat taps, so one double tap cannot, for example, submit save
        // twice.
        ClickUtils.applySingleDebouncing(binding.bottomButtons.deleteButton, this)
        ClickUtils.applySingleDebouncing(binding.tvDate, this)
        ClickUtils.applySingleDebouncing(binding.addContentButton, this)
        ClickUtils.applySingleDebouncing(binding.saveButton, this)

        mContentAdapter = ActivityContentAdapter()
        // Fired by the iv_delete view registered in the adapter's init. The item is captured
        // before the dialog opens, so the confirmed removal targets that entry and not whatever
        // sits at the position later.
        mContentAdapter.setOnItemChildClickListener { _, _, position ->
            val item = mContentAdapter.getItem(position)
            val deleteSkuDialog = ConfirmDialog(this, "确认删除")
            deleteSkuDialog.showWithCallback {
                mContentAdapter.remove(item)
            }
        }
        val recyclerView = binding.recyclerContent
        recyclerView.layoutManager = LinearLayoutManager(this)
        val itemDecoration: BaseDividerItemDecoration = DividerDecoration
                .builder(this)
                .colorRes(R.color.divider_edf1f7)
                .size(1, TypedValue.COMPLEX_UNIT_DIP)
                .build()
        itemDecoration.addTo(recyclerView)

        recyclerView.adapter = mContentAdapter
        val emptyView = LayoutInflater.from(recyclerView.context).inflate(
                R.layout.layout_empty_view_item_vertical,
                recyclerView,
                false
        )
        val tvEmpty = emptyView.findViewById<TextView>(R.id.tv_empty)
        tvEmpty.setText("暂无内容，请点击“+”添加")
        // The adapter shows this view while its list is empty.
        mContentAdapter.setEmptyView(emptyView)

        val repeatTypeAdapter = RepeatTypeAdapter()
        // Spinner items are the Int repeat types in this order, and selecting position 0 makes
        // type 1 the default. save() relies on these items being Int.
        repeatTypeAdapter.setItems(listOf(1, 2, 3, 0))

        binding.spinnerCycle.setAdapter(repeatTypeAdapter)
        binding.spinnerCycle.setSelection(0)

    }

    fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        //数据
        lifecycleScope.launchWhenStarted {
            // distinctUntilChanged skips a record equal to the last one. Each new record refills
            // the name, date, cycle and content list.
            viewModel.activityFlow.distinctUntilChanged().collect {
                activityInfo = it
                if (activityInfo != null) {
                    binding.etName.setText(activityInfo!!.title)
                    binding.tvDate.setText(activityInfo!!.start_dt)

                    val cycle = activityInfo!!.cycle
                    // Searches the spinner for the record's cycle; if none matches, the default
                    // selection stays. The selection is posted so it runs after the current UI
                    // work.
                    for (index in 0 until binding.spinnerCycle.adapter.count) {
                        val item = binding.spinnerCycle.adapter.getItem(index) as Int?
                        if (item != null && item == cycle) {
                            binding.spinnerCycle.post {
                                binding.spinnerCycle.setSelection(index)
                            }
                            break
                        }
                    }

                    // Replaces the whole content list with the record's entries.
                    mContentAdapter.setList(activityInfo!!.content)
                }
            }
        }
        //创建结果
        lifecycleScope.launchWhenStarted {
            // Each of the three collectors maps to one result field and drops repeats. A change in
            // one field therefore does not re-trigger the others, and only SUCCESS closes the
            // screen.
            viewModel.uiStateFlow.map {
                it.create
            }.distinctUntilChanged().collect {
                when (it) {
                    //创建成功
                    is ActivityDayViewModel.ActionResult.SUCCESS -> {
                        ToastUtils.showShort("创建成功")
                        finish()
                    }
                    else -> {

                    }
                }
            }
        }
        //更新结果
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map {
                it.update
            }.distinctUntilChanged().collect {
                when (it) {
                    //更新成功
                    is ActivityDayViewModel.ActionResult.SUCCESS -> {
                        ToastUtils.showShort("保存成功")
                        finish()
                    }
                    else -> {

                    }
                }
            }
        }

        //删除结果
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateFlow.map {
                it.delete
            }.distinctUntilChanged().collect {
                when (it) {
                    //删除成功
                     is ActivityDayViewModel.ActionResult.SUCCESS -> {
                         ToastUtils.showShort("删除成功")
                         finish()
                    }
                    else -> {

                    }
                }
            }
        }
    }
    //endregion 初始化



    //region 创建和更新
    fun save() {
        // Checks run in order: name, date, cycle, then content. The first failure shows a toast
        // and stops.
        val name = requireText(binding.etName)
        if (name == null) {
            return
        }

        val dateString = binding.tvDate.text.trim().toString()
        if (dateString.isEmpty()) {
            ToastUtils.showShort("请选择开始日期")
            return
        }

        val repeatItem = binding.spinnerCycle.selectedItem
        if (repeatItem == null) {
            ToastUtils.showShort("请选择重复周期")
            return
        }

        val contentList = mContentAdapter.data
        if (contentList.isEmpty()) {
            ToastUtils.showShort("请添加活动内容")
            return
        }

        //显示loading
        showLoading()

        // Safe as a cast only because initView fills the spinner with Int items.
        val repeatType = repeatItem as Int
        when (mode) {
            MODE_CREATE -> {
                // A new record is always sent with disable set to 0.
                val memberActivityInfo = MemberActivityInfo()
                memberActivityInfo.title = name
                memberActivityInfo.disable = 0
                memberActivityInfo.start_dt = dateString
                memberActivityInfo.cycle = repeatType
                memberActivityInfo.content = contentList

                viewModel.createActivityDay(memberActivityInfo)
            }
            MODE_UPDATE -> {
                // Update needs a loaded record, so save returns without calling the view model if
                // none has arrived.
                if (activityInfo == null) {
                    return
                }
                // Edits the loaded record in place and then sends that same object to
                // updateActivityDay.
                activityInfo!!.title = name
                activityInfo!!.disable = 0
                activityInfo!!.start_dt = dateString
                activityInfo!!.cycle = repeatType
                activityInfo!!.content = contentList

                viewModel.updateActivityDay(activityInfo!!)
            }
            else -> {

            }
        }
    }

    private fun handleResult(result: ActivityResult) {
        // Null when the result carries no data or no "EXTRA_DATA" extra, in which case the list is
        // left as it is.
        val data: MemberActivityInfo.ContentInfo? = result.data?.getSerializableExtra("EXTRA_DATA") as MemberActivityInfo.ContentInfo?
        if (data != null) {
            val contentList = mContentAdapter.data
            var index = 0
            for (contentInfo in contentList) {
                // Entries are matched on the pair (member_level_id, isScore). For example, with a
                // discount entry for level A at index 0, a returned discount entry for A replaces
                // index 0, while a score entry for A is appended.
                if (contentInfo.member_level_id == data.member_level_id &&
                        contentInfo.isScore == data.isScore
                ) {
                    mContentAdapter.setData(index, data)
                    return
                }
                index++
            }
            mContentAdapter.addData(data)
        }
    }
    //endregion 创建和更新


    /**
     * 内容列表适配器
     */
    class ActivityContentAdapter :
        BaseQuickAdapter<MemberActivityInfo.ContentInfo, BaseViewHolder>(R.layout.item_activity_content) {

        /**
         * Registering iv_delete lets the screen's item child click listener receive its taps.
         */
        init {
            //删除按钮的点击
            addChildClickViewIds(R.id.iv_delete)
        }

        override fun convert(holder: BaseViewHolder, item: MemberActivityInfo.ContentInfo) {
            // The empty-string prefix turns a null level name into the text "null".
            holder.setText(R.id.tv_level, "" + item.member_level_name)
            if (item.discount != null) {
                holder.setText(R.id.tv_des, "消费折扣:" + formatMoney(item.discount!!))
            }
            // When both discount and score_ratio are set, the score ratio text overwrites the
            // discount text in tv_des.
            if (item.score_ratio != null) {
                holder.setText(R.id.tv_des, "积分倍数:" + formatMoney(item.score_ratio!!))
            }
        }
    }


    companion object {
        private const val MODE_CREATE = 1
        private const val MODE_UPDATE = 2
        /**
         * The intent extra key that onCreate reads to choose between MODE_CREATE and MODE_UPDATE.
         */
        private const val EXTRA_MODE = "EXTRA_MODE"
    }
}
