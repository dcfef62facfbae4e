/*
 * Robolectric tests for ordering, checkout, debt orders, order detail screens and receipt printing
 * against the local server. Most tests start from shop(), which builds a shop over HTTP: a level
 * at 0.8, projects of 100 and 50, and a member of that level with a store card of 100 and 500
 * points. Picking both projects therefore settles at (100 + 50) × 0.8 = 120, and one unit of the
 * first project at 80. freshEventBus runs before each test so screens left from earlier tests do
 * not take its sticky events. Screens are driven by clicks and waitFor, and orders are read back
 * through Shop.order to check prices, payments and states. PrinterStandIn collects the bytes the
 * app writes to a Bluetooth socket so that receipt text can be checked.
 */
package com.brabedex.sp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.sp.activity.order.CombinePayActivity;
import com.brabedex.sp.activity.order.OrderDoneActivity;
import com.brabedex.sp.activity.order.ProjectSettleActivity;
import com.brabedex.sp.activity.setting.ProjectListActivity;
import com.brabedex.sp.model.MemberInfo;
import com.brabedex.sp.model.MemberLevelInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.util.JsonUtils;

import static com.brabedex.sp.LocalServer.post;
import static com.brabedex.sp.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders and checkout, and the printer: from their screens, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** A shop with a level at 0.8, projects 100 and 50, a member of that level holding a store card of 100 and 500 points. */
    static final class Shop {
        /**
         * The session cookie of the shop's admin; every call is posted with it.
         */
        String cookie;
        /**
         * Ids of the member, the cash and store-card pay types, and the two projects, filled in by
         * shop().
         */
        long member, cash, storePay, projA, projB;
        /**
         * The member as the app's model, passed to screens in EXTRA_MEMBER_INFO.
         */
        MemberInfo info;

        JsonObject call(String path, String... kv) {
            JsonObject o = JsonParser.parseString(post(cookie, path, kv)).getAsJsonObject();
            // Any status other than 200 fails the test, with the whole reply as the message.
            assertEquals(o.toString(), 200, o.get("status_code").getAsInt());
            return o;
        }

        JsonObject order(String kind, long id) {
            // The kind picks the query path, e.g. "collect" gives
            // api/order/v1/query_collect_order/.
            return call("api/order/v1/query_" + kind + "_order/", "order_id", String.valueOf(id));
        }

        double balance() {
            // Only the first store card is read, so with several cards this is that card's balance
            // alone.
            return call("api/member/v1/query_member_detail/", "member_id", String.valueOf(member), "need_0", "1")
                    .getAsJsonArray("store_card_list").get(0).getAsJsonObject().get("remain_value").getAsDouble();
        }
    }

    static Shop shop() {
        Shop s = new Shop();
        s.cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        // A level with discount 0.8, which the member below joins; it makes 100 + 50 settle at
        // 120.
        long level = s.call("api/member/v1/add_member_level/", "name", "金卡", "discount", "0.8").get("id").getAsLong();
        JsonArray ids = s.call("api/order/v1/add_project_list/", "project_list",
                "[{\"name\":\"洗发\",\"price\":100},{\"name\":\"护理\",\"price\":50}]").getAsJsonArray("id_list");
        // The ids come back in the order the projects were sent: the 100 project first, the 50 one
        // second.
        s.projA = ids.get(0).getAsLong();
        s.projB = ids.get(1).getAsLong();
        s.member = s.call("api/member/v1/add_member/", "name", "张三", "phonenum", LocalServer.newPhone(),
                "member_level_id", String.valueOf(level)).get("id").getAsLong();
        // Cash is found by its name and the store-card method by is_store_pay; when several match,
        // the last one wins.
        for (JsonElement e : s.call("api/finance/v1/query_all_pay_type/").getAsJsonArray("pay_type_list")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("name").getAsString().equals("现金")) s.cash = p.get("pay_type_id").getAsLong();
            if (p.get("is_store_pay").getAsInt() == 1) s.storePay = p.get("pay_type_id").getAsLong();
        }
        // A store-card rule of type 1 selling at 100 for a value of 100; selling it gives the
        // member a balance of 100.
        long rule = s.call("api/member/v1/create_card/", "card_type", "1", "name", "储值卡", "sale_price", "100", "value", "100").get("id").getAsLong();
        s.call("api/member/v1/buy_or_renew_card/", "member_id", String.valueOf(s.member), "card_id", String.valueOf(rule),
                "pay_type_id", String.valueOf(s.cash), "buy_price", "100");
        s.call("api/member/v1/gift_member_score/", "member_id", String.valueOf(s.member), "score", "500");
        // A deduction ratio of 100 points per 1 unit of money.
        s.call("api/member/v1/update_deduct_score_ratio/", "disable", "0", "price", "1", "score", "100");
        JsonObject detail = s.call("api/member/v1/query_member_detail/", "member_id", String.valueOf(s.member));
        s.info = JsonUtils.fromJson(detail.get("member_info").toString(), MemberInfo.class);
        // member_level_info is a separate key in the detail reply, so it is parsed on its own and
        // attached to the member.
        s.info.setMember_level_info(JsonUtils.fromJson(detail.get("member_level_info").toString(), MemberLevelInfo.class));
        return s;
    }

    /** Screens of earlier tests are never destroyed and stay subscribed: they would take this test's sticky hand-offs. */
    @org.junit.Before
    public void freshEventBus() throws Exception {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        java.lang.reflect.Field f = bus.getClass().getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        // The subscriber keys are copied into a new list before unregistering, since unregister
        // changes the map being iterated.
        for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) f.get(bus)).keySet())) bus.unregister(subscriber);
        // Sticky events left from earlier tests are dropped too, so a new screen sees only this
        // test's events.
        bus.removeAllStickyEvents();
    }

    // ---- view helpers ----

    static String toasts() {
        StringBuilder b = new StringBuilder();
        // Toasts without a custom view add only the separator, so only toasts with a view can be
        // matched.
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            b.append(t.getView() == null ? "" : texts(t.getView())).append(';');
        return b.toString();
    }

    static boolean toasted(String text) {
        // A substring match over every toast's text, so a part of a message is enough.
        return toasts().contains(text);
    }


    static void layout(View v) {
        // Exact width, height at most 4000; the layout below then makes the view at least 2000
        // tall.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // Laying out at no less than 2000 px binds enough rows, e.g. a measured height of 600 is
        // laid out at 2000.
        v.layout(0, 0, 1080, Math.max(v.getMeasuredHeight(), 2000));
    }

    /** Clicks row pos of the list (its child view childId, or the row itself when 0). */
    static void clickRow(RecyclerView rv, int pos, int childId) {
        layout(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        View row = h.itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the row whose text holds the label. */
    static void clickRowWithText(RecyclerView rv, String label) {
        layout(rv);
        // Rows are checked in adapter order and the first whose texts hold the label is clicked.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(label)) {
                row.performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // The failure lists every text in the list, so a wrong label shows what was there.
        throw new AssertionError("no row " + label + " in " + texts(rv));
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Each TextView adds its text and a '|' separator, collected depth-first over the tree.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        while (i != null && !i.getComponent().getClassName().equals(type.getName())) i = shadowOf(from).getNextStartedActivity();
        if (i == null) throw new AssertionError("not started: " + type.getSimpleName());
        // Builds and sets up the started screen from the intent the app created.
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static <T extends Dialog> T dialog(Class<T> type) {
        // Waits until the newest dialog is of the type and showing, so a dialog still being opened
        // is not taken.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** As a user: pick both projects in the list (mode 3), settle, pay cash; answers the settle screen. */
    static ProjectSettleActivity cartToSettle(Shop s) {
        // Mode 3 opens the project list for picking, with the member so that the level discount
        // applies.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ProjectListActivity.class)
                .putExtra("EXTRA_MODE", 3).putExtra("EXTRA_MEMBER_INFO", s.info);
        ProjectListActivity list = Robolectric.buildActivity(ProjectListActivity.class, in).setup().get();
        RecyclerView rv = list.findViewById(R.id.search_list_result_list);
        // Both rows must be in the adapter and the second project's name shown before the add
        // buttons are clicked.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && texts(list.getWindow().getDecorView()).contains("护理"));
        clickRow(rv, 0, R.id.item_project_btnAdd);
        clickRow(rv, 1, R.id.item_project_btnAdd);
        list.findViewById(R.id.btn_select_done).performClick();
        ProjectSettleActivity settle = next(list, ProjectSettleActivity.class);
        // (100 + 50) × 0.8 = 120, so the settle screen has loaded the member's discount.
        waitFor(() -> ((TextView) settle.findViewById(R.id.tv_final_price)).getText().toString().startsWith("120"));
        return settle;
    }

    static com.brabedex.sp.dialog.SelectSettlePayTypeDialog paySheet(ProjectSettleActivity settle) {
        settle.findViewById(R.id.btn_settle).performClick();
        com.brabedex.sp.dialog.SelectSettlePayTypeDialog sheet = dialog(com.brabedex.sp.dialog.SelectSettlePayTypeDialog.class);
        // Payment rows must be listed and the progress view hidden before the sheet is used.
        waitFor(() -> sheet.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() > 0 && sheet.findViewById(R.id.progress).getVisibility() == View.GONE);
        return sheet;
    }

    static long doneOrderId(Activity from) {
        OrderDoneActivity done = next(from, OrderDoneActivity.class);
        // The done screen carries the id of the order just created; -1 means it was missing.
        return done.getIntent().getLongExtra("EXTRA_ORDER_ID", -1);
    }

    @Test
    public void projectConsumeWithLevelDiscountPaidInCash() {
        Shop s = shop();
        ProjectSettleActivity settle = cartToSettle(s);
        ((EditText) settle.findViewById(R.id.et_discount_price)).setText("."); // a lone point is no gift
        com.brabedex.sp.dialog.SelectSettlePayTypeDialog sheet = paySheet(settle);
        clickRowWithText(sheet.<RecyclerView>findViewById(R.id.recyclerView), "现金");
        sheet.findViewById(R.id.btnRight).performClick();
        waitFor(() -> shadowOf(settle).peekNextStartedActivity() != null);
        JsonObject o = s.order("collect", doneOrderId(settle));
        // Consumption and payment are both 120, and the payment is recorded under the cash method.
        assertEquals(120, o.get("consume_price").getAsDouble(), 0.001);
        assertEquals(120, o.get("pay_price").getAsDouble(), 0.001);
        assertEquals("现金", o.get("pay_type_name").getAsString());
    }

    @Test
    public void combinedPaymentPartStoreCardPartCash() {
        Shop s = shop();
        ProjectSettleActivity settle = cartToSettle(s);
        com.brabedex.sp.dialog.SelectSettlePayTypeDialog sheet = paySheet(settle);
        sheet.findViewById(R.id.tvCombinePay).performClick();
        CombinePayActivity combine = next(settle, CombinePayActivity.class);
        combine.findViewById(R.id.iv_add_pay).performClick();
        app.dialog.CombinePaySelectPayDialog pick = dialog(app.dialog.CombinePaySelectPayDialog.class);
        waitFor(() -> pick.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() > 0);
        clickRowWithText(pick.<RecyclerView>findViewById(R.id.recyclerView), "会员卡余额");
        app.dialog.CombinePayDialog card = dialog(app.dialog.CombinePayDialog.class);
        ((EditText) card.findViewById(R.id.etPrice)).setText("70");
        card.findViewById(R.id.btnConfirm).performClick();
        // Advancing the clock keeps the second tap on the add button from being ignored as a
        // repeat.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // a second tap within a second is ignored
        combine.findViewById(R.id.iv_add_pay).performClick();
        waitFor(() -> pick.isShowing());
        clickRowWithText(pick.<RecyclerView>findViewById(R.id.recyclerView), "现金");
        app.dialog.PayAmountDialog cash = dialog(app.dialog.PayAmountDialog.class);
        // The cash amount is prefilled with what is left: 120 − 70 = 50.
        assertEquals("50", cash.binding.etPrice.getText().toString());
        cash.binding.confirmButton.performClick();
        combine.findViewById(R.id.btn_settle).performClick();
        waitFor(() -> shadowOf(combine).peekNextStartedActivity() != null);
        JsonObject o = s.order("collect", doneOrderId(combine));
        assertEquals(2, o.getAsJsonArray("pay_info").size());
        // The card is down by the 70 paid with it: 100 − 70 = 30.
        assertEquals(30, s.balance(), 0.001);
    }

    // ---- shared flows ----

    static String prefix = "";

    static JsonObject collect(Shop s, boolean debt, String payInfo) {
        // order_intent "0" makes a debt order and "1" a paid one; the order is one unit of the
        // first project, 100 × 0.8 = 80.
        return s.call("api/order/v1/create_collect_order/", "member_id", String.valueOf(s.member), "order_intent", debt ? "0" : "1",
                "project_info", "[{\"id\":" + s.projA + ",\"count\":1}]", "pay_info", payInfo);
    }

    static String cash(Shop s, double price) {
        // A single cash entry with no store card, e.g. cash(s, 80) gives pay_price 80.0, as a
        // double is appended.
        return "[{\"store_card_id\":0,\"pay_type_id\":" + s.cash + ",\"pay_price\":" + price + "}]";
    }

    static long cardId(Shop s) {
        // Answers the id of the member's first store card, the one sold in shop().
        return s.call("api/member/v1/query_member_detail/", "member_id", String.valueOf(s.member))
                .getAsJsonArray("store_card_list").get(0).getAsJsonObject().get("id").getAsLong();
    }

    static <T extends Activity> T open(Class<T> type, long orderId) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("EXTRA_ORDER_ID", orderId);
        return Robolectric.buildActivity(type, in).setup().get();
    }

    static void confirm() {
        app.dialog.ConfirmDialog d = dialog(app.dialog.ConfirmDialog.class);
        d.getRightButton().performClick();
    }

    static void payCash(com.brabedex.sp.dialog.SelectSettlePayTypeDialog sheet) {
        clickRowWithText(sheet.<RecyclerView>findViewById(R.id.recyclerView), "现金");
        sheet.findViewById(R.id.btnRight).performClick();
    }

    /** A paired Bluetooth printer (Robolectric's shadows) that keeps every byte the app sends it. */
    static final class PrinterStandIn {
        final java.io.ByteArrayOutputStream got = new java.io.ByteArrayOutputStream();

        PrinterStandIn() {
            // Bluetooth permissions are granted and the adapter enabled, so the app can list and
            // connect to the paired device.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH);
            android.bluetooth.BluetoothAdapter a = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
            shadowOf(a).setEnabled(true);
            android.bluetooth.BluetoothDevice d = org.robolectric.shadows.ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
            shadowOf(d).setName("票据打印机");
            shadowOf(a).setBondedDevices(new java.util.HashSet<>(java.util.List.of(d)));
            // Closing the connector's socket means the app opens a new one, which the thread below
            // picks up.
            app.printer.PrinterConnector.INSTANCE.closeSocket();
            Thread t = new Thread(() -> {
                try {
                    java.lang.reflect.Field f = app.printer.PrinterConnector.class.getDeclaredField("socket");
                    f.setAccessible(true);
                    android.bluetooth.BluetoothSocket sock;
                    while ((sock = (android.bluetooth.BluetoothSocket) f.get(null)) == null) Thread.sleep(2);
                    java.io.InputStream in = shadowOf(sock).getOutputStreamSink();
                    byte[] buf = new byte[4096];
                    // Copies what the app writes into the shadow socket, locking got so text()
                    // never reads a half-written buffer.
                    for (int n; (n = in.read(buf)) > 0; ) synchronized (got) {
                        got.write(buf, 0, n);
                    }
                } catch (Exception ignored) {
                }
            });
            // A daemon thread, so a socket that is never connected does not keep the test JVM
            // running.
            t.setDaemon(true);
            t.start();
        }

        String text() {
            synchronized (got) {
                // The receipt bytes are decoded as GB2312 so that the Chinese labels can be
                // matched.
                return new String(got.toByteArray(), java.nio.charset.Charset.forName("GB2312"));
            }
        }
    }

    static OrderDoneActivity orderDone(Shop s, long id, int type) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), OrderDoneActivity.class).putExtra("EXTRA_ORDER_ID", id)
                .putExtra("EXTRA_ORDER_TYPE", type).putExtra("EXTRA_PRICE", "80元").putExtra("EXTRA_MEMBER_INFO", s.info);
        return Robolectric.buildActivity(OrderDoneActivity.class, in).setup().get();
    }

    static void savePrinter(String address) {
        app.util.AppUtilsKt.putPreference(app.util.AppUtilsKt.getDataStore(RuntimeEnvironment.getApplication()), app.util.AppUtilsKt.getPrinterAddressKey(), address);
    }

    // ---- jobs ----

    @Test
    public void quickConsumePaidInCash() {
        Shop s = shop();
        // A quick bill of 35 for the member, paid in cash below.
        com.brabedex.sp.activity.order.FastSettleActivity fast = fastBill(s, "35");
        com.brabedex.sp.dialog.SelectSettlePayTypeDialog sheet = dialog(com.brabedex.sp.dialog.SelectSettlePayTypeDialog.class);
        payCash(sheet);
        waitFor(() -> shadowOf(fast).peekNextStartedActivity() != null);
        JsonObject o = s.order("fast", doneOrderId(fast));
        assertEquals(35, o.get("pay_price").getAsDouble(), 0.001);

        ((EditText) fast.findViewById(R.id.gift_input)).setText("."); // a lone point is no amount
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        // Clearing the recorded dialogs makes the null check below see only what this click opens.
        ShadowDialog.reset();
        fast.findViewById(R.id.submit_button).performClick();
        assertNull(ShadowDialog.getLatestDialog()); // no pay sheet
    }

    @Test
    public void payByMemberBalanceAcrossTwoCards() {
        Shop s = shop();
        // With a second card of 50, the member holds 100 + 50.
        secondStoreCard(s);
        ProjectSettleActivity settle = cartToSettle(s);
        com.brabedex.sp.dialog.SelectSettlePayTypeDialog sheet = paySheet(settle);
        // 100 from the first card and 20 from the second pay the 120; order type 1 is expected on
        // the done screen.
        JsonObject o = s.order("collect", payFromTwoCards(settle, sheet, "100", "20", 1));
        assertEquals(2, o.getAsJsonArray("pay_info").size());
        assertEquals(120, o.get("pay_price").getAsDouble(), 0.001);
    }

    @Test
    public void balancePayAmountsStayOnTheirCardsWhenTheListScrolls() {
        Shop s = shop();
        // Four more cards on top of the one from shop() make the five rows waited for below.
        for (int i = 0; i < 4; i++) { // the free edition's most
            long rule = s.call("api/member/v1/create_card/", "card_type", "1", "name", "储值卡" + i, "sale_price", "100", "value", "100").get("id").getAsLong();
            s.call("api/member/v1/buy_or_renew_card/", "member_id", String.valueOf(s.member), "card_id", String.valueOf(rule),
                    "pay_type_id", String.valueOf(s.cash), "buy_price", "100");
        }
        ProjectSettleActivity settle = cartToSettle(s);
        clickRowWithText(paySheet(settle).<RecyclerView>findViewById(R.id.recyclerView), "会员卡余额");
        com.brabedex.sp.activity.order.MemberBalancePayActivity pay = next(settle, com.brabedex.sp.activity.order.MemberBalancePayActivity.class);
        RecyclerView cards = pay.findViewById(R.id.recycler_view);
        waitFor(() -> cards.getAdapter().getItemCount() == 5);
        // A 40 px tall list shows one row, so the other rows are bound and recycled as the list
        // scrolls.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 40); // one row shows; the others are scrolled to
        EditText first = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_price);
        // Settling with a lone decimal point in the amount must not create an order.
        first.setText(".");
        pay.findViewById(R.id.btn_settle).performClick(); // a lone point is no amount
        first.setText("60");
        // Scrolls to the last card, types 60 there and scrolls back, so the amounts must stay on
        // their own cards.
        cards.scrollBy(0, 100000);
        ((EditText) cards.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.et_price)).setText("60");
        cards.scrollBy(0, -100000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        pay.findViewById(R.id.btn_settle).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        JsonObject o = s.order("collect", doneOrderId(pay));
        assertEquals(2, o.getAsJsonArray("pay_info").size());
        // Two payments of 60 make 120, so neither amount was lost or moved to another row when
        // rows were recycled.
        assertEquals(120, o.get("pay_price").getAsDouble(), 0.001);
    }

    /** 快速消费 for the shop's member: types the amount and settles; answers the screen, its pay sheet filled. */
    static com.brabedex.sp.activity.order.FastSettleActivity fastBill(Shop s, String amount) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), com.brabedex.sp.activity.order.FastSettleActivity.class).putExtra("EXTRA_MEMBER_INFO", s.info);
        com.brabedex.sp.activity.order.FastSettleActivity fast = Robolectric.buildActivity(com.brabedex.sp.activity.order.FastSettleActivity.class, in).setup().get();
        ((EditText) fast.findViewById(R.id.gift_input)).setText(amount);
        fast.findViewById(R.id.submit_button).performClick();
        com.brabedex.sp.dialog.SelectSettlePayTypeDialog sheet = dialog(com.brabedex.sp.dialog.SelectSettlePayTypeDialog.class);
        // The pay sheet opens on submit; the screen is handed back once its rows are listed.
        waitFor(() -> sheet.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() > 0);
        return fast;
    }

    /** Sells the shop's member a second store card of 50. */
    static void secondStoreCard(Shop s) {
        long rule2 = s.call("api/member/v1/create_card/", "card_type", "1", "name", "储值卡二", "sale_price", "50", "value", "50").get("id").getAsLong();
        s.call("api/member/v1/buy_or_renew_card/", "member_id", String.valueOf(s.member), "card_id", String.valueOf(rule2),
                "pay_type_id", String.valueOf(s.cash), "buy_price", "50");
    }

    /** Picks 会员卡余额 on the sheet, pays the two amounts from the member's two cards; answers the done screen's order. */
    static long payFromTwoCards(Activity from, Dialog sheet, String first, String second, int orderType) {
        clickRowWithText(sheet.<RecyclerView>findViewById(R.id.recyclerView), "会员卡余额");
        com.brabedex.sp.activity.order.MemberBalancePayActivity pay = next(from, com.brabedex.sp.activity.order.MemberBalancePayActivity.class);
        RecyclerView cards = pay.findViewById(R.id.recycler_view);
        // The two cards from shop() and secondStoreCard must both be listed before amounts are
        // typed.
        waitFor(() -> cards.getAdapter().getItemCount() == 2);
        layout(cards);
        ((EditText) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_price)).setText(first);
        ((EditText) cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_price)).setText(second);
        // The wait between taps keeps the settle click from being ignored.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // a second tap within a second is ignored
        pay.findViewById(R.id.btn_settle).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The pay screen finishes, and the done screen must get the expected order type.
        assertTrue(pay.isFinishing());
        OrderDoneActivity done = next(pay, OrderDoneActivity.class);
        assertEquals(orderType, done.getIntent().getIntExtra("EXTRA_ORDER_TYPE", 0));
        return done.getIntent().getLongExtra("EXTRA_ORDER_ID", -1);
    }

    @Test
    public void quickBillAndDebtOrderPaidFromTwoCardsReachTheDoneScreen() throws Exception {
        Shop s = shop();
        secondStoreCard(s);
        com.brabedex.sp.activity.order.FastSettleActivity fast = fastBill(s, "30");
        com.brabedex.sp.dialog.SelectSettlePayTypeDialog sheet = dialog(com.brabedex.sp.dialog.SelectSettlePayTypeDialog.class);
        // A quick bill of 30 = 20 + 10 is order type 2; the first card drops to 80 and the second
        // to 40.
        assertEquals(30, s.order("fast", payFromTwoCards(fast, sheet, "20", "10", 2)).get("pay_price").getAsDouble(), 0.001);

        // The finished pay screen is still subscribed and would take the next sticky hand-off, so
        // the bus is cleared again.
        freshEventBus(); // the finished pay screen would take the next hand-off
        long debt = collect(s, true, "[]").get("order_id").getAsLong();
        com.brabedex.sp.activity.order.DebtOrderDetailActivity detail = open(com.brabedex.sp.activity.order.DebtOrderDetailActivity.class, debt);
        // The debt order is one unit of the 100 project at 0.8, so 80 is owed.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_should_pay)).getText().toString().startsWith("80"));
        ShadowDialog.reset();
        detail.findViewById(R.id.btn_settle).performClick();
        com.brabedex.sp.dialog.SelectSettlePayTypeDialog debtSheet = dialog(com.brabedex.sp.dialog.SelectSettlePayTypeDialog.class);
        waitFor(() -> debtSheet.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() > 0);
        assertEquals(debt, payFromTwoCards(detail, debtSheet, "60", "20", 1));
        // State 102 is what a debt order must have after it is paid.
        assertEquals(102, s.order("collect", debt).get("state").getAsInt());
        // 60 more from the first card leaves 80 − 60 = 20, the balance read from the first card.
        assertEquals(20, s.balance(), 0.001);
    }

    @Test
    public void putOnCreditShowsDebtDone() {
        Shop s = shop();
        ProjectSettleActivity settle = cartToSettle(s);
        settle.findViewById(R.id.btn_debit).performClick();
        confirm();
        waitFor(() -> shadowOf(settle).peekNextStartedActivity() != null);
        OrderDoneActivity done = next(settle, OrderDoneActivity.class);
        // Putting the bill on credit gives order type 101 and state 101, and the done screen shows
        // the debt amount label.
        assertEquals(101, done.getIntent().getIntExtra("EXTRA_ORDER_TYPE", 0));
        JsonObject o = s.order("collect", done.getIntent().getLongExtra("EXTRA_ORDER_ID", -1));
        assertEquals(101, o.get("state").getAsInt());
        assertTrue(HomeTest.textShown(done, "挂账金额"));
    }

    @Test
    public void debtOrderIsSettledAndAnotherDeleted() {
        Shop s = shop();
        // Both debt orders hold only the 洗发 project, so a search on it finds two and a search on
        // 护理 none.
        long paid = collect(s, true, "[]").get("order_id").getAsLong();
        long dropped = collect(s, true, "[]").get("order_id").getAsLong();
        com.brabedex.sp.activity.order.DebtOrderListActivity list = Robolectric.buildActivity(com.brabedex.sp.activity.order.DebtOrderListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        for (String key : new String[]{"护理", "洗发"}) { // the search matches item names
            ((EditText) list.findViewById(R.id.et_search)).setText(key);
            // The search runs after a delay, so the clock is advanced before waiting for the rows.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            waitFor(() -> rv.getAdapter().getItemCount() == (key.equals("洗发") ? 2 : 0));
        }
        clickRow(rv, 1, 0);
        com.brabedex.sp.activity.order.DebtOrderDetailActivity detail = next(list, com.brabedex.sp.activity.order.DebtOrderDetailActivity.class);
        // Row 1 must be the order created first; the test relies on that order of the list.
        assertEquals(paid, detail.getIntent().getLongExtra("EXTRA_ORDER_ID", -1));
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_should_pay)).getText().toString().startsWith("80"));
        detail.findViewById(R.id.btn_settle).performClick();
        com.brabedex.sp.dialog.SelectSettlePayTypeDialog sheet = dialog(com.brabedex.sp.dialog.SelectSettlePayTypeDialog.class);
        waitFor(() -> sheet.<RecyclerView>findViewById(R.id.recyclerView).getAdapter().getItemCount() > 0);
        payCash(sheet);
        waitFor(() -> s.order("collect", paid).get("state").getAsInt() == 102);

        com.brabedex.sp.activity.order.DebtOrderDetailActivity other = open(com.brabedex.sp.activity.order.DebtOrderDetailActivity.class, dropped);
        // tv_action_r_btn deletes the other debt order once confirmed, leaving no order in state
        // 101.
        other.findViewById(R.id.tv_action_r_btn).performClick();
        confirm();
        waitFor(() -> JsonParser.parseString(post(s.cookie, "api/order/v1/query_collect_order_list/", "state", "101"))
                .getAsJsonObject().getAsJsonArray("order_list").isEmpty());
    }

    @Test
    public void orderDonePrintsReceiptThroughPrinterScreen() {
        Shop s = shop();
        PrinterStandIn printer = new PrinterStandIn();
        savePrinter("");
        // A paid cash order of 80 for the receipt, which must show the due amount and the project
        // line.
        long id = collect(s, false, cash(s, 80)).get("order_id").getAsLong();
        OrderDoneActivity done = orderDone(s, id, 1);
        done.findViewById(R.id.btn_print).performClick();
        waitFor(() -> shadowOf(done).peekNextStartedActivity() != null);
        com.brabedex.sp.activity.print.PrinterActivity screen = next(done, com.brabedex.sp.activity.print.PrinterActivity.class);
        RecyclerView devices = screen.findViewById(R.id.recycler_view);
        // Only the device made bonded in PrinterStandIn is listed.
        assertEquals(1, devices.getAdapter().getItemCount());
        clickRow(devices, 0, 0);
        // Tapping the device connects to it and shows its name as the current printer.
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_current_printer)).getText().toString().contains("票据打印机"));
        screen.findViewById(R.id.detail_dialog_primary_button).performClick();
        waitFor(() -> printer.text().contains("应付金额: 80"));
        assertTrue(printer.text(), printer.text().contains("洗发×1, 80"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialog.ConfirmDialog
                && ((app.dialog.ConfirmDialog) ShadowDialog.getLatestDialog()).getMessageView().getText().toString().equals("打印数据发送成功"));
        ((app.dialog.ConfirmDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick(); // 继续打印
        // Choosing to keep printing leaves the printer screen open.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void connectedPrinterIsRememberedAndPrintsStorePayReceiptDirectly() {
        Shop s = shop();
        PrinterStandIn printer = new PrinterStandIn();
        savePrinter("");
        // A sticky byte payload is posted first, which the printer screen takes up when it opens.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new app.model.holder.ByteArrayHolder(new byte[]{27, 64}));
        com.brabedex.sp.activity.print.PrinterActivity screen = Robolectric.buildActivity(com.brabedex.sp.activity.print.PrinterActivity.class).setup().get();
        // Picking the device here is what lets the later print go out without opening the printer
        // screen.
        clickRow(screen.findViewById(R.id.recycler_view), 0, 0);
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_current_printer)).getText().toString().contains("票据打印机"));
        // 5 is the store-card pay order
        long id = s.call("api/member/v1/card_debit/", "member_id", String.valueOf(s.member),
                "store_card_debit", "[{\"id\":" + cardId(s) + ",\"price\":12}]").get("order_id").getAsLong();
        // Order type 5 with a store-card debit of 12 prints directly, as nothing is started and
        // the receipt shows 12.
        OrderDoneActivity done = orderDone(s, id, 5);
        done.findViewById(R.id.btn_print).performClick();
        waitFor(() -> printer.text().contains("消费金额: 12"));
        assertNull(shadowOf(done).peekNextStartedActivity());
    }

    @Test
    public void eachDetailScreenSavesItsOwnOrderType() {
        Shop s = shop();
        long card = cardId(s);
        // Buying three uses of the first project makes the pack card whose project is debited
        // below.
        s.call("api/member/v1/buy0card/", "member_id", String.valueOf(s.member), "buy_price", "20", "pay_type_id", String.valueOf(s.cash),
                "project_info", "[{\"project_id\":" + s.projA + ",\"count\":3}]");
        // card_project_id is the id that pack_card_debit takes, not the card's own id.
        long cardProject = s.call("api/member/v1/query_member_detail/", "member_id", String.valueOf(s.member)).getAsJsonArray("pack_card_list")
                .get(0).getAsJsonObject().getAsJsonArray("project_list").get(0).getAsJsonObject().get("card_project_id").getAsLong();
        // Each entry holds the query kind, the detail screen to open and the create reply holding
        // order_id.
        java.util.List<Object[]> screens = new java.util.ArrayList<>();
        screens.add(new Object[]{"collect", com.brabedex.sp.activity.order.InComeOrderDetailActivity.class, collect(s, false, cash(s, 80))});
        screens.add(new Object[]{"fast", com.brabedex.sp.activity.order.FastOrderDetailActivity.class, s.call("api/order/v1/create_fast_order/",
                "member_id", String.valueOf(s.member), "pay_price", "30", "pay_info", cash(s, 30))});
        screens.add(new Object[]{"store_recharge", com.brabedex.sp.activity.order.StoreRechargeOrderDetailActivity.class, s.call("api/member/v1/buy_or_renew_card/",
                "member_id", String.valueOf(s.member), "store_card_id", String.valueOf(card), "pay_type_id", String.valueOf(s.cash), "buy_price", "10")});
        screens.add(new Object[]{"store_refund", com.brabedex.sp.activity.order.StoreRefundOrderDetailActivity.class, s.call("api/member/v1/card_refund/",
                "member_id", String.valueOf(s.member), "store_card_id", String.valueOf(card), "refund_price", "5", "pay_type_id", String.valueOf(s.cash))});
        screens.add(new Object[]{"store_pay", com.brabedex.sp.activity.order.StorePayOrderDetailActivity.class, s.call("api/member/v1/card_debit/",
                "member_id", String.valueOf(s.member), "store_card_debit", "[{\"id\":" + card + ",\"price\":12}]")});
        screens.add(new Object[]{"pack_recharge", com.brabedex.sp.activity.order.PackRechargeOrderDetailActivity.class, s.call("api/member/v1/buy0card/",
                "member_id", String.valueOf(s.member), "buy_price", "20", "pay_type_id", String.valueOf(s.cash), "project_info", "[{\"project_id\":" + s.projB + ",\"count\":2}]")});
        screens.add(new Object[]{"pack_pay", com.brabedex.sp.activity.order.PackPayOrderDetailActivity.class, s.call("api/member/v1/card_debit/",
                "member_id", String.valueOf(s.member), "pack_card_debit", "[{\"id\":" + cardProject + ",\"count\":1}]")});
        com.brabedex.sp.model.UserInfo me = new com.brabedex.sp.model.UserInfo();
        // The sales person is the logged-in user, whose id is read from the app's DataStore.
        me.setId(app.util.AppUtilsKt.getPreference(app.util.AppUtilsKt.getDataStore(RuntimeEnvironment.getApplication()), app.util.AppUtilsKt.getUserIdKey(), 0L));
        me.setUsername("店长");
        for (Object[] sc : screens) {
            long id = ((JsonObject) sc[2]).get("order_id").getAsLong();
            @SuppressWarnings("unchecked") Activity a = open((Class<Activity>) sc[1], id);
            waitFor(() -> texts(a.getWindow().getDecorView()).contains("张三"));
            // Detail screens use different ids for the sales-person view and the save button, so
            // both are tried.
            View saleMan = a.findViewById(R.id.tv_sale_man) != null ? a.findViewById(R.id.tv_sale_man) : a.findViewById(R.id.label10);
            saleMan.performClick();
            Intent pick = shadowOf(a).getNextStartedActivity();
            // Delivers the chosen sales person as the picker's result.
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("EXTRA_SALE_MAN", me));
            (a.findViewById(R.id.btn_save) != null ? a.findViewById(R.id.btn_save) : a.findViewById(R.id.detail_dialog_primary_button)).performClick();
            waitFor(a::isFinishing);
            // The order must then list that user first among its sales people.
            assertEquals(sc[0] + " saved", me.getId().longValue(), s.order((String) sc[0], id).getAsJsonArray("sales_list").get(0).getAsJsonObject().get("user_id").getAsLong());
        }
    }

    @Test
    public void voidedOrderGivesBackItsCardPaymentAndLeavesTheLists() {
        Shop s = shop();
        // 70 from the store card and 10 in cash pay the 80, leaving 100 − 70 = 30 on the card.
        long id = collect(s, false, "[{\"store_card_id\":" + cardId(s) + ",\"pay_type_id\":" + s.storePay + ",\"pay_price\":70},"
                + "{\"store_card_id\":0,\"pay_type_id\":" + s.cash + ",\"pay_price\":10}]").get("order_id").getAsLong();
        assertEquals(30, s.balance(), 0.001);
        com.brabedex.sp.activity.order.InComeOrderDetailActivity detail = open(com.brabedex.sp.activity.order.InComeOrderDetailActivity.class, id);
        waitFor(() -> detail.findViewById(R.id.btn_void).getVisibility() == View.VISIBLE && texts(detail.findViewById(R.id.rv_projects)).contains("洗发"));
        detail.findViewById(R.id.btn_void).performClick();
        confirm();
        waitFor(() -> detail.findViewById(R.id.btn_again).getVisibility() == View.VISIBLE);
        // Voiding gives the 70 back to the card, so the balance returns to 100, and the order
        // drops off the list.
        assertEquals(100, s.balance(), 0.001);
        assertTrue(s.call("api/order/v1/query_collect_order_list/").getAsJsonArray("order_list").isEmpty());
    }

    @Test
    public void reorderFromVoidedOrderPrefillsSettle() {
        Shop s = shop();
        long id = collect(s, false, cash(s, 80)).get("order_id").getAsLong();
        // The order is voided on the server first, so the detail opens with the reorder button
        // showing.
        s.call("api/order/v1/disable_collect_order/", "order_id", String.valueOf(id));
        com.brabedex.sp.activity.order.InComeOrderDetailActivity detail = open(com.brabedex.sp.activity.order.InComeOrderDetailActivity.class, id);
        waitFor(() -> detail.findViewById(R.id.btn_again).getVisibility() == View.VISIBLE && texts(detail.getWindow().getDecorView()).contains("张三"));
        detail.findViewById(R.id.btn_again).performClick();
        ProjectSettleActivity settle = next(detail, ProjectSettleActivity.class);
        // The settle screen is filled with the old order's project at 80元.
        waitFor(() -> ((TextView) settle.findViewById(R.id.tv_final_price)).getText().toString().equals("80元"));
        assertTrue(texts(settle.findViewById(R.id.rv_project)).contains("洗发"));
    }

    @Test
    public void incomeOrderListOpensFromHomeAndShowsPaidOrderDetail() {
        Shop s = shop();
        long id = collect(s, false, cash(s, 80)).get("order_id").getAsLong();
        // A debt order is added next to the paid one; the income list must show only the paid
        // order.
        collect(s, true, "[]");
        com.brabedex.sp.activity.MainActivity main = Robolectric.buildActivity(com.brabedex.sp.activity.MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.menu_recycler);
        waitFor(() -> menu.getAdapter().getItemCount() > 0);
        layout(menu);
        View v = find(menu, "入账订单");
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        com.brabedex.sp.activity.order.IncomeOrderListActivity list = next(main, com.brabedex.sp.activity.order.IncomeOrderListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        clickRow(rv, 0, 0);
        com.brabedex.sp.activity.order.InComeOrderDetailActivity detail = next(list, com.brabedex.sp.activity.order.InComeOrderDetailActivity.class);
        assertEquals(id, detail.getIntent().getLongExtra("EXTRA_ORDER_ID", -1));
        waitFor(() -> texts(detail.findViewById(R.id.rv_projects)).contains("洗发"));
    }

    static View find(View v, String text) {
        // Answers the first TextView whose whole text equals the label, searching depth-first, or
        // null.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void priceTakesLevelDiscountAndPointsUsed() {
        Shop s = shop();
        // The deduction rule in preferences is 100 points per 1, so 200 points take 2 off.
        app.util.AppUtilsKt.putPreference(app.util.AppUtilsKt.getDataStore(RuntimeEnvironment.getApplication()), app.util.AppUtilsKt.getOrderDeductScoreKey(), "100:1");
        ProjectSettleActivity settle = cartToSettle(s);
        settle.findViewById(R.id.tv_score_money).performClick();
        app.dialog.ScoreDeductDialog points = dialog(app.dialog.ScoreDeductDialog.class);
        points.binding.et1.setText("200");
        points.binding.btnConfirm.performClick();
        // 120 − 200 / 100 = 118.
        waitFor(() -> ((TextView) settle.findViewById(R.id.tv_final_price)).getText().toString().equals("118元"));
        payCash(paySheet(settle));
        waitFor(() -> shadowOf(settle).peekNextStartedActivity() != null);
        JsonObject o = s.order("collect", doneOrderId(settle));
        assertEquals(120, o.get("consume_price").getAsDouble(), 0.001);
        assertEquals(2, o.get("amount_score").getAsDouble(), 0.001);
        assertEquals(118, o.get("pay_price").getAsDouble(), 0.001);
        // Points: 500 − 200 used + whatever the order earned.
        assertEquals(500 - 200 + o.get("gen_score").getAsDouble(), s.call("api/member/v1/query_member_detail/", "member_id", String.valueOf(s.member))
                .getAsJsonObject("member_info").get("score").getAsDouble(), 0.001);
    }

    @Test
    public void storeCardPastTheBalanceIsRefused() {
        Shop s = shop();
        ProjectSettleActivity settle = cartToSettle(s);
        com.brabedex.sp.dialog.SelectSettlePayTypeDialog sheet = paySheet(settle);
        RecyclerView rv = sheet.findViewById(R.id.recyclerView);
        // With 100 on the card and 120 due, the sheet marks the card method as not enough.
        waitFor(() -> texts(rv).contains("会员卡余额(余额不足)"));
        clickRowWithText(rv, "会员卡余额");
        sheet.findViewById(R.id.btnRight).performClick();
        waitFor(() -> toasted("余额不足"));
        assertNull(shadowOf(settle).peekNextStartedActivity());
        // No order is made and the card keeps its 100.
        assertEquals(100, s.balance(), 0.001);
    }
}
