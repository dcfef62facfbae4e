/*
 * Robolectric tests of the staff and admin screens: the employee list and sale pick, the upgrade
 * prompt, editing, letting go, rehiring and resetting an employee, the permission web page, self
 * info, admin rename, phone change, password change and handover, and the forced logout of a
 * disabled employee. Tests start screens through open and check results against the server's live
 * State objects. They also change those objects directly, by adding an employee, changing a name
 * or disabling a user, to set up a case. Passwords are checked by posting to the login API with
 * canLogIn, and toasted finds toasts whether they show plain text or a custom layout.
 */
package com.brabedex.sp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.sp.activity.AdminChangePhoneActivity;
import com.brabedex.sp.activity.AdminChangePwActivity;
import com.brabedex.sp.activity.ChangeAdminActivity;
import com.brabedex.sp.activity.UpdateEmployeeActivity;
import com.brabedex.sp.activity.setting.AdminDetailActivity;
import com.brabedex.sp.activity.setting.EmployeeAuthorityActivity;
import com.brabedex.sp.activity.setting.EmployeeListActivity;
import com.brabedex.sp.activity.setting.EmployeeSelfInfoActivity;
import com.brabedex.sp.activity.setting.SystemUpgradeActivity;
import com.brabedex.sp.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialog.AdminNameDialog;
import app.dialog.ConfirmDialog;
import app.dialog.PasswordDialog;
import app.dialog.RemarkDialog2;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff and admin: from their screens, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {
    /**
     * Controllers of screens started in this test; closeScreens destroys them in start order.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Starts the screen; it is destroyed after the test (which also ends a running SMS countdown). */
    private <T extends Activity> T open(Class<T> c, Intent i) {
        // Setup runs create, start and resume before the screen is returned.
        org.robolectric.android.controller.ActivityController<T> ctl = Robolectric.buildActivity(c, i).setup();
        opened.add(ctl);
        return ctl.get();
    }

    @org.junit.After
    public void closeScreens() {
        // A RuntimeException while closing one screen is swallowed so the others still close.
        for (org.robolectric.android.controller.ActivityController<?> c : opened) try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
    }

    /**
     * Returns true if a shown toast has exactly this text; false when no toast was shown.
     */
    static boolean toasted(String text) {
        for (android.widget.Toast t : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            // A plain-text match through ShadowToast ends the search at once.
            if (ShadowToast.showedToast(text)) return true;
            // Otherwise the toast's custom view, if any, is searched breadth-first for a TextView
            // with this exact text.
            java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
            if (t.getView() != null) views.add(t.getView());
            while (!views.isEmpty()) {
                View v = views.poll();
                if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
                if (v instanceof android.view.ViewGroup) for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) views.add(((android.view.ViewGroup) v).getChildAt(k));
            }
        }
        return false;
    }

    private static State.Tenant tenant(String adminPhone) {
        // The shop whose first user has this phone; get() fails the test when none matches.
        return LocalServer.get().state.tenants.stream().filter(t -> t.users.get(0).phone.equals(adminPhone)).findFirst().get();
    }

    /** A new shop, the app logged in as its admin, with one employee 小王 (added on the server: a free shop can't add one). */
    private static State.User shopWithEmployee(String adminPhone) {
        LocalServer.loginApp(adminPhone, true);
        // The employee is created on the server state with password wang123, which later logins
        // use.
        return LocalServer.get().state.newUser(tenant(adminPhone), LocalServer.newPhone(), "小王", "wang123", false);
    }

    /** Clicks a debounced view, then lets the one-second debounce pass. */
    private static void click(View v) {
        // Debounced clicks need the 1.1 s of looper time below before another click counts.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Replaces the text of the EditText with this id.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void listShowsEmployeesAndSaleModePicksOne() {
        State.User wang = shopWithEmployee(LocalServer.newPhone());
        EmployeeListActivity list = open(EmployeeListActivity.class, null);
        // Both the employee and the admin, shown as 店长, are listed.
        LocalServer.waitFor(() -> HomeTest.textShown(list, "小王") && HomeTest.textShown(list, "店长"));

        // In sale-select mode, tapping a row returns that user to the caller.
        Intent pick = new Intent().putExtra(EmployeeListActivity.EXTRA_MODE, EmployeeListActivity.MODE_SELECT_SALE);
        EmployeeListActivity select = open(EmployeeListActivity.class, pick);
        LocalServer.waitFor(() -> HomeTest.textShown(select, "小王"));
        type(select, R.id.search_input, "王");
        // Advances the looper 500 ms so the search typed above is applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The admin drops out of the filtered list.
        LocalServer.waitFor(() -> !HomeTest.textShown(select, "店长"));
        RecyclerView rv = select.findViewById(R.id.result_list);
        app.adapter.UserAdapter adapter = (app.adapter.UserAdapter) rv.getAdapter();
        int pos = 0;
        while (adapter.getItem(pos).getId() == null || adapter.getItem(pos).getId() != wang.id) pos++;
        HomeTest.tap(rv, pos);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The result carries a UserInfo with wang's id.
        assertEquals(wang.id, ((UserInfo) shadowOf(select).getResultIntent().getSerializableExtra(EmployeeListActivity.EXTRA_SALE_MAN)).getId().longValue());
    }

    @Test
    public void freeShopAddingEmployeeIsShownUpgrade() {
        LocalServer.loginApp(LocalServer.newPhone(), true);
        EmployeeListActivity list = open(EmployeeListActivity.class, null);
        LocalServer.waitFor(() -> HomeTest.textShown(list, "店长"));
        // The add button on a free shop shows the upgrade prompt instead of the add screen.
        click(list.findViewById(R.id.iv_action_r_btn));
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前功能已超出您的版本可使用范围，您可以", dialog.binding.tvMsg.getText().toString());
        // The right button opens the upgrade screen.
        dialog.binding.btnRight.performClick();
        assertEquals(SystemUpgradeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void employeeEditedLeavesIsRehiredAndPasswordReset() {
        // wang is the server's own user object, so edits made in the app show on it.
        State.User wang = shopWithEmployee(LocalServer.newPhone());
        UpdateEmployeeActivity edit = detail(wang);
        assertEquals(wang.phone, edit.binding.etPhone.getText().toString());
        edit.binding.etName.setText("小李");
        edit.binding.btnSave.performClick();
        // The new name reaches the server.
        LocalServer.waitFor(() -> "小李".equals(wang.name));

        UpdateEmployeeActivity detail = detail(wang);
        detail.binding.btnLeave.performClick();
        RemarkDialog2 leave = (RemarkDialog2) ShadowDialog.getLatestDialog();
        leave.binding.etRemark.setText("回老家");
        leave.binding.btnConfirm.performClick();
        LocalServer.waitFor(detail::isFinishing);
        // A departed employee is disabled and can no longer log in.
        assertTrue(wang.disabled);
        assertFalse(canLogIn(wang, "wang123"));

        UpdateEmployeeActivity left = detail(wang);
        // A disabled employee's screen shows them as departed and offers rehiring.
        LocalServer.waitFor(() -> HomeTest.textShown(left, "已离职"));
        left.binding.btnEnable.performClick();
        LocalServer.waitFor(left::isFinishing);
        assertFalse(wang.disabled);

        UpdateEmployeeActivity back = detail(wang);
        back.binding.btnResetPwd.performClick();
        PasswordDialog pw = (PasswordDialog) ShadowDialog.getLatestDialog();
        pw.binding.input.setText("newpw99");
        pw.binding.okButton.performClick();
        // The new password works and the success toast has been shown.
        LocalServer.waitFor(() -> canLogIn(wang, "newpw99") && toasted("重置密码成功"));
        // Back from 权限设置 the employee is reloaded; the reset message is not shown again.
        int shown = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts().size();
        back.binding.btnPermission.performClick();
        // The name is changed on the server so the reload can be seen on screen.
        wang.name = "小王";
        // An OK result from the permission screen makes the detail screen load the employee again.
        shadowOf(back).receiveResult(shadowOf(back).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
        LocalServer.waitFor(() -> "小王".equals(back.binding.etName.getText().toString()));
        // No new toast, so the reset message wasn't repeated.
        assertEquals(shown, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts().size());
    }

    /** The employee's detail screen, loaded. */
    private UpdateEmployeeActivity detail(State.User u) {
        // The employee id is passed as an extra.
        Intent i = new Intent().putExtra(UpdateEmployeeActivity.EXTRA_EMPLOYEE_ID, u.id);
        UpdateEmployeeActivity d = open(UpdateEmployeeActivity.class, i);
        // The name is read from u on each poll, so the screen counts as loaded once it shows the
        // current server name.
        LocalServer.waitFor(() -> u.name.equals(d.binding.etName.getText().toString()));
        return d;
    }

    @Test
    public void authorityPageLoadsWithAppCookieAndItsBridgeAnswers() {
        State.User wang = shopWithEmployee(LocalServer.newPhone());
        Intent i = new Intent().putExtra(EmployeeAuthorityActivity.EXTRA_EMPLOYEE_ID, wang.id);
        EmployeeAuthorityActivity auth = open(EmployeeAuthorityActivity.class, i);
        android.webkit.WebView web = auth.findViewById(R.id.web_view);
        // The page URL carries the employee id as its query.
        String url = "https://sp.brabedex.com/mob/auth?id=" + wang.id;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The app's session cookie is set for the page's URL.
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(url).startsWith("sid="));
        // The page hands the chosen permissions back through the bridge.
        ((com.brabedex.sp.model.EmployeeAuthorityJs) shadowOf(web).getJavascriptInterface("EmployeeAuthority")).updateAuthority("1-2-3");
        assertTrue(auth.isFinishing());
        // The screen finishes and returns the string unchanged.
        assertEquals("1-2-3", shadowOf(auth).getResultIntent().getStringExtra(EmployeeAuthorityActivity.EXTRA_PERMISSION));
    }

    @Test
    public void employeeSeesOwnInfo() {
        String admin = LocalServer.newPhone();
        State.User wang = shopWithEmployee(admin);
        // Logs in as the employee with the shop's chain id.
        LocalServer.logIn(wang.phone, "wang123", wang.tenant.chainId);
        EmployeeSelfInfoActivity self = open(EmployeeSelfInfoActivity.class, null);
        // The employee's name and login phone are shown with their labels.
        LocalServer.waitFor(() -> HomeTest.textShown(self, "用户名:  小王"));
        assertTrue(HomeTest.textShown(self, "登录账号：  " + wang.phone));
    }

    @Test
    public void adminRenamesThemself() {
        String phone = LocalServer.newPhone();
        LocalServer.loginApp(phone, true);
        AdminDetailActivity detail = open(AdminDetailActivity.class, null);
        // A new admin is named 店长 until renamed.
        LocalServer.waitFor(() -> "店长".equals(((TextView) detail.findViewById(R.id.name_text)).getText().toString()));
        click(detail.findViewById(R.id.name_text));
        AdminNameDialog dialog = (AdminNameDialog) ShadowDialog.getLatestDialog();
        dialog.binding.input.setText("老板");
        dialog.binding.button.performClick();
        LocalServer.waitFor(() -> "老板".equals(((TextView) detail.findViewById(R.id.name_text)).getText().toString()));
        // The new name is stored on the shop's first user.
        assertEquals("老板", tenant(phone).users.get(0).name);
    }

    @Test
    public void adminChangesPhoneWithBothCodes() {
        String phone = LocalServer.newPhone(), newPhone = LocalServer.newPhone();
        LocalServer.loginApp(phone, true);
        AdminDetailActivity detail = open(AdminDetailActivity.class, null);
        LocalServer.waitFor(() -> phone.equals(((TextView) detail.findViewById(R.id.phone_text)).getText().toString()));
        click(detail.findViewById(R.id.phone_row));
        AdminChangePhoneActivity change = open(AdminChangePhoneActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals(phone, ((TextView) change.findViewById(R.id.tv_old_phone)).getText().toString());
        // The code on record before the request, so the wait below notices when a new one is sent.
        String registered = LocalServer.get().state.lastCode(phone);
        click(change.findViewById(R.id.btn_get_code));
        LocalServer.waitFor(() -> !java.util.Objects.equals(registered, LocalServer.get().state.lastCode(phone)));
        // The old phone's code is typed, then the next step asks for the new phone.
        type(change, R.id.et_code, LocalServer.get().state.lastCode(phone));
        click(change.findViewById(R.id.btn_next));
        type(change, R.id.et_new_phone, newPhone);
        // The one 30 s countdown is shared by both code buttons: the user waits it out, here from its last second
        // (the seconds left are the button's tag).
        TextView getCode = change.findViewById(R.id.btn_get_code);
        // Each poll sets the button's tag to 1 so the countdown ends at its next tick; the wait
        // ends once the button reads 获取 again.
        LocalServer.waitFor(() -> {
            getCode.setTag(1);
            return "获取".equals(getCode.getText().toString());
        });
        click(change.findViewById(R.id.btn_get_new_code));
        // A code has been sent to the new number.
        LocalServer.waitFor(() -> LocalServer.get().state.lastCode(newPhone) != null);
        type(change, R.id.et_new_code, LocalServer.get().state.lastCode(newPhone));
        click(change.findViewById(R.id.btn_next));
        LocalServer.waitFor(change::isFinishing);
        // The shop is found by the new phone, so its first user's phone was changed.
        assertEquals(newPhone, tenant(newPhone).users.get(0).phone);
    }

    @Test
    public void adminChangesPasswordAndWrongOldOneIsRefused() {
        String phone = LocalServer.newPhone();
        LocalServer.loginApp(phone, true);
        State.User admin = tenant(phone).users.get(0);
        // The screen is given the admin's name as an extra.
        Intent i = new Intent().putExtra("EXTRA_USER_NAME", "店长");
        AdminChangePwActivity pw = open(AdminChangePwActivity.class, i);
        type(pw, R.id.et_old_pw, "wrong99");
        type(pw, R.id.et_new_pw, "fresh88");
        click(pw.findViewById(R.id.btn_submit));
        // A wrong old password is refused with a toast, and the screen stays open.
        LocalServer.waitFor(() -> toasted("原密码错误"));
        assertFalse(pw.isFinishing());
        // The account's current password.
        type(pw, R.id.et_old_pw, "secret1");
        click(pw.findViewById(R.id.btn_submit));
        LocalServer.waitFor(pw::isFinishing);
        // A successful change finishes with result code 444.
        assertEquals(444, shadowOf(pw).getResultCode());
        // The new password logs in.
        assertTrue(canLogIn(admin, "fresh88"));
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        String phone = LocalServer.newPhone();
        LocalServer.loginApp(phone, true);
        // AdminDetailActivity caches the admin's phone for this dialog.
        AdminDetailActivity detail = open(AdminDetailActivity.class, null);
        LocalServer.waitFor(() -> phone.equals(((TextView) detail.findViewById(R.id.phone_text)).getText().toString()));
        click(detail.findViewById(R.id.password_row));
        AdminChangePwActivity pw = open(AdminChangePwActivity.class, shadowOf(detail).getNextStartedActivity());
        // The verify button opens the code-based reset dialog.
        click(pw.findViewById(R.id.btn_verify));
        android.app.Dialog reset = ShadowDialog.getLatestDialog();
        // The code before sending, so a fresh code can be told apart.
        String registered = LocalServer.get().state.lastCode(phone);
        reset.findViewById(R.id.btnSendCode).performClick();
        LocalServer.waitFor(() -> !java.util.Objects.equals(registered, LocalServer.get().state.lastCode(phone)));
        ((EditText) reset.findViewById(R.id.etCode)).setText(LocalServer.get().state.lastCode(phone));
        ((EditText) reset.findViewById(R.id.etNewPw)).setText("again77");
        reset.findViewById(R.id.btnSubmit).performClick();
        // The password screen finishes after the reset.
        LocalServer.waitFor(pw::isFinishing);
        assertTrue(canLogIn(tenant(phone).users.get(0), "again77"));
    }

    @Test
    public void adminHandsRoleToEmployee() {
        String phone = LocalServer.newPhone();
        State.User wang = shopWithEmployee(phone);
        AdminDetailActivity detail = open(AdminDetailActivity.class, null);
        LocalServer.waitFor(() -> phone.equals(((TextView) detail.findViewById(R.id.phone_text)).getText().toString()));
        click(detail.findViewById(R.id.change_button));
        ChangeAdminActivity change = open(ChangeAdminActivity.class, shadowOf(detail).getNextStartedActivity());
        Spinner sp = change.findViewById(R.id.sp_employee);
        // Waits for the employee list to fill the spinner.
        LocalServer.waitFor(() -> sp.getAdapter() != null && sp.getAdapter().getCount() > 0);
        // Selects the entry whose id is wang's.
        for (int k = 0; k < sp.getAdapter().getCount(); k++) if (((UserInfo) sp.getAdapter().getItem(k)).getId().longValue() == wang.id) sp.setSelection(k);
        String registered = LocalServer.get().state.lastCode(phone);
        click(change.findViewById(R.id.btn_get_code));
        // Waits for a new code to be sent to the admin's phone.
        LocalServer.waitFor(() -> !java.util.Objects.equals(registered, LocalServer.get().state.lastCode(phone)));
        type(change, R.id.et_code, LocalServer.get().state.lastCode(phone));
        click(change.findViewById(R.id.btn_confirm));
        LocalServer.waitFor(change::isFinishing);
        assertTrue(wang.admin);
        // The role moves: wang becomes admin and the first user no longer is.
        assertFalse(tenant(phone).users.get(0).admin);
    }

    @Test
    public void rule_employeeLetGoWhileLoggedInIsToldAndLoggedOut() {
        State.User wang = shopWithEmployee(LocalServer.newPhone());
        LocalServer.logIn(wang.phone, "wang123", wang.tenant.chainId);
        // Disabled on the server after login, as if the admin let them go meanwhile.
        wang.disabled = true; // the admin lets them go meanwhile
        open(EmployeeSelfInfoActivity.class, null);
        // The next server call finds the account disabled and shows the message dialog.
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && "您的账号已禁用（离职）".equals(((ConfirmDialog) ShadowDialog.getLatestDialog()).binding.tvMsg.getText().toString()));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).binding.btnRight.performClick();
        // Confirming logs the app out: the stored login flag becomes false.
        LocalServer.waitFor(() -> Boolean.FALSE.equals(app.util.AppUtilsKt.getPreference(app.util.AppUtilsKt.getDataStore(org.robolectric.RuntimeEnvironment.getApplication()),
                app.util.AppUtilsKt.isLoginKey(), null)));
    }

    private static String login(State.User u, String password) {
        // Posts the login form without a cookie, giving the raw response body.
        return LocalServer.post(null, "api/user/v1/login/", "phonenum", u.phone, "password", password, "chain_id", String.valueOf(u.tenant.chainId));
    }

    private static boolean canLogIn(State.User u, String password) {
        // A body that holds a user_id key counts as a successful login.
        return login(u, password).contains("\"user_id\"");
    }
}
