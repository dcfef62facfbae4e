/*
 * Robolectric tests that drive the settings hubs and their screens, the upgrade and WeChat payment
 * outcomes, data backup, invite codes, feedback, the about page, the member QR scan and the
 * self-registration code through real activities. Each test then checks the result both on screen
 * and in the in-memory state held by the local server. Most tests log in a fresh phone number, so
 * shops made by different tests never share data. Screens are started through open, which records
 * their controllers so closeScreens can tear each one down after the test. Clicks go through
 * click, which advances the main looper past the debounce, and views are found by a breadth-first
 * walk of the window.
 */
package com.brabedex.sp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabedex.sp.activity.AddMemberActivity;
import com.brabedex.sp.activity.MemberDetailActivity;
import com.brabedex.sp.activity.MemberListActivity;
import com.brabedex.sp.activity.ScanQRCodeActivity;
import com.brabedex.sp.activity.setting.AboutActivity;
import com.brabedex.sp.activity.setting.BusinessSettingActivity;
import com.brabedex.sp.activity.setting.DataBackupActivity;
import com.brabedex.sp.activity.setting.FeedBackActivity;
import com.brabedex.sp.activity.setting.MoreSettingActivity;
import com.brabedex.sp.activity.setting.OrderConfigActivity;
import com.brabedex.sp.activity.setting.OtherSettingActivity;
import com.brabedex.sp.activity.setting.QrCodeStyleActivity;
import com.brabedex.sp.activity.setting.ShopInfoActivity;
import com.brabedex.sp.activity.setting.ShopSettingActivity;
import com.brabedex.sp.activity.setting.SystemRenewalActivity;
import com.brabedex.sp.activity.setting.SystemUpgradeActivity;
import com.brabedex.sp.activity.setting.VipConfigActivity;
import com.brabedex.sp.wxapi.WXPayEntryActivity;
import com.draveto.module.requestpermission.RequestPermissionActivity;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import app.dialog.ConfirmDialog;
import app.dialog.InviteCodeDialog;
import app.dialog.PayTypeDialog;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings hubs and their screens, the member code scan and the self-registration code: from their screens, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Controllers of every screen started by open in this test, in start order; closeScreens walks
     * this list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs the activity through setup (create, start, resume) with the given intent before
     * returning it, and keeps the controller so the screen is destroyed after the test.
     */
    private <T extends Activity> T open(Class<T> c, Intent i) {
        ActivityController<T> ctl = Robolectric.buildActivity(c, i).setup();
        opened.add(ctl);
        return ctl.get();
    }

    @After
    public void closeScreens() {
        // Each screen is paused, stopped and destroyed in turn; a RuntimeException from one is
        // swallowed so the remaining screens are still closed.
        for (ActivityController<?> c : opened) try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
    }

    /**
     * Picks the shop whose first user has this phone, the admin created at login; get() throws
     * NoSuchElementException when no shop matches, which fails the test.
     */
    private static State.Tenant tenant(String adminPhone) {
        return LocalServer.get().state.tenants.stream().filter(t -> t.users.get(0).phone.equals(adminPhone)).findFirst().get();
    }

    /** The home screen seen first, as after a login: it stores the shop's edition list. */
    private void home() {
        // The main screen is started with no intent extras, as after a login.
        Activity main = open(com.brabedex.sp.activity.MainActivity.class, null);
        // The shop name appearing shows the home data has loaded from the server.
        LocalServer.waitFor(() -> HomeTest.textShown(main, "测试店"));
        // Polls the app's DataStore until the edition-list preference is no longer null, so
        // screens opened next can read it.
        LocalServer.waitFor(() -> app.util.AppUtilsKt.getPreference(app.util.AppUtilsKt.getDataStore(RuntimeEnvironment.getApplication()),
                app.util.AppUtilsKt.getSysLevelListInfoKey(), null) != null);
    }

    /**
     * Performs the click, then moves the main looper clock on by 1.1 s, so work posted with a
     * delay runs and the next click lands after the one-second debounce.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Breadth-first search from root that returns the first matching view in level order, or null.
     * A predicate may collect views and return false so that every view in the tree is visited.
     */
    private static View find(View root, java.util.function.Predicate<View> p) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View v = views.poll();
            if (p.test(v)) return v;
            // Only ViewGroups have children, so leaf views end their branch here.
            if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) views.add(((ViewGroup) v).getChildAt(k));
        }
        return null;
    }

    /**
     * Matches only shown TextViews (Buttons and EditTexts included) whose whole text equals the
     * given text.
     */
    private static View withText(Activity a, String text) {
        return find(a.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown());
    }

    /**
     * Takes the next intent this activity started and keeps only the class name after the last
     * dot, e.g. "a.b.setting.AboutActivity" becomes "AboutActivity"; null when nothing was
     * started. Each call consumes one recorded intent.
     */
    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void settingsHubsOpenTheirScreens() {
        // A new shop is created and logged in for this test, so its settings hold server defaults.
        LocalServer.loginApp(LocalServer.newPhone(), true);
        TreeSet<String> screens = new TreeSet<>();
        // Six hubs, every one searched for its entry rows.
        for (Class<? extends Activity> hub : List.of(ShopSettingActivity.class, BusinessSettingActivity.class, OtherSettingActivity.class,
                MoreSettingActivity.class, OrderConfigActivity.class, VipConfigActivity.class)) {
            Activity a = open(hub, null);
            // Lets pending main-thread work run so the rows are attached and shown before they are
            // collected.
            shadowOf(Looper.getMainLooper()).idle();
            List<View> entries = new ArrayList<>();
            find(a.getWindow().getDecorView(), v -> {
                // Collects every shown view with a click listener except iv_finsh; the predicate
                // returns false so find walks the whole tree.
                if (v.hasOnClickListeners() && v.isShown() && v.getId() != R.id.iv_finsh) entries.add(v);
                return false;
            });
            for (View v : entries) {
                // The dialog present before the click is remembered, so only a dialog this click
                // opened is dismissed.
                Dialog before = ShadowDialog.getLatestDialog();
                click(v);
                // Only the first screen a click starts is recorded.
                String s = started(a);
                if (s != null) screens.add(s);
                Dialog d = ShadowDialog.getLatestDialog();
                // Dismissing the new dialog keeps it from covering the next row's click.
                if (d != null && d != before) d.dismiss();
            }
        }
        // These eleven screens must all have been reached from the hubs; further screens in the
        // set are allowed.
        for (String s : List.of("ShopInfoActivity", "AdminDetailActivity", "EmployeeListActivity", "ProjectListActivity", "AllPayTypeListActivity",
                "CardRuleListActivity", "MemberLevelListActivity", "DataBackupActivity", "FeedBackActivity", "MoreSettingActivity", "AboutActivity"))
            assertTrue(s + " not in " + screens, screens.contains(s));
    }

    @Test
    public void shopDetailsSavedAndShownAgain() {
        // The phone is kept to find this shop on the server after saving.
        String phone = LocalServer.newPhone();
        LocalServer.loginApp(phone, true);
        ShopInfoActivity info = open(ShopInfoActivity.class, null);
        EditText name = info.findViewById(R.id.tv_shop_name);
        LocalServer.waitFor(() -> "测试店".equals(name.getText().toString()));
        // A new shop is on the free edition.
        assertEquals("版本信息: " + "免费版", ((TextView) info.findViewById(R.id.level_name)).getText().toString());
        // The shop was created in this test, so it has run one day.
        assertEquals("运行天数: 1天", ((TextView) info.findViewById(R.id.run_days)).getText().toString());
        name.setText("新店名");
        ((EditText) info.findViewById(R.id.tv_address)).setText("长街2号");
        ((EditText) info.findViewById(R.id.tv_tel)).setText("02088886666");
        click(info.findViewById(R.id.save_button));
        // Waits for the address on the server, then expects name and telephone from the same save.
        LocalServer.waitFor(() -> "长街2号".equals(tenant(phone).addr));
        assertEquals("新店名", tenant(phone).name);
        assertEquals("02088886666", tenant(phone).tel);
        // A second screen loads from the server, so it shows the saved values.
        ShopInfoActivity again = open(ShopInfoActivity.class, null);
        LocalServer.waitFor(() -> "新店名".equals(((EditText) again.findViewById(R.id.tv_shop_name)).getText().toString()));
        assertEquals("长街2号", ((EditText) again.findViewById(R.id.tv_address)).getText().toString());
    }

    /**
     * Choosing an edition and paying with Alipay ends in a failed payment toast, leaving the
     * edition unchanged.
     */
    @Test
    public void upgradeWithUnpaidAlipayLeavesShopFree() {
        String phone = LocalServer.newPhone();
        LocalServer.loginApp(phone, true);
        // home() first stores the edition list that the upgrade screen reads.
        home();
        SystemUpgradeActivity up = open(SystemUpgradeActivity.class, null);
        TabLayout tabs = (TabLayout) find(up.getWindow().getDecorView(), v -> v instanceof TabLayout);
        // Three edition tabs appear once the list has loaded.
        LocalServer.waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(1).select();
        click(find(up.getWindow().getDecorView(), v -> v.getId() == R.id.version_compare_action_button));
        // The compare button opens the payment type dialog.
        PayTypeDialog pay = (PayTypeDialog) ShadowDialog.getLatestDialog();
        pay.binding.aliPay.performClick();
        LocalServer.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The shop keeps the free edition, and the upgrade screen stays open.
        assertEquals(State.FREE_EDITION, tenant(phone).levelId);
        assertTrue(!up.isFinishing());
    }

    @Test
    public void renewalShowsCurrentEdition() {
        LocalServer.loginApp(LocalServer.newPhone(), true);
        SystemRenewalActivity renew = open(SystemRenewalActivity.class, null);
        // Waits until the current edition name is shown, then checks one of its listed limits.
        LocalServer.waitFor(() -> withText(renew, "免费版") != null);
        assertNotNull(withText(renew, "多员工账号-1个"));
    }

    @Test
    public void wechatCancelledPaymentClosesAndPaysNothing() {
        String phone = LocalServer.newPhone();
        LocalServer.loginApp(phone, true);
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, null);
        PayResp resp = new PayResp();
        // -2 is the WeChat SDK's user-cancel code.
        resp.errCode = -2;
        entry.onResp(resp);
        assertEquals("取消微信支付", ShadowToast.getTextOfLatestToast());
        // After a cancel the entry screen finishes at once and the edition stays free.
        assertTrue(entry.isFinishing());
        assertEquals(State.FREE_EDITION, tenant(phone).levelId);
    }

    @Test
    public void backupWritesMembersCsvAndFreeIntervalHoldsNext() throws Exception {
        String phone = LocalServer.newPhone();
        // The cookie lets the member be added straight through the server API.
        String cookie = LocalServer.loginApp(phone, true);
        String memberPhone = LocalServer.newPhone();
        // One member is added so the backup has exactly one row.
        LocalServer.post(cookie, "api/member/v1/add_member/", "name", "张三", "phonenum", memberPhone);
        home();
        DataBackupActivity backup = open(DataBackupActivity.class, null);
        // The screen shows the member count from the server before a backup is made.
        LocalServer.waitFor(() -> withText(backup, "当前共有1会员") != null);
        click(backup.findViewById(R.id.btn_backp));
        LocalServer.waitFor(() -> withText(backup, "本次共备份会员数据1条") != null);
        // The CSV lands somewhere under the app cache directory; it is searched for recursively.
        LocalServer.waitFor(() -> find(RuntimeEnvironment.getApplication().getCacheDir(), ".csv") != null);
        File f = find(RuntimeEnvironment.getApplication().getCacheDir(), ".csv");
        // The file holds the member's phone number.
        assertTrue(Files.readString(f.toPath()).contains(memberPhone));
        click(backup.findViewById(R.id.btn_share));
        // Sharing starts a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(backup).getNextStartedActivity().getAction());

        // The free edition backs up once in 7 days: a second backup is held with the upgrade offer.
        DataBackupActivity next = open(DataBackupActivity.class, null);
        // A new screen shows the next allowed backup time once a backup exists.
        LocalServer.waitFor(() -> find(next.getWindow().getDecorView(), v -> v.getId() == R.id.tv_next_backup_time
                && ((TextView) v).getText().toString().startsWith("下次可备份时间")) != null);
        // Backing up again within the interval opens a confirm dialog instead of writing a file.
        click(next.findViewById(R.id.btn_backp));
        ConfirmDialog held = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(held.binding.tvMsg.getText().toString().contains("支持每7天备份一次会员数据"));
    }

    /**
     * Depth-first search of dir that returns the first file ending in suffix, in listFiles order;
     * null for a null dir, an unreadable dir (listFiles gives null) or no match.
     */
    private static File find(File dir, String suffix) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return null;
        for (File f : files) {
            if (f.isDirectory()) {
                File in = find(f, suffix);
                if (in != null) return in;
            } else if (f.getName().endsWith(suffix)) return f;
        }
        return null;
    }

    @Test
    public void inviteCodeOfAnotherShopIsBound() {
        String other = LocalServer.newPhone();
        // Another shop is registered so its gift code can be bound by the shop logged in next.
        LocalServer.registerShop(other, "secret1");
        String code = tenant(other).giftCode;
        String phone = LocalServer.newPhone();
        LocalServer.loginApp(phone, true);
        MoreSettingActivity more = open(MoreSettingActivity.class, null);
        click(more.findViewById(R.id.tv_code));
        InviteCodeDialog dialog = (InviteCodeDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(code);
        dialog.findViewById(R.id.submitButton).performClick();
        // The bound code is stored on the logged-in shop's tenant.
        LocalServer.waitFor(() -> code.equals(tenant(phone).boundGiftCode));
        // the status then shows the code this shop bound, and when
        LocalServer.waitFor(() -> ((TextView) more.findViewById(R.id.tv_bind_status)).getText().toString().startsWith(code + " 已使用"));
    }

    @Test
    public void feedbackReachesServer() {
        LocalServer.loginApp(LocalServer.newPhone(), true);
        FeedBackActivity feed = open(FeedBackActivity.class, null);
        // nanoTime makes the text unique, so it can't match feedback left by another test.
        String text = "希望增加导出 " + System.nanoTime();
        ((EditText) feed.findViewById(R.id.et_feed)).setText(text);
        feed.findViewById(R.id.btn_feed).performClick();
        // The screen finishes once the feedback is sent.
        LocalServer.waitFor(feed::isFinishing);
        // The stored entry holds the text among its values and the app version 1.0.0.
        assertTrue(LocalServer.get().state.feedback.stream().anyMatch(m -> m.containsValue(text) && "1.0.0".equals(m.get("app_version"))));
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        // No login is needed for the about page.
        AboutActivity about = open(AboutActivity.class, null);
        String shown = ((TextView) about.findViewById(R.id.title_text)).getText().toString();
        // The title is the app name, a newline, then " v1.0.0".
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name) + "\n v1.0.0", shown);
    }

    @Test
    public void scannedMemberCodeOpensMemberAfterCameraPermission() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        // The id the server gives the new member is what the detail screen must receive.
        long id = com.google.gson.JsonParser.parseString(LocalServer.post(cookie, "api/member/v1/add_member/", "name", "李四", "phonenum", LocalServer.newPhone()))
                .getAsJsonObject().get("id").getAsLong();
        // The member's QR URL is fetched so the scan can be fed the same string.
        String qr = com.google.gson.JsonParser.parseString(LocalServer.post(cookie, "api/member/v1/query_member_qrcode/", "member_id", String.valueOf(id)))
                .getAsJsonObject().get("url").getAsString();
        MemberListActivity list = open(MemberListActivity.class, null);
        // The scan icon first shows a tip dialog; its right button goes on to the permission
        // request.
        click(list.binding.imageView);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).binding.btnRight.performClick(); // the tip: 知道了
        Intent ask = shadowOf(list).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), ask.getComponent().getClassName());
        // Granting the camera permission before the request screen opens makes it finish at once
        // with its result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RequestPermissionActivity perm = open(RequestPermissionActivity.class, ask);
        assertTrue(perm.isFinishing());
        // The permission result is handed back to the list screen, which then starts the scanner.
        shadowOf(list).receiveResult(ask, shadowOf(perm).getResultCode(), shadowOf(perm).getResultIntent());
        Intent scan = shadowOf(list).getNextStartedActivity();
        ScanQRCodeActivity scanner = open(ScanQRCodeActivity.class, scan);
        // handResult is given the URL as if the camera had read it.
        scanner.getCameraScan().handResult(qr);
        shadowOf(list).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), detail.getComponent().getClassName());
        // -1 as the default makes a missing member id fail the assertion.
        assertEquals(id, detail.getLongExtra("EXTRA_MEMBER_ID", -1));
    }

    @Test
    public void selfRegistrationQrShownAndSavedToAlbum() {
        LocalServer.loginApp(LocalServer.newPhone(), true);
        AddMemberActivity add = open(AddMemberActivity.class, null);
        ((TabLayout) find(add.getWindow().getDecorView(), v -> v instanceof TabLayout)).getTabAt(1).select();
        // Waits until the code image has a drawable, meaning it has been loaded.
        LocalServer.waitFor(() -> add.findViewById(R.id.iv_qr_code) != null
                && ((android.widget.ImageView) add.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        click(add.findViewById(R.id.btn_save));
        // A free shop's code lasts 7 days: it may be saved, or the shop upgraded for a lasting one.
        ConfirmDialog tip = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("保存到相册", tip.binding.btnLeft.getText().toString());
        // The left button saves the code to the album.
        tip.binding.btnLeft.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OrderTest.toasts() is both the failure message and the text searched.
        assertTrue(OrderTest.toasts(), OrderTest.toasts().contains("已保存到本地相册:"));

        QrCodeStyleActivity style = open(QrCodeStyleActivity.class, null);
        // The style screen offers five pages.
        assertEquals(5, style.binding.viewPager.getAdapter().getItemCount());
    }
}
