/*
 * Supplies ViewModel creation extras, using the given producer's result when one is set and
 * otherwise the activity's default extras.
 */
package com.brabedex.sp.activity.setting

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(val extrasProducer: (() -> CreationExtras)?,private val activity: ComponentActivity):() -> CreationExtras{
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()?:activity.defaultViewModelCreationExtras
    }
}
