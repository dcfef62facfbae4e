package com.brabedex.sp.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtras(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    // Falls back to the activity's default extras when no producer is given or it yields null
    override fun invoke(): CreationExtras {
        // The producer runs on every invoke, so it may return different extras each time.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
