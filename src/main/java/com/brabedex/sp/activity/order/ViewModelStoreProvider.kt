/*
 * Hands out the activity's own ViewModelStore on each call, so ViewModels obtained through it
 * share the activity's scope.
 */
package com.brabedex.sp.activity.order

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * ViewModel存储提供者
 * 提供ViewModelStore用于管理ViewModel的生命周期
 */
internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
