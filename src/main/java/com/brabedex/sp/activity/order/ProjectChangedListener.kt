/*
 * Refreshes a single list row when a selected project changes, leaving the other rows untouched. A
 * null project is ignored.
 */
package com.brabedex.sp.activity.order

import com.brabedex.sp.model.SelectedProjects

/**
 * 负责处理项目数据变化后的UI更新
 * 
 * 当项目数据发生变化时，定位到对应的列表项并更新该项的显示
 */
class ProjectChangedListener(private val activity: DebtOrderDetailActivity) : (SelectedProjects?) -> Unit {

    override fun invoke(project: SelectedProjects?) {
        onProjectChanged(project)
    }
    
    fun onProjectChanged(project: SelectedProjects?) {
        // 只有当项目不为空时才执行更新操作
        project?.let {
            // 从适配器中获取该项目在列表中的位置
            val position: Int = activity.projectAdapter.data.indexOf(it)
            // 通知适配器该位置的项目数据已更新，触发该项的重新绘制
            activity.projectAdapter.notifyItemChanged(position)
        }
    }
}
