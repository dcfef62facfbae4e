/*
 * Runs a feedback screen where the user types text and submits it through FeedBackViewModel, which
 * is built around a new SmsRepository. The submit button trims the input and shows a toast if it
 * is empty; otherwise it passes the text to the view model. A coroutine watches each UI state's
 * feed result and hands changed values to SubmitResultCollector, which shows a toast and closes
 * the screen on SUCCESS.
 */
package com.brabedex.sp.activity.setting

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.base.BaseActivity
import app.repository.SmsRepository
import app.ui.binding.ActivityFeedBackBinding
import app.viewmodel.FeedBackViewModel
import app.viewmodel.FeedBackViewModel.FeedResult
import app.viewmodel.FeedBackViewModel.FeedState
import app.viewmodel.FourthRepoViewModelFactory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FeedBackActivity : BaseActivity() {
    private lateinit var binding: ActivityFeedBackBinding
    private val viewModel: FeedBackViewModel by viewModels<FeedBackViewModel> { FourthRepoViewModelFactory(SmsRepository()) }

    /**
     * Null results and any result other than SUCCESS do nothing, so failures show no message here.
     */
    class SubmitResultCollector(private val activity: FeedBackActivity):FlowCollector<FeedBackViewModel.FeedResult?>{
        override suspend fun emit(value: FeedBackViewModel.FeedResult?) {
            handleResult(value)
        }

        private suspend fun handleResult(result: FeedBackViewModel.FeedResult?) {
            when (result) {
                is FeedBackViewModel.FeedResult.SUCCESS -> {
                    ToastUtils.showShort("反馈成功")
                    activity.finish()
                }
                else -> {
                      }
            }

        }
    }

    private fun observeState() {
        // Finishes the screen once the feedback result reports success
        lifecycleScope.launch {
                viewModel.uiStateFlow
                    .map<FeedState, FeedResult?> { it.feed }
                    .distinctUntilChanged()
                    .collect(SubmitResultCollector(this@FeedBackActivity))
        }
    }
    private fun initView() {
        initActionBar("反馈 ")
        binding.btnFeed.setOnClickListener(::onSubmitClick)
    }


    fun onSubmitClick(view: View) {

        // Whitespace-only input such as "   " trims to empty and is rejected.
        val text = binding.etFeed.text.trim().toString()
        if (text.isEmpty()) {
            ToastUtils.showShort("请填写描述")
            return
        }
        viewModel.feedback(text)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to be inflated before initView runs, because initView uses its views.
        binding = ActivityFeedBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        observeState()
    }
}
