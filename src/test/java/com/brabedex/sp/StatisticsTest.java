/*
 * Checks the statistics screens against shops, members and orders created through the local
 * server's HTTP API. Each test logs in a fresh phone, builds its data with the static helpers,
 * then sets up an activity and polls with waitFor until the expected text or row count appears.
 * The helpers member, recharge, payType and fastOrder call the API through json, which fails the
 * test on any non-200 status_code. tap, row, open and views locate shown views by a breadth-first
 * walk from the window's decor view, so "first list" means the shallowest shown RecyclerView. The
 * default time zone is set to Asia/Shanghai before each test and restored after.
 */
package com.brabedex.sp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.sp.activity.order.DebtOrderListActivity;
import com.brabedex.sp.activity.order.FastOrderDetailActivity;
import com.brabedex.sp.activity.statistics.BusinessStatisticsActivity;
import com.brabedex.sp.activity.MemberDetailActivity;
import com.brabedex.sp.activity.statistics.EmployeePerformanceActivity;
import com.brabedex.sp.activity.statistics.InOrOutReportActivity;
import com.brabedex.sp.activity.statistics.VipPoolActivity;
import com.brabedex.sp.activity.statistics.VipPoolListActivity;
import com.brabedex.sp.activity.statistics.VipStatisticsActivity;
import com.brabedex.sp.activity.statistics.VipStatisticsDateDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.brabedex.sp.activity.statistics.OneDayBusinessStatisticsActivity;
import com.brabedex.sp.activity.statistics.PayTypeFlowListActivity;
import com.brabedex.sp.activity.statistics.OneDayRechargeStatisticsActivity;
import com.brabedex.sp.activity.statistics.RechargeStatisticsActivity;
import com.brabedex.sp.activity.order.StoreRefundOrderDetailActivity;
import com.brabedex.sp.activity.setting.SystemUpgradeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import app.dialog.ConfirmDialog;
import app.dialog.CustomDateRangeDialog;
import server.State;
import app.dialog.QuickDateDialog;

import static com.brabedex.sp.HomeTest.textShown;
import static com.brabedex.sp.LocalServer.post;
import static com.brabedex.sp.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statistics, against orders made on the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StatisticsTest {
    /**
     * JUnit 4 makes a new instance for each test, so this field captures the zone in force before
     * chinaTime changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** The shops are in China: the app's dates and the server's days agree there. */
    @Before
    public void chinaTime() {
        // SimpleDateFormat and Date use the default zone, so the day strings built in the tests
        // follow this setting.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreTime() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void revenueTotalsAndDayOrderOpensDetail() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        // Kept so the test can check that the day list opens this first order.
        long id = fastOrder(cookie, 30, "现金");
        fastOrder(cookie, 12.5, "微信");
        BusinessStatisticsActivity a = Robolectric.buildActivity(BusinessStatisticsActivity.class).setup().get();
        // Two orders of 30 and 12.5 give a count of 2 and a total of 42.5.
        waitFor(() -> textShown(a, "合计开单\n2"));
        assertTrue(textShown(a, "合计金额\n42.5"));
        // Row 0 of the range list is today's row; open checks it launches the one-day screen.
        Activity day = open(a, tap(a, 0), OneDayBusinessStatisticsActivity.class);
        waitFor(() -> textShown(day, "收入合计\n42.5"));
        // Row 1 of the day list is expected to be the 30 order created first.
        Intent detail = tap(day, 1);
        assertEquals(FastOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getLongExtra("EXTRA_ORDER_ID", 0));
    }

    @Test
    public void rechargeIncomeAndDayOrderOpensDetail() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        long mem = member(cookie), card = recharge(cookie, mem, 100, "现金");
        // Refunds 20 of the 100 just recharged, so stored-value income is 100 − 20 = 80.
        long refund = json(post(cookie, "api/member/v1/card_refund/", "member_id", String.valueOf(mem), "store_card_id", String.valueOf(card),
                "refund_price", "20", "pay_type_id", String.valueOf(payType(cookie, "现金")))).get("order_id").getAsLong();
        RechargeStatisticsActivity a = Robolectric.buildActivity(RechargeStatisticsActivity.class).setup().get();
        waitFor(() -> textShown(a, "储值收入\n80"));
        assertTrue(textShown(a, "累积充值\n1") && textShown(a, "合计金额\n80"));
        Activity day = open(a, tap(a, 0), OneDayRechargeStatisticsActivity.class);
        waitFor(() -> textShown(day, "合计\n80"));
        Intent detail = tap(day, 0);
        assertEquals(StoreRefundOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(refund, detail.getLongExtra("EXTRA_ORDER_ID", 0));
    }

    @Test
    public void cashInOutByPayTypeOpensOrder() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        long fast = fastOrder(cookie, 30, "现金");
        fastOrder(cookie, 12.5, "微信");
        long mem = member(cookie), card = recharge(cookie, mem, 100, "现金");
        json(post(cookie, "api/member/v1/card_refund/", "member_id", String.valueOf(mem), "store_card_id", String.valueOf(card),
                "refund_price", "20", "pay_type_id", String.valueOf(payType(cookie, "现金"))));
        InOrOutReportActivity a = Robolectric.buildActivity(InOrOutReportActivity.class).setup().get();
        // In: 30 + 12.5 + 100 = 142.5. Out: the 20 refund. Net: 142.5 − 20 = 122.5.
        waitFor(() -> "142.5".equals(text(a, R.id.name_text)));
        assertEquals("20", text(a, R.id.status_text));
        assertEquals("122.5", text(a, R.id.type_text));
        // Row 1 joins the pay type name and its amount: 30 + 100 − 20 = 110 for 现金. Row 2 holds
        // the 12.5 paid by 微信.
        assertEquals("现金110", row(a, 1));
        assertEquals("微信12.5", row(a, 2));
        Activity flows = open(a, tap(a, 1), PayTypeFlowListActivity.class);
        views(flows, TabLayout.class).get(0).getTabAt(2).select(); // 支出: the refund
        // Only the refund is paid out through 现金, so the third tab lists one flow.
        waitFor(() -> views(flows, RecyclerView.class).get(0).getAdapter().getItemCount() == 1);
        views(flows, TabLayout.class).get(0).getTabAt(0).select();
        // The first tab lists all three 现金 flows: the order, the recharge and the refund. Row 2 is
        // asserted to be the 30 fast order.
        waitFor(() -> views(flows, RecyclerView.class).get(0).getAdapter().getItemCount() == 3);
        Intent detail = tap(flows, 2);
        assertEquals(FastOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(fast, detail.getLongExtra("EXTRA_ORDER_ID", 0));
    }

    @Test
    public void memberCardStatsDayListOpensOrder() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        long mem = member(cookie), card = recharge(cookie, mem, 100, "现金");
        // Pays 25 from the member's card balance, naming the store card in pay_info, so the card
        // statistics show one consumption of 25.
        long pay = json(post(cookie, "api/order/v1/create_fast_order/", "member_id", String.valueOf(mem), "pay_price", "25", "pay_info",
                "[{\"pay_type_id\":" + payType(cookie, "会员卡余额") + ",\"pay_price\":25,\"store_card_id\":" + card + "}]")).get("order_id").getAsLong();
        VipStatisticsActivity a = Robolectric.buildActivity(VipStatisticsActivity.class).setup().get();
        waitFor(() -> textShown(a, "充值1笔: 金额100元，次卡0张"));
        assertTrue(textShown(a, "消费1笔: 扣款25元，扣次0次"));
        Activity day = open(a, tap(a, 0), VipStatisticsDateDetailActivity.class);
        views(day, TabLayout.class).get(0).getTabAt(1).select();
        waitFor(() -> textShown(day, "-25元"));
        // the consume page's list: the innermost list showing the row
        RecyclerView consumed = views(day, RecyclerView.class).stream()
                .filter(v -> views(v, TextView.class).stream().anyMatch(t -> t.getText().toString().equals("-25元"))).reduce((x, y) -> y).get();
        consumed.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click starts the activity from the day screen, so its shadow holds the intent.
        Intent detail = shadowOf(day).getNextStartedActivity();
        assertEquals(FastOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pay, detail.getLongExtra("EXTRA_ORDER_ID", 0));
    }

    @Test
    public void staffPerformanceOpensTheirRevenue() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        fastOrder(cookie, 30, "现金");
        // Paid by 微信, so the recharge does not add to the 30 in cash revenue.
        recharge(cookie, member(cookie), 100, "微信");
        EmployeePerformanceActivity a = Robolectric.buildActivity(EmployeePerformanceActivity.class).setup().get();
        waitFor(() -> textShown(a, "营收业绩: 30"));
        assertTrue(textShown(a, "充值业绩: 100") && textShown(a, "储值充值: 100"));
        RecyclerView list = views(a, RecyclerView.class).get(0);
        // The tap goes to the row's revenue_statistics view, not the row itself; this starts the
        // one-day revenue screen filtered to that staff member.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.revenue_statistics).performClick();
        Activity revenue = open(a, shadowOf(a).getNextStartedActivity(), OneDayBusinessStatisticsActivity.class);
        waitFor(() -> textShown(revenue, "收入合计\n30"));
    }

    @Test
    public void memberPoolByLevelListsItsMembers() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        long first = member(cookie);
        // Only the second member gets a store card, so the store-card tab shows a balance of 100
        // while the first member stays without one.
        recharge(cookie, member(cookie), 100, "现金");
        VipPoolActivity a = Robolectric.buildActivity(VipPoolActivity.class).setup().get();
        waitFor(() -> textShown(a, "会员总数: 2"));
        views(a, TabLayout.class).get(0).getTabAt(1).select(); // store cards
        waitFor(() -> textShown(a, "储值余额: 100"));
        views(a, TabLayout.class).get(0).getTabAt(0).select();
        waitFor(() -> textShown(a, "会员总数: 2"));
        // Row 0 joins the level name with its member count.
        assertEquals("普通会员会员数: 2", row(a, 0));
        Activity members = open(a, tap(a, 0), VipPoolListActivity.class);
        waitFor(() -> textShown(members, "会员类型: 普通会员\n会员数: 2"));
        Intent detail = tap(members, 0);
        assertEquals(MemberDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 of the level's list must be the member created first.
        assertEquals(first, detail.getLongExtra("EXTRA_MEMBER_ID", 0));
    }

    /** 挂账单 and the day list of 营业统计 are searched while they hold a walk-in (散客) order. */
    @Test
    public void searchOnListsHoldingWalkInOrders() {
        OrderTest.Shop s = OrderTest.shop();
        // OrderTest's helpers build a shop's collect orders, one of them for a walk-in customer.
        // Together with the fast order below, each screen's list ends up with two rows.
        OrderTest.collect(s, true, "[]");
        s.call("api/order/v1/create_collect_order/", "order_intent", "0", "project_info", "[{\"id\":" + s.projB + ",\"count\":1}]");
        OrderTest.collect(s, false, OrderTest.cash(s, 80));
        fastOrder(s.cookie, 12.5, "现金");
        for (Activity a : List.of(Robolectric.buildActivity(DebtOrderListActivity.class).setup().get(),
                Robolectric.buildActivity(OneDayBusinessStatisticsActivity.class).setup().get())) {
            RecyclerView list = a.findViewById(R.id.recycler_view);
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            EditText search = a.findViewById(R.id.et_search);
            // Searching by the member name must narrow the two rows to one.
            search.setText("张三");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> list.getAdapter().getItemCount() == 1);
        }
    }

    @Test
    public void rangesLeaveOutOtherDaysAndVoidedOrders() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        long twoDaysAgo = System.currentTimeMillis() - 2 * 86_400_000L;
        // Orders made while nowMs is set carry that time. The finally block puts -1 back, the
        // value the later orders here run with, even if the order fails.
        LocalServer.get().state.nowMs = twoDaysAgo;
        try {
            fastOrder(cookie, 50, "现金");
        } finally {
            LocalServer.get().state.nowMs = -1;
        }
        fastOrder(cookie, 30, "现金");
        long voided = fastOrder(cookie, 7, "微信");
        // A voided order must drop out of the totals, leaving today at one order of 30.
        json(post(cookie, "api/order/v1/disable_fast_order/", "order_id", String.valueOf(voided)));
        BusinessStatisticsActivity a = Robolectric.buildActivity(BusinessStatisticsActivity.class).setup().get();
        waitFor(() -> textShown(a, "合计开单\n1"));
        assertTrue(textShown(a, "合计金额\n30"));
        // EXTRA_DATE is formatted in the Shanghai zone set for this test, so it names the same day
        // the server used for the 50 order.
        Intent old = new Intent().putExtra("EXTRA_DATE", new SimpleDateFormat("yyyy/MM/dd").format(new Date(twoDaysAgo)));
        Activity day = Robolectric.buildActivity(OneDayBusinessStatisticsActivity.class, old).setup().get();
        waitFor(() -> textShown(day, "收入合计\n50"));
    }

    @Test
    public void freeEditionCustomRangeOffersUpgrade() {
        LocalServer.loginApp(LocalServer.newPhone(), true);
        BusinessStatisticsActivity a = Robolectric.buildActivity(BusinessStatisticsActivity.class).setup().get();
        // Tapping 自定义 opens the quick-date dialog. Its custom button is tapped on the next line.
        views(a, CheckedTextView.class).stream().filter(v -> v.getText().toString().equals("自定义")).findFirst().get().performClick();
        ((QuickDateDialog) ShadowDialog.getLatestDialog()).binding.btnCustom.performClick();
        ConfirmDialog upgrade = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // A login that stays at the free edition gets a ConfirmDialog offering 去升级 instead of the
        // date range picker.
        assertEquals("去升级", upgrade.getRightButton().getText().toString());
        upgrade.getRightButton().performClick();
        assertEquals(SystemUpgradeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidShopCustomRangeCountsOnlyItsDays() {
        String phone = LocalServer.newPhone(), cookie = LocalServer.loginApp(phone, true);
        // a shop that has paid for the basic edition, as its login then stores
        LocalServer.get().state.tenants.stream().filter(t -> t.users.get(0).phone.equals(phone)).findFirst().get().levelId = State.BASIC_EDITION;
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        // Stores the same level on the device too, so the app lets this shop pick a custom range.
        app.util.AppUtilsKt.putPreference(app.util.AppUtilsKt.getDataStore(ctx), app.util.AppUtilsKt.getSysLevelIdKey(), State.BASIC_EDITION);
        // Noon of 5 March 2026 in Shanghai. The 8 order lands a day later, on 6 March, and the 30
        // order today.
        LocalServer.get().state.nowMs = ZonedDateTime.of(2026, 3, 5, 12, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
        try {
            fastOrder(cookie, 50, "现金");
            LocalServer.get().state.nowMs += 86_400_000L;
            fastOrder(cookie, 8, "现金");
        } finally {
            LocalServer.get().state.nowMs = -1;
        }
        fastOrder(cookie, 30, "现金");
        InOrOutReportActivity a = Robolectric.buildActivity(InOrOutReportActivity.class).setup().get();
        // Before a range is chosen the report shows only today's 30.
        waitFor(() -> "30".equals(text(a, R.id.name_text)));
        views(a, CheckedTextView.class).stream().filter(v -> v.getText().toString().equals("自定义")).findFirst().get().performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDateRangeDialog);
        Dialog range = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.tvStartDate, R.id.tvEndDate}) {
            range.findViewById(id).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months start at 0, so 2 is March. Both ends are set to 5 March, so the
            // range is that one day.
            picker.updateDate(2026, 2, 5);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the picker's pending callbacks so the range dialog shows the new date before
            // the next end is picked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        range.findViewById(R.id.btnConfirm).performClick();
        // Only the 50 order falls on 5 March. The 8 on 6 March and today's 30 are left out.
        waitFor(() -> "50".equals(text(a, R.id.name_text)));
    }

    /** A new member; answers its id. */
    static long member(String cookie) {
        // Each call uses a fresh phone number, so members never collide. All of them are named 张三,
        // which the search test relies on.
        return json(post(cookie, "api/member/v1/add_member/", "name", "张三", "phonenum", LocalServer.newPhone())).get("id").getAsLong();
    }

    /** Recharges the member's store card (made on first use) by price; answers the member's card id. */
    static long recharge(String cookie, long mem, double price, String payName) {
        // Creates a new card rule named after the price, e.g. 100.0 gives "储值卡100.0", then buys it
        // with the full price stored on the card.
        long rule = json(post(cookie, "api/member/v1/create_card/", "card_type", "1", "name", "储值卡" + price, "value", "1")).get("id").getAsLong();
        json(post(cookie, "api/member/v1/buy_or_renew_card/", "member_id", String.valueOf(mem), "card_id", String.valueOf(rule),
                "buy_price", String.valueOf(price), "store_card_price", String.valueOf(price), "pay_type_id", String.valueOf(payType(cookie, payName))));
        // Returns the first entry of normal_card_list. For a member recharged once, that is the
        // card just bought.
        return json(post(cookie, "api/member/v1/query_member_store_card_list/", "member_id", String.valueOf(mem)))
                .getAsJsonArray("normal_card_list").get(0).getAsJsonObject().get("id").getAsLong();
    }

    static JsonObject json(String s) {
        JsonObject o = JsonParser.parseString(s).getAsJsonObject();
        // The raw response is the failure message, so a non-200 answer shows what the server said.
        assertEquals(s, 200, o.get("status_code").getAsInt());
        return o;
    }

    static long payType(String cookie, String name) {
        // Scans the shop's pay types for an exact name match. A missing name fails the test with
        // that name.
        for (JsonElement e : json(post(cookie, "api/finance/v1/query_all_pay_type/")).getAsJsonArray("pay_type_list"))
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject().get("pay_type_id").getAsLong();
        throw new AssertionError(name);
    }

    static long fastOrder(String cookie, double price, String payName) {
        // The price goes in as Java prints a double: 30 becomes "30.0" in both pay_price and the
        // pay_info JSON.
        return json(post(cookie, "api/order/v1/create_fast_order/", "pay_price", String.valueOf(price),
                "pay_info", "[{\"pay_type_id\":" + payType(cookie, payName) + ",\"pay_price\":" + price + "}]")).get("order_id").getAsLong();
    }

    static String text(Activity a, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts shown in row i of the screen's list, joined. */
    static String row(Activity a, int i) {
        RecyclerView list = views(a, RecyclerView.class).get(0);
        // Waits until row i is bound, since a row scrolled out or not yet laid out has no holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(i) != null);
        StringBuilder b = new StringBuilder();
        // Joins in breadth-first order, e.g. "现金" then "110" gives "现金110".
        for (TextView t : views(list.findViewHolderForAdapterPosition(i).itemView, TextView.class)) b.append(t.getText());
        return b.toString();
    }

    /** Taps row i of the screen's (first shown) list; answers the activity it started. */
    static Intent tap(Activity a, int i) {
        RecyclerView list = views(a, RecyclerView.class).get(0);
        // The adapter count alone is not enough: the holder must also be bound before it can be
        // clicked.
        waitFor(() -> list.getAdapter().getItemCount() > i && list.findViewHolderForAdapterPosition(i) != null);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        // Runs work the click posted to the main looper, so any activity start is recorded before
        // it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Returns null if the tap started no activity.
        return shadowOf(a).getNextStartedActivity();
    }

    static <T extends Activity> T open(Activity from, Intent intent, Class<T> type) {
        // Fails if the intent targets another class. The intent is then passed on so its extras
        // reach the new activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends View> List<T> views(Activity a, Class<T> type) {
        return views(a.getWindow().getDecorView(), type);
    }

    /**
     * Breadth-first walk from root, collecting views of the given type that are shown. A view is
     * shown only if it and all its ancestors are visible and attached. Children of hidden views
     * are still walked but never match.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View v = views.poll();
            if (type.isInstance(v) && v.isShown()) found.add(type.cast(v));
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        return found;
    }
}
