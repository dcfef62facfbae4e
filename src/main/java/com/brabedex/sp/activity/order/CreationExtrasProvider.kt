/*
 * Supplies ViewModel creation extras on each call, wherever a lambda returning CreationExtras is
 * expected.
 */
package com.brabedex.sp.activity.order

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 创建额外配置提供者
 * 提供ViewModel创建时需要的额外配置信息
 */
internal class CreationExtrasProvider(
    private val producer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The fallback applies only when no producer was given, because a producer's result cannot
        // be null.
        return producer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
