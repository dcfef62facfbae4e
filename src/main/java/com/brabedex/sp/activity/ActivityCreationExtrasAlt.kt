package com.brabedex.sp.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasAlt(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    // Falls back to the activity's default extras when no producer is given or it yields null
    override fun invoke(): CreationExtras {
        // Same as ActivityCreationExtras; the producer is invoked anew on each call, so results
        // may differ.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
