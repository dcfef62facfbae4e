/*
 * Runs the member-data backup screen. On start it asks the view model for pre-export info (member
 * count, last backup time, next allowed backup time) and shows it. The backup button does one of
 * three things: it warns that there is nothing to back up, it shows a dialog about the backup
 * interval, or it requests an export. A successful export switches to the result layout and writes
 * a CSV file off the main thread. The share button then sends that file. Two collectors each watch
 * their own slice of uiStateFlow, so each handler runs only when its slice changes.
 */
package com.brabedex.sp.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.config.AppConstants
import app.client.core.databinding.ActivityDataBackupBinding
import app.dialog.ConfirmDialog
import app.repository.ExportRepository
import app.util.cancelNotify
import app.util.dataStore
import app.util.getPreference
import app.util.setClickListener
import app.util.sysLevelIdKey
import app.util.sysLevelListInfoKey
import app.viewmodel.DataBackupViewModel
import app.viewmodel.RepoViewModelFactory
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.google.gson.reflect.TypeToken
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.MainDataInfo
import com.brabedex.sp.model.PreExportInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class DataBackupActivity : BaseActivity(), View.OnClickListener {

    private val viewModel: DataBackupViewModel by viewModels {
        RepoViewModelFactory(ExportRepository())
    }

    private lateinit var binding: ActivityDataBackupBinding

    /**
     * Set only by handleState on a SUCCESS result, so it stays null until the first pre-export
     * load succeeds.
     */
    private var preExportInfo: PreExportInfo? = null
    /**
     * Filled in after the CSV write finishes; until then the share button does nothing.
     */
    private var csvFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initData()
    }

    private fun initView() {
        initActionBar("数据备份")

        setClickListener(binding.btnBackp)
        setClickListener(binding.btnShare)
    }

    private fun initData() {
        lifecycleScope.launch {
            viewModel.uiStateFlow
                .map { it.preData }
                .distinctUntilChanged()
                .collect {
                    handleState(it)
                }
        }
        lifecycleScope.launch {
            viewModel.uiStateFlow
                .map { it.export }
                .distinctUntilChanged()
                .collect {
                    handleCardList(it)
                }
        }

        // The collectors are launched before this call, so they are already subscribed when the
        // request starts.
        viewModel.preExportVipData()
    }

    override fun onClick(v: View) {
        when (v) {
            binding.btnBackp -> {
                cancelNotify(123)
                val memberCount = preExportInfo?.member_count
                if (preExportInfo == null || memberCount == null || memberCount <= 0) {
                    ToastUtils.showShort("暂无数据可备份")
                    return
                }

                // can_ts is in seconds, so it is scaled to milliseconds; for example, 86400
                // becomes 86,400,000. A value of zero means no wait applies.
                val canTs = preExportInfo!!.can_ts * 1000L
                // Next backup is not allowed yet: explain the interval and offer an upgrade
                if (canTs != 0L && canTs > System.currentTimeMillis()) {
                    // If no level is stored, it falls back to ONE_UNIT.
                    val levelId = dataStore.getPreference(sysLevelIdKey) ?: AppConstants.ONE_UNIT
                    val levelList = dataStore.getPreference(sysLevelListInfoKey)?.let {
                        GsonUtils.fromJson<ArrayList<MainDataInfo.SysLevelInfo>>(
                            it,
                            object : TypeToken<ArrayList<MainDataInfo.SysLevelInfo>>() {}.type
                        )
                    }
                    if (levelList == null) {
                        ToastUtils.showShort("获取版本信息异常")
                        return
                    }
                    // Picks the first entry whose level_id does not exceed the current level, so
                    // the result depends on the stored list order. If no entry matches, the click
                    // does nothing.
                    val levelInfo = levelList.find { it.level_id.toLong() <= levelId } ?: return

                    // ONE_UNIT maps to a 7-day interval, and both branches for every other level
                    // give 1 day.
                    val day = when (levelId) {
                        AppConstants.ONE_UNIT -> 7
                        else -> when {
                            levelId < AppConstants.BASIC_EDITION.toLong() -> 1
                            else -> 1
                        }
                    }
                    val canTsStr = TimeUtils.millis2String(canTs, "yyyy/MM/dd")
                    ConfirmDialog(this,
                        "您当前使用的是${levelInfo.level_name}，支持每${day}天备份一次会员数据，下次可备份时间：$canTsStr")
                        .apply {
                            leftButton.text = "关闭"
                            rightButton.text = "去升级"
                            // The callback is attached to the right ("upgrade") button and opens
                            // the upgrade screen.
                            showWithCallback {
                                val intent = Intent(
                                    this@DataBackupActivity,
                                    SystemUpgradeActivity::class.java
                                )
                                startActivityByRightTransferAnim(intent)
                            }
                        }
                    return
                }

                viewModel.exportVipData()
            }
            binding.btnShare -> {
                cancelNotify(124)

                // The share button does nothing until a backup has produced a file in this
                // activity instance.
                val curFile = csvFile ?: return

                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(curFile))
                intent.type = "text/csv"
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(Intent.createChooser(intent, "请选择分享方式"))
            }
        }
    }

    /**
     * Results that are not SUCCESS are ignored. The last and next time labels are only updated
     * when their timestamps are nonzero, so otherwise they keep their current text.
     */
    private fun handleState(state: DataBackupViewModel.PreExportResult?) {
        when (state) {
            is DataBackupViewModel.PreExportResult.SUCCESS -> {
                val info = state.data
                preExportInfo = info

                binding.tvMemberCount.text = "当前共有${info.member_count}会员"

                if (info.last_ts != 0L) {
                    val str = TimeUtils.millis2String((info.last_ts).toLong() * 1000L, "yyyy/MM/dd")
                    binding.tvLastBackupTime.text = "上次备份时间: $str"
                }
                if (info.can_ts != 0L) {
                    val str = TimeUtils.millis2String(info.can_ts * 1000L, "yyyy/MM/dd")
                    binding.tvNextBackupTime.text = "下次可备份时间: $str"
                }
            }
            else -> {}
        }
    }

    /**
     * The receiver is the collector's launch scope, so the write launched below runs as a child of
     * lifecycleScope. It does not block further collection.
     */
    private suspend fun CoroutineScope.handleCardList(state: DataBackupViewModel.ExportResult?) {
        when (state) {
            is DataBackupViewModel.ExportResult.SUCCESS -> {
                val info = state.data
                val cardList = info.card_list
                // A null or empty list leaves the prepare layout visible and only shows a toast.
                if (cardList.isNullOrEmpty()) {
                    ToastUtils.showShort("暂无数据")
                    return
                }

                binding.layoutPrepare.visibility = View.GONE
                binding.layoutResult.visibility = View.VISIBLE

                binding.tvBackupResult.text = "本次共备份会员数据${cardList.size}条"

                // Loading stays visible until the CSV write below returns, whether or not it
                // succeeded.
                showLoading()
                launch {
                    // Writing the file runs on the IO dispatcher, and the result is assigned back
                    // on the collector's context.
                    csvFile = withContext(Dispatchers.IO) {
                        viewModel.writeBackupCsv(this@DataBackupActivity, cardList)
                    }

                    dismissLoading()
                    if (csvFile == null) {
                        ToastUtils.showShort("写入csv文件错误")
                    } else {
                        // Reloading the pre-export info refreshes the last and next backup times
                        // after a successful write.
                        viewModel.preExportVipData()
                    }
                }
            }
            else -> {}
        }
    }
}
