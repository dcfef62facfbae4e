/*
 * Hands a ViewModel lookup the activity's own default factory, read from the activity on every
 * call.
 */
package com.brabedex.sp.activity.setting

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val activity: ComponentActivity):() -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
