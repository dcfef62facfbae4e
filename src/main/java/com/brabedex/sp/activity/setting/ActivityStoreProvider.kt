/*
 * Returns the activity's ViewModelStore on each call, so ViewModels resolved through it are scoped
 * to that activity.
 */
package com.brabedex.sp.activity.setting

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val activity: ComponentActivity):() -> ViewModelStore{
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
