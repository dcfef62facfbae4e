/*
 * Full-width dialog that confirms a sale. It shows the total, lets the user pick a salesman and an
 * earned score, and hands the remark, salesman and score to a callback. Callers set the amount
 * with updatePoints, then call showWithCallback, which stores the callback, computes a default
 * score and shows the dialog. The chosen score lives in the tag of tvGetScore. refreshScore and
 * the ScoreDialog callback both write it, and the confirm click reads it.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ConfirmConsumeBinding
import app.util.cancelNotify
import app.util.formatMoney
import app.util.dataStore
import app.util.getPreference
import app.util.orderEarnScoreKey
import app.util.userIdKey
import app.util.userNameKey
import app.util.launchWithAnim
import app.util.parseRatio
import app.util.setClickListener
import com.blankj.utilcode.util.KeyboardUtils
import com.brabedex.sp.activity.setting.EmployeeListActivity
import com.brabedex.sp.activity.setting.ScoreConfigActivity
import com.brabedex.sp.dialog.BaseDialog
import com.brabedex.sp.model.UserInfo
import kotlinx.coroutines.launch

/**
 * mode picks which score widgets are visible. MODE_CONSUME shows them, 2 hides them, and any other
 * value keeps the visibility set in the layout.
 */
class ConfirmConsumeDialog(
    val ctx: AppCompatActivity,
    private val launch2Refresh: ActivityResultLauncher<Intent>,
    val scoreLauncher: ActivityResultLauncher<Intent>? = null,
    private val mode: Int = MODE_CONSUME // 模式：1-显示积分 2-隐藏积分
) : BaseDialog(ctx), View.OnClickListener {

    val binding = ConfirmConsumeBinding.inflate(ctx.layoutInflater)
    /**
     * Set only through updatePoints. While it is null, refreshScore does nothing and a click on
     * the score button is ignored.
     */
    var points: Double? = null
        private set
    private var onConfirm: ((remark: String, user: UserInfo?, score: Double?) -> Unit)? =
        null
    private var user: UserInfo? = null
    /**
     * Multiplied into the default score in refreshScore, so it must be set before showWithCallback
     * for it to count.
     */
    var discount = 1.0

    companion object {
        const val MODE_CONSUME = 1    // 显示积分的模式
    }

    init {
        setContentView(binding.root)

        setClickListener(binding.btnSure)  // 确定按钮
        setClickListener(binding.tvSaleMan)  // 选择业务员
        setClickListener(binding.tvGetScore)  // 获得积分按钮

        // 根据模式显示/隐藏元素
        when (mode) {
            MODE_CONSUME -> {
                // 显示积分相关控件
                binding.scoreGroup.visibility = View.VISIBLE
                binding.tvGetScore.visibility = View.VISIBLE
            }
            2 -> {
                // 隐藏积分相关控件
                binding.scoreGroup.visibility = View.GONE
                binding.tvGetScore.visibility = View.GONE
            }
        }

        // The logged-in user is read from preferences in a coroutine and bound when the read
        // finishes. A bindSalesman call made before then is replaced by that user.
        ctx.lifecycleScope.launch {
            val loginInfo = UserInfo()
            loginInfo.id = ctx.dataStore.getPreference(userIdKey)
            loginInfo.username = ctx.dataStore.getPreference(userNameKey)
            user = loginInfo
            bindSalesman(user)
        }

        setFullWidth()
        points?.let {
            binding.tvTotal.text = "消费总计: $it 元"
        }
    }

    fun updatePoints(p: Double) {
        points = p
        points?.let {
            binding.tvTotal.text = "消费总计: $it 元"
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshScore() {
        points?.run {
            ctx.lifecycleScope.launch {
                val ratio = ctx.dataStore.getPreference(orderEarnScoreKey)
                // If no ratio is stored or it fails to parse, the tag and the text are left
                // unchanged.
                ratio?.parseRatio()?.let {
                    // Example: if points is 200, the ratio parses to 0.1 and discount is 0.9, the
                    // result is 18.0. It is passed through formatMoney and back to Double, so the
                    // tag holds the formatted value.
                    val score = formatMoney(points!! * it * discount).toDouble()
                    binding.tvGetScore.tag = score
                    binding.tvGetScore.text = formatMoney(score)
                }
            }
        }
    }

    fun showMessage(tip: String?) {
        tip?.let { binding.tvTotal.text = it }
    }

    /**
     * The dialog may appear before the score text is filled, because refreshScore runs in a
     * coroutine.
     */
    fun showWithCallback(listener: (remark: String, user: UserInfo?, score: Double?) -> Unit) {
        onConfirm = listener
        refreshScore()
        super.show()
    }

    @SuppressLint("SetTextI18n")
    fun bindSalesman(info: UserInfo?) {
        user = info
        binding.tvSaleMan.text = info?.username
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.tvGetScore -> {
                // A click here does nothing without an amount or without a launcher for the score
                // configuration screen.
                if (points == null || scoreLauncher == null) return
                val ratio = ctx.dataStore.getPreference(orderEarnScoreKey)
                ratio?.parseRatio()?.let {
                    ScoreDialog(
                        ctx,
                        points!!,
                        it
                    ).showWithCallback { score ->
                        binding.tvGetScore.tag = score
                        binding.tvGetScore.text = formatMoney(score)
                    }
                } ?: ConfirmDialog(ctx, "还未配置积分获取规则").run {
                    rightButton.text = "去配置"
                    showWithCallback {
                        scoreLauncher.launchWithAnim(
                            ctx,
                            Intent(ctx, ScoreConfigActivity::class.java)
                        )
                    }
                }
            }
            binding.tvSaleMan -> {
                ctx.cancelNotify(158)
                launch2Refresh.launchWithAnim(
                    ctx,
                    Intent(ctx, EmployeeListActivity::class.java).apply {
                        putExtra("EXTRA_MODE", 1)
                    })
            }
            binding.btnSure -> {
                KeyboardUtils.hideSoftInput(ctx)
                // The tag holds a Double only after a score has been computed or picked. Otherwise
                // null is passed as the score.
                val score = binding.tvGetScore.tag as? Double
                // The remark is trimmed before it is passed on. The dialog closes after the
                // callback returns.
                onConfirm?.invoke(binding.etRemark.text.trim().toString(), user, score)
                dismiss()
            }
        }
    }
}
