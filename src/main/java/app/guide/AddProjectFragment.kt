/*
 * Shows the activity's project list and lets the user add a project through a dialog. onCreateView
 * inflates the binding, then initViews builds the adapter before initData starts the collectors,
 * because those collectors call adapter.setList. Two collectors watch separate slices of the
 * shared uiStateFlow: list results fill the adapter, and a successful add shows a toast and
 * reloads the list. The view model is scoped to the host activity, so other screens of that
 * activity share its state.
 */
package app.guide

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.model.ProjectInfo
import com.fondesa.recyclerviewdivider.DividerDecoration
import app.base.BaseFragment
import app.core.util.JsonUtils
import app.dialog.ProductDialog
import app.repository.HomeRepository
import app.repository.OrderRepository
import app.repository.ProjectRepository
import app.ui.binding.FragmentAddProjectBinding
import app.util.formatMoney
import app.util.setClickListener
import app.viewmodel.MultiRepoViewModelFactory
import app.viewmodel.NewShopGuideViewModel
import app.viewmodel.ProjectListViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AddProjectFragment : BaseFragment(), View.OnClickListener {

    /**
     * Scoped to the host activity; the factory is only used when no instance exists there yet.
     */
    private val viewModel by activityViewModels<NewShopGuideViewModel> {
        MultiRepoViewModelFactory(HomeRepository(), ProjectRepository(), OrderRepository())
    }
    private lateinit var binding: FragmentAddProjectBinding
    /**
     * Assigned in initViews, which must run before initData's collectors can deliver a list.
     */
    private lateinit var adapter: BaseQuickAdapter<ProjectInfo, BaseViewHolder>


    fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection suspends while the fragment's view is below STARTED.
            viewLifecycleOwner.whenStarted {
                // Mapping to the list slice and dropping equal values keeps changes to other state
                // fields from resetting the adapter.
                viewModel.uiStateFlow.map { it.list }
                    .distinctUntilChanged()
                    .collect {
                        when (it) {
                            is ProjectListViewModel.ProjectListResult.SUCCESS -> {
                                // setList replaces all rows; an empty list shows the empty view
                                // set in initViews.
                                adapter.setList(it.data)
                            }
                            is ProjectListViewModel.ProjectListResult.FAIL -> {}
                            else -> {}
                        }
                    }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                // An add result equal to the previous one is dropped, so the toast and reload run
                // once per distinct result.
                viewModel.uiStateFlow.map { it.add }
                    .distinctUntilChanged()
                    .collect {
                        when (it) {
                            is ProjectListViewModel.AddResult.SUCCESS -> {
                                ToastUtils.showShort("添加成功")
                                // Reloads so the newly added project appears; the result arrives
                                // through the list collector above.
                                viewModel.queryAllProject()
                            }
                            is ProjectListViewModel.AddResult.FAIL -> {}
                            else -> {}
                        }
                    }
            }
        }

        // Starts the first load right away; its result is applied once the view reaches STARTED.
        viewModel.queryAllProject()
    }


    fun initViews() {
        setClickListener(binding.ivAdd)

        adapter = ProjectAdapter()
        binding.recyclerView.apply {
            // 1px divider between items
            DividerDecoration.builder(context)
                .colorRes(R.color.background)
                .size(1, 1)
                .build()
                .addTo(this)
            layoutManager = LinearLayoutManager(context)
            adapter = this@AddProjectFragment.adapter
        }
        val inflater = LayoutInflater.from(binding.recyclerView.context)
        // Not attached here; the adapter places it when the list is empty.
        val emptyView = inflater.inflate(R.layout.layout_empty_view, binding.recyclerView, false)
        adapter.setEmptyView(emptyView)
    }


    /**
     * The clicked view is not checked, so any view registered with this listener opens the dialog.
     * Nothing happens while detached from an activity.
     */
    override fun onClick(v: View?) {
        activity?.let {
            // The callback sends a one-element JSON array holding the entered name and price.
            ProductDialog(it as AppCompatActivity)
                .showWithCallback { name, price ->
                    viewModel.addProjectList(JsonUtils.toJson(listOf(mapOf("name" to name, "price" to price))))
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is not passed, so no parent layout params apply to the root.
        binding = FragmentAddProjectBinding.inflate(layoutInflater)
        initViews()
        initData()
        return binding.root
    }

    private class ProjectAdapter : BaseQuickAdapter<ProjectInfo, BaseViewHolder>(R.layout.item_project) {

        override fun convert(holder: BaseViewHolder, item: ProjectInfo) {
            holder.setText(R.id.item_project_name, item.name)
            val tvPrice = holder.getView<TextView>(R.id.item_project_price)
            holder.setText(R.id.item_project_price, formatMoney(item.sale_price))
            val hasVipPrice = item.hasVipPrice()
            tvPrice.paint.run {
                // Assigning flags replaces every paint flag, so a recycled row loses an old
                // strike-through and anti-aliasing must be set again below.
                flags = if (hasVipPrice) Paint.STRIKE_THRU_TEXT_FLAG else 0
                isAntiAlias = true
            }
            holder.setText(R.id.item_project_priceV, formatMoney(item.vip_price))
            // The VIP price row is hidden when the item has no VIP price, leaving only the normal
            // price without strike-through.
            holder.setGone(R.id.item_project_priceV, !hasVipPrice)
        }
    }
}
