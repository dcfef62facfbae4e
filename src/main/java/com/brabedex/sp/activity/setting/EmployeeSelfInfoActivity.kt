/*
 * Shows the employee's user name and login account. onCreate inflates and sets the binding, sets
 * the title, then calls loadUserInfo, which shows loading, asks the view model to query and
 * collects its state while started. Each state is reduced to its self-info result, deduplicated,
 * and handled by UserInfoStateCollector, which fills the views and hides loading.
 */
package com.brabedex.sp.activity.setting

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.ui.binding.EmployeeSelfInfoBinding
import app.viewmodel.AccountInfoViewModel
import com.brabedex.sp.base.BaseActivity
import kotlinx.coroutines.flow.distinctUntilChanged

class EmployeeSelfInfoActivity : BaseActivity() {

    internal lateinit var binding: EmployeeSelfInfoBinding
    val viewModel: AccountInfoViewModel by ViewModelLazy(
        AccountInfoViewModel::class,
        ActivityStoreProvider(this),
        DefaultFactoryProvider.defaultFactory ?: ActivityFactoryProvider(this),
        ActivityExtrasProvider(null, this)
    )

    // Lets the state collector hide the loading indicator.
    internal fun hideLoading() {
        dismissLoading()
    }

    private fun loadUserInfo(){
        showLoading()
        viewModel.querySelfInfo()

        lifecycleScope.launchWhenStarted {
            UserInfoFlow(viewModel.uiStateFlow)
                .distinctUntilChanged()
                .collect(UserInfoStateCollector(this@EmployeeSelfInfoActivity))
        }
    }

    private fun initTitleBar() {
        initActionBar("个人信息")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before loadUserInfo, because the state collector writes into it.
        binding = EmployeeSelfInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initTitleBar()

        loadUserInfo()
    }
}
