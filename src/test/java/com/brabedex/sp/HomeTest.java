/*
 * Robolectric tests that drive the home screen, the industry guide, the new-shop wizard and the
 * usage log against LocalServer, checking views, started intents, DataStore preferences and the
 * server's tenant state. Each test first logs in a fresh phone through LocalServer.loginApp, then
 * builds the screen and uses LocalServer.waitFor to ride out asynchronous loading before
 * asserting. Screens started by a tap are not run on their own; a test builds them from the intent
 * the previous screen started. The helpers tap list entries the way a user would, search view
 * trees for text and toasts, and read preferences. pause moves both the looper clock and real time
 * past one second so buttons that ignore quick repeat taps accept the next one.
 */
package com.brabedex.sp;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.sp.activity.MainActivity;
import com.brabedex.sp.activity.UpdateCardRuleActivity;
import com.brabedex.sp.activity.guide.GuideDoneActivity;
import com.brabedex.sp.activity.guide.IndustryGuideActivity;
import com.brabedex.sp.activity.guide.NewShopGuideActivity;
import com.brabedex.sp.activity.setting.HomeMenuGroupActivity;
import com.brabedex.sp.model.HomeMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ContactUsDialog;
import app.dialog.ProductDialog;
import app.util.AppDataUtils;
import app.util.AppUtilsKt;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home screen, industry guide, new-shop wizard and usage log: from their screens, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void dashboardShowsShopUserAndTodayAndStoresShopSettings() {
        LocalServer.loginApp(LocalServer.newPhone(), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header fills in only after the shop is loaded, so the test waits for the shop name
        // before reading the other fields.
        LocalServer.waitFor(() -> textShown(main, "测试店"));
        assertEquals("店长", ((TextView) main.findViewById(R.id.user_name_view)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.revenue_text)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.income_text)).getText().toString());
        // The shop settings are written to DataStore separately from the header, so this waits
        // again instead of reading them at once.
        LocalServer.waitFor(() -> "测试店".equals(pref(AppUtilsKt.getShopNameKey())));
        assertEquals(Boolean.TRUE, pref(AppUtilsKt.isAdminKey()));
        assertEquals("店长", pref(AppUtilsKt.getUserNameKey()));
        // pref returns a bare Object, and going through Number compares the level whatever numeric
        // type it was stored as.
        assertEquals(State.FREE_EDITION, ((Number) pref(AppUtilsKt.getSysLevelIdKey())).longValue());
        assertTrue(pref(AppUtilsKt.getOrderEarnScoreKey()).toString().contains(":"));
    }

    @Test
    public void eachHomeMenuEntryOpensItsScreen() {
        LocalServer.loginApp(LocalServer.newPhone(), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.waitFor(() -> textShown(main, "测试店"));
        // tapEach skips group heads, so only actionable entries appear here, each as
        // "label>screen".
        assertEquals("会员扣款>MemberListActivity 会员扣次>MemberListActivity 储值充值>MemberListActivity 次卡充值>MemberListActivity "
                + "新增会员>AddMemberActivity 会员列表>MemberListActivity 会员配置>VipConfigActivity 更多>HomeMenuGroupActivity "
                + "消费开单>MemberListActivity 快速消费>MemberListActivity 挂账单>DebtOrderListActivity 入账订单>IncomeOrderListActivity 更多>HomeMenuGroupActivity "
                + "员工列表>EmployeeListActivity 员工入职>AddEmployeeActivity 员工权限>EmployeeAuthorityActivity 更多>HomeMenuGroupActivity "
                + "营业统计>BusinessStatisticsActivity 收支统计>InOrOutReportActivity 充值收入>RechargeStatisticsActivity "
                + "充值统计>VipStatisticsActivity 消费统计>VipStatisticsActivity 员工业绩>EmployeePerformanceActivity 更多>HomeMenuGroupActivity "
                + "积分赠送>MemberListByScoreActivity 积分扣除>MemberListByScoreActivity 积分配置>ScoreConfigActivity 更多>HomeMenuGroupActivity "
                + "活动日列表>ActivityListActivity 新增活动日>UpdateActivityDayActivity 更多>HomeMenuGroupActivity "
                + "商家设置>ShopSettingActivity 营业设置>BusinessSettingActivity 其他设置>OtherSettingActivity 更多>HomeMenuGroupActivity",
                String.join(" ", tapEach(main, main.findViewById(R.id.menu_recycler))));
        // The header: shop name, user name (admin), today's business and today's recharge.
        List<String> header = new ArrayList<>();
        for (int id : new int[]{R.id.shop_info, R.id.user_name_view, R.id.day_business_entry, R.id.day_recharge_entry}) {
            main.findViewById(id).performClick();
            // getNextStartedActivity consumes the intent, so each click reads only its own screen;
            // the regex keeps only the text after the last dot of the class name.
            header.add(shadowOf(main).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        assertEquals("[ShopInfoActivity, AdminDetailActivity, OneDayBusinessStatisticsActivity, OneDayRechargeStatisticsActivity]", header.toString());
    }

    @Test
    public void moreOfMembersGroupShowsGroupWithItsExtraEntries() {
        LocalServer.loginApp(LocalServer.newPhone(), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.waitFor(() -> textShown(main, "测试店"));
        RecyclerView menu = main.findViewById(R.id.menu_recycler);
        // Adapter positions include the group head, so with "会员" at position 0 the seven member
        // actions fill positions 1 to 7 and "更多" lands at 8.
        tap(menu, 8); // the members group's "更多"
        // The group screen is built from the intent MainActivity started, so it gets whatever that
        // tap put in it.
        HomeMenuGroupActivity group = Robolectric.buildActivity(HomeMenuGroupActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Running the queued main-thread work lets the group screen fill its title and list before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会员", group.binding.actionBar.tvTitle.getText().toString());
        assertEquals("会员扣款>MemberListActivity 会员扣次>MemberListActivity 储值充值>MemberListActivity 次卡充值>MemberListActivity "
                + "新增会员>AddMemberActivity 会员列表>MemberListActivity 会员配置>VipConfigActivity 会员汇总>VipPoolActivity "
                + "充值收入>RechargeStatisticsActivity 消费统计>VipStatisticsActivity 充值统计>VipStatisticsActivity "
                + "老会员录入>FastEntryMemberActivity 会员备份>DataBackupActivity",
                String.join(" ", tapEach(group, group.binding.recyclerView)));
    }

    @Test
    public void contactUsShowsSupportAndCopiesWechatId() {
        LocalServer.loginApp(LocalServer.newPhone(), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View entry = main.findViewById(R.id.contact_us_entry);
        LocalServer.waitFor(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        ContactUsDialog dialog = (ContactUsDialog) ShadowDialog.getLatestDialog();
        // The dialog loads its text asynchronously; the loading view going GONE marks the point
        // where the phone and tips text can be checked.
        LocalServer.waitFor(() -> dialog.getBinding().loadingView.getVisibility() == View.GONE);
        assertEquals("📞 联系电话: 4000000000 (微信同号)", dialog.getBinding().tvPhone.getText().toString());
        assertEquals("工作日 9:00-18:00", dialog.getBinding().tvTips.getText().toString());
        dialog.getBinding().btnCopy.performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("shop_support", cm.getPrimaryClip().getItemAt(0).getText().toString());
        LocalServer.waitFor(() -> toasted("复制成功"));
    }

    @Test
    public void fiveTapsOnSettingsHeaderShowTenantId() {
        String phone = LocalServer.newPhone();
        LocalServer.loginApp(phone, true);
        // Tenants are matched by their first user's phone, which is unique because every test logs
        // in with a new phone.
        long tenantId = LocalServer.get().state.tenants.stream().filter(t -> t.users.get(0).phone.equals(phone)).findFirst().get().id;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.waitFor(() -> textShown(main, "测试店"));
        RecyclerView menu = main.findViewById(R.id.menu_recycler);
        app.adapter.HomeMenuAdapter adapter = (app.adapter.HomeMenuAdapter) menu.getAdapter();
        int settings = 0;
        while (!"设置".equals(adapter.getItem(settings).getHead())) settings++;
        for (int i = 0; i < 4; i++) tap(menu, settings);
        // Four taps must not yet reveal the tenant id; only the fifth one below shows it as a
        // toast.
        assertTrue(!toasted(String.valueOf(tenantId)));
        tap(menu, settings);
        LocalServer.waitFor(() -> toasted(String.valueOf(tenantId)));
    }

    @Test
    public void adminOfNewShopNamesItAndPicksIndustry() {
        String phone = LocalServer.newPhone();
        LocalServer.loginApp(phone, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With loginApp given false, the home screen starts another screen on its own, and the
        // test waits for that intent before building the guide from it.
        LocalServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        IndustryGuideActivity guide = Robolectric.buildActivity(IndustryGuideActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        LocalServer.waitFor(() -> textShown(guide, "美容美发") && textShown(guide, "宠物"));
        ((EditText) guide.findViewById(R.id.et_name)).setText("  ");
        guide.findViewById(R.id.btn_done).performClick();
        LocalServer.waitFor(() -> toasted("请输入门店名称"));
        ((EditText) guide.findViewById(R.id.et_name)).setText("阿美发屋");
        // Lets more than a second pass so the done button accepts the next tap.
        pause();
        guide.findViewById(R.id.btn_done).performClick();
        LocalServer.waitFor(() -> toasted("请选择行业"));
        tap(guide.findViewById(R.id.category_list), 8); // 宠物
        pause();
        guide.findViewById(R.id.btn_done).performClick();
        LocalServer.waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        assertEquals(NewShopGuideActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        State.Tenant t = LocalServer.get().state.tenants.stream().filter(x -> x.users.get(0).phone.equals(phone)).findFirst().get();
        assertEquals("阿美发屋", t.name);
        // The ninth category in the list is tapped at position 8, and the tenant stores it as
        // categoryId 9.
        assertEquals(9, t.categoryId);
        assertEquals(1, t.bootstrapping);
    }

    @Test
    public void newShopWizardSavesShopAndProjectThenLandsHomeWithShopName() {
        String phone = LocalServer.newPhone();
        LocalServer.loginApp(phone, true);
        // The controller is kept so the wizard can be paused and resumed later, as if the user
        // returned from the card screen.
        ActivityController<NewShopGuideActivity> wizardScreen = Robolectric.buildActivity(NewShopGuideActivity.class).setup();
        NewShopGuideActivity wizard = wizardScreen.get();
        // The shop name view may not exist until the first step is inflated, so it is null-checked
        // before its text is read.
        LocalServer.waitFor(() -> wizard.findViewById(R.id.tv_shop_name) != null
                && "测试店".equals(((TextView) wizard.findViewById(R.id.tv_shop_name)).getText().toString()));
        ((EditText) wizard.findViewById(R.id.tv_address)).setText("长街1号");
        ((EditText) wizard.findViewById(R.id.tv_tel)).setText("02012345678");
        wizard.findViewById(R.id.btn_next).performClick();
        // The add button showing means the wizard has moved to the project step, and only then are
        // the address and phone checked on the server.
        LocalServer.waitFor(() -> wizard.findViewById(R.id.iv_add) != null && wizard.findViewById(R.id.iv_add).isShown());
        State.Tenant t = LocalServer.get().state.tenants.stream().filter(x -> x.users.get(0).phone.equals(phone)).findFirst().get();
        assertEquals("长街1号", t.addr);
        assertEquals("02012345678", t.tel);
        wizard.findViewById(R.id.iv_add).performClick();
        ProductDialog product = (ProductDialog) ShadowDialog.getLatestDialog();
        product.binding.etName.setText("洗剪吹");
        product.binding.etPrice.setText("38");
        product.binding.okButton.performClick();
        LocalServer.waitFor(() -> textShown(wizard, "洗剪吹"));
        pause(); // Next ignores a second tap within a second
        wizard.findViewById(R.id.btn_next).performClick();
        pause();
        LocalServer.waitFor(() -> textShown(wizard, "暂无储值卡"));
        wizard.findViewById(R.id.iv_add_store).performClick();
        UpdateCardRuleActivity card = Robolectric.buildActivity(UpdateCardRuleActivity.class, shadowOf(wizard).getNextStartedActivity()).setup().get();
        ((EditText) card.findViewById(R.id.et_name)).setText("充100送20");
        ((EditText) card.findViewById(R.id.et_tv_payment_amount)).setText("100");
        ((EditText) card.findViewById(R.id.et_tv_gift_amount)).setText("20");
        card.findViewById(R.id.btn_save).performClick();
        // The card screen finishes once its save has gone through, which is the signal to go back
        // to the wizard.
        LocalServer.waitFor(card::isFinishing);
        wizardScreen.pause().resume(); // back from the card screen
        LocalServer.waitFor(() -> textShown(wizard, "充100送20"));
        pause();
        wizard.findViewById(R.id.btn_next).performClick();
        LocalServer.waitFor(() -> shadowOf(wizard).peekNextStartedActivity() != null);
        GuideDoneActivity done = Robolectric.buildActivity(GuideDoneActivity.class, shadowOf(wizard).getNextStartedActivity()).setup().get();
        done.binding.btnHome.performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        LocalServer.waitFor(() -> textShown(main, "测试店"));
    }

    @Test
    public void backOnFirstStepAndConfirmSkipsWizardToHome() {
        LocalServer.loginApp(LocalServer.newPhone(), true);
        NewShopGuideActivity wizard = Robolectric.buildActivity(NewShopGuideActivity.class).setup().get();
        wizard.onBackPressed();
        app.dialog.ConfirmDialog confirm = (app.dialog.ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认跳过引导?", confirm.getMessageView().getText().toString());
        confirm.getRightButton().performClick();
        LocalServer.waitFor(wizard::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fiveTappedEntriesAreSentToServer() {
        String phone = LocalServer.newPhone();
        LocalServer.loginApp(phone, true);
        // Clearing the local log first makes the id count below start from zero.
        AppDataUtils.INSTANCE.clearLocalLog();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.waitFor(() -> textShown(main, "测试店"));
        int kept = 0;
        for (int id : new int[]{R.id.shop_info, R.id.user_name_view, R.id.day_business_entry, R.id.day_recharge_entry}) {
            main.findViewById(id).performClick();
            int n = ++kept;
            // kept changes on every pass, so its value is copied into n for the lambda; the log is
            // counted by occurrences of "id", e.g. "[{"id":1},{"id":2}]" splits into three pieces,
            // giving 2.
            LocalServer.waitFor(() -> String.valueOf(pref(AppUtilsKt.getAppLogKey())).split("id").length - 1 == n);
        }
        State.User u = LocalServer.get().state.tenants.stream().filter(x -> x.users.get(0).phone.equals(phone)).findFirst().get().users.get(0);
        // After four taps the entries are still only stored locally.
        assertTrue(u.appLog.isEmpty());
        tap(main.findViewById(R.id.menu_recycler), 5); // 新增会员
        // The fifth tap sends the log to the server, and the local preference is then gone, so
        // pref returns null.
        LocalServer.waitFor(() -> !u.appLog.isEmpty() && pref(AppUtilsKt.getAppLogKey()) == null);
        assertEquals("[{\"id\":1},{\"id\":2},{\"id\":3},{\"id\":4},{\"id\":8}]", u.appLog.get(0));
    }

    /** The app's toasts (utilcode ToastUtils) carry their text in the toast's view. */
    private static boolean toasted(String text) {
        // Toasts whose text sits in a custom view are searched with shownOnly false, because a
        // shown toast's view is not part of any activity window.
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (t.getView() != null && has(t.getView(), text, false)) return true;
        // Toasts that were given plain text are found by Robolectric's own record instead.
        return ShadowToast.showedToast(text);
    }

    private static void pause() {
        try {
            // idleFor moves the Robolectric main-looper clock forward and runs what falls due,
            // while the sleep lets the same 1.1 seconds pass in real time, so a check against
            // either clock sees more than a second gone.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object pref(androidx.datastore.preferences.core.Preferences.Key<?> key) {
        // The unchecked cast lets keys of any value type go through the single getPreference call.
        return AppUtilsKt.getPreference(AppUtilsKt.getDataStore(RuntimeEnvironment.getApplication()), (androidx.datastore.preferences.core.Preferences.Key<Object>) key, null);
    }

    /** Taps every entry that has an action and answers "label>started screen" for each. */
    private static List<String> tapEach(Activity a, RecyclerView rv) {
        List<String> opened = new ArrayList<>();
        app.adapter.HomeMenuAdapter adapter = (app.adapter.HomeMenuAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            HomeMenu m = adapter.getItem(i);
            // Group heads have no pair and start nothing, so they are skipped.
            if (m.getPair() == null) continue;
            tap(rv, i);
            Intent started = shadowOf(a).getNextStartedActivity();
            // The label is the first part of the pair's first element; if the tap starts no
            // screen, "nothing" is recorded instead of a class name.
            opened.add(m.getPair().getFirst().getFirst() + ">" + (started == null ? "nothing" : started.getComponent().getClassName().replaceAll(".*\\.", "")));
        }
        return opened;
    }

    /** Scrolls the list to the entry and taps it as a user would. */
    static void tap(RecyclerView rv, int position) {
        // Scrolling alone does not lay the item out in the test, so the list is measured and laid
        // out at its current size before its view holder is fetched.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Running the queued main-thread work lets the click's posted work finish before the
        // caller checks started intents or toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean textShown(android.app.Activity a, String text) {
        // Only visible text counts here, so text held in hidden views of the window does not
        // match.
        return has(a.getWindow().getDecorView(), text, true);
    }

    private static boolean has(View root, String text, boolean shownOnly) {
        // Breadth-first walk from the root, matching any TextView whose text contains the given
        // text and, when shownOnly is set, is visible on screen.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && (!shownOnly || v.isShown())) return true;
            if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        return false;
    }
}
