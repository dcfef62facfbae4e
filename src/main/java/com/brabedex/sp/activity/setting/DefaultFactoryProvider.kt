/*
 * Builds a ViewModel factory backed by a HomeRepository.
 */
package com.brabedex.sp.activity.setting

import androidx.lifecycle.ViewModelProvider
import app.repository.HomeRepository
import app.viewmodel.RepositoryViewModelFactoryC

class DefaultFactoryProvider: () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Each call creates a new factory and a new repository; nothing is cached here.
        return RepositoryViewModelFactoryC(HomeRepository())
    }

    companion object{
        /**
         * The getter constructs a new provider on every read.
         */
        val defaultFactory : (()-> ViewModelProvider.Factory)?
            get() = DefaultFactoryProvider()
    }
}
