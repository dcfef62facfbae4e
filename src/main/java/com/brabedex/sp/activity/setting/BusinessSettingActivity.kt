/*
 * Shows a business settings screen whose rows each open another settings screen, and hosts logout.
 * onCreate inflates the binding and only then calls initView and initData, because both read it.
 * initView sends every row's click to onClick, which picks the branch by matching the clicked view
 * against binding fields. Logout is split: the confirm dialog calls viewModel.logout, and the
 * collector started in initData reacts when uiStateFlow reports the logout result.
 */
package com.brabedex.sp.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.core.util.ActivityStack
import app.ui.binding.DetailBinding
import app.dialog.ConfirmDialog
import app.repository.HomeRepository
import app.util.cancelNotify
import app.util.dataStore
import app.util.isLoginKey
import app.util.putPreference
import app.viewmodel.AccountInfoViewModel
import app.viewmodel.RepositoryViewModelFactoryC
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.activity.LoginActivity
import com.brabedex.sp.base.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class BusinessSettingActivity : BaseActivity(),View.OnClickListener {

    /**
     * Assigned in onCreate before initView and initData run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DetailBinding
    /**
     * Created lazily on first access through a factory that wraps a new HomeRepository, and kept
     * across configuration changes.
     */
    private val viewModel by viewModels<AccountInfoViewModel> { RepositoryViewModelFactoryC(HomeRepository()) }

    private fun initData(){
        // Once the view model reports a finished logout, clear the login flag and return to the login screen
        lifecycleScope.launchWhenStarted {
            // Mapping to the logout field and dropping repeats means unrelated state updates or a
            // repeated LoggedOut value do not rerun the redirect. launchWhenStarted pauses
            // collection while the activity is stopped.
            viewModel.uiStateFlow.map {it.logout }.distinctUntilChanged().collect{
                if (it == AccountInfoViewModel.LogoutResult.LoggedOut) {
                    dataStore.putPreference(
                        isLoginKey,
                        false
                    )
                    ToastUtils.showShort("已退出登录")
                    // All tracked activities are finished first, and only then is the login screen
                    // started from this context.
                    ActivityStack.finishAll()
                    val intent = Intent(this@BusinessSettingActivity, LoginActivity::class.java)
                    startActivityByRightTransferAnim(intent)
                }
            }
        }
    }

    private fun initView(){
        initActionBar("营业设置")
        binding.footer.setOnClickListener(this)
        binding.hint.setOnClickListener(this)
        binding.marker.setOnClickListener(this)
        binding.caption.setOnClickListener(this)
        binding.subtitle.setOnClickListener(this)
        binding.info.setOnClickListener(this)
        binding.button.setOnClickListener(this)
        binding.value.setOnClickListener(this)
        binding.note.setOnClickListener(this)
    }

    /**
     * Views that match no branch fall through and nothing happens.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.footer -> {
                // Each row cancels its own notification number before navigating.
                cancelNotify(79)
                val intent = Intent(this, ProjectListActivity::class.java)
                startActivityByRightTransferAnim(intent)
            }
            binding.hint -> {
                cancelNotify(80)
                val intent = Intent(this, AllPayTypeListActivity::class.java)
                startActivityByRightTransferAnim(intent)
            }
            binding.value -> {
                cancelNotify(81)
                val intent = Intent(this, CardRuleListActivity::class.java)
                startActivityByRightTransferAnim(intent)
            }
            binding.caption -> {
                cancelNotify(82)
                val intent = Intent(this, MemberLevelListActivity::class.java)
                startActivityByRightTransferAnim(intent)
            }
            binding.subtitle -> {
                cancelNotify(83)
                val intent = Intent(this, EmployeeAuthorityActivity::class.java)
                // Passes a boolean true under the key EXTRA_IS_SETTING to the opened screen.
                intent.putExtra("EXTRA_IS_SETTING",true)
                startActivityByRightTransferAnim(intent)
            }
            binding.marker -> {
                cancelNotify(84)
                val intent = Intent(this, FastEntryMemberActivity::class.java)
                startActivityByRightTransferAnim(intent)
            }
            binding.info -> {
                cancelNotify(85)
                val intent = Intent(this, DataBackupActivity::class.java)
                startActivityByRightTransferAnim(intent)
            }
            binding.button -> {
                // Logout is requested only after the user confirms; its result is handled by the
                // flow collector, not here.
                ConfirmDialog(this,"确认退出登录吗？").showWithCallback {
                    viewModel.logout()
                }
            }
            binding.note -> {
                cancelNotify(197)
                // After a 300 ms delay the group is shown and the note hidden, so the note cannot
                // be tapped again. The coroutine is cancelled if the activity is destroyed before
                // the delay ends.
                lifecycleScope.launch {
                    delay(300)
                    binding.group.visibility = View.VISIBLE
                    binding.note.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView and initData, which both use binding.
        binding = DetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()

    }

}
