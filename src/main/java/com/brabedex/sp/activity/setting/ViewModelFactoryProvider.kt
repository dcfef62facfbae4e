/*
 * Each call creates a new factory wrapping a fresh HomeRepository, for use as ViewModelLazy's
 * factory producer.
 */
package com.brabedex.sp.activity.setting

import androidx.lifecycle.ViewModelProvider
import app.repository.HomeRepository
import app.viewmodel.RepositoryViewModelFactoryC

internal object ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val repository = HomeRepository()
        return RepositoryViewModelFactoryC(repository)
    }
}
