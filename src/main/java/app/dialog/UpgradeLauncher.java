/*
 * Adapts a no-argument Kotlin function so that invoking it opens SystemUpgradeActivity from the
 * activity given at construction; QuickDateDialog hands it to a confirm dialog as that dialog's
 * callback.
 */
package app.dialog;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.brabedex.sp.activity.setting.SystemUpgradeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpgradeLauncher extends Lambda implements Function0 {

    public final AppCompatActivity activity;

    public final void startUpgrade() {
        // The activity is both the intent's context and the starter, so the screen opens on the
        // activity's own task without a new-task flag.
        Intent intent = new Intent(this.activity, SystemUpgradeActivity.class);
        this.activity.startActivity(intent);
    }

    @Override
    public Object invoke() {
        this.startUpgrade();
        return Unit.INSTANCE;
    }

    public UpgradeLauncher(AppCompatActivity activity) {
        super(0);
        this.activity = activity;
    }
}
