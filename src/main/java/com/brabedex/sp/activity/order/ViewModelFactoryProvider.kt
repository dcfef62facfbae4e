/*
 * A singleton lambda that builds a new repository-backed ViewModel factory on every call. Each
 * factory gets fresh order and member repository instances.
 */
package com.brabedex.sp.activity.order

import androidx.lifecycle.ViewModelProvider
import app.http.OrderRepository
import app.repository.MemberRepository
import app.viewmodel.RepositoryMemberViewModelFactoryA

/**
 * ViewModel工厂提供者
 * 提供基于仓库的ViewModel工厂实现
 */
object ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return RepositoryMemberViewModelFactoryA(OrderRepository(),MemberRepository())
    }
}
