/*
 * Shows and edits two point ratios on a settings screen: points earned per order and points
 * deducted per order. onCreate inflates the binding, wires the two clickable rows and calls
 * loadData. loadData starts three collectors on the view model's shared UI state and then queries
 * both ratios. Each query result is written to a text view, kept as a two-part "a:b" string in
 * that view's tag and saved to the data store. Tapping a row parses that tag into a dialog's
 * starting values, and the dialog's result is sent as an update whose success re-queries the
 * matching ratio.
 */
package com.brabedex.sp.activity.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.SummaryBinding
import app.dialog.PointsExchangeDialog
import app.repository.ScoreRepository
import app.util.formatMoney
import app.util.dataStore
import app.util.orderDeductScoreKey
import app.util.orderEarnScoreKey
import app.util.putPreference
import app.util.setClickListener
import app.viewmodel.RepositoryViewModelFactoryB
import app.viewmodel.ScoreConfigViewModel
import com.brabedex.sp.base.BaseActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ScoreConfigActivity : BaseActivity(), View.OnClickListener {

    /**
     * The view model is created lazily on first access, through a factory given a new
     * ScoreRepository.
     */
    private val viewModel by viewModels<ScoreConfigViewModel> {
        RepositoryViewModelFactoryB(ScoreRepository())
    }

    /**
     * Reading this before onCreate assigns it throws, because it is lateinit.
     */
    lateinit var binding: SummaryBinding

    @SuppressLint("SetTextI18n")
    fun loadData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        // Each collector maps the shared state to one field and applies distinctUntilChanged, so
        // it reacts only when that field changes by equals, not when another field updates. Values
        // other than SUCCESS are ignored.
        lifecycleScope.launch {
            viewModel.uiStateFlow
                .map { it.score }
                .distinctUntilChanged()
                .collect { result ->
                    when (result) {
                        is ScoreConfigViewModel.ScoreResult.SUCCESS -> {
                            val scoreConfig = result.data
                            val text = "${formatMoney(scoreConfig.price)}:${formatMoney(scoreConfig.score)}"
                            // Only a zero score shows the fixed label; the price is not checked,
                            // so price 0 with score 2 still shows the ratio text. The activity
                            // result is set to OK only on the nonzero path.
                            if (scoreConfig.score == 0.0) {
                                binding.valueView.text = "不积分"
                            } else {
                                binding.valueView.text = text
                                setResult(RESULT_OK)
                            }
                            // The tag holds price first, the order onClick reads back. It is set
                            // even when the label is shown, so the dialog still opens with the
                            // last values.
                            binding.valueView.tag = text
                            // The saved preference puts score first, the reverse of the tag's
                            // order.
                            dataStore.putPreference(
                                orderEarnScoreKey,
                                "${formatMoney(scoreConfig.score)}:${formatMoney(scoreConfig.price)}"
                            )
                        }
                        else -> {}
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow
                .map { it.deductScore }
                .distinctUntilChanged()
                .collect { result ->
                    when (result) {
                        is ScoreConfigViewModel.DeductScoreResult.SUCCESS -> {
                            val deductScore = result.data
                            dataStore.putPreference(
                                orderDeductScoreKey,
                                "${formatMoney(deductScore.score)}:${formatMoney(deductScore.price)}"
                            )
                            // The ratio text is shown only when both values are nonzero; for
                            // example, score 0 with price 5 shows the fixed label.
                            val plus = deductScore.price != 0.0 && deductScore.score != 0.0
                            val text = "${formatMoney(deductScore.score)}:${formatMoney(deductScore.price)}"
                            if (plus) {
                                binding.titleView.text = text
                            } else {
                                binding.titleView.text = "不抵扣"
                            }
                            // Here the tag and the preference share the same score-first order.
                            binding.titleView.tag = text
                        }
                        else -> {}
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.uiStateFlow
                .map { it.updateScore }
                .distinctUntilChanged()
                .collect { result ->
                    when (result) {
                        is ScoreConfigViewModel.UpdateResult.SUCCESS -> {
                            // The flag chooses which ratio to re-query. The new result then
                            // arrives through the first or second collector, which refreshes the
                            // view, its tag and the preference.
                            if (result.isScoreConfig) {
                                viewModel.queryScoreRatio()
                            } else {
                                viewModel.queryDeductScoreRatio()
                            }
                        }
                        else -> {}
                    }
                }
        }

        // These first queries are issued only after all three collectors have been launched.
        viewModel.queryScoreRatio()
        viewModel.queryDeductScoreRatio()
    }

    fun initViews() {
        initActionBar("积分配置")
        setClickListener(this.binding.labelView)
        setClickListener(this.binding.subtitleView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before initViews and loadData, since both read it.
        binding = SummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.initViews()
        this.loadData()
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.labelView -> {
                // A null tag, meaning no query result yet, opens the dialog with 0.0 and 0.0. A
                // tag that is not a String returns without showing any dialog.
                val tag = binding.valueView.tag
                var price = 0.0
                var score = 0.0
                if (tag != null) {
                    if (tag !is String) return
                    try {
                        // For example, "10:1" gives price 10.0 and score 1.0. "10" sets price to
                        // 10.0, then parts[1] throws and score stays 0.0.
                        val parts = tag.trim().split(":")
                        price = parts[0].toDouble()
                        score = parts[1].toDouble()
                    } catch (e: Exception) {
                        // a malformed tag keeps the values parsed so far
                    }
                }

                // The callback sends both new values as formatted text under the keys price and
                // score.
                PointsExchangeDialog(this)
                    .showWithValues(price, score) { newPrice, newScore ->
                        viewModel.updateScoreRatio(
                            mapOf(
                                "price" to formatMoney(newPrice),
                                "score" to formatMoney(newScore)
                            )
                        )
                    }
            }

            binding.subtitleView -> {
                val tag = binding.titleView.tag
                var price = 0.0
                var score = 0.0
                if (tag != null) {
                    if (tag !is String) return
                    try {
                        val parts = tag.trim().split(":")
                        price = parts[0].toDouble()
                        score = parts[1].toDouble()
                    } catch (e: Exception) {
                        // a malformed tag keeps the values parsed so far
                    }
                }
                // The callback fills the price key from newScore and the score key from newPrice,
                // and fixes disable at "0".
                PointsExchangeDialog(this, true)
                    .showWithValues(price, score) { newPrice, newScore ->
                        viewModel.updateDeductScoreRatio(
                            mapOf(
                                "price" to formatMoney(newScore),
                                "score" to formatMoney(newPrice),
                                "disable" to "0"
                            )
                        )
                    }
            }
        }
    }

}
