/*
 * Drives the app's card-rule and card-transaction screens under Robolectric against the local
 * server, then checks each outcome by querying that server with the same session cookie. Before
 * each test a fresh shop is logged in with one new member, and every Activity still registered on
 * the static EventBus is unregistered. Tests seed rules and cards through direct API posts
 * (storeRule, packRule, buy), open a screen with the extras it reads, and drive it by clicks.
 * Dialogs are reached as ShadowDialog's latest dialog, and started screens through the shadow's
 * next-started intent, which start and orderDone build for real. Balances and counts are then
 * re-read from the server.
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

import com.brabedex.sp.activity.CanBuyCardListActivity;
import com.brabedex.sp.activity.DisableCardRuleListActivity;
import com.brabedex.sp.activity.PackCardConsumeActivity;
import com.brabedex.sp.activity.PackCardRechargeActivity;
import com.brabedex.sp.activity.SingleCardConsumeActivity;
import com.brabedex.sp.activity.SingleCardRechargeActivity;
import com.brabedex.sp.activity.StoreCardConsumeActivity;
import com.brabedex.sp.activity.StoreCardRechargeActivity;
import com.brabedex.sp.activity.StoreCardRefundActivity;
import com.brabedex.sp.activity.UpdateCardRuleActivity;
import com.brabedex.sp.activity.order.OrderDoneActivity;
import com.brabedex.sp.activity.order.ProjectRechargeActivity;
import com.brabedex.sp.activity.setting.CardRuleListActivity;
import com.brabedex.sp.model.MemberInfo;
import com.brabedex.sp.model.ProjectInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.function.Predicate;

import app.core.util.JsonUtils;

import static com.brabedex.sp.LocalServer.post;
import static com.brabedex.sp.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Card rules and card transactions: from their screens, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    /**
     * Session cookie of the shop logged in before each test; every post in this class sends it, so
     * all rules, projects and cards created here belong to that one shop.
     */
    private String cookie;
    /**
     * Id of the member added before each test; every purchase, card list and member-info query
     * below is made for this member.
     */
    private long memberId;

    @Before
    public void shopWithMember() {
        // A new phone number per test gives each test its own shop, so rules and cards from other
        // tests never show in this one's lists.
        cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        // The add_member response carries the new member's id at its top level.
        memberId = json(post(cookie, "api/member/v1/add_member/", "name", "王五", "phonenum", LocalServer.newPhone())).get("id").getAsLong();
    }

    /**
     * Screens opened earlier (this or another test class; EventBus is static) leave the bus, as their onDestroy would,
     * so the screen opened next gets its sticky events.
     */
    @Before
    public void leaveEventBus() throws ReflectiveOperationException {
        // EventBus keeps its subscribers as the keys of the private typesBySubscriber map, read
        // here by reflection to find every registered object.
        java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        // The key set is copied first because unregister removes entries from the same map that
        // would otherwise be iterated. Only Activities are dropped; any other subscriber stays
        // registered.
        for (Object s : new java.util.ArrayList<>(((java.util.Map<?, ?>) f.get(org.greenrobot.eventbus.EventBus.getDefault())).keySet()))
            if (s instanceof Activity) org.greenrobot.eventbus.EventBus.getDefault().unregister(s);
    }

    // ---------- jobs ----------

    @Test
    public void cardRulesCreatedEditedDisabled() throws ReflectiveOperationException {
        // The list's add buttons only start UpdateCardRuleActivity; start() then builds that
        // screen from the recorded intent.
        CardRuleListActivity list = Robolectric.buildActivity(CardRuleListActivity.class).setup().get();
        list.findViewById(R.id.add_store_button).performClick();
        UpdateCardRuleActivity store = start(list, UpdateCardRuleActivity.class);
        setText(store, R.id.et_name, "百元卡");
        setText(store, R.id.et_tv_payment_amount, "100");
        store.findViewById(R.id.btn_save).performClick();
        // Saving goes to the server asynchronously, so the test polls query_card until the rule
        // shows up; its value is the 100 typed as the payment amount.
        waitFor(() -> rule("百元卡") != null);
        assertEquals(100, rule("百元卡").get("value").getAsDouble(), 0.001);

        // The project is created through the API so the pack rule has a project to include.
        long projectId = project("洗头");
        list.findViewById(R.id.add_pack_button).performClick();
        UpdateCardRuleActivity pack = start(list, UpdateCardRuleActivity.class);
        setText(pack, R.id.et_name, "十次卡");
        setText(pack, R.id.et_sale, "80");
        pack.findViewById(R.id.btn_add_project).performClick();
        // The project picker is not driven; the pack screen instead receives a picked ProjectInfo
        // as the result of the activity it started for result.
        ProjectInfo picked = new ProjectInfo();
        picked.setId(projectId);
        picked.setName("洗头");
        // Receiving the result makes the screen show the count dialog read just below.
        shadowOf(pack).receiveResult(shadowOf(pack).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_DATA", picked));
        // The count typed here, 10, becomes the pack rule's value checked after saving, while the
        // 80 in et_sale is its sale price.
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.etCount)).setText("10");
        count.findViewById(R.id.okButton).performClick();
        pack.findViewById(R.id.btn_save).performClick();
        waitFor(() -> rule("十次卡") != null);
        assertEquals(10, rule("十次卡").get("value").getAsDouble(), 0.001);

        // edit the store card from the list, disable the count card: it moves to the disabled list
        assertTrue(store.isFinishing() && pack.isFinishing());
        // The create screens are still registered on the bus, so they are unregistered before the
        // second list opens, letting the screens opened from it get their sticky events.
        leaveEventBus();
        CardRuleListActivity again = Robolectric.buildActivity(CardRuleListActivity.class).setup().get();
        // The reopened list loads its rows from the server, so the test waits until the store rule
        // is shown before clicking it.
        waitFor(() -> HomeTest.textShown(again, "百元卡"));
        clickRow(again.findViewById(R.id.store_recycler), "百元卡");
        UpdateCardRuleActivity edit = start(again, UpdateCardRuleActivity.class);
        // The edit screen fills its fields from the rule asynchronously; waiting for the loaded
        // name keeps the rename below from being overwritten.
        waitFor(() -> "百元卡".equals(text(edit, R.id.et_name)));
        setText(edit, R.id.et_name, "百元储值卡");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(() -> rule("百元储值卡") != null);
        // The edit screen leaves the bus before the next edit screen opens from the same list.
        leaveEventBus();
        clickRow(again.findViewById(R.id.pack_recycler), "十次卡");
        UpdateCardRuleActivity disable = start(again, UpdateCardRuleActivity.class);
        waitFor(() -> "十次卡".equals(text(disable, R.id.et_name)));
        // The id is taken before disabling because rule() searches only the normal card_list, so
        // after the disable it returns null, as the wait below expects.
        long id = rule("十次卡").get("id").getAsLong();
        disable.findViewById(R.id.btn_disable).performClick();
        ((app.dialog.ConfirmDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        waitFor(() -> rule("十次卡") == null);
        // The disabled-rules screen must show the count card that just left the normal list.
        DisableCardRuleListActivity off = Robolectric.buildActivity(DisableCardRuleListActivity.class).setup().get();
        waitFor(() -> HomeTest.textShown(off, "十次卡"));
        // With need_disable set to 1 the query also returns disable_card_list, whose JSON text
        // must contain the disabled rule's id.
        assertTrue(json(post(cookie, "api/member/v1/query_card/", "need_disable", "1")).getAsJsonArray("disable_card_list").toString().contains("\"id\":" + id));
    }

    @Test
    public void canBuyListReturnsChosenRule() {
        storeRule("百元卡", 100);
        // Card type 1 is the store kind, the same card_type storeRule posts, so the store rule is
        // offered here.
        CanBuyCardListActivity a = Robolectric.buildActivity(CanBuyCardListActivity.class, new Intent().putExtra("EXTRA_CARD_TYPE", 1)).setup().get();
        waitFor(() -> HomeTest.textShown(a, "百元卡"));
        clickRow(a.findViewById(R.id.menu_list), "百元卡");
        assertTrue(a.isFinishing());
        // Choosing a row finishes the screen with the chosen rule carried as a string under
        // CAN_BUY_CARD.
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("CAN_BUY_CARD").contains("百元卡"));
    }

    @Test
    public void storeRechargeRaisesBalance() {
        long rule = storeRule("百元卡", 100);
        // This screen takes the member as a JSON string and the rule as the JSON text ruleJson
        // returns.
        StoreCardRechargeActivity a = Robolectric.buildActivity(StoreCardRechargeActivity.class, new Intent()
                .putExtra("EXTRA_MEMBER_INFO", JsonUtils.toJson(memberInfo()))
                .putExtra("CAN_BUY_CARD", ruleJson(rule))).setup().get();
        a.findViewById(R.id.btn_submit).performClick();
        // Submitting opens the pay-type sheet; paying in cash places the order.
        payWith("现金");
        // storeRule sets the sale price equal to the value, so the recharge pays 100 and the order
        // is of type 3, queried as store_recharge.
        orderDone(a, 3, "store_recharge", "支付金额: 100");
        // The new card's balance is the rule's value, 100.
        assertEquals(100, storeCard().get("remain_value").getAsDouble(), 0.001);
    }

    @Test
    public void packRechargeAddsCounts() {
        // packRule fixes the sale price at 80, so the payment expected below is 80 while the card
        // gets 10 uses of the project.
        long rule = packRule("十次卡", project("洗头"), 10);
        PackCardRechargeActivity a = Robolectric.buildActivity(PackCardRechargeActivity.class, new Intent()
                .putExtra("EXTRA_MEMBER_INFO", JsonUtils.toJson(memberInfo()))
                .putExtra("CAN_BUY_CARD", ruleJson(rule))).setup().get();
        a.findViewById(R.id.btn_submit).performClick();
        payWith("现金");
        // A pack sale reaches OrderDone with order type 6 and is queried as a pack_recharge order.
        orderDone(a, 6, "pack_recharge", "支付金额: 80");
        // remain_value of the card's only project counts uses: the 10 from the rule.
        assertEquals(10, packProject().get("remain_value").getAsDouble(), 0.001);
    }

    @Test
    public void projectRechargeSellsAdHocPack() {
        long projectId = project("洗头");
        ProjectInfo p = new ProjectInfo();
        p.setId(projectId);
        p.setName("洗头");
        // Here the member is passed as the MemberInfo object itself, and the project to sell under
        // EXTRA_DATA; opening the screen shows the count dialog at once.
        ProjectRechargeActivity a = Robolectric.buildActivity(ProjectRechargeActivity.class, new Intent()
                .putExtra("EXTRA_MEMBER_INFO", memberInfo()).putExtra("EXTRA_DATA", p)).setup().get();
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.etCount)).setText("5");
        count.findViewById(R.id.okButton).performClick();
        // The ad-hoc pack sells 5 uses for 120, the amount OrderDone must show.
        setText(a, R.id.et_price, "120");
        // The validity field opens a dialog with a list of choices; a row of it is clicked to pick
        // one.
        a.findViewById(R.id.tv_valid).performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), "");
        a.findViewById(R.id.btn_settle).performClick();
        payWith("现金");
        // An ad-hoc pack is recorded as an ordinary pack sale: order type 6, pack_recharge.
        orderDone(a, 6, "pack_recharge", "支付金额: 120");
        assertEquals(5, packProject().get("remain_value").getAsDouble(), 0.001);
    }

    @Test
    public void storeConsumeDeducts() {
        // The card is bought through the API so it already holds 100 when the consume screen
        // opens.
        buy(storeRule("百元卡", 100));
        StoreCardConsumeActivity a = Robolectric.buildActivity(StoreCardConsumeActivity.class, new Intent()
                .putExtra("EXTRA_MEMBER_INFO", JsonUtils.toJson(memberInfo()))
                .putExtra("EXTRA_CARD_LIST", "[" + storeCard() + "]")).setup().get();
        // The amount input belongs to a list row bound after setup, so the test waits until it
        // exists.
        waitFor(() -> a.findViewById(R.id.tvCardConsumeAmountInput) != null);
        ((EditText) a.findViewById(R.id.tvCardConsumeAmountInput)).setText("30");
        a.findViewById(R.id.btn_consume).performClick();
        // Consuming asks for confirmation in a dialog whose btnSure places the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        // Paying 30 from the card gives a type 5 store_pay order, leaving 100 − 30 = 70 on the
        // card.
        orderDone(a, 5, "store_pay", "支付金额: 30");
        assertEquals(70, storeCard().get("remain_value").getAsDouble(), 0.001);
    }

    @Test
    public void storeConsumeAmountsStayOnTheirCardsWhenTheListScrolls() {
        // Five store cards bought for the member, each worth 100.
        for (int i = 0; i < 5; i++) buy(storeRule("百元卡" + i, 100)); // the free edition's most
        // The server's own normal card list is passed unchanged, so the screen lists all five
        // cards in the server's order.
        JsonArray cards = json(post(cookie, "api/member/v1/query_member_store_card_list/", "member_id", "" + memberId)).getAsJsonArray("normal_card_list");
        StoreCardConsumeActivity a = Robolectric.buildActivity(StoreCardConsumeActivity.class, new Intent()
                .putExtra("EXTRA_MEMBER_INFO", JsonUtils.toJson(memberInfo()))
                .putExtra("EXTRA_CARD_LIST", cards.toString())).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_store_cards);
        // The list gets a 1080×40 pixel box, tall enough for about one row, so rows scrolled out
        // are recycled rather than kept as separate views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40); // one row shows; the others are scrolled to
        ((EditText) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCardConsumeAmountInput)).setText("30");
        // Scrolling far past the end brings the fifth card into view, where 20 is typed; scrolling
        // back returns to the first card.
        rv.scrollBy(0, 100000);
        ((EditText) rv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tvCardConsumeAmountInput)).setText("20");
        rv.scrollBy(0, -100000);
        a.findViewById(R.id.btn_consume).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        // The order must pay 30 + 20 = 50, which holds only if each typed amount stayed with its
        // card while rows were recycled.
        orderDone(a, 5, "store_pay", "支付金额: 50");
    }

    @Test
    public void packConsumeTakesCounts() {
        buy(packRule("十次卡", project("洗头"), 10));
        // The pack consume screen takes the MemberInfo object, the member id and a one-card JSON
        // array.
        PackCardConsumeActivity a = Robolectric.buildActivity(PackCardConsumeActivity.class, new Intent()
                .putExtra("EXTRA_MEMBER_INFO", memberInfo())
                .putExtra("EXTRA_MEMBER_ID", memberId)
                .putExtra("EXTRA_CARD_LIST", "[" + packCard() + "]")).setup().get();
        // The add button is in a bound list row, so the test waits for it before tapping.
        waitFor(() -> a.findViewById(R.id.add) != null);
        // Each tap on add raises the uses to take by one; two taps take 2.
        a.findViewById(R.id.add).performClick();
        a.findViewById(R.id.add).performClick();
        a.findViewById(R.id.checkout_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        // A pack deduction gives order type 7, queried as pack_pay, with OrderDone showing the 2
        // uses taken.
        orderDone(a, 7, "pack_pay", "次卡扣次: 2");
        // 10 uses from the rule minus the 2 taken leaves 8.
        assertEquals(8, packProject().get("remain_value").getAsDouble(), 0.001);
    }

    @Test
    public void singleCardConsumeAndRecharge() {
        long rule = storeRule("百元卡", 100);
        buy(rule);
        // Card type 1 marks the single card as a store card; its JSON comes straight from the
        // server's card list.
        SingleCardConsumeActivity c = Robolectric.buildActivity(SingleCardConsumeActivity.class, new Intent()
                .putExtra("EXTRA_CARD_TYPE", 1)
                .putExtra("EXTRA_CARD_JSON", storeCard().toString())
                .putExtra("EXTRA_MEMBER_ID", memberId)
                .putExtra("EXTRA_MEMBER_INFO", memberInfo())).setup().get();
        setText(c, R.id.et_value, "30");
        // Consuming from one card goes straight to OrderDone without a pay sheet, as store_pay
        // type 5: 100 − 30 = 70.
        c.findViewById(R.id.btn_submit).performClick();
        orderDone(c, 5, "store_pay", "支付金额: 30");
        assertEquals(70, storeCard().get("remain_value").getAsDouble(), 0.001);
        // Recharging the same card with its rule adds the rule's value again, paid in cash through
        // the pay sheet.
        SingleCardRechargeActivity r = Robolectric.buildActivity(SingleCardRechargeActivity.class, new Intent()
                .putExtra("EXTRA_CARD_TYPE", 1)
                .putExtra("EXTRA_CARD", storeCard().toString())
                .putExtra("EXTRA_CARD_RULE", ruleJson(rule))
                .putExtra("EXTRA_MEMBER_ID", memberId)
                .putExtra("EXTRA_MEMBER_INFO", memberInfo())).setup().get();
        r.findViewById(R.id.btn_submit).performClick();
        payWith("现金");
        orderDone(r, 3, "store_recharge", "支付金额: 100");
        // 70 left after the consumption plus the 100 recharged gives 170.
        assertEquals(170, storeCard().get("remain_value").getAsDouble(), 0.001);
    }

    @Test
    public void storeRefundLowersBalance() {
        buy(storeRule("百元卡", 100));
        StoreCardRefundActivity a = Robolectric.buildActivity(StoreCardRefundActivity.class, new Intent()
                .putExtra("EXTRA_MEMBER_ID", memberId)
                .putExtra("EXTRA_CARD", storeCard().toString())
                .putExtra("EXTRA_MEMBER_INFO", memberInfo())).setup().get();
        // 20 is refunded to the customer and 20 taken from the card.
        setText(a, R.id.et_price, "20");
        setText(a, R.id.et_card_price, "20");
        // The pay type for the refund is picked through the pay sheet before the refund button is
        // pressed.
        a.findViewById(R.id.tv_pay_type).performClick();
        payWith("现金");
        a.findViewById(R.id.btn_refund).performClick();
        ((app.dialog.ConfirmDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        // A refund gives a type 4 store_refund order that shows the refunded 20; the card keeps
        // 100 − 20 = 80.
        orderDone(a, 4, "store_refund", "退款金额: 20");
        assertEquals(80, storeCard().get("remain_value").getAsDouble(), 0.001);
    }

    // ---------- rules ----------

    @Test
    public void deductionPastBalanceRefusedWithServerDesc() {
        buy(storeRule("百元卡", 100));
        StoreCardConsumeActivity a = Robolectric.buildActivity(StoreCardConsumeActivity.class, new Intent()
                .putExtra("EXTRA_MEMBER_INFO", JsonUtils.toJson(memberInfo()))
                .putExtra("EXTRA_CARD_LIST", "[" + storeCard() + "]")).setup().get();
        waitFor(() -> a.findViewById(R.id.tvCardConsumeAmountInput) != null);
        ((EditText) a.findViewById(R.id.tvCardConsumeAmountInput)).setText("150");
        a.findViewById(R.id.btn_consume).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        // The refusal is the server's own message, shown as a toast.
        waitFor(() -> toasted("储值卡余额不足，当前余额100.00元"));
        // The refused deduction starts no OrderDone and leaves the screen open, and the
        // server-side balance stays 100.
        assertTrue(shadowOf(a).getNextStartedActivity() == null && !a.isFinishing());
        assertEquals(100, storeCard().get("remain_value").getAsDouble(), 0.001);
    }

    @Test
    public void countCardRenewedFromItsDetailAddsCountsToTheSameCard() {
        long rule = packRule("十次卡", project("洗头"), 10);
        buy(rule);
        // Card type 2 renews a pack card from its own detail with the rule it was bought under.
        SingleCardRechargeActivity r = Robolectric.buildActivity(SingleCardRechargeActivity.class, new Intent()
                .putExtra("EXTRA_CARD_TYPE", 2)
                .putExtra("EXTRA_CARD", packCard().toString())
                .putExtra("EXTRA_CARD_RULE", ruleJson(rule))
                .putExtra("EXTRA_MEMBER_ID", memberId)
                .putExtra("EXTRA_MEMBER_INFO", memberInfo())).setup().get();
        r.findViewById(R.id.btn_submit).performClick();
        payWith("现金");
        // The renewal is a pack_recharge order of type 6, paid at the rule's sale price of 80.
        orderDone(r, 6, "pack_recharge", "支付金额: 80");
        JsonArray cards = json(post(cookie, "api/member/v1/query_member_pack_card_list/", "member_id", "" + memberId)).getAsJsonArray("normal_card_list");
        // Renewing must add to the existing card rather than create a second one: still one card,
        // now with 10 + 10 = 20 uses.
        assertEquals(1, cards.size());
        assertEquals(20, packProject().get("remain_value").getAsDouble(), 0.001);
    }

    @Test
    public void refundOffersNoCardBalanceAndNotPastTheBalance() {
        buy(storeRule("百元卡", 100));
        StoreCardRefundActivity a = Robolectric.buildActivity(StoreCardRefundActivity.class, new Intent()
                .putExtra("EXTRA_MEMBER_ID", memberId)
                .putExtra("EXTRA_CARD", storeCard().toString())
                .putExtra("EXTRA_MEMBER_INFO", memberInfo())).setup().get();
        // The rows list is captured now; payWith lays it out and picks WeChat, after which its
        // rows are searched for the card-balance option.
        a.findViewById(R.id.tv_pay_type).performClick();
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rvPayType);
        payWith("微信");
        // A refund may not be paid back to the card balance, so no row of the pay sheet shows that
        // option.
        assertTrue(find(rv, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("会员卡余额")) == null);
        // 150 exceeds the 100 on the card.
        setText(a, R.id.et_price, "150");
        setText(a, R.id.et_card_price, "150");
        a.findViewById(R.id.btn_refund).performClick();
        // The toast is checked without waiting, so it must already be shown when the click
        // returns; the balance stays 100.
        assertTrue(toasted("扣卡金额不可大于卡内余额"));
        assertEquals(100, storeCard().get("remain_value").getAsDouble(), 0.001);
    }

    @Test
    public void disabledRuleNotOfferedUntilEnabledAgain() {
        storeRule("百元卡", 100);
        long off = storeRule("停用卡", 200);
        // The second rule is disabled through the API before the can-buy list opens.
        post(cookie, "api/member/v1/disable_card/", "card_id", "" + off);
        CanBuyCardListActivity buy = Robolectric.buildActivity(CanBuyCardListActivity.class, new Intent().putExtra("EXTRA_CARD_TYPE", 1)).setup().get();
        waitFor(() -> HomeTest.textShown(buy, "百元卡"));
        // Once the list has loaded the enabled rule, the disabled one must be absent.
        assertTrue(!HomeTest.textShown(buy, "停用卡"));

        DisableCardRuleListActivity list = Robolectric.buildActivity(DisableCardRuleListActivity.class).setup().get();
        waitFor(() -> HomeTest.textShown(list, "停用卡"));
        // Opening a disabled rule from the disabled list and saving it enables it again, so it
        // returns to query_card's normal list.
        clickRow(list.findViewById(R.id.store_recycler_view), "停用卡");
        UpdateCardRuleActivity enable = start(list, UpdateCardRuleActivity.class);
        waitFor(() -> "停用卡".equals(text(enable, R.id.et_name)));
        enable.findViewById(R.id.btn_save).performClick();
        waitFor(() -> rule("停用卡") != null);
    }

    @Test
    public void memberDetailShowsBalanceAndUsesAfterSaleDeductionsAndRefund() {
        buy(storeRule("百元卡", 100));
        buy(packRule("十次卡", project("洗头"), 10));
        // The store card's id and the pack project's card_project_id are what the debit and refund
        // calls address.
        long store = storeCard().get("id").getAsLong(), cp = packProject().get("card_project_id").getAsLong();
        // Deductions and the refund made through the API, as after-sale actions: 30 from the store
        // card, 2 uses from the pack, and 20 refunded from the store card in cash.
        post(cookie, "api/member/v1/card_debit/", "member_id", "" + memberId, "store_card_debit", "[{\"id\":" + store + ",\"price\":30}]");
        post(cookie, "api/member/v1/card_debit/", "member_id", "" + memberId, "pack_card_debit", "[{\"id\":" + cp + ",\"count\":2}]");
        post(cookie, "api/member/v1/card_refund/", "member_id", "" + memberId, "store_card_id", "" + store, "refund_price", "20",
                "store_card_price", "20", "pay_type_id", "" + payType("现金"));
        Activity d = Robolectric.buildActivity(com.brabedex.sp.activity.MemberDetailActivity.class,
                new Intent().putExtra("EXTRA_MEMBER_ID", memberId)).setup().get();
        // Each poll lays out the detail screen at 1080×1920 so rows loaded later get views; the
        // expected texts follow from 100 − 30 − 20 = 50 and 10 − 2 = 8.
        waitFor(() -> {
            View root = d.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return HomeTest.textShown(d, "当前余额: 50") && HomeTest.textShown(d, "剩余次数: 8");
        });
    }

    // ---------- helpers ----------

    private static JsonObject json(String s) {
        // Every response used here is a JSON object; anything else makes getAsJsonObject throw.
        return JsonParser.parseString(s).getAsJsonObject();
    }

    /**
     * Searches only the shop's normal card_list by exact name, returning null when no rule
     * matches, which is also the case for disabled rules.
     */
    private JsonObject rule(String name) {
        for (JsonElement e : json(post(cookie, "api/member/v1/query_card/")).getAsJsonArray("card_list"))
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
        return null;
    }

    /**
     * Returns the rule's JSON text as the screens expect it in their extras, failing the test if
     * the id is not among the normal rules.
     */
    private String ruleJson(long id) {
        for (JsonElement e : json(post(cookie, "api/member/v1/query_card/")).getAsJsonArray("card_list"))
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.toString();
        throw new AssertionError("no rule " + id);
    }

    /**
     * Creates one project priced 30 and returns the first id of the returned id_list.
     */
    private long project(String name) {
        return json(post(cookie, "api/order/v1/add_project_list/", "project_list", "[{\"name\":\"" + name + "\",\"price\":30}]"))
                .getAsJsonArray("id_list").get(0).getAsLong();
    }

    /**
     * A store rule whose sale price equals its value, so buying the rule for 100 puts 100 on the
     * card.
     */
    private long storeRule(String name, double value) {
        return json(post(cookie, "api/member/v1/create_card/", "card_type", "1", "name", name, "value", "" + value,
                "sale_price", "" + value, "valid_days", "-1")).get("id").getAsLong();
    }

    /**
     * A pack rule holding one project with the given count of uses and a fixed sale price of 80.
     */
    private long packRule(String name, long projectId, int count) {
        return json(post(cookie, "api/member/v1/create_card/", "card_type", "2", "name", name, "sale_price", "80", "valid_days", "-1",
                "project_info", "[{\"project_id\":" + projectId + ",\"count\":" + count + "}]")).get("id").getAsLong();
    }

    /**
     * Looks up the shop's incoming pay type by name, failing the test when none matches.
     */
    private long payType(String name) {
        for (JsonElement e : json(post(cookie, "api/finance/v1/query_in_pay_type/")).getAsJsonArray("pay_type_list"))
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject().get("pay_type_id").getAsLong();
        throw new AssertionError("no pay type " + name);
    }

    /**
     * Buys the rule for the member through the API, paid in cash; a status other than 200 fails
     * with the whole response as the message.
     */
    private void buy(long rule) {
        JsonObject o = json(post(cookie, "api/member/v1/buy_or_renew_card/", "member_id", "" + memberId, "card_id", "" + rule,
                "pay_type_id", "" + payType("现金")));
        assertEquals(o.toString(), 200, o.get("status_code").getAsInt());
    }

    /**
     * Reloaded from the server on every call, so the member info passed to a screen is the current
     * one.
     */
    private MemberInfo memberInfo() {
        JsonObject d = json(post(cookie, "api/member/v1/query_member_detail/", "member_id", "" + memberId));
        return JsonUtils.fromJson(d.get("member_info").toString(), MemberInfo.class);
    }

    /**
     * The endpoint is built from the kind: "store" or "pack" gives query_member_store_card_list or
     * query_member_pack_card_list. The first normal card is returned; an empty list makes get(0)
     * throw.
     */
    private JsonObject card(String kind) {
        JsonArray l = json(post(cookie, "api/member/v1/query_member_" + kind + "_card_list/", "member_id", "" + memberId)).getAsJsonArray("normal_card_list");
        return l.get(0).getAsJsonObject();
    }

    private JsonObject storeCard() {
        return card("store");
    }

    private JsonObject packCard() {
        return card("pack");
    }

    private JsonObject packProject() {
        // The first project of the first pack card, whose remain_value counts the uses left.
        return packCard().getAsJsonArray("project_list").get(0).getAsJsonObject();
    }

    /** Picks the pay type by name in the pay-type sheet now shown (SelectPayTypeDialog). */
    private static void payWith(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails with the dialog's string form when the latest dialog is not the pay sheet.
        assertTrue(String.valueOf(d), d instanceof app.dialog.SelectPayTypeDialog);
        RecyclerView rv = d.findViewById(R.id.rvPayType);
        // Pay types load into the list asynchronously, so each poll lays the list out again until
        // a row shows the name.
        waitFor(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 2000);
            return find(rv, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(name)) != null;
        });
        clickRow(rv, name);
    }

    /** The server's order the app now shows on OrderDone: its id names an order of this kind. */
    private void orderDone(Activity a, int type, String kind, String shown) {
        // The order is placed on the server first, so the test waits until the screen starts its
        // next activity, then takes that intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getIntExtra("EXTRA_ORDER_TYPE", -1));
        // The kind picks the query endpoint, so both the kind and the order id must agree with the
        // server's record for a 200 status.
        JsonObject o = json(post(cookie, "api/order/v1/query_" + kind + "_order/", "order_id", "" + next.getLongExtra("EXTRA_ORDER_ID", -1)));
        assertEquals(o.toString(), 200, o.get("status_code").getAsInt());
        // OrderDone is built from the same intent and must show the expected text, such as the
        // paid amount.
        assertTrue(HomeTest.textShown(Robolectric.buildActivity(OrderDoneActivity.class, next).setup().get(), shown));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // Takes and consumes the next intent the screen started; if none was started it is null
        // and the test fails on getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The started screen is created and brought to resumed state from the recorded intent, so
        // it sees the same extras.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void setText(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The app's toasts (utilcode ToastUtils) carry their text in the toast's view. */
    private static boolean toasted(String text) {
        // Toasts with a custom view are searched for a TextView with the exact text; plain toasts
        // fall back to ShadowToast's record.
        for (android.widget.Toast t : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts())
            if (t.getView() != null && find(t.getView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text)) != null) return true;
        return ShadowToast.showedToast(text);
    }

    /** Clicks the list row that shows the text. */
    static void clickRow(RecyclerView rv, String text) {
        // Rows exist as children only once laid out, so the list is measured and laid out in a
        // 1000×2000 box first; rows outside that box are not searched.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Matches by substring and clicks the first row in child order whose subtree shows the
            // text.
            if (find(row, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static View find(View root, Predicate<View> p) {
        // Breadth-first search from root, root itself tested first; returns the first matching
        // view in that order, or null when none matches.
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View v = views.poll();
            if (p.test(v)) return v;
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        return null;
    }
}
