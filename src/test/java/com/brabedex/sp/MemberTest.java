/*
 * Robolectric tests that drive the member screens against the local server: list, search and
 * filter, adding, quick entry, detail, editing, deleting and restoring, the QR code, cards and
 * card history. Each test logs the app in to a freshly registered shop with LocalServer.loginApp
 * and seeds data by posting forms straight to the server. It then builds an activity, taps views
 * and polls with waitFor while the main looper delivers the network results. Checks cover both
 * what the screen shows and what the server answers. The helpers at the end reach private bindings
 * and adapters through field, lay views out at a fixed 1080×1920 so RecyclerView rows get view
 * holders, and space taps past the app's click debounce.
 */
package com.brabedex.sp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brabedex.sp.activity.AddMemberActivity;
import com.brabedex.sp.activity.MemberCardDetailActivity;
import com.brabedex.sp.activity.MemberCardListActivity;
import com.brabedex.sp.activity.MemberCardRecordActivity;
import com.brabedex.sp.activity.MemberDetailActivity;
import com.brabedex.sp.activity.MemberListActivity;
import com.brabedex.sp.activity.UpdateMemberActivity;
import com.brabedex.sp.activity.setting.FastEntryMemberActivity;
import com.brabedex.sp.activity.setting.MemberLevelListActivity;
import com.brabedex.sp.activity.statistics.VipScoreRecordActivity;
import com.brabedex.sp.model.MemberInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialog;
import app.dialog.CornerDialog;
import app.dialog.MemberFilterPopup;
import app.dialog.QrCodeDialog;
import app.dialog.ThreeButtonDialog;

import static com.brabedex.sp.LocalServer.post;
import static com.brabedex.sp.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Members from their screens against the local server; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /**
     * Of the three members, only the third is disabled, so the default list shows two of them and
     * the deleted-members filter shows just the third.
     */
    @Test
    public void listSearchFilterAndPick() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        String liPhone = LocalServer.newPhone();
        // Passing price "50" gives this member a store card of 50, which the first row's balance
        // check relies on; the empty score leaves points unset.
        addOldMember(cookie, "张三", LocalServer.newPhone(), "50", "");
        long li = addMember(cookie, "李四", liPhone);
        long wang = addMember(cookie, "王五", LocalServer.newPhone());
        // Disabling the third member here is what makes the list count read 2 rather than 3.
        post(cookie, "api/member/v1/disable_member/", "member_id", "" + wang);

        MemberListActivity a = Robolectric.buildActivity(MemberListActivity.class).setup().get();
        // The condition needs both the count label and the adapter's names in this order, so it
        // cannot pass on a half-loaded list.
        waitFor(() -> HomeTest.textShown(a, "共计2名会员") && names(a).equals(List.of("张三", "李四")));
        // the row shows the store-card balance and the count cards (张三 holds one store card)
        layout(a);
        View zhang = a.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(viewHasText(zhang, "余额: 50") && viewHasText(zhang, "次卡: 0"));
        search(a, "李");
        waitFor(() -> names(a).equals(List.of("李四")));
        // Search by part of the phone: newPhone answers "139" plus eight digits, so substring(5)
        // keeps the last six, e.g. "13912345678" gives "345678".
        search(a, liPhone.substring(5));
        waitFor(() -> names(a).equals(List.of("李四")));

        // filter: deleted members
        a.binding.searchInput.setText("");
        tap(a.binding.titleLeftTextView);
        // The filter opens as a popup window, not a dialog, so it is fetched from the shadow
        // application's latest popup.
        MemberFilterPopup popup = (MemberFilterPopup) shadowOf(app()).getLatestPopupWindow();
        // Row 1 of the popup's bottom list is the deleted-members choice; the right button applies
        // it.
        tapRow(popup.binding.listBottom, 1);
        tap(popup.binding.buttonRight);
        waitFor(() -> names(a).equals(List.of("王五")) && HomeTest.textShown(a, "共计1名删除会员"));

        // pick mode 9 (points record) forwards the chosen member
        MemberListActivity pick = Robolectric.buildActivity(MemberListActivity.class,
                new Intent(app(), MemberListActivity.class).putExtra("EXTRA_MODE", 9)).setup().get();
        waitFor(() -> names(pick).contains("李四"));
        // The row is looked up by name, so the test does not depend on the server's order of
        // members.
        tapRow(pick.binding.recyclerView, names(pick).indexOf("李四"));
        waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(VipScoreRecordActivity.class.getName(), next.getComponent().getClassName());
        // The forwarded id must equal the one add_member answered; the -1 default makes a missing
        // extra fail.
        assertEquals(li, next.getLongExtra("EXTRA_MEMBER_ID", -1));
    }

    @Test
    public void addMemberWithLevelShowsItsDetail() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        String phone = LocalServer.newPhone();
        // With this level added the level list holds two rows, the default one plus 金卡, which the
        // size check and the tap on row 1 rely on.
        post(cookie, "api/member/v1/add_member_level/", "name", "金卡", "discount", "0.9");
        AddMemberActivity a = openAddMember();
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_member_level)).getText().toString().equals("普通会员"));
        tap(a.findViewById(R.id.tv_member_level));
        // The tap starts the level list for a result; the same intent builds that screen and later
        // carries its result back.
        Intent pickLevel = shadowOf(a).getNextStartedActivity();
        MemberLevelListActivity levels = Robolectric.buildActivity(MemberLevelListActivity.class, pickLevel).setup().get();
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> levelRows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) field(levels, "mAdapter");
        waitFor(() -> levelRows.getData().size() == 2);
        tapRow((RecyclerView) field(field(levels, "binding"), "list"), 1);
        // Choosing a row finishes the level list at once, and its result intent is then delivered
        // by hand through receiveResult.
        assertTrue(levels.isFinishing());
        shadowOf(a).receiveResult(pickLevel, Activity.RESULT_OK, shadowOf(levels).getResultIntent());
        assertEquals("金卡", ((TextView) a.findViewById(R.id.tv_member_level)).getText().toString());
        fill(a, R.id.et_name, "赵六");
        fill(a, R.id.et_phone, phone);
        fill(a, R.id.et_remark, "老客");
        tap(a.findViewById(R.id.btn_create));
        // A started activity means creation succeeded and the app moved on to the new member's
        // detail screen.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(toasted("新会员成功"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), next.getComponent().getClassName());
        // The new member's id comes from the detail intent, and the server record confirms both
        // the phone and the chosen level.
        JsonObject m = member(cookie, next.getLongExtra("EXTRA_MEMBER_ID", -1)).getAsJsonObject("member_info");
        assertEquals(phone, m.get("phonenum").getAsString());
        assertEquals("金卡", m.getAsJsonObject("member_level_info").get("name").getAsString());

        MemberDetailActivity d = Robolectric.buildActivity(MemberDetailActivity.class, next).setup().get();
        waitFor(() -> HomeTest.textShown(d, "姓名: 赵六/" + phone) && HomeTest.textShown(d, "金卡"));
    }

    @Test
    public void oldMemberEntryKeepsBalanceAndPoints() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        String phone = LocalServer.newPhone();
        FastEntryMemberActivity a = Robolectric.buildActivity(FastEntryMemberActivity.class).setup().get();
        fill(a, R.id.et_name, "钱七");
        fill(a, R.id.et_phone, phone);
        // The opening balance and points typed here, 100 and 50, are what the server detail must
        // hold afterwards.
        fill(a, R.id.et_init_price, "100");
        fill(a, R.id.et_init_score, "50");
        tap(a.findViewById(R.id.btn_done));
        waitFor(a::isFinishing);
        assertTrue(toasted("录入成功"));
        // The quick-entry screen hands back no id, so the member is found by a search on its
        // unique phone.
        JsonObject found = JsonParser.parseString(post(cookie, "api/member/v1/search_member/", "key", phone)).getAsJsonObject()
                .getAsJsonArray("member_list").get(0).getAsJsonObject();
        JsonObject detail = member(cookie, found.get("id").getAsLong());
        assertEquals(50, detail.getAsJsonObject("member_info").get("score").getAsDouble(), 0.001);
        // The opening amount lands as the remaining value of the member's first store card.
        assertEquals(100, detail.getAsJsonArray("store_card_list").get(0).getAsJsonObject().get("remain_value").getAsDouble(), 0.001);
    }

    @Test
    public void detailShowsCardsAndEditSaves() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        String phone = LocalServer.newPhone();
        // The member is seeded with a store card of 100 and 20 points, which the detail text
        // checks below expect.
        long id = addOldMember(cookie, "孙八", phone, "100", "20");
        MemberDetailActivity d = openDetail(id);
        waitFor(() -> HomeTest.textShown(d, "姓名: 孙八/" + phone) && HomeTest.textShown(d, "积分: 20"));
        // The card section is checked only after a layout, which binds the detail's card rows.
        layout(d);
        assertTrue(HomeTest.textShown(d, "储值卡"));

        // edit
        tap((View) field(field(d, "binding"), "imageLogo"));
        Intent edit = shadowOf(d).getNextStartedActivity();
        assertEquals(UpdateMemberActivity.class.getName(), edit.getComponent().getClassName());
        UpdateMemberActivity u = Robolectric.buildActivity(UpdateMemberActivity.class, edit).setup().get();
        EditText name = (EditText) field(field(u, "binding"), "nameInput");
        assertEquals("孙八", name.getText().toString());
        name.setText("孙八八");
        tap((View) field(field(u, "binding"), "submitButton"));
        // The edit screen finishes only after the server accepted the change; the new name is then
        // read back from the server.
        waitFor(u::isFinishing);
        assertTrue(toasted("编辑成功"));
        assertEquals("孙八八", member(cookie, id).getAsJsonObject("member_info").get("name").getAsString());
    }

    @Test
    public void deleteThenRestore() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        long id = addMember(cookie, "周九", LocalServer.newPhone());
        MemberDetailActivity d = openDetail(id);
        waitFor(() -> HomeTest.textShown(d, "周九"));
        // textSubtitle opens the corner menu, whose delete entry then asks for confirmation before
        // calling the server.
        tap((View) field(field(d, "binding"), "textSubtitle"));
        CornerDialog menu = (CornerDialog) ShadowDialog.getLatestDialog();
        menu.binding.textDeleteMember.performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.getRightButton().performClick();
        waitFor(d::isFinishing);
        assertTrue(toasted("删除成功"));
        // Deleting marks the member disabled (1) instead of removing it, so its detail can still
        // be queried.
        assertEquals(1, member(cookie, id).getAsJsonObject("member_info").get("disable").getAsInt());

        MemberDetailActivity again = openDetail(id);
        // A deleted member's detail shows buttonCancel as the restore button; it becomes visible
        // once the detail has loaded.
        View restore = (View) field(field(again, "binding"), "buttonCancel");
        waitFor(() -> restore.getVisibility() == View.VISIBLE);
        tap(restore);
        waitFor(() -> toasted("恢复成功"));
        assertEquals(0, member(cookie, id).getAsJsonObject("member_info").get("disable").getAsInt());
        // After restoring, disable is 0 on the server and the restore button hides again.
        waitFor(() -> restore.getVisibility() == View.GONE);
    }

    @Test
    public void memberQrCodeShown() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        long id = addMember(cookie, "吴十", LocalServer.newPhone());
        MemberDetailActivity d = openDetail(id);
        waitFor(() -> HomeTest.textShown(d, "会员二维码"));
        // Tapping textValue, the row that shows the member QR label, opens QrCodeDialog, which
        // must hold a non-empty bitmap.
        tap((View) field(field(d, "binding"), "textValue"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof QrCodeDialog);
        QrCodeDialog qr = (QrCodeDialog) ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        assertNotNull(qr.qrBitmap);
        assertTrue(qr.qrBitmap.getWidth() > 0);
    }

    @Test
    public void cardListDetailDisableAndEnable() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        // addOldMember with price 88 gives the member one store card, whose detail must show
        // "88元".
        long id = addOldMember(cookie, "郑一", LocalServer.newPhone(), "88", "");
        Intent intent = new Intent(app(), MemberCardListActivity.class)
                .putExtra("EXTRA_MEMBER_ID", id).putExtra("EXTRA_CARD_TYPE", 1);
        MemberCardListActivity list = Robolectric.buildActivity(MemberCardListActivity.class, intent).setup().get();
        waitFor(() -> list.binding.recyclerView.getAdapter().getItemCount() > 0);
        // The card list can hold rows that are not cards, so the first row whose item type counts
        // as a real card is tapped.
        int row = realCardRow(list.binding.recyclerView);
        tapRow(list.binding.recyclerView, row);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MemberCardDetailActivity.class.getName(), next.getComponent().getClassName());
        MemberCardDetailActivity c = Robolectric.buildActivity(MemberCardDetailActivity.class, next).setup().get();
        waitFor(() -> HomeTest.textShown(c, "88元"));
        // priceView stays hidden for this card, since the all-projects view belongs to pack cards.
        assertEquals(View.GONE, c.binding.priceView.getVisibility()); // 查看全部项目 is for pack cards
        long cardId = c.getCardId();

        tap(c.binding.titleView);
        ThreeButtonDialog more = (ThreeButtonDialog) ShadowDialog.getLatestDialog();
        // The more menu's bottom button disables the card after a confirmation; the secondary
        // button then appears as the way back.
        more.getBottomButton().performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        waitFor(() -> c.binding.secondaryButton.getVisibility() == View.VISIBLE);
        assertEquals(1, card(cookie, id, cardId).get("disable").getAsInt());

        // Tapping the secondary button and confirming enables the card again, and the button
        // hides.
        tap(c.binding.secondaryButton);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        waitFor(() -> c.binding.secondaryButton.getVisibility() == View.GONE);
        assertEquals(0, card(cookie, id, cardId).get("disable").getAsInt());

        // expiry: the end date picked (the picker writes it into the end-date label), then OK
        tap(c.binding.titleView);
        ((ThreeButtonDialog) ShadowDialog.getLatestDialog()).getTopButton().performClick();
        app.dialog.DateRangeDialog range = (app.dialog.DateRangeDialog) ShadowDialog.getLatestDialog();
        // Writing the end-date label directly takes the place of driving the date picker, which
        // writes the same label.
        range.binding.tvEndDt.setText("2099/12/31");
        range.binding.okButton.performClick();
        waitFor(() -> toasted("编辑成功") && HomeTest.textShown(c, "2099"));
        // expire_ts is read as seconds: 4,000,000,000 s is early in the year 2096, so only a date
        // as late as 2099 passes.
        assertTrue(card(cookie, id, cardId).get("expire_ts").getAsLong() > 4_000_000_000L);
    }

    @Test
    public void rechargeAndConsumeHistoryWithTotals() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        long id = addOldMember(cookie, "王二", LocalServer.newPhone(), "50", "");
        // The store card that addOldMember created is the one topped up and debited below.
        String card = member(cookie, id).getAsJsonArray("store_card_list").get(0).getAsJsonObject().get("id").getAsString();
        // The first inbound pay type is used as the payment method for both purchases.
        String cash = JsonParser.parseString(post(cookie, "api/finance/v1/query_in_pay_type/")).getAsJsonObject()
                .getAsJsonArray("pay_type_list").get(0).getAsJsonObject().get("pay_type_id").getAsString();
        // Pays 100 for a credit of 120 on the existing store card; the recharge history counts
        // what was paid, 100.
        post(cookie, "api/member/v1/buy_or_renew_card/", "member_id", "" + id, "store_card_id", card, "buy_price", "100",
                "store_card_price", "120", "pay_type_id", cash);
        // A debit of 30 from the store card is the only consumption, so the consumption view
        // totals 30.
        post(cookie, "api/member/v1/card_debit/", "member_id", "" + id, "store_card_debit", "[{\"id\":" + card + ",\"price\":30}]");
        String project = JsonParser.parseString(post(cookie, "api/order/v1/add_project_list/", "project_list", "[{\"name\":\"洗发\",\"price\":30}]"))
                .getAsJsonObject().getAsJsonArray("id_list").get(0).getAsString();
        // Buys a count card of ten uses of the new project for 300, the second paid recharge.
        post(cookie, "api/member/v1/buy0card/", "member_id", "" + id, "buy_price", "300", "pay_type_id", cash,
                "project_info", "[{\"project_id\":" + project + ",\"count\":10}]");

        MemberCardRecordActivity r = Robolectric.buildActivity(MemberCardRecordActivity.class, new Intent(app(), MemberCardRecordActivity.class)
                .putExtra("EXTRA_MEMBER_ID", id).putExtra("EXTRA_MODE", 1)).setup().get();
        // paid: 100 into the store card (credited 120), 300 for a count card; the old member's 50 was carried in, not paid
        waitFor(() -> HomeTest.textShown(r, "合计金额\n400"));
        assertTrue(HomeTest.textShown(r, "储值充值\n100") && HomeTest.textShown(r, "次卡充值\n300"));
        assertTrue(HomeTest.textShown(r, "累计充值\n3"));

        // Mode 2 of the same record screen lists consumption rather than recharges.
        MemberCardRecordActivity c = Robolectric.buildActivity(MemberCardRecordActivity.class, new Intent(app(), MemberCardRecordActivity.class)
                .putExtra("EXTRA_MEMBER_ID", id).putExtra("EXTRA_MODE", 2)).setup().get();
        waitFor(() -> HomeTest.textShown(c, "合计金额\n30"));
        assertTrue(HomeTest.textShown(c, "储值扣款\n30"));
        assertTrue(HomeTest.textShown(c, "合计开单\n1"));
    }

    // ---- rules ----

    /**
     * A phone already used by a member is refused with a prompt; a deleted member's phone is shown among deleted
     * members on 查看, and may be reused on request.
     */
    @Test
    public void addWithUsedPhoneIsReportedAndDeletedPhoneMayBeReused() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        String phone = LocalServer.newPhone();
        long old = addMember(cookie, "旧会员", phone);
        AddMemberActivity a = openAddMember();
        fill(a, R.id.et_name, "新会员");
        fill(a, R.id.et_phone, phone);
        tap(a.findViewById(R.id.btn_create));
        // The used phone is refused with a ConfirmDialog whose message must match exactly.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog used = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("该手机号已存在会员", used.getMessageView().getText().toString());
        used.getRightButton().performClick();
        // Dismissing the prompt with the right button creates nothing, so only the first member
        // has this phone.
        assertEquals(1, countWithPhone(cookie, phone));

        post(cookie, "api/member/v1/disable_member/", "member_id", "" + old);
        tap(a.findViewById(R.id.btn_create));
        // getLatestDialog still answers the first prompt until a new one shows, so the wait also
        // requires a different dialog instance.
        waitFor(() -> ShadowDialog.getLatestDialog() != used && ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog deleted = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("该手机号已存在于删除会员中", deleted.getMessageView().getText().toString());
        assertEquals("继续创建", deleted.getRightButton().getText().toString());
        // 查看: the member list opens on deleted members, searched by that phone
        deleted.getLeftButton().performClick();
        Intent look = shadowOf(a).getNextStartedActivity();
        MemberListActivity list = Robolectric.buildActivity(MemberListActivity.class, look).setup().get();
        // Each poll advances the main looper's clock by 500 ms so that delayed work posted by the
        // list screen gets to run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return names(list).equals(List.of("旧会员")) && list.binding.searchInput.getText().toString().equals(phone);
        });
        // 继续创建 on the second prompt creates the member despite the deleted one, leaving two
        // members with this phone.
        deleted.getRightButton().performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // countWithPhone includes disabled members, so the deleted member and the new one make
        // two.
        assertEquals(2, countWithPhone(cookie, phone));
    }

    /** Pick mode 5 (stored-value deduction): a member without a store card is refused; one with a card is forwarded with it. */
    @Test
    public void pickForDeductionNeedsAStoreCard() {
        String cookie = LocalServer.loginApp(LocalServer.newPhone(), true);
        addMember(cookie, "无卡", LocalServer.newPhone());
        addOldMember(cookie, "有卡", LocalServer.newPhone(), "40", "");
        MemberListActivity pick = Robolectric.buildActivity(MemberListActivity.class,
                new Intent(app(), MemberListActivity.class).putExtra("EXTRA_MODE", 5)).setup().get();
        waitFor(() -> names(pick).size() == 2);
        // A member without a store card must be refused with a toast and nothing started.
        tapRow(pick.binding.recyclerView, names(pick).indexOf("无卡"));
        waitFor(() -> toasted("无可用储值卡"));
        assertEquals(null, shadowOf(pick).peekNextStartedActivity());

        tapRow(pick.binding.recyclerView, names(pick).indexOf("有卡"));
        waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(com.brabedex.sp.activity.StoreCardConsumeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("EXTRA_MEMBER_INFO").contains("有卡"));
        // The forwarded card list carries the card seeded with 40, and the member info carries the
        // name.
        assertTrue(next.getStringExtra("EXTRA_CARD_LIST").contains("40"));
    }

    // ---- helpers ----

    private static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * Posts add_member and answers the new member's id from the JSON reply.
     */
    private static long addMember(String cookie, String name, String phone) {
        return JsonParser.parseString(post(cookie, "api/member/v1/add_member/", "name", name, "phonenum", phone))
                .getAsJsonObject().get("id").getAsLong();
    }

    /**
     * The price and score go into the form unchanged; an empty score is passed as an empty value.
     */
    private static long addOldMember(String cookie, String name, String phone, String price, String score) {
        return JsonParser.parseString(post(cookie, "api/member/v1/add_old_member/", "name", name, "phonenum", phone,
                "price", price, "score", score)).getAsJsonObject().get("id").getAsLong();
    }

    /**
     * need_0 is sent as "1" on every detail query; the reply holds member_info and the
     * store_card_list the tests read.
     */
    private static JsonObject member(String cookie, long id) {
        return JsonParser.parseString(post(cookie, "api/member/v1/query_member_detail/", "member_id", "" + id, "need_0", "1"))
                .getAsJsonObject();
    }

    private static JsonObject card(String cookie, long member, long card) {
        return JsonParser.parseString(post(cookie, "api/member/v1/query_member_store_card_detail/", "member_id", "" + member,
                "card_id", "" + card)).getAsJsonObject().getAsJsonObject("card_info");
    }

    /**
     * need_disable=1 makes the search include deleted members, so the count covers both active and
     * deleted ones.
     */
    private static int countWithPhone(String cookie, String phone) {
        return JsonParser.parseString(post(cookie, "api/member/v1/search_member/", "key", phone, "need_disable", "1"))
                .getAsJsonObject().getAsJsonArray("member_list").size();
    }

    private static MemberDetailActivity openDetail(long id) {
        Intent intent = new Intent(app(), MemberDetailActivity.class).putExtra("EXTRA_MEMBER_ID", id);
        return Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
    }

    /**
     * The add screen is laid out on each poll until btn_create can be found, so tests can tap it
     * at once.
     */
    private static AddMemberActivity openAddMember() {
        AddMemberActivity a = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        waitFor(() -> {
            layout(a);
            return a.findViewById(R.id.btn_create) != null;
        });
        return a;
    }

    /**
     * Reads the names from the adapter's data, not from views, so it needs no layout and sees
     * every row.
     */
    private static List<String> names(MemberListActivity a) {
        List<String> names = new ArrayList<>();
        for (MemberInfo m : a.mMemberAdapter.getData()) names.add(m.getName());
        return names;
    }

    /**
     * Setting the text alone does not search; the IME search action triggers it.
     */
    private static void search(MemberListActivity a, String key) {
        a.binding.searchInput.setText(key);
        a.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap a second after the last one (the app's clicks are debounced per view and app-wide). */
    private static void tap(View v) {
        // Advancing the clock 1.1 s takes the tap past the one-second debounce of the previously
        // tapped view.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        try {
            // The shared debounce flag is static (hence the null target) and is forced back to
            // enabled, so a tap on another view is not swallowed.
            java.lang.reflect.Field f = com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener.class.getDeclaredField("mEnabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        // Idling afterwards runs whatever the click posted to the main looper before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(Activity a) {
        layoutView(a.getWindow().getDecorView());
    }

    private static void layoutView(View v) {
        // Both dimensions are EXACTLY, so every view gets a fixed 1080×1920 size.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(RecyclerView rv, int position) {
        layoutView(rv);
        // The row must be bound after layout; a null holder fails with the row number in the
        // message.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        tap(h.itemView);
    }

    private static int realCardRow(RecyclerView rv) {
        app.adapter.CardInfoAdapter adapter = (app.adapter.CardInfoAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            com.brabedex.sp.model.BaseCardInfo c = (com.brabedex.sp.model.BaseCardInfo) adapter.getData().get(i);
            // isRealCard decides by the row's item type, so rows that are not cards are skipped.
            if (c.isRealCard(c.getItemType())) return i;
        }
        throw new AssertionError("no card listed");
    }

    /**
     * Custom toasts are matched by searching their view tree; plain text toasts are then checked
     * through ShadowToast.
     */
    private static boolean toasted(String text) {
        for (Toast t : shadowOf(app()).getShownToasts()) {
            if (t.getView() != null && viewHasText(t.getView(), text)) return true;
        }
        return ShadowToast.showedToast(text);
    }

    private static boolean viewHasText(View v, String text) {
        // Matches only exact, whole text of a TextView, searching every descendant depth-first.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (viewHasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static Object field(Object o, String name) {
        // Walks up the superclasses, so fields declared in a base activity or binding class are
        // found too.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new IllegalStateException("no field " + name);
    }
}
