/*
 * Robolectric tests that drive account and session flows through the app's real activities, then
 * check both the screens and LocalServer's State, which they also edit directly to set up shops,
 * clerks, codes and expiry. Helpers open activities and record them for teardown, write login
 * preferences through AppUtilsKt's DataStore, and poll with LocalServer.waitFor until an expected
 * dialog, toast, started activity or server change appears. Each test sets its starting
 * preferences first, through loggedOut() or LocalServer.loginApp, before any screen opens.
 * Teardown destroys the recorded screens and idles the main looper so a countdown or held status
 * handler does not reach the next test.
 */
package com.brabedex.sp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.sp.activity.LoginActivity;
import com.brabedex.sp.activity.MainActivity;
import com.brabedex.sp.activity.RegisterNewShopActivity;
import com.brabedex.sp.activity.ResetPwActivity;
import com.brabedex.sp.activity.guide.IndustryGuideActivity;
import com.brabedex.sp.activity.setting.AccountCancellationActivity;
import com.brabedex.sp.activity.setting.OtherSettingActivity;
import com.brabedex.sp.activity.setting.SystemRenewalActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.activation.ActiveDataUploader;
import app.dialog.ConfirmDialog;
import app.dialog.PrivacyPolicyDialog;
import app.dialog.TenantSelectDialog;
import app.ui.binding.ActionPanelBinding;
import app.ui.binding.ActivityLoginBinding;
import app.ui.binding.EditFormBinding;
import app.util.AppUtilsKt;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account and session jobs from their screens, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /** Screens that start the code countdown; destroyed after each test so the next can ask for a code. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** utilcode tracks the open screens of the app it was given (its manifest provider does this on a device). */
    @org.junit.Before
    public void trackScreens() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    @org.junit.After
    public void closeScreens() {
        // Destroys, in opening order, each screen opened through open(); screens built directly,
        // like the renewal screen in lapsedPaidEditionOffersRenewal, are not in this list.
        for (ActivityController<?> c : opened) c.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lets the status-code handler's 800 ms hold end
        // Sets nowMs back to -1 after registerRefusesWrongThenExpiredCode moves it six minutes
        // ahead, so that shift is not left for the next test.
        LocalServer.get().state.nowMs = -1;
    }

    private <T extends Activity> ActivityController<T> open(Class<T> cls) {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // helper returns; recording it lets closeScreens destroy it.
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        opened.add(c);
        return c;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static DataStore<Preferences> ds() {
        return AppUtilsKt.getDataStore(app());
    }

    /** A fresh start: consent given, nobody logged in. */
    private static void loggedOut() {
        // Obtains the local server before the preferences are written, so it is running before any
        // screen opens.
        LocalServer.get();
        // Consent true keeps the privacy dialog from showing, as consentRunsTheActivationUpload
        // shows happens when it is false; isLogin false and an empty cookie keep LoginActivity on
        // its phone form.
        AppUtilsKt.putPreference(ds(), AppUtilsKt.getAgreePrivacyKey(), true);
        AppUtilsKt.putPreference(ds(), AppUtilsKt.isLoginKey(), false);
        AppUtilsKt.putPreference(ds(), AppUtilsKt.getCookiesKey(), "");
    }

    private static void pause() {
        // Advances first the main looper's clock and then wall-clock time by 1.1 s each, so a
        // one-tap-a-second limit has passed whichever clock it reads; an interrupt fails the test
        // as IllegalStateException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the object's own runtime class, so the field must be
            // declared there and not in a superclass; setAccessible allows private fields such as
            // binding to be read.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the app starts an activity of the class; answers its intent. */
    private static Intent started(Class<? extends Activity> cls) {
        // A one-slot array, because the lambda can capture only effectively final locals.
        Intent[] found = new Intent[1];
        LocalServer.waitFor(() -> {
            Intent i;
            // Each poll drains every started intent and keeps the last one for the class; intents
            // for other classes are used up as well. For example, if MainActivity and then
            // LoginActivity were started, started(LoginActivity.class) removes both, and a later
            // started(MainActivity.class) would not see the first.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        // The intent is returned so a caller can build the target activity with its extras, as
        // lapsedPaidEditionOffersRenewal does.
        return found[0];
    }

    private static ConfirmDialog confirmShowing(String text) {
        try {
            // Matches only when the newest dialog is a showing ConfirmDialog whose message
            // contains the text; an older dialog with that text does not count.
            LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing()
                    && ((ConfirmDialog) ShadowDialog.getLatestDialog()).getMessageView().getText().toString().contains(text));
        } catch (AssertionError e) {
            // On timeout, the assertion is replaced by one naming the expected text and the latest
            // dialog, plus its message and showing flag when it is a ConfirmDialog.
            Dialog d = ShadowDialog.getLatestDialog();
            throw new AssertionError("wanted " + text + "; latest dialog " + d + (d instanceof ConfirmDialog ? " " + ((ConfirmDialog) d).getMessageView().getText() + " showing " + d.isShowing() : ""));
        }
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    /** The app's toasts (utilcode ToastUtils) carry their text in the toast's view. */
    private static void toastShown(String text) {
        // showedToast finds toasts made with plain text; the second check walks each shown toast's
        // custom view for a TextView with exactly that text.
        LocalServer.waitFor(() -> ShadowToast.showedToast(text) || shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> t.getView() != null && viewHasText(t.getView(), text)));
    }

    private static boolean viewHasText(View v, String text) {
        // Requires the whole text to match, not just contain it, and searches depth-first through
        // every ViewGroup child, returning true at the first hit.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (viewHasText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static State.Tenant tenantOf(String phone) {
        // Matches only admin users and takes the first such tenant; the result is null when none
        // has the phone as admin, as after the shop is closed in
        // closeAccountWithCodeShowsLoginAndRemovesTheShop.
        return LocalServer.get().state.tenants.stream().filter(t -> t.users.stream().anyMatch(u -> u.admin && u.phone.equals(phone))).findFirst().orElse(null);
    }

    /** A bootstrapped shop on the server, its admin with the phone and password; answers its session cookie. */
    private static String shop(String phone, String password, String name) {
        // Registers on the server, then finishes bootstrapping under the returned cookie with the
        // shop name and category 1, so the shop carries the name that the tenant dialog and
        // dashboard later show.
        String cookie = LocalServer.registerShop(phone, password);
        LocalServer.post(cookie, "api/user/v2/finish_bootstrapping/", "shop_name", name, "category_id", "1");
        return cookie;
    }

    /** Makes the phone also a clerk of the other phone's shop (as after an add_user in a paid edition), same password. */
    private static State.User clerk(String phone, String ownerPhone) {
        // Takes the first user of the phone's own shop and copies its salt and hash, so the same
        // password signs in to either shop.
        State.User own = tenantOf(phone).users.get(0);
        State.Tenant shop = tenantOf(ownerPhone);
        State.User u = new State.User();
        // The id is scaled by 100 so it differs from the owner's own user id, e.g. 7 becomes 700;
        // expiredSessionGoesBackToLoginAndDisabledClerkIsLoggedOut passes this id to disable_user.
        u.id = own.id * 100;
        u.tenant = shop;
        u.phone = phone;
        u.name = "店员";
        u.salt = own.salt;
        u.hash = own.hash;
        // Added straight into the owner's user list in server State, without any request.
        shop.users.add(u);
        return u;
    }

    private static ActivityLoginBinding loginScreen(ActivityController<LoginActivity> c) {
        LocalServer.waitFor(() -> c.get().findViewById(R.id.et_phone) != null);
        // Waits for the phone field, then takes the activity's private binding so the test can
        // type and tap as a user would.
        return (ActivityLoginBinding) field(c.get(), "binding");
    }

    /** LoginActivity: phone, Next, the shop in TenantSelectDialog (when there are several), password, Login. */
    private ActivityController<LoginActivity> logIn(String phone, String password, String shopName) {
        ActivityController<LoginActivity> c = open(LoginActivity.class);
        ActivityLoginBinding b = loginScreen(c);
        // Clears the recorded dialogs so the TenantSelectDialog wait sees only dialogs opened
        // after Next.
        ShadowDialog.reset();
        b.etPhone.setText(phone);
        b.btnNext.performClick();
        // A null shop name means the phone belongs to a single shop and is expected to go straight
        // to the password step.
        if (shopName != null) {
            LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TenantSelectDialog && ShadowDialog.getLatestDialog().isShowing());
            RecyclerView list = ((TenantSelectDialog) ShadowDialog.getLatestDialog()).binding.rvTenant;
            // RecyclerView creates its row views only during layout, so the list is measured 1000
            // px wide and at most 2000 tall, then laid out before its rows are searched.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1000, list.getMeasuredHeight());
            View row = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                // A prefix match, because the row text may continue after the shop name; when
                // several rows match, the last one is used.
                if (((TextView) list.getChildAt(i).findViewById(R.id.tvTenantName)).getText().toString().startsWith(shopName)) row = list.getChildAt(i);
            }
            assertNotNull(shopName + " offered", row);
            row.performClick();
        }
        // The password form becomes visible after the shop choice, or directly after Next when
        // there is only one shop.
        LocalServer.waitFor(() -> b.layoutLogin.getVisibility() == View.VISIBLE);
        b.loginPassword.etPassword.setText(password);
        b.btnLogin.performClick();
        return c;
    }

    /** LoginActivity with a new phone: Next, the register form, a code from the SMS stand-in, password, Register. */
    private ActivityController<LoginActivity> registerForm(String phone) {
        ActivityController<LoginActivity> c = open(LoginActivity.class);
        ActivityLoginBinding b = loginScreen(c);
        b.etPhone.setText(phone);
        b.btnNext.performClick();
        LocalServer.waitFor(() -> b.layoutRegister.getVisibility() == View.VISIBLE);
        b.btnFetchCode.performClick();
        // Waits both for the code to be stored on the server and for the fetch button to be
        // disabled, which marks the countdown that destroying the screen ends.
        LocalServer.waitFor(() -> LocalServer.get().state.lastCode(phone) != null && !b.btnFetchCode.isEnabled());
        return c;
    }

    /**
     * The phone owns one shop and is a clerk of another, so Next offers both and 甲店 is picked. The
     * test then checks that the stored login flag and tenant id are set and that a fresh
     * LoginActivity goes straight to MainActivity.
     */
    @Test
    public void logInChoosingTheShopOpensMainAndTheNextStartSkipsLogin() {
        loggedOut();
        String phone = LocalServer.newPhone(), other = LocalServer.newPhone();
        shop(phone, "secret1", "甲店");
        shop(other, "secret2", "乙店");
        clerk(phone, other);

        ActivityController<LoginActivity> c = logIn(phone, "secret1", "甲店");
        started(MainActivity.class);
        assertTrue(c.get().isFinishing());
        assertEquals(Boolean.TRUE, AppUtilsKt.getPreference(ds(), AppUtilsKt.isLoginKey(), null));
        // The stored tenant id must be the chosen shop's id, not that of the other shop where the
        // phone is a clerk.
        assertEquals((Long) tenantOf(phone).id, AppUtilsKt.getPreference(ds(), AppUtilsKt.getTenantIdKey(), null));
        // The session cookie saved from the login answer goes with the dashboard's call: the chosen shop shows.
        MainActivity main = open(MainActivity.class).get();
        // The dashboard call succeeds only with the cookie stored at login, so seeing the shop
        // name there proves the session was carried over.
        LocalServer.waitFor(() -> HomeTest.textShown(main, "甲店"));
        main.finish();
        // The next start goes straight to the home screen.
        LoginActivity again = open(LoginActivity.class).get();
        // With the login flag stored, a new LoginActivity starts MainActivity and finishes itself
        // without any input.
        started(MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void registerAccountWithCodeOpensGuideAndReportsTheFunnel() {
        loggedOut();
        // The size of CALLS before the flow, so only the analytics calls made by this test are
        // counted.
        int from = MobclickAgent.CALLS.size();
        String phone = LocalServer.newPhone();
        ActivityController<LoginActivity> c = registerForm(phone);
        ActivityLoginBinding b = (ActivityLoginBinding) field(c.get(), "binding");
        b.etVerifyCode.setText(LocalServer.get().state.lastCode(phone));
        b.registerPassword.etPassword.setText("secret6");
        b.btnRegister.performClick();
        started(IndustryGuideActivity.class);
        assertNotNull(tenantOf(phone));
        assertEquals(Boolean.TRUE, AppUtilsKt.getPreference(ds(), AppUtilsKt.isLoginKey(), null));
        List<Object> steps = new ArrayList<>();
        // A copy of the sublist is iterated, so calls added meanwhile do not change what is being
        // looped over.
        for (List<Object> call : new ArrayList<>(MobclickAgent.CALLS.subList(from, MobclickAgent.CALLS.size()))) {
            // Keeps the name parameter of each um_event_regist onEvent call, in the order the
            // calls were made.
            if (call.get(0).equals("onEvent") && "um_event_regist".equals(call.get(1))) steps.add(((Map<?, ?>) call.get(2)).get("name"));
        }
        // The funnel must contain exactly these four steps, in this order and with no repeats.
        assertEquals(List.of("init", "code", "go", "done"), steps);
    }

    @Test
    public void registerNewShopOpensGuide() {
        loggedOut();
        String phone = LocalServer.newPhone();
        ActivityController<RegisterNewShopActivity> c = open(RegisterNewShopActivity.class);
        EditFormBinding b = (EditFormBinding) field(c.get(), "binding");
        b.editName.setText(phone);
        b.buttonConfirm.performClick();
        // groupC becomes visible once the new phone is accepted; textHint then fetches the code,
        // editAddress takes the code, and rowTwo.editPassword takes the password.
        LocalServer.waitFor(() -> b.groupC.getVisibility() == View.VISIBLE);
        b.textHint.performClick();
        LocalServer.waitFor(() -> LocalServer.get().state.lastCode(phone) != null && !b.textHint.isEnabled());
        b.editAddress.setText(LocalServer.get().state.lastCode(phone));
        b.rowTwo.editPassword.setText("secret7");
        b.buttonNext.performClick();
        started(IndustryGuideActivity.class);
        State.Tenant t = tenantOf(phone);
        // A shop registered from this screen starts on the free edition, and the admin flag is
        // stored as true.
        assertEquals(State.FREE_EDITION, t.levelId);
        assertEquals(Boolean.TRUE, AppUtilsKt.getPreference(ds(), AppUtilsKt.isAdminKey(), null));
    }

    @Test
    public void resetPasswordWithCodeThenLogInWithIt() {
        loggedOut();
        String phone = LocalServer.newPhone();
        shop(phone, "secret1", "丙店");
        ActivityController<ResetPwActivity> c = open(ResetPwActivity.class);
        ActivityLoginBinding b = c.get().binding;
        b.etPhone.setText(phone);
        b.btnNext.performClick();
        LocalServer.waitFor(() -> b.layoutRegister.getVisibility() == View.VISIBLE);
        // Advances the main looper 600 ms before tapping, so delayed main-thread work that is due
        // runs first; the same is done before Register.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        b.btnFetchCode.performClick();
        LocalServer.waitFor(() -> LocalServer.get().state.lastCode(phone) != null);
        b.etVerifyCode.setText(LocalServer.get().state.lastCode(phone));
        b.registerPassword.etPassword.setText("newpass8");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        b.btnRegister.performClick();
        toastShown("密码重置成功");
        // A successful reset shows its toast and finishes the screen, after which the new password
        // must work for a normal login.
        assertTrue(c.get().isFinishing());

        // A null shop name, because this phone belongs only to its own shop and no tenant dialog
        // appears.
        logIn(phone, "newpass8", null);
        started(MainActivity.class);
    }

    @Test
    public void logOutFromSettingsShowsLoginAndEndsTheSession() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        OtherSettingActivity settings = open(OtherSettingActivity.class).get();
        ((ActionPanelBinding) field(settings, "binding")).actionButton.performClick();
        // The right button confirms logging out in this dialog.
        confirmShowing("确认退出登录吗").getRightButton().performClick();
        started(LoginActivity.class);
        toastShown("已退出登录");
        assertEquals(Boolean.FALSE, AppUtilsKt.getPreference(ds(), AppUtilsKt.isLoginKey(), null));
        assertTrue(settings.isFinishing());
        // The old cookie now gets status 410 from query_self_info, which shows the session also
        // ended on the server, not just in the preferences.
        assertTrue(LocalServer.post(cookie, "api/user/v1/query_self_info/").contains("\"status_code\":410"));
    }

    @Test
    public void closeAccountWithCodeShowsLoginAndRemovesTheShop() {
        String phone = LocalServer.newPhone();
        LocalServer.loginApp(phone, true);
        ActivityController<AccountCancellationActivity> c = open(AccountCancellationActivity.class);
        AccountCancellationActivity a = c.get();
        a.binding.etPhone.setText(phone);
        a.binding.btnFetchCode.performClick();
        // As in registerForm, a disabled fetch button shows the countdown started, and the code is
        // already stored.
        LocalServer.waitFor(() -> LocalServer.get().state.lastCode(phone) != null && !a.binding.btnFetchCode.isEnabled());
        a.binding.etVerifyCode.setText(LocalServer.get().state.lastCode(phone));
        a.binding.btnCancel.performClick();
        // In this dialog it is the left button that confirms the closing.
        confirmShowing("无法找回").getLeftButton().performClick();
        started(LoginActivity.class);
        toastShown("注销成功");
        assertEquals(Boolean.FALSE, AppUtilsKt.getPreference(ds(), AppUtilsKt.isLoginKey(), null));
        // No tenant has the phone as admin any more, so the shop was removed on the server.
        assertEquals(null, tenantOf(phone));
    }

    @Test
    public void consentRunsTheActivationUploadWhichSendsNothingForHuawei() {
        LocalServer.get();
        // Consent false makes LoginActivity show PrivacyPolicyDialog first.
        AppUtilsKt.putPreference(ds(), AppUtilsKt.getAgreePrivacyKey(), false);
        open(LoginActivity.class);
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);
        ((PrivacyPolicyDialog) ShadowDialog.getLatestDialog()).binding.agreeButton.performClick();
        // 15 s of looper time lets any delayed work scheduled after consent run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(ActiveDataUploader.hasUploaded(app()));
    }

    @Test
    public void expiredSessionGoesBackToLoginAndDisabledClerkIsLoggedOut() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        // The server logout invalidates the cookie that is still stored, so MainActivity's first
        // call meets an ended session.
        LocalServer.post(cookie, "api/user/v1/logout/");
        MainActivity main = open(MainActivity.class).get();
        started(LoginActivity.class);
        assertEquals(Boolean.FALSE, AppUtilsKt.getPreference(ds(), AppUtilsKt.isLoginKey(), null));
        assertTrue(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the handler holds further codes for 800 ms

        // 426: a clerk whose owner disables them is shown why, then logged out.
        loggedOut();
        String phone = LocalServer.newPhone(), owner = LocalServer.newPhone();
        shop(phone, "secret1", "丁店");
        String ownerCookie = shop(owner, "secret2", "戊店");
        State.User clerk = clerk(phone, owner);
        logIn(phone, "secret1", "戊店");
        started(MainActivity.class);
        // The owner disables the clerk's user id with a remark, which the clerk's dialog then
        // quotes in parentheses.
        LocalServer.post(ownerCookie, "api/user/v1/disable_user/", "user_id", String.valueOf(clerk.id), "remark", "离职");
        MainActivity clerkMain = open(MainActivity.class).get();
        // Opening MainActivity as the disabled clerk shows the reason; confirming with the right
        // button logs out.
        confirmShowing("您的账号已禁用（离职）").getRightButton().performClick();
        started(LoginActivity.class);
        assertEquals(Boolean.FALSE, AppUtilsKt.getPreference(ds(), AppUtilsKt.isLoginKey(), null));
        assertTrue(clerkMain.isFinishing());
    }

    @Test
    public void editionLimitOffersTheUpgrade() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        // Two levels are added through the API, so the one submitted on the screen goes past the
        // free edition's level limit.
        LocalServer.post(cookie, "api/member/v1/add_member_level/", "name", "银卡", "discount", "0.9");
        LocalServer.post(cookie, "api/member/v1/add_member_level/", "name", "金卡", "discount", "0.8");
        com.brabedex.sp.activity.UpdateMemberLevelActivity a = open(com.brabedex.sp.activity.UpdateMemberLevelActivity.class).get();
        app.ui.binding.ActivityUpdateMemberLevelBinding b = (app.ui.binding.ActivityUpdateMemberLevelBinding) field(a, "binding");
        b.etName.setText("钻石卡");
        b.etPrice.setText("0.7");
        b.submitBtn.performClick();
        ConfirmDialog d = confirmShowing("免费版最多3个会员等级");
        // The dialog's right button offers the upgrade and leads to SystemUpgradeActivity.
        assertEquals("去升级", d.getRightButton().getText().toString());
        d.getRightButton().performClick();
        started(com.brabedex.sp.activity.setting.SystemUpgradeActivity.class);
    }

    @Test
    public void lapsedPaidEditionOffersRenewal() {
        String phone = LocalServer.newPhone();
        LocalServer.loginApp(phone, true);
        // Edition and expiry are set directly in server State, with no payment flow.
        tenantOf(phone).levelId = State.BASIC_EDITION; // paid once, expired yesterday
        // expireTs is in seconds: the current milliseconds divided by 1000, minus 86400 seconds,
        // which is one day earlier.
        tenantOf(phone).expireTs = System.currentTimeMillis() / 1000 - 86400;
        open(MainActivity.class);
        ConfirmDialog d = confirmShowing("基础版已于");
        assertEquals("去续费", d.getRightButton().getText().toString());
        d.getRightButton().performClick();
        // Built from the started intent so its extras reach the renewal screen; this screen is not
        // recorded in opened.
        SystemRenewalActivity renew = Robolectric.buildActivity(SystemRenewalActivity.class, started(SystemRenewalActivity.class)).setup().get();
        LocalServer.waitFor(() -> HomeTest.textShown(renew, "基础版"));
    }

    @Test
    public void loginRefusesWrongPassword() {
        loggedOut();
        String phone = LocalServer.newPhone();
        shop(phone, "secret1", "己店");
        ActivityController<LoginActivity> c = logIn(phone, "wrong-pw", null);
        // A wrong password shows an error dialog, while the screen stays open and the login flag
        // stays false.
        confirmShowing("密码错误");
        assertFalse(c.get().isFinishing());
        assertEquals(Boolean.FALSE, AppUtilsKt.getPreference(ds(), AppUtilsKt.isLoginKey(), null));
    }

    @Test
    public void registerRefusesWrongThenExpiredCode() {
        loggedOut();
        String phone = LocalServer.newPhone();
        ActivityController<LoginActivity> c = registerForm(phone);
        ActivityLoginBinding b = (ActivityLoginBinding) field(c.get(), "binding");
        String code = LocalServer.get().state.lastCode(phone);
        // Chooses a code that surely differs from the stored one: 000000, or 111111 when 000000 is
        // the stored code.
        b.etVerifyCode.setText(code.equals("000000") ? "111111" : "000000");
        b.registerPassword.etPassword.setText("secret6");
        b.btnRegister.performClick();
        // The right button dismisses the wrong-code dialog so the form can be submitted again.
        confirmShowing("验证码错误").getRightButton().performClick();
        State st = LocalServer.get().state;
        // Moves the server's clock six minutes ahead of now, so the correct code entered next is
        // reported as expired.
        st.nowMs = System.currentTimeMillis() + 6 * 60 * 1000;
        b.etVerifyCode.setText(code);
        pause(); // the button takes one tap a second
        b.btnRegister.performClick();
        confirmShowing("验证码已过期");
        // After both refusals, no shop was created for the phone and the register screen is still
        // open.
        assertEquals(null, tenantOf(phone));
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void registerNewShopRefusesAPhoneThatAlreadyHasAFreeShop() {
        loggedOut();
        String phone = LocalServer.newPhone();
        shop(phone, "secret1", "庚店");
        RegisterNewShopActivity a = open(RegisterNewShopActivity.class).get();
        EditFormBinding b = (EditFormBinding) field(a, "binding");
        b.editName.setText(phone);
        b.buttonConfirm.performClick();
        // The first dialog lists the shops where the phone is already an admin; its left button
        // leads on to the second dialog, which refuses a second free shop.
        confirmShowing("您已经是以下门店管理员").getLeftButton().performClick();
        confirmShowing("您当前已有一家免费门店");
        // groupC stays hidden, so the code form is never offered.
        assertEquals(View.GONE, b.groupC.getVisibility());
        // The phone is still in exactly one tenant, in any role, so no second shop was created.
        assertEquals(1, LocalServer.get().state.tenants.stream().filter(t -> t.users.stream().anyMatch(u -> u.phone.equals(phone))).count());
    }
}
