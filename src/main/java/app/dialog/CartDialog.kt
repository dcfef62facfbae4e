/*
 * Shows the selected projects in a bottom sheet and lets the user change each quantity with plus
 * and minus buttons. An item whose count reaches zero is dropped from the list. Every change,
 * whether from a tap, `addOrUpdateProject` or `setProjects`, recomputes the total shown at the
 * bottom and reports it through `totalChangeCallback`. The settle button dismisses the sheet and
 * calls `settleByLevel`. That either posts the list and finishes the activity, or opens the
 * settlement screen.
 */
package app.dialog

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brabedex.sp.R
import com.brabedex.sp.activity.order.ProjectSettleActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.ProjectInfo
import com.brabedex.sp.model.SelectedProjects
import app.core.util.JsonUtils
import app.model.holder.SelectedProjectsHolder
import app.ui.binding.DialogCartBinding
import app.util.formatMoney
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class CartDialog(
    private val activity: BaseActivity,
    private val memberLevel: Int,
    private val memberInfo: Serializable?,
    private val discountEnabled: Boolean,
    private val totalChangeCallback: (String, SelectedProjects?) -> Unit
) : BottomSheetDialog(activity) {

    private val binding = DialogCartBinding.inflate(activity.layoutInflater)
    /**
     * Public so callers can read the current selection; its `data` list is what both the total and
     * settlement read from.
     */
    val adapter: BaseQuickAdapter<SelectedProjects, BaseViewHolder> = CartAdapter()

    init {
        setContentView(binding.root)
        binding.rvCart.layoutManager = LinearLayoutManager(activity)
        binding.rvCart.adapter = adapter

        // Plus adds 1.0 with no upper bound, and minus subtracts 1.0 only while the count is at
        // least 1.0. For example, 2.0 becomes 1.0, 1.0 becomes 0.0 and is removed, and 0.5 stays
        // 0.5 and is kept.
        adapter.setOnItemChildClickListener { _, view, i ->
            val selectedProjects = adapter.getItem(i)
            val tvCount = adapter.getViewByPosition(i, R.id.tv_count) as TextView
            var count = selectedProjects.count

            when (view.id) {
                R.id.iv_plus -> count += 1.0
                R.id.iv_minus -> if (count >= 1.0) count -= 1.0
            }

            selectedProjects.count = count
            if (count <= 0) {
                LogUtils.iTag("l-ap", "购物车删除:$selectedProjects")
                adapter.remove(selectedProjects)
            } else {
                tvCount.text = formatMoney(count)
                LogUtils.iTag("l-ap", "notifyItemChanged:$i,-1:$selectedProjects")
            }
            // Runs on both branches, so the callback also receives an item that was just removed,
            // with its count at 0.
            notifyChanged(selectedProjects)
        }

        // `applySingleDebouncing` ignores rapid repeat taps, so settlement is triggered once per
        // burst; the button always uses the constructor's `memberLevel`.
        ClickUtils.applySingleDebouncing(binding.layoutBottom.btnSettle) {
            dismiss()
            settleByLevel(memberLevel)
        }
    }

    /**
     * Matches by `isSame`. An unmatched project with a positive count is appended; a matched one
     * is updated, or removed once its count is zero or less. An unmatched project with a
     * non-positive count changes nothing but still refreshes the total.
     */
    fun addOrUpdateProject(project: ProjectInfo) {
        var index = adapter.data.indexOfFirst { it.project.isSame(project) }
        if (index == -1 && project.count.toDouble() > 0) {
            val selectedProjects = SelectedProjects(project, project.count.toDouble())
            adapter.addData(selectedProjects)
            // Returns early so the append path reports the total once.
            notifyChanged()
            return
        }
        if (index >= 0) {
            val selectedProjects = adapter.getItem(index)
            selectedProjects.count = project.count.toDouble()
            if (selectedProjects.count > 0) {
                adapter.notifyItemChanged(index)
            } else {
                adapter.removeAt(index)
            }
        }
        notifyChanged()
    }

    /**
     * Replaces the whole list, then reports the total with no changed item.
     */
    fun setProjects(list: MutableList<SelectedProjects>) {
        adapter.setList(list)
        notifyChanged()

    }

    private fun notifyChanged(pro: SelectedProjects? = null) {
        totalChangeCallback.invoke(refreshTotal(), pro)
    }

    /**
     * Sums the item counts, not prices: counts 2.0 and 1.5 give 3.5. The same text goes to the
     * bottom label and to the caller.
     */
    private fun refreshTotal(): String {
        var sum = 0.0
        adapter.data.forEach {
            sum += it.count
        }
        val t = "合计: ${formatMoney(sum)}"
        binding.layoutBottom.tvTotal.text = (t)
        return t
    }

    /**
     * `allowDiscount` travels as an Int extra; within this class it is only ever called with 1.
     */
    private fun gotoSettle(allowDiscount: Int) {
        val intent = Intent(activity, ProjectSettleActivity::class.java)
        // The current list is posted (sticky) on EventBus before the settlement screen starts. This
        // activity finishes right after launching it.
        EventBus.getDefault().postSticky(SelectedProjectsHolder(adapter.data))
        LogUtils.i("gotoConsume:" + JsonUtils.toJson(adapter.data))
        intent.putExtra("EXTRA_MEMBER_INFO", memberInfo)
        intent.putExtra("EXTRA_ALLOW_DISCOUNT", allowDiscount)
       activity.startActivityByRightTransferAnim(intent)
        activity.finish()
    }

    fun settleByLevel(memberLevel: Int) {
        // level 4 hands the selection back and closes instead of opening settlement
        if (memberLevel == 4) {
            EventBus.getDefault().postSticky(SelectedProjectsHolder(adapter.data))
            activity.finish()
        } else {
            LogUtils.iTag("order", "默认折扣单")
            gotoSettle(1)
        }
    }


    /**
     * Only `iv_plus` and `iv_minus` are registered as child-click views, which is what routes
     * their taps to the listener set in `init`.
     */
    private class CartAdapter : BaseQuickAdapter<SelectedProjects, BaseViewHolder>(R.layout.item_cart) {
        init {
            addChildClickViewIds(R.id.iv_plus, R.id.iv_minus)
        }

        override fun convert(holder: BaseViewHolder, item: SelectedProjects) {
            holder.setText(R.id.tv_name, item.project.name)
            holder.setText(R.id.tv_count, formatMoney(item.count))
        }
    }
}
