package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import server.ShopData.PayType;
import server.ShopServer.Call;
import server.ShopServer.Fail;
import server.State.Tenant;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Util.m;
import static server.Util.round2;

/**
 * Editions and their payment (api/pay/v1), the shop's pay types (api/finance/v1) and feedback. An edition is raised
 * only by a successful Alipay notify that matches one of the server's own pending orders.
 */
final class PayRoutes {
    private PayRoutes() {
    }

    /** Alipay app id and seller the order strings name; the notify must echo them. */
    static final String ALIPAY_APP_ID = System.getProperty("shop.alipay.app_id", "2021000000000000");
    static final String ALIPAY_SELLER_ID = System.getProperty("shop.alipay.seller_id", "2088000000000000");
    /** Alipay's public key (base64 X.509); when set, the notify's RSA2 signature must verify. */
    static final String ALIPAY_PUBLIC_KEY = System.getProperty("shop.alipay.public_key", "");
    static final String WECHAT_APP_ID = System.getProperty("shop.wechat.app_id", "wx0000000000000000");
    static final String WECHAT_MCH_ID = System.getProperty("shop.wechat.mch_id", "1600000000");

    /** Per edition: yearly fee, staff accounts, members, card rules, member levels (-1 = unlimited). */
    static final double[] FEE = {0, 0, 298, 598};
    static final long[][] LIMITS = {{}, {1, 200, 5, 3}, {5, 5000, 50, 10}, {-1, -1, -1, -1}};
    static final String[] REMARK = {"", "基础功能，会员200人", "多员工，会员5000人", "全部功能，不限会员"};

    /** An edition payment started by choose_recharge_type, waiting for its notify. */
    static final class PendingPay {
        String outTradeNo, channel;
        long tenantId, levelId, days, createTs;
        int intent;
        double amount;
        boolean paid;
    }

    /** The edition a shop has now: a lapsed paid edition counts as free (its business calls are answered 419, see Call.login). */
    static long edition(State st, Tenant t) {
        if (t.levelId > State.FREE_EDITION && t.expireTs > 0 && t.expireTs < Books.now(st)) return State.FREE_EDITION;
        return t.levelId;
    }

    static void register(ShopServer s) {
        State st = s.state;
        Limits.state = st;
        s.route("api/pay/v1/query_shop_upgrade_list/", (c, out) -> {
            Tenant t = c.login().tenant();
            long cur = edition(st, t);
            List<Object> list = new ArrayList<>();
            for (int lv = Util.flag(c, "need_free") ? 1 : 2; lv <= 3; lv++) {
                Double re = lv == 1 ? null : lv < cur ? null : upgradeFee(st, t, lv);
                list.add(m("level_id", (long) lv, "name", State.LEVEL_NAMES[lv], "level_remark", REMARK[lv], "fee", FEE[lv], "day", lv == 1 ? 0L : 365L,
                        "gift_price", 0.0, "img_url", "", "is_self", lv == cur ? 1 : 0, "pay_type", (long) (lv == 1 ? 0 : lv - 1),
                        "re_upgrade_fee", re, "accounts_count", LIMITS[lv][0], "max_member_count", LIMITS[lv][1],
                        "max_card_count", LIMITS[lv][2], "max_member_level_count", LIMITS[lv][3],
                        "shop_fee_list", List.of(m("chain_name", t.name, "fee", FEE[lv]))));
            }
            out.put("fee_list", list);
        });
        s.route("api/pay/v1/query_shop_renewal_info/", (c, out) -> {
            Tenant t = c.login().tenant();
            int lv = (int) t.levelId;
            out.put("curr_level_id", t.levelId);
            out.put("curr_level_name", State.LEVEL_NAMES[lv]);
            out.put("accounts_count", LIMITS[lv][0]);
            out.put("max_member_count", LIMITS[lv][1]);
            out.put("max_card_count", LIMITS[lv][2]);
            out.put("fee_list", lv <= State.FREE_EDITION ? List.of() : List.of(m("day", 365L, "fee", FEE[lv], "pay_type", (long) (lv - 1))));
            out.put("shop_fee_list", List.of(m("chain_name", t.name, "fee", FEE[lv])));
        });
        s.route("api/pay/v1/query_pay_history_list/", (c, out) -> {
            List<Object> list = new ArrayList<>();
            for (ShopData.PayRecord r : c.login().tenant().data.payHistory)
                list.add(0, m("type_id", r.typeId, "type_name", r.typeName, "desc", r.desc, "fee", r.fee, "recharge_days", r.days,
                        "recharge_ts", r.rechargeTs, "expire_ts", r.expireTs));
            out.put("history_list", list);
        });
        s.route("api/pay/v1/choose_recharge_type/", (c, out) -> {
            PendingPay p = pending(st, c, "alipay");
            Map<String, Object> biz = m("out_trade_no", p.outTradeNo, "total_amount", Books.fmt(p.amount),
                    "subject", "店铺" + (p.intent == 1 ? "升级" : "续费") + State.LEVEL_NAMES[(int) p.levelId], "product_code", "QUICK_MSECURITY_PAY",
                    "seller_id", ALIPAY_SELLER_ID);
            Map<String, String> params = new java.util.TreeMap<>();
            params.put("app_id", ALIPAY_APP_ID);
            params.put("biz_content", new Gson().toJson(biz));
            params.put("charset", "utf-8");
            params.put("method", "alipay.trade.app.pay");
            params.put("sign_type", "RSA2");
            params.put("timestamp", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(java.time.Instant.ofEpochSecond(p.createTs).atZone(Util.ZONE)));
            params.put("version", "1.0");
            StringBuilder b = new StringBuilder();
            for (var e : params.entrySet()) b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            b.append("&sign=").append(URLEncoder.encode(MemberRoutes.sign(c.session.tenant(), b.toString()), StandardCharsets.UTF_8));
            out.put("pay_url", b.toString());
        });
        s.route("api/pay/v1/wechat_choose_recharge_type/", (c, out) -> {
            PendingPay p = pending(st, c, "wechat");
            String nonce = Long.toHexString(st.newId() * 2654435761L);
            out.put("appid", WECHAT_APP_ID);
            out.put("partnerid", WECHAT_MCH_ID);
            out.put("prepayid", "wx" + p.outTradeNo);
            out.put("packages", "Sign=WXPay");
            out.put("noncestr", nonce);
            out.put("timestamp", p.createTs);
            out.put("sign", MemberRoutes.sign(c.session.tenant(), p.outTradeNo + nonce).toUpperCase());
        });
        s.route("api/pay/v1/alipay_sync_notify/", (c, out) -> {
            Tenant t = c.login().tenant();
            String raw = c.need("alipay_result");
            JsonObject result, resp;
            String status;
            try {
                JsonObject all = JsonParser.parseString(raw).getAsJsonObject();
                status = Util.s(all, "resultStatus", "");
                var r = all.get("result");
                result = r.isJsonObject() ? r.getAsJsonObject() : JsonParser.parseString(r.getAsString()).getAsJsonObject();
                resp = result.getAsJsonObject("alipay_trade_app_pay_response");
            } catch (RuntimeException e) {
                throw new Fail(500, "支付结果无效");
            }
            if (!"9000".equals(status) || resp == null || !"10000".equals(Util.s(resp, "code", ""))) throw new Fail(500, "支付未成功");
            PendingPay p = st.pendingPays.get(Util.s(resp, "out_trade_no", ""));
            if (p == null || p.tenantId != t.id || !"alipay".equals(p.channel)) throw new Fail(500, "支付订单不存在");
            if (p.paid) throw new Fail(500, "该订单已支付");
            if (!ALIPAY_APP_ID.equals(Util.s(resp, "app_id", "")) || !ALIPAY_SELLER_ID.equals(Util.s(resp, "seller_id", ALIPAY_SELLER_ID))
                    || Math.abs(Util.d(resp, "total_amount", -1) - p.amount) > 0.001) throw new Fail(500, "支付结果与订单不符");
            if (!ALIPAY_PUBLIC_KEY.isEmpty() && !verified(raw, Util.s(result, "sign", ""))) throw new Fail(500, "支付结果验签失败");
            apply(st, t, p);
            out.put("level_id", t.levelId);
            out.put("expire_ts", t.expireTs);
        });
        // ---- pay types ----
        s.route("api/finance/v1/query_all_pay_type/", (c, out) -> {
            List<Object> list = new ArrayList<>();
            for (PayType p : MemberRoutes.data(c).payTypes) list.add(payTypeJson(p));
            out.put("pay_type_list", list);
        });
        s.route("api/finance/v1/query_in_pay_type/", (c, out) -> payTypes(c, out, true));
        s.route("api/finance/v1/query_out_pay_type/", (c, out) -> payTypes(c, out, false));
        s.route("api/finance/v1/update_or_create_pay_type/", (c, out) -> {
            ShopData d = UserRoutes.admin(c).tenant.data;
            long id = Util.lng(c, "pay_type_id", 0);
            PayType p;
            if (id == 0) {
                p = new PayType();
                p.id = st.newId();
            } else {
                p = d.payType(id);
                if (p.inner) throw new Fail(500, "系统内置支付方式不可修改");
            }
            String name = id == 0 ? c.need("name").trim() : Util.str(c, "name", p.name).trim();
            if (name.isEmpty()) throw new Fail(500, "请填写支付方式名称");
            if (d.payTypes.stream().anyMatch(x -> x != p && x.name.equals(name))) throw new Fail(500, "支付方式名称已存在");
            p.name = name;
            p.remark = Util.str(c, "remark", p.remark);
            if (c.get("disable") != null) p.disabled = Util.flag(c, "disable");
            p.inMember = (int) Util.lng(c, "is_in_member", p.inMember);
            p.inOrder = (int) Util.lng(c, "is_in_order", p.inOrder);
            p.outMember = (int) Util.lng(c, "is_out_member", p.outMember);
            p.outOrder = (int) Util.lng(c, "is_out_order", p.outOrder);
            if (id == 0) d.payTypes.add(p);
            out.put("pay_type_id", p.id);
        });
        // ---- feedback ----
        s.route("feedback/api/report/", (c, out) -> {
            String text = c.need("report_text").trim();
            if (text.length() > 2000) throw new Fail(500, "反馈内容过长");
            Map<String, String> f = new LinkedHashMap<>(c.form);
            f.put("report_text", text);
            f.put("ts", String.valueOf(Books.now(st)));
            if (c.session != null) f.put("tenant_id", String.valueOf(c.session.tenant().id));
            st.feedback.add(f);
            System.out.println("Feedback: " + text);
        });
    }

    /** The price of moving to a higher edition now: the full fee from free (or a lapsed edition), else the fee less what is left of the current one. */
    static double upgradeFee(State st, Tenant t, long target) {
        long cur = edition(st, t);
        if (cur <= State.FREE_EDITION || target == cur) return FEE[(int) target];
        double left = Math.max(0, t.expireTs - Books.now(st)) / 86400.0 / 365.0 * FEE[(int) cur];
        return Math.max(0.01, round2(FEE[(int) target] - left));
    }

    private static PendingPay pending(State st, Call c, String channel) {
        Tenant t = UserRoutes.admin(c).tenant;
        int intent = (int) c.needLong("pay_intent");
        long cur = edition(st, t);
        long target = intent == 2 ? t.levelId : Util.lng(c, "target_level_id", 0);
        long type = Util.lng(c, "recharge_type", target - 1);
        if (target < State.BASIC_EDITION || target > State.ULTIMATE_EDITION) throw new Fail(500, intent == 2 ? "免费版无需续费" : "请选择升级版本");
        if (type != target - 1) throw new Fail(500, "付费方式与版本不符");
        double amount;
        if (intent == 1) {
            if (target <= cur) throw new Fail(500, "只能升级到更高版本");
            amount = upgradeFee(st, t, target);
        } else if (intent == 2) amount = FEE[(int) target];
        else throw new Fail(500, "支付类型错误");
        PendingPay p = new PendingPay();
        p.outTradeNo = "SP" + Books.now(st) + st.newId();
        p.channel = channel;
        p.tenantId = t.id;
        p.levelId = target;
        p.intent = intent;
        p.days = 365;
        p.amount = round2(amount);
        p.createTs = Books.now(st);
        st.pendingPays.put(p.outTradeNo, p);
        return p;
    }

    private static void apply(State st, Tenant t, PendingPay p) {
        long nowSec = Books.now(st);
        boolean extend = p.intent == 2 && t.levelId == p.levelId && t.expireTs > nowSec;
        t.expireTs = (extend ? t.expireTs : nowSec) + p.days * 86400;
        t.levelId = p.levelId;
        p.paid = true;
        ShopData.PayRecord r = new ShopData.PayRecord();
        r.typeId = p.intent == 1 ? 1001 : 2001;
        r.typeName = p.intent == 1 ? "升级" : "续费";
        r.desc = State.LEVEL_NAMES[(int) p.levelId] + " " + p.days + "天（支付宝 " + p.outTradeNo + "）";
        r.fee = p.amount;
        r.days = p.days;
        r.rechargeTs = nowSec;
        r.expireTs = t.expireTs;
        t.data.payHistory.add(r);
    }

    /** RSA2 check of Alipay's signature over the raw alipay_trade_app_pay_response text. */
    private static boolean verified(String raw, String sign) {
        try {
            String key = "\"alipay_trade_app_pay_response\":";
            int start = raw.indexOf(key) + key.length(), depth = 0, end = start;
            for (; end < raw.length(); end++) {
                char ch = raw.charAt(end);
                if (ch == '{') depth++;
                else if (ch == '}' && --depth == 0) break;
            }
            String content = raw.substring(start, end + 1).trim();
            PublicKey pk = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(ALIPAY_PUBLIC_KEY)));
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initVerify(pk);
            sig.update(content.getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    static Map<String, Object> payTypeJson(PayType p) {
        return m("pay_type_id", p.id, "name", p.name, "remark", p.remark, "disable", p.disabled ? 1f : 0f, "is_inner", p.inner ? 1 : 0,
                "is_store_pay", p.storePay ? 1 : 0, "is_in_member", p.inMember, "is_in_order", p.inOrder,
                "is_out_member", p.outMember, "is_out_order", p.outOrder);
    }

    private static void payTypes(Call c, Map<String, Object> out, boolean in) {
        boolean member = Util.flag(c, "is_member"), order = Util.flag(c, "is_order") || Util.flag(c, "is_fast");
        List<Object> list = new ArrayList<>();
        for (PayType p : MemberRoutes.data(c).payTypes) {
            if (p.disabled) continue;
            if (member && (in ? p.inMember : p.outMember) != 1) continue;
            if (order && (in ? p.inOrder : p.outOrder) != 1) continue;
            list.add(payTypeJson(p));
        }
        out.put("pay_type_list", list);
    }
}
