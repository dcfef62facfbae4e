/*
 * Opens the score configuration screen from the debt order detail activity, using the activity's
 * slide-in-from-right transition.
 */
package com.brabedex.sp.activity.order

import android.content.Intent
import com.brabedex.sp.activity.setting.ScoreConfigActivity

/**
 * 负责启动积分配置页面
 */
class OpenScoreConfigAction(private val activity: DebtOrderDetailActivity) : () -> Unit {
    
    override fun invoke() {
        // 创建跳转到积分配置页面的 Intent
        val intent = Intent(activity, ScoreConfigActivity::class.java)
        // 启动页面并添加右侧滑入动画
        activity.startActivityByRightTransferAnim(intent)
    }
}
