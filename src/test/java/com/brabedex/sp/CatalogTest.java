/*
 * Drives the catalogue settings screens (projects, member levels, pay types, points ratios,
 * activity days) and the points give/deduct actions under Robolectric against the local server,
 * checking the stored result by posting with each test's own session cookie. Views are reached by
 * reflection through dotted field paths from a screen's or dialog's binding (f), and every tap
 * first reopens the app-wide click debounce. Each opened screen is kept in OPENED: finished
 * screens are destroyed before the next one opens, and the rest leave the EventBus after each
 * test. A screen a tap started is opened with next, and finishInto hands its result back to the
 * caller, as onActivityResult would.
 */
package com.brabedex.sp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.sp.activity.MemberDetailActivity;
import com.brabedex.sp.activity.setting.ActivityListActivity;
import com.brabedex.sp.activity.setting.AllPayTypeListActivity;
import com.brabedex.sp.activity.setting.MemberLevelListActivity;
import com.brabedex.sp.activity.setting.MemberListByScoreActivity;
import com.brabedex.sp.activity.setting.ProjectListActivity;
import com.brabedex.sp.activity.setting.ScoreConfigActivity;
import com.brabedex.sp.model.MemberInfo;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.brabedex.sp.LocalServer.post;
import static com.brabedex.sp.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Catalogue settings and points; then their rules. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Test
    public void projectsAddedEditedWithLevelPriceAndDeleted() {
        // Each test logs in a fresh phone number, so it starts from an empty shop and its queries
        // see only its own data.
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        ProjectListActivity list = open(ProjectListActivity.class, null);
        Activity add = addProject(list, "洗发", "30");
        // The first project is saved with just name and price, and its result is delivered back to
        // the list.
        tap(f(add, "binding.btnSave"));
        finishInto(list, add);
        Activity add2 = addProject(list, "染发", "100");
        // The second project gets a member-level price: the level is picked in its own screen,
        // after which a dialog asks for the price, 80 here.
        tap(f(add2, "binding.btnSelectMemberLevel"));
        Activity pick = next(add2);
        tapRow(pick, "binding.list", "普通会员");
        finishInto(add2, pick);
        Dialog price = ShadowDialog.getLatestDialog();
        text(f(price, "binding.input"), "80");
        tap(f(price, "binding.button"));
        tap(f(add2, "binding.btnSave"));
        finishInto(list, add2);
        // The level price is stored as vip_price on the project.
        assertTrue(post(cookie, "api/order/v1/query_project/").contains("\"vip_price\":80"));

        // A reopened list shows the server's projects, which the edit and delete below go through.
        ProjectListActivity again = open(ProjectListActivity.class, null);
        waitFor(() -> shown(again, "洗发") && shown(again, "染发"));
        tapRow(again, "binding.resultList", "洗发");
        Activity edit = next(again);
        // The edit screen loads the project asynchronously; waiting for its price keeps the rename
        // from being overwritten.
        waitFor(() -> shown(edit, "30"));
        text(f(edit, "binding.etName"), "洗剪吹");
        tap(f(edit, "binding.btnSave"));
        finishInto(again, edit);
        tapRow(again, "binding.resultList", "染发");
        Activity del = next(again);
        waitFor(() -> shown(del, "染发"));
        // Delete asks for confirmation; the dialog's right button confirms it.
        tap(f(del, "binding.bottomBar.btnDelete"));
        tap(f(ShadowDialog.getLatestDialog(), "binding.btnRight"));
        finishInto(again, del);
        String held = post(cookie, "api/order/v1/query_project/");
        // After the rename and delete, the server holds the new name and no longer the deleted
        // project.
        assertTrue(held, held.contains("洗剪吹") && !held.contains("染发"));
    }

    @Test
    public void levelsAddedWithDiscountAndVipPriceThenMadeDefault() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        // A project made through the API gives the level's project picker a row to choose.
        post(cookie, "api/order/v1/add_project_list/", "project_list", "[{\"name\":\"剪发\",\"price\":50}]");
        MemberLevelListActivity list = open(MemberLevelListActivity.class, null);
        // A shop starts with the default level 普通会员, which the list loads.
        waitFor(() -> shown(list, "普通会员"));
        tap(f(list, "binding.toolbar.ivActionRBtn"));
        Activity add = next(list);
        text(f(add, "binding.etName"), "银卡");
        // The price field of the level screen holds the discount, 0.9 here.
        text(f(add, "binding.etPrice"), "0.9");
        tap(f(add, "binding.submitBtn"));
        finishInto(list, add);
        tap(f(list, "binding.toolbar.ivActionRBtn"));
        Activity add2 = next(list);
        text(f(add2, "binding.etName"), "金卡");
        text(f(add2, "binding.etPrice"), "0.8");
        // Picking a project for the level opens a dialog for its VIP price, 35.
        tap(f(add2, "binding.selectProjectBtn"));
        Activity pick = next(add2);
        tapRow(pick, "binding.resultList", "剪发");
        finishInto(add2, pick);
        Dialog vip = ShadowDialog.getLatestDialog();
        text(f(vip, "binding.etVipPrice"), "35");
        tap(f(vip, "binding.okButton"));
        tap(f(add2, "binding.submitBtn"));
        finishInto(list, add2);

        MemberLevelListActivity again = open(MemberLevelListActivity.class, null);
        // The reopened list shows both new levels, including the 0.8 discount.
        waitFor(() -> shown(again, "银卡") && shown(again, "金卡") && shown(again, "0.8"));
        tapRow(again, "binding.list", "金卡");
        Activity edit = next(again);
        waitFor(() -> shown(edit, "35"));
        // The title bar's right button on the level's edit screen; the check below expects 金卡 to
        // come back from the server with is_default 1.
        tap(f(edit, "binding.titleBar.rightBtn"));
        finishInto(again, edit);
        String levels = post(cookie, "api/member/v1/query_member_level_list/");
        // The check matches a fragment of the serialized JSON, so it relies on the server writing
        // name, discount, is_default and project_info in that order.
        assertTrue(levels, levels.contains("\"name\":\"金卡\",\"discount\":0.8,\"is_default\":1,\"project_info\":[{\"project_id\""));
    }

    @Test
    public void ownPayTypeAddedEditedDisabledBuiltInsReadOnly() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        AllPayTypeListActivity list = open(AllPayTypeListActivity.class, null);
        waitFor(() -> shown(list, "现金"));
        // Tapping the built-in cash type opens nothing and only shows a toast that built-in pay
        // types cannot be changed.
        tapRow(list, "binding.recyclerView", "现金");
        assertTrue(toasted("不允许修改内置支付方式"));
        tap(f(list, "binding.actionBar.ivActionRBtn"));
        Activity add = next(list);
        text(f(add, "binding.etName"), "美团");
        tap(f(add, "binding.btnSave"));
        finishInto(list, add);
        waitFor(() -> shown(list, "美团"));
        // A newly added pay type is stored with an empty remark and disable 0.
        assertTrue(post(cookie, "api/finance/v1/query_all_pay_type/").contains("\"美团\",\"remark\":\"\",\"disable\":0"));
        tapRow(list, "binding.recyclerView", "美团");
        Activity edit = next(list);
        text(f(edit, "binding.etName"), "美团券");
        ((android.widget.RadioGroup) f(edit, "binding.rgDisable")).check(R.id.rb_disable_true);
        tap(f(edit, "binding.btnSave"));
        finishInto(list, edit);
        AllPayTypeListActivity again = open(AllPayTypeListActivity.class, null);
        // The reopened list shows the renamed type under the unusable pay types heading, and the
        // server stores it with disable 1.
        waitFor(() -> shown(again, "美团券") && shown(again, "不可用支付方式"));
        String held = post(cookie, "api/finance/v1/query_all_pay_type/");
        assertTrue(held, held.contains("\"美团券\",\"remark\":\"\",\"disable\":1"));
    }

    @Test
    public void earnAndRedeemRatiosSavedEachToItsOwnRule() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        ScoreConfigActivity a = open(ScoreConfigActivity.class, null);
        // A new shop shows the 1:1 ratio, which the test waits for before opening the dialogs.
        waitFor(() -> shown(a, "1:1"));
        // The label opens the earn-ratio dialog and the subtitle the redeem-ratio dialog; each is
        // filled and confirmed in turn.
        tap(a.binding.labelView);
        ratio("10", "3");
        tap(a.binding.subtitleView);
        ratio("50", "2");
        // The redeem save is waited for on the server; the earn ratio must then still hold price
        // 10 and score 3, not be overwritten by the second save.
        waitFor(() -> post(cookie, "api/member/v1/query_deduct_score_ratio/").contains("\"score\":50"));
        String earn = post(cookie, "api/member/v1/query_score_ratio/");
        assertTrue(earn, earn.contains("\"price\":10") && earn.contains("\"score\":3"));
        ScoreConfigActivity again = open(ScoreConfigActivity.class, null);
        // A reopened screen reads both ratios back from the server.
        waitFor(() -> shown(again, "10:3") && shown(again, "50:2"));
    }

    @Test
    public void activityDayAddedEditedDeleted() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        ActivityListActivity list = open(ActivityListActivity.class, null);
        tap(f(list, "binding.actionBar.ivActionRBtn"));
        Activity add = next(list);
        text(f(add, "binding.etName"), "会员日");
        tap(f(add, "binding.tvDate"));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 11 appears as month 12 in the list check
        // below.
        date.updateDate(2026, 11, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Adds a discount line (kind 0) of 0.8 for the level in spinner row 1.
        content(add, 1, 0, "0.8");
        tap(f(add, "binding.saveButton"));
        // The day screen's result is not routed back; the test only waits for it to finish and
        // reopens the list.
        waitFor(add::isFinishing);

        ActivityListActivity again = open(ActivityListActivity.class, null);
        waitFor(() -> shown(again, "会员日") && shown(again, "2026/12/20"));
        tapRow(again, "binding.recyclerView", "会员日");
        Activity edit = next(again);
        // The edit screen shows the saved discount line once loaded.
        waitFor(() -> shown(edit, "消费折扣:0.8"));
        text(f(edit, "binding.etName"), "周末会员日");
        content(edit, 0, 1, "2"); // 散客 (walk-ins), level id 0
        tap(f(edit, "binding.saveButton"));
        waitFor(edit::isFinishing);
        String held = post(cookie, "api/member/v1/query_member_activity_list/");
        // The stored activity carries level id 0 under its name and a score_ratio of 2 from the
        // added points line.
        assertTrue(held, held.contains("周末会员日") && held.contains("\"member_level_id\":0,\"member_level_name\":\"散客\"") && held.contains("\"score_ratio\":2"));

        ActivityListActivity third = open(ActivityListActivity.class, null);
        waitFor(() -> shown(third, "周末会员日"));
        tapRow(third, "binding.recyclerView", "周末会员日");
        Activity del = next(third);
        // The delete screen is used only once the points line has loaded.
        waitFor(() -> shown(del, "积分倍数:2"));
        tap(f(del, "binding.bottomButtons.deleteButton"));
        tap(f(ShadowDialog.getLatestDialog(), "binding.btnRight"));
        waitFor(del::isFinishing);
        // After the confirmed delete no activity containing the name is left.
        assertFalse(post(cookie, "api/member/v1/query_member_activity_list/").contains("会员日"));
    }

    @Test
    public void pointsGivenFromListDeductedFromDetail() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        // A member starting with 10 points and level id 0.
        long id = member(cookie, "10", "0");
        // Action 1 makes the list's tap open the give-points dialog.
        MemberListByScoreActivity give = open(MemberListByScoreActivity.class, new Intent().putExtra("EXTRA_ACTION", 1));
        waitFor(() -> shown(give, "赵一"));
        tapRow(give, "binding.resultsList", "赵一");
        points("5", "生日");
        waitFor(() -> toasted("赠送积分完成"));
        MemberDetailActivity detail = open(MemberDetailActivity.class, new Intent().putExtra("EXTRA_MEMBER_ID", id));
        waitFor(() -> shown(detail, "赵一"));
        // The subtitle opens a menu whose entry is expected to read 积分扣除; tapping it opens the
        // deduct dialog.
        tap(f(detail, "binding.textSubtitle"));
        assertEquals("积分扣除", ((TextView) f(ShadowDialog.getLatestDialog(), "binding.textVipRemark")).getText().toString());
        tap(f(ShadowDialog.getLatestDialog(), "binding.textVipRemark"));
        points("3", "兑换");
        // 10 to start, plus 5 given, minus 3 deducted makes 12.
        waitFor(() -> score(cookie, id) == 12);
    }

    @Test
    public void pointsHistoryShowsGivenAndDeducted() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        long id = member(cookie, "10", "0");
        // Points are given and deducted through the API so the history screen has one record of
        // each.
        post(cookie, "api/member/v1/gift_member_score/", "member_id", "" + id, "score", "5", "remark", "生日");
        post(cookie, "api/member/v1/deduct_member_score/", "member_id", "" + id, "score", "3", "remark", "兑换");
        MemberDetailActivity detail = open(MemberDetailActivity.class, new Intent().putExtra("EXTRA_MEMBER_ID", id));
        waitFor(() -> shown(detail, "赵一"));
        tap(f(detail, "binding.textSubtitle"));
        tap(f(ShadowDialog.getLatestDialog(), "binding.textScoreRecord"));
        Activity history = next(detail);
        // The totals are single TextViews whose text is a label and a number on two lines, so the
        // newline is part of the match.
        waitFor(() -> shown(history, "生日") && shown(history, "兑换")
                && shown(history, "获得积分\n15") && shown(history, "消耗积分\n-3"));
    }

    /** A member of a level with a 0.8 discount sees each project at 0.8 of its price. */
    @Test
    public void levelDiscountApplied() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        post(cookie, "api/order/v1/add_project_list/", "project_list", "[{\"name\":\"剪发\",\"price\":50}]");
        // The new level's id is read as a string because member() takes the level id as a form
        // value.
        String level = JsonParser.parseString(post(cookie, "api/member/v1/add_member_level/", "name", "金卡", "discount", "0.8"))
                .getAsJsonObject().get("id").getAsString();
        MemberInfo m = new MemberInfo();
        // Only the id is set on the MemberInfo passed to the screen.
        m.setId(member(cookie, "0", level));
        ProjectListActivity a = open(ProjectListActivity.class, new Intent().putExtra("EXTRA_MODE", 2).putExtra("EXTRA_MEMBER_INFO", m));
        // Mode 2 shows prices for the given member: 50 at the level's 0.8 discount shows as 40.
        waitFor(() -> shown(a, "剪发") && shown(a, "40"));
    }

    /** The earn ratio "price:score" is parsed back into the dialog, a zero score showing 不积分. */
    @Test
    public void ratioParse() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        // A score of 0 is saved through the API, so the screen shows 不积分 rather than a ratio.
        post(cookie, "api/member/v1/update_score_ratio/", "price", "20", "score", "0");
        ScoreConfigActivity a = open(ScoreConfigActivity.class, null);
        waitFor(() -> shown(a, "不积分"));
        tap(a.binding.labelView);
        app.dialog.PointsExchangeDialog d = (app.dialog.PointsExchangeDialog) ShadowDialog.getLatestDialog();
        // The earn dialog is refilled from the stored ratio: price in the first field, score in
        // the second.
        assertEquals("20", d.binding.et1.getText().toString());
        assertEquals("0", d.binding.et2.getText().toString());
    }

    @Test
    public void deductPastPointsHeldRefused() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        // A member starting with 5 points.
        long id = member(cookie, "5", "0");
        // Action 2 makes the list's tap open the deduct dialog, here asked for 10 points, more
        // than held.
        MemberListByScoreActivity a = open(MemberListByScoreActivity.class, new Intent().putExtra("EXTRA_ACTION", 2));
        waitFor(() -> shown(a, "赵一"));
        tapRow(a, "binding.resultsList", "赵一");
        points("10", "");
        // The server's refusal appears as a toast, no success toast follows, and the score stays
        // 5.
        waitFor(() -> toasted("会员积分不足，当前积分5"));
        assertFalse(toasted("扣除积分完成"));
        assertEquals(5, score(cookie, id), 0);
    }

    // ---- helpers ----

    private static long member(String cookie, String score, String level) {
        // Creates a member with a paid price of 0 and the given points and level id, returning the
        // new id; each call uses a new phone number.
        return JsonParser.parseString(post(cookie, "api/member/v1/add_old_member/", "name", "赵一", "phonenum", LocalServer.newPhone(),
                "price", "0", "score", score, "member_level_id", level)).getAsJsonObject().get("id").getAsLong();
    }

    private static double score(String cookie, long id) {
        // Reads the member's current points from the member detail query.
        return JsonParser.parseString(post(cookie, "api/member/v1/query_member_detail/", "member_id", "" + id))
                .getAsJsonObject().getAsJsonObject("member_info").get("score").getAsDouble();
    }

    private static Activity addProject(Activity list, String name, String price) {
        // Opens the add screen and fills name and price but does not save, leaving the caller free
        // to add level prices first.
        tap(f(list, "binding.actionBar.ivActionRBtn"));
        Activity add = next(list);
        text(f(add, "binding.etName"), name);
        text(f(add, "binding.etPrice"), price);
        return add;
    }

    /** From an activity day screen: adds a content line for the level at levelRow, discount (0) or points multiplier (1). */
    private static void content(Activity day, int levelRow, int kind, String value) {
        // The content line is added in its own screen, whose result goes back to the day screen.
        tap(f(day, "binding.addContentButton"));
        Activity c = next(day);
        // The level spinner is filled asynchronously, so the test waits until it holds more
        // entries than the row index before selecting it.
        waitFor(() -> ((Spinner) f(c, "binding.categorySpinner")).getAdapter().getCount() > levelRow);
        ((Spinner) f(c, "binding.categorySpinner")).setSelection(levelRow);
        ((Spinner) f(c, "binding.sortSpinner")).setSelection(kind);
        // The screen is laid out after the spinner selections before the value is typed and
        // submitted.
        layout(c.getWindow().getDecorView());
        text(f(c, "binding.searchInput"), value);
        tap(f(c, "binding.submitButton"));
        finishInto(day, c);
    }

    private static void points(String score, String remark) {
        // Fills and submits whichever points dialog was shown last; the remark may be empty.
        Dialog d = ShadowDialog.getLatestDialog();
        text(f(d, "binding.scoreInput"), score);
        text(f(d, "binding.remarkInput"), remark);
        tap(f(d, "binding.submitButton"));
    }

    private static void ratio(String first, String second) {
        // First field is the price, second the score, as ratioParse reads them back.
        Dialog d = ShadowDialog.getLatestDialog();
        text(f(d, "binding.et1"), first);
        text(f(d, "binding.et2"), second);
        tap(f(d, "binding.confirmButton"));
    }

    /** Screens opened so far: the ones that finished are destroyed before the next opens, as Android does. */
    @Test
    public void projectSearchMatchesPinyinInitials() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        post(cookie, "api/order/v1/add_project_list/", "project_list", "[{\"name\":\"洗发\",\"price\":30},{\"name\":\"染发\",\"price\":100}]");
        ProjectListActivity list = open(ProjectListActivity.class, null);
        waitFor(() -> shown(list, "洗发") && shown(list, "染发"));
        TextView search = (TextView) f(list, "binding.searchInput");
        search.setText("xf");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shown(list, "洗发") && !shown(list, "染发"));
    }

    /**
     * Controllers of every screen opened through open(), shared across tests because it is static;
     * open() prunes finished ones and closeScreens clears it.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /** Screens left open leave the app-wide EventBus, so later tests don't meet them. */
    @org.junit.After
    public void closeScreens() {
        // Screens still held here leave the EventBus, and the list is emptied for the next test.
        for (org.robolectric.android.controller.ActivityController<?> c : OPENED) EventBus.getDefault().unregister(c.get());
        OPENED.clear();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The intent is pointed at the class being built; with a null intent Robolectric builds
        // its own.
        if (intent != null) intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // The predicate destroys each finishing screen, and because destroy returns its
        // controller, never null, those are also removed; unfinished screens stay.
        OPENED.removeIf(c -> c.get().isFinishing() && c.pause().stop().destroy() != null);
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(controller);
        T a = controller.get();
        // The new screen is laid out at once so its views have sizes before tests look for text in
        // them.
        layout(a.getWindow().getDecorView());
        return a;
    }

    /** Opens the screen the activity just started. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) {
        // The next started intent is consumed; null means the tap started nothing.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        try {
            // The class is loaded by the name in the intent's component, and open() builds it with
            // that same intent.
            return open((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the screen to close, then hands its result to the screen that started it. */
    private static void finishInto(Activity caller, Activity callee) {
        // Waits until the callee finishes, then delivers its result code and data to the caller
        // with the callee's own intent as the request.
        waitFor(callee::isFinishing);
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        waitFor(() -> true);
    }

    /** Taps the list row that shows the text. */
    private static void tapRow(Activity a, String list, String text) {
        RecyclerView rv = (RecyclerView) f(a, list);
        // A one-element array lets the polling lambda record the matched row.
        View[] row = new View[1];
        waitFor(() -> {
            // Each poll lays the list out again so rows loaded since the last poll become
            // children; the first row whose subtree contains the text wins.
            layout(rv);
            for (int i = 0; i < rv.getChildCount() && row[0] == null; i++) if (has(rv.getChildAt(i), text)) row[0] = rv.getChildAt(i);
            return row[0] != null;
        });
        tap(row[0]);
    }

    /** The screen, laid out, shows the text. */
    private static boolean shown(Activity a, String text) {
        // The screen is laid out before the check so views added since the last layout are
        // included.
        layout(a.getWindow().getDecorView());
        return HomeTest.textShown(a, text);
    }

    private static void text(Object view, String text) {
        ((TextView) view).setText(text);
    }

    /** A tap with the app-wide click debounce open again, as a second later. */
    private static void tap(Object v) {
        try {
            // ClickUtils' static mEnabled flag is set back to true and DebouncingUtils' map of
            // last click times is cleared, so a tap soon after another is not dropped by the
            // debounce.
            java.lang.reflect.Field f = com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener.class.getDeclaredField("mEnabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
            f = com.blankj.utilcode.util.DebouncingUtils.class.getDeclaredField("KEY_MILLIS_MAP");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ((View) v).performClick();
        // Idling the main looper runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(View v) {
        // Measures exactly 1080×1920, lays out, then idles the main looper.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean toasted(String text) {
        // Toasts with a custom view are searched for a TextView containing the text; plain toasts
        // fall back to ShadowToast's record.
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (t.getView() != null && has(t.getView(), text)) return true;
        return ShadowToast.showedToast(text);
    }

    private static boolean has(View v, String text) {
        // Depth-first search, true as soon as any TextView in the subtree contains the text.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Follows a dotted path of (private) fields, e.g. "binding.actionBar.ivActionRBtn". */
    private static Object f(Object o, String path) {
        // For "binding.actionBar.ivActionRBtn": the binding field of the screen, its actionBar
        // field, then that object's ivActionRBtn field.
        for (String name : path.split("\\.")) {
            Object from = o;
            o = null;
            // Each name is looked up in the object's class and then its superclasses, so fields
            // declared in a base screen are found too.
            for (Class<?> c = from.getClass(); c != null && o == null; c = c.getSuperclass()) {
                try {
                    java.lang.reflect.Field fd = c.getDeclaredField(name);
                    fd.setAccessible(true);
                    o = fd.get(from);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            // A field missing from the whole hierarchy and a field holding null both stop the path
            // with the same error.
            if (o == null) throw new IllegalStateException("no " + name + " in " + from.getClass());
        }
        return o;
    }
}
