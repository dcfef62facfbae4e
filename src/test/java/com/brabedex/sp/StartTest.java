/*
 * Checks how the app starts and how privacy consent is asked for, driving LoginActivity under
 * Robolectric. The analytics calls recorded in MobclickAgent.CALLS are read back through
 * callsSinceLastPreInit, which keeps only those after the latest preInit. Consent lives in the
 * app's data store under the agree-privacy key. The tests that need the dialog first write false
 * to that key, so the dialog appears whatever earlier tests in the same process stored.
 */
package com.brabedex.sp;

import android.app.Dialog;
import android.view.View;


import com.brabedex.sp.activity.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.dialog.PrivacyPolicyDialog;
import app.util.AppUtilsKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** App start and privacy consent: from the launcher, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Walks a copy of the recorded calls, so calls added while it runs do not change the loop.
     * Each preInit clears what was collected, so the result begins at the most recent preInit.
     * Each entry is the name, a colon, and the remaining items in List.toString form: [preInit, k,
     * h] then [init, k] gives "preInit:[k, h]", "init:[k]".
     */
    private static List<String> callsSinceLastPreInit() {
        List<String> names = new ArrayList<>();
        for (List<Object> call : new ArrayList<>(MobclickAgent.CALLS)) {
            // Clearing before the add keeps the preInit itself as entry 0.
            if ("preInit".equals(call.get(0))) names.clear();
            names.add(call.get(0) + ":" + call.subList(1, call.size()));
        }
        return names;
    }

    @Test
    public void startPreInitsAnalyticsAndStartsItOnlyAfterConsent() {
        // The application under test must be InitApp, and InitApp.context must already point at
        // it.
        assertTrue(RuntimeEnvironment.getApplication() instanceof InitApp);
        assertEquals(RuntimeEnvironment.getApplication(), InitApp.context);
        List<String> calls = callsSinceLastPreInit();
        assertEquals("preInit:[YOUR_UMENG_APP_KEY, huawei]", calls.get(0));
        // Full analytics start with the app only once consent is stored (an earlier test may have given it).
        boolean agreed = Boolean.TRUE.equals(AppUtilsKt.getPreference(AppUtilsKt.getDataStore(RuntimeEnvironment.getApplication()), AppUtilsKt.getAgreePrivacyKey(), null));
        // An init call must appear exactly when consent is stored: none without it, at least one
        // with it.
        assertEquals(agreed, calls.stream().anyMatch(c -> c.startsWith("init:")));
    }

    @Test
    public void firstStartAsksConsentAgreeShowsLoginAndSecondStartDoesNot() {
        LocalServer.get();
        // Writes false so the consent dialog shows even if an earlier test agreed.
        AppUtilsKt.putPreference(AppUtilsKt.getDataStore(RuntimeEnvironment.getApplication()), AppUtilsKt.getAgreePrivacyKey(), false);
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The dialog may appear only after the activity's setup finishes, so this polls for it
        // instead of reading it at once.
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) ShadowDialog.getLatestDialog();
        dialog.binding.agreeButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Boolean.TRUE, AppUtilsKt.getPreference(AppUtilsKt.getDataStore(RuntimeEnvironment.getApplication()), AppUtilsKt.getAgreePrivacyKey(), null));
        // The prefix leaves out the closing bracket, so init may carry more arguments after these
        // two.
        assertTrue(callsSinceLastPreInit().stream().anyMatch(c -> c.startsWith("init:[YOUR_UMENG_APP_KEY, huawei")));
        LocalServer.waitFor(() -> first.findViewById(R.id.et_phone) != null);
        assertEquals(View.VISIBLE, first.findViewById(R.id.et_phone).getVisibility());

        // Clears the record of dialogs so a PrivacyPolicyDialog from the first start cannot count
        // for the second.
        ShadowDialog.reset();
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LocalServer.waitFor(() -> second.findViewById(R.id.et_phone) != null);
        Dialog latest = ShadowDialog.getLatestDialog();
        // A second start may show no dialog or some other dialog, but never the consent one.
        assertTrue(latest == null || !(latest instanceof PrivacyPolicyDialog));
    }

    @Test
    public void serverTimeSavedBeforeARestartGivesWayToDeviceTime() {
        androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> store = AppUtilsKt.getDataStore(RuntimeEnvironment.getApplication());
        AppUtilsKt.putPreference(store, AppUtilsKt.getNowTsKey(), 1000L);
        // A saved boot-clock value an hour past the current elapsedRealtime can only come from an
        // earlier boot. With the clock at 100 s, the store holds 3700, above 100. The saved server
        // time of 1000 s must then be ignored.
        AppUtilsKt.putPreference(store, AppUtilsKt.getRealTimeKey(), android.os.SystemClock.elapsedRealtime() / 1000 + 3600); // saved late in the last boot
        // The result must be within 5 seconds of the device's wall clock.
        assertEquals(System.currentTimeMillis() / 1000, AppUtilsKt.getServerTimeSeconds(), 5);
    }

    @Test
    public void disagreeClosesTheAppAndStoresNoConsent() {
        LocalServer.get();
        AppUtilsKt.putPreference(AppUtilsKt.getDataStore(RuntimeEnvironment.getApplication()), AppUtilsKt.getAgreePrivacyKey(), false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);
        ((PrivacyPolicyDialog) ShadowDialog.getLatestDialog()).binding.disagreeButton.performClick();
        assertTrue(login.isFinishing());
        // The false written above must still be there: disagreeing must not store TRUE.
        assertEquals(Boolean.FALSE, AppUtilsKt.getPreference(AppUtilsKt.getDataStore(RuntimeEnvironment.getApplication()), AppUtilsKt.getAgreePrivacyKey(), null));
    }
}
