/*
 * Lazily supplies the activity's default ViewModel factory by reading it from the activity on
 * every invoke; it does not cache the factory.
 */
package com.brabedex.sp.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityDefaultFactory(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
