/*
 * Returns the activity's own view model store, so the view models it holds share the activity's
 * lifetime.
 */
package com.brabedex.sp.activity.setting

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreGetter(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
