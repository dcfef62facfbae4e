/*
 * Runs a 30-second countdown on a fetch-code button. startColdDown disables the button and keeps
 * the remaining count in the view's tag. It then starts a daemon Timer that ticks every second.
 * Each tick decrements the tag on the timer thread and posts the text change through the
 * activity's lifecycleScope. At zero it cancels the shared timer and restores the enabled,
 * underlined button. The lifecycle observer cancels the timer if the activity is destroyed first.
 */
package app.util

import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.brabedex.sp.InitApp
import com.brabedex.sp.R
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

object VerifyCodeTimer {
    /**
     * Non-null while a countdown is active; isRunning reads this.
     */
    private var coldDownTimer:Timer? = null

    /**
     * A single observer instance, so the remove-then-add in startColdDown never registers it twice
     * on one lifecycle.
     */
    private val lifecycleObserver = LifecycleEventObserver { source, event ->
        onOwnerEvent(source,event)
    }

    private fun onOwnerEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY)
        {
            // Clearing the field as well makes isRunning report false after the activity is gone.
            coldDownTimer?.cancel()
            coldDownTimer = null
        }
    }

    fun isRunning():Boolean{
        return coldDownTimer!=null
    }

    fun startColdDown(ctx:AppCompatActivity,btnFetchCode: TextView) {
        btnFetchCode.isEnabled = false
        btnFetchCode.paint.flags = Paint.ANTI_ALIAS_FLAG
        btnFetchCode.setTextColor(Color.BLACK)
        val initN = 30
        btnFetchCode.text = "${initN}s"
        // The tag carries the count from tick to tick; ColdDownTask casts it back to Int.
        btnFetchCode.setTag(initN)

        // Timer：用于每秒刷新 UI
        val timer = Timer("colddown", true).apply {
            // Zero delay makes the first tick run at once, so 30 shows as "29 s" almost
            // immediately and zero is reached about 29 seconds later.
            schedule(ColdDownTask(btnFetchCode,ctx), 0L, 1000L)
        }

        coldDownTimer = timer

        // 生命周期绑定：销毁时取消
        ctx.lifecycle.removeObserver(lifecycleObserver)
        ctx.lifecycle.addObserver(lifecycleObserver)
    }

    private class ColdDownTask(val button: TextView, val activity: AppCompatActivity):TimerTask(){
        override fun run() {
            // The tag is read and written on the timer thread; only the view updates go through
            // lifecycleScope.
            var n:Int = button.getTag() as Int
            n-=1
            button.setTag(n)
            activity.lifecycleScope.launch {
                button.text = n.toString()+" s"
                if(n <= 0) {
                    button.isEnabled = true
                    //回收
                    VerifyCodeTimer.coldDownTimer?.cancel()
                    VerifyCodeTimer.coldDownTimer = null
                    button.text = "获取"
                    button.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                    button.setTextColor(ContextCompat.getColor(InitApp.context, R.color.blue1_5178da))
                }

            }
        }
    }
}
