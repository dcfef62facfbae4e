/*
 * Returns the activity's ViewModelStore on each invoke, so the lookup waits until a caller
 * actually invokes it.
 */
package com.brabedex.sp.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreAlt(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
