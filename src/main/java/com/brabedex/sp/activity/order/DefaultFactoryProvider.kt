/*
 * Exposes the activity's default ViewModel factory as a lambda. It reads the factory from the
 * activity on each call instead of capturing it at construction.
 */
package com.brabedex.sp.activity.order

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 默认ViewModel工厂提供者
 * 提供默认的ViewModel工厂
 */
internal class DefaultFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
