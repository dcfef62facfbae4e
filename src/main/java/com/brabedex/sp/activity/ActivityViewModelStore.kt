/*
 * Hands out the activity's ViewModelStore when invoked, so the store is looked up on the activity
 * at call time.
 */
package com.brabedex.sp.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStore(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
