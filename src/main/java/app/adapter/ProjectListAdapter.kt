/*
 * Binds ProjectInfo rows with name, sale price and VIP price, striking through the sale price when
 * a VIP price exists. View types 3 and 4 also get a quantity editor with add and minus buttons.
 * Counts changed by button or by typing are written back into the row's ProjectInfo and reported
 * through listener, with true for adds and false otherwise. updateItem and applySelectedProjects
 * copy counts from outside into the matching rows and redraw them.
 */
package app.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.core.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import app.util.runWithoutWatcher
import app.util.formatMoney
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.model.ProjectInfo
import com.brabedex.sp.model.SelectedProjects

class ProjectListAdapter(
    private val viewType: Int,
    val listener: ((ProjectInfo, Boolean) -> Unit)?
) : BaseQuickAdapter<ProjectInfo, BaseViewHolder>(R.layout.item_project) {
    init {
        // Only types 3 and 4 register these child clicks; convert hides the same buttons for every
        // other type.
        if (viewType == 3 || viewType == 4) {
            addChildClickViewIds(R.id.item_project_btnAdd, R.id.item_project_btnMinus, R.id.item_project_btnAdd1)
            setOnItemChildClickListener { _, view, position ->

                val countET = getViewByPosition(position, R.id.item_project_num) as EditText
                val project = getItem(position)
                var count = project.count
                when (view.id) {
                    R.id.item_project_btnAdd -> {
                        count = count!! + 1.0
                    }
                    R.id.item_project_btnMinus -> {
                        // Minus only subtracts when a whole unit is left, so 0.5 stays 0.5 instead
                        // of becoming -0.5.
                        if (count!! >= 1.0) count -= 1
                    }
                    R.id.item_project_btnAdd1 -> count = count!! + 1.0
                }

                // The tag holds the CountTextWatcher attached in convert, and it is handed to
                // runWithoutWatcher around this programmatic setText.
                val watcher = countET.tag as TextWatcher?
                countET.runWithoutWatcher(watcher) { it.setText(formatMoney(count!!)) }
                val visibility: Int
                // A count of zero or less hides the minus button and number field, leaving only
                // the add buttons, matching what convert shows on rebind.
                if (count!! <= 0.0) {
                    project.count = 0.0
                    visibility = View.GONE
                } else {
                    project.count = count // 更新项目中数量
                    visibility = View.VISIBLE // 减号，数量可见
                }
                getViewByPosition(position, R.id.item_project_btnMinus)?.visibility = visibility
                countET.visibility = visibility
                LogUtils.i(
                    "l-ap",
                    "项目列表点击加减position:$position,project:$project" + "全部:${JsonUtils.toJson(data)}"
                )

                // The listener's flag is true for either add button and false for minus.
                when (view.id) {
                    R.id.item_project_btnMinus -> listener?.invoke(project, false)
                    R.id.item_project_btnAdd, R.id.item_project_btnAdd1 -> listener?.invoke(
                        project,
                        true
                    )
                }

            }
        }

    }

    override fun convert(holder: BaseViewHolder, item: ProjectInfo) {
        holder.setText(R.id.item_project_name, item.name)//项目名字
        //销售价格
        val salePriceTV = holder.getView<TextView>(R.id.item_project_price)
        holder.setText(R.id.item_project_price, formatMoney(item.sale_price))
        // 如果有VIP，设置销售价为中划线文本
        val hasVip = item.hasVipPrice()
        // Flags are assigned rather than combined, so a recycled view loses the strike-through
        // when this row has no VIP price.
        salePriceTV.paint.flags = if (hasVip) Paint.STRIKE_THRU_TEXT_FLAG else 0
        salePriceTV.paint.isAntiAlias = true
        holder.setText(R.id.item_project_priceV, formatMoney(item.vip_price))//VIP 价格
        holder.setGone(R.id.item_project_priceV, !hasVip) //无VIP时，VIP价隐藏
        // 类型3、4显示数量加减
        if (viewType == 3 || viewType == 4) {
            holder.setGone(R.id.item_project_btnAdd, false)
            // 确保在数量变化时，重写一遍可见性
            val minusVisible =
                item.count == null || item.count!! <= 0.0 // 数量为0或未设置，显示加号，隐藏数量
            holder.setGone(R.id.item_project_btnMinus, minusVisible)
            holder.setGone(R.id.item_project_num, minusVisible)
            holder.itemView.setBackgroundColor(Color.WHITE)

            val countET = holder.getView<EditText>(R.id.item_project_num)
            // 防止重复设置Watcher，每次都需要先清，要在找ET之后
            (countET.tag as? TextWatcher)?.let { countET.removeTextChangedListener(it) }
            val count = item.count ?: 0.0
            countET.setText(formatMoney(count)) // 显示本地刚刚增加的数量
            val watcher = CountTextWatcher(item, this)
            countET.addTextChangedListener(watcher)
            // Storing the watcher in the tag lets the next bind and the click handler find it.
            countET.tag = watcher

        } else {
            // 其它分类，不显示加减
            holder.setGone(R.id.item_project_btnAdd, true)
            holder.setGone(R.id.item_project_btnMinus, true)
            holder.setGone(R.id.item_project_num, true)
        }
    }

    /**
     * 更新列表某一项数据
     */
    fun updateItem(reportItem: ProjectInfo) {
        // Only the first row that isSame with reportItem takes its count; with no match, data and
        // views are untouched.
        var index = -1
        for ((top, item) in data.withIndex()) {
            val same = item.isSame(reportItem)
            // 只同步数量
            if (same) item.count = reportItem.count
            if (same) {
                index = top
                break
            }
        }
        if (index != -1) notifyItemChanged(index)
    }

    /**
     * 按已选项目设置数量
     */
    suspend fun applySelectedProjects(selectedList: List<SelectedProjects>?) {
        if (selectedList.isNullOrEmpty()) {
            return
        }
        // Every row is checked against every selected entry, so a row matching several entries
        // ends with the last one's count and is notified once per match.
        for ((index, project) in data.withIndex()) {
            for (selectedProject in selectedList) {
                val same = selectedProject.project.isSame(project)
                if (same) {
                    //设置选中数量
                    project.count = selectedProject.count.toDouble()
                    notifyItemChanged(index)
                }
            }
        }
    }
}
