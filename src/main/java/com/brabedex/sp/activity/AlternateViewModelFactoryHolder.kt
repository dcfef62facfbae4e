/*
 * Builds a new DataSourceViewModelFactoryC over a fresh MemberRepository on every invoke; the
 * singleton object keeps no state between calls.
 */
package com.brabedex.sp.activity

import androidx.lifecycle.ViewModelProvider
import app.repository.MemberRepository
import app.viewmodel.DataSourceViewModelFactoryC

internal object AlternateViewModelFactoryHolder : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return DataSourceViewModelFactoryC(MemberRepository())
    }
}
