/*
 * Creates a DataSourceViewModelFactory backed by a new MemberRepository each time it is invoked;
 * the object keeps nothing between calls.
 */
package com.brabedex.sp.activity

import androidx.lifecycle.ViewModelProvider
import app.repository.MemberRepository
import app.viewmodel.DataSourceViewModelFactory

internal object MemberViewModelFactoryHolder : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return DataSourceViewModelFactory(MemberRepository())
    }
}
