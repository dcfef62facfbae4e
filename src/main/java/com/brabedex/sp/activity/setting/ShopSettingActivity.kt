/*
 * Shop settings screen that builds its view from a binding and routes taps on each row to a target
 * screen through one onClick handler. The admin row is shown only to admins. Logout runs in two
 * steps: the button opens a confirm dialog whose callback calls viewModel.logout(), and
 * LogoutCollector handles the resulting logout field from the UI state flow.
 */
package com.brabedex.sp.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.dialog.ConfirmDialog
import app.repository.HomeRepository
import app.ui.binding.ActivityShopSettingBinding
import app.util.cancelNotify
import app.util.dataStore
import app.util.isAdminKey
import app.util.getPreference
import app.util.setClickListener
import app.viewmodel.AccountInfoViewModel
import app.viewmodel.RepositoryViewModelFactoryC
import com.brabedex.sp.base.BaseActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ShopSettingActivity: BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityShopSettingBinding
    /**
     * Created lazily through a factory wrapping a new HomeRepository, scoped to this activity.
     */
    private val viewModel: AccountInfoViewModel by viewModels{
        RepositoryViewModelFactoryC(
            HomeRepository()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShopSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView must follow setContentView because it attaches listeners to binding views.
        initView()
        initData()
    }

    private fun initData() {
        lifecycleScope.launchWhenStarted {
            // distinctUntilChanged passes the logout value on only when it changes, so other UI
            // state updates do not re-run the logout handling.
            viewModel.uiStateFlow.map { it.logout }.distinctUntilChanged().collect(LogoutCollector(this@ShopSettingActivity))
        }
    }

    private fun initView() {
        initActionBar("商家设置")
        binding.tvShopInfo.setOnClickListener(this)
        // 管理员入口仅对管理员可见
        if (dataStore.getPreference(isAdminKey) == true)
        {
            binding.tvAdminSetting.visibility = View.VISIBLE
            binding.tvAdminSetting.setOnClickListener(this)
        }else{
            binding.tvAdminSetting.visibility = View.GONE
        }
        setClickListener(binding.tvEmployeeSetting)
        setClickListener(binding.btnLogout)
        setClickListener(binding.tvAddShop)
        setClickListener(binding.tvUpdateSys)
    }

    override fun onClick(view: View?) {
        // Views are matched by equality against the binding fields; the add-shop branch does
        // nothing.
        when(view){
            binding.tvShopInfo->{ //商家信息
                cancelNotify(74)
                startActivityByRightTransferAnim(Intent(this, ShopInfoActivity::class.java))
            }
            binding.tvAdminSetting->{ //管理员
                cancelNotify(75)
                startActivityByRightTransferAnim(Intent(this, AdminDetailActivity::class.java))
            }
            binding.tvEmployeeSetting ->{ //员工管理
                cancelNotify(76)
                startActivityByRightTransferAnim(Intent(this, EmployeeListActivity::class.java))
            }
            binding.tvAddShop ->{
                //增加商家
            }
            binding.tvUpdateSys->{ //系统升级
                cancelNotify(77)
                startActivityByRightTransferAnim(Intent(this, SystemUpgradeActivity::class.java))
            }
            
            binding.btnLogout -> { //退出登录
                cancelNotify(78)
                ConfirmDialog(
                    this,
                    "确认退出登录吗？"
                )
                    .showWithCallback {
                        viewModel.logout()
                    }
            }

            else ->{}
        }

    }
}
