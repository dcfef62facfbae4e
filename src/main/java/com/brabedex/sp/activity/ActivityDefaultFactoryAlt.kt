/*
 * Yields the activity's default ViewModel factory when invoked, fetching it from the activity on
 * each call; nothing is cached here.
 */
package com.brabedex.sp.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityDefaultFactoryAlt(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
