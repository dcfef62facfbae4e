package server;

import com.google.gson.JsonObject;
import server.ShopData.CardProject;
import server.ShopData.CardRule;
import server.ShopData.Flow;
import server.ShopData.Member;
import server.ShopData.MemberCard;
import server.ShopData.Order;
import server.ShopData.Pay;
import server.ShopData.PayType;
import server.ShopServer.Call;
import server.ShopServer.Fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.MemberRoutes.data;
import static server.Util.m;
import static server.Util.round2;

/** Card rules (store-value and count cards), members' cards and every card transaction: api/member/v1. */
final class CardRoutes {
    private CardRoutes() {
    }

    static void register(ShopServer s) {
        State st = s.state;
        // ---- rules ----
        s.route("api/member/v1/query_card/", (c, out) -> {
            ShopData d = data(c);
            long type = Util.lng(c, "card_type", 0);
            boolean normal = c.get("need_normal") == null || Util.flag(c, "need_normal"), disabled = Util.flag(c, "need_disable");
            List<Object> list = new ArrayList<>(), off = new ArrayList<>();
            for (CardRule r : d.rules) {
                if (r.adHoc || (type != 0 && r.type != type)) continue;
                if (r.disabled ? disabled : normal) (r.disabled ? off : list).add(Books.ruleJson(d, r));
            }
            out.put("card_list", list);
            out.put("disable_card_list", off);
        });
        s.route("api/member/v1/create_card/", (c, out) -> {
            State.Tenant t = UserRoutes.admin(c).tenant;
            ShopData d = t.data;
            Limits.check(t, "card", d.rules.stream().filter(r -> !r.adHoc && !r.disabled).count());
            CardRule r = new CardRule();
            r.id = st.newId();
            r.type = (int) c.needLong("card_type");
            if (r.type != ShopData.STORE && r.type != ShopData.PACK) throw new Fail(500, "卡类型错误");
            saveRule(c, d, r);
            d.rules.add(r);
            out.put("id", r.id);
        });
        s.route("api/member/v1/update_card/", (c, out) -> {
            ShopData d = UserRoutes.admin(c).tenant.data;
            CardRule r = d.rule(c.needLong("card_id"));
            saveRule(c, d, r);
            out.put("id", r.id);
        });
        s.route("api/member/v1/enable_card/", (c, out) -> UserRoutes.admin(c).tenant.data.rule(c.needLong("card_id")).disabled = false);
        s.route("api/member/v1/disable_card/", (c, out) -> UserRoutes.admin(c).tenant.data.rule(c.needLong("card_id")).disabled = true);
        // ---- members' cards ----
        s.route("api/member/v1/query_member_store_card_list/", (c, out) -> cardList(st, c, out, ShopData.STORE));
        s.route("api/member/v1/query_member_pack_card_list/", (c, out) -> cardList(st, c, out, ShopData.PACK));
        s.route("api/member/v1/query_member_store_card_detail/", (c, out) -> cardDetail(c, out, ShopData.STORE));
        s.route("api/member/v1/query_member_pack_card_detail/", (c, out) -> cardDetail(c, out, ShopData.PACK));
        s.route("api/member/v1/disable_member_card/", (c, out) -> memberCard(c).disabled = true);
        s.route("api/member/v1/enable_member_card/", (c, out) -> memberCard(c).disabled = false);
        s.route("api/member/v1/update_member_card_info/", (c, out) -> {
            MemberCard card = memberCard(c);
            Long expire = Util.expireOf(c.get("expire_dt"));
            card.expireTs = expire == null ? 0 : expire;
            out.putAll(Books.cardJson(card));
        });
        s.route("api/member/v1/query_card_flow_detail/", (c, out) -> {
            ShopData d = data(c);
            long id = c.needLong("card_flow_id");
            Flow f = d.flows.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new Fail(500, "流水不存在"));
            List<Object> list = new ArrayList<>();
            if (f.items.isEmpty()) list.add(m("flow_item_name", f.itemName, "flow_value", f.value));
            for (var e : f.items.entrySet()) list.add(m("flow_item_name", e.getKey(), "flow_value", e.getValue()));
            out.put("detail_list", list);
        });
        // ---- transactions ----
        s.route("api/member/v1/buy_or_renew_card/", (c, out) -> {
            ShopData d = data(c);
            Member mem = activeMember(d, c);
            MemberCard card = null;
            CardRule rule;
            if (c.get("store_card_id") != null && !c.get("store_card_id").isEmpty()) {
                card = d.card(c.needLong("store_card_id"));
                if (card.memberId != mem.id) throw new Fail(500, "该卡不属于此会员");
                if (card.disabled) throw new Fail(500, "会员卡已禁用");
                rule = card.ruleId == 0 ? null : d.rule(card.ruleId);
            } else {
                rule = d.rule(c.needLong("card_id"));
                if (rule.disabled) throw new Fail(500, "该卡已停用");
                long nowSec = Books.now(st);
                for (MemberCard k : d.cards)
                    if (k.memberId == mem.id && k.ruleId == rule.id && !k.disabled && !k.expired(nowSec)) card = k;
            }
            int type = card != null ? card.type : rule.type;
            double price = c.getDouble("buy_price", rule == null ? 0 : rule.salePrice);
            if (price < 0) throw new Fail(500, "金额不能为负");
            Order o = Books.newOrder(st, d, c, type == ShopData.STORE ? ShopData.STORE_RECHARGE : ShopData.PACK_RECHARGE, mem);
            try {
                recharge(st, d, c, o, mem, card, rule, price);
            } catch (Fail f) {
                d.orders.remove(o);
                throw f;
            }
            out.putAll(Books.orderJson(c.session.tenant(), o));
        });
        s.route("api/member/v1/buy0card/", (c, out) -> {
            ShopData d = data(c);
            Member mem = activeMember(d, c);
            CardRule rule = new CardRule();
            rule.id = st.newId();
            rule.type = ShopData.PACK;
            rule.adHoc = !Util.flag(c, "create");
            rule.name = rule.adHoc ? "项目充值" : c.need("name").trim();
            double price = c.getDouble("buy_price", 0);
            if (price < 0) throw new Fail(500, "金额不能为负");
            rule.salePrice = c.getDouble("sale_price", price);
            rule.validDays = Util.lng(c, "valid_days", -1);
            projects(c, d, rule);
            rule.value = rule.projects.values().stream().mapToDouble(Double::doubleValue).sum();
            if (!rule.adHoc) Limits.check(c.session.tenant(), "card", d.rules.stream().filter(r -> !r.adHoc && !r.disabled).count());
            d.rules.add(rule);
            Order o = Books.newOrder(st, d, c, ShopData.PACK_RECHARGE, mem);
            try {
                recharge(st, d, c, o, mem, null, rule, price);
            } catch (Fail f) {
                d.orders.remove(o);
                d.rules.remove(rule);
                throw f;
            }
            out.putAll(Books.orderJson(c.session.tenant(), o));
        });
        s.route("api/member/v1/card_debit/", (c, out) -> {
            ShopData d = data(c);
            Member mem = activeMember(d, c);
            boolean store = c.get("store_card_debit") != null && !c.get("store_card_debit").isEmpty();
            var items = Util.array(c, store ? "store_card_debit" : "pack_card_debit");
            if (items.isEmpty()) throw new Fail(500, store ? "请填写扣款金额" : "请选择项目");
            Order o = Books.newOrder(st, d, c, store ? ShopData.STORE_PAY : ShopData.PACK_PAY, mem);
            try {
                if (store) debitStore(st, d, o, mem, items);
                else debitPack(st, d, o, mem, items);
                if (store && c.getDouble("gen_score", 0) > 0) {
                    o.genScore = Books.earned(st, d, mem, o.payPrice);
                    Books.score(st, d, mem, o.genScore, "订单" + o.num + "消费赠送");
                }
            } catch (Fail f) {
                Books.voidOrderSilently(d, o);
                throw f;
            }
            out.putAll(Books.orderJson(c.session.tenant(), o));
        });
        s.route("api/member/v1/card_refund/", (c, out) -> {
            ShopData d = data(c);
            Member mem = activeMember(d, c);
            MemberCard card = Books.usableCard(st, d, c.needLong("store_card_id"), mem, ShopData.STORE);
            double refund = c.getDouble("refund_price", 0), off = c.getDouble("store_card_price", refund);
            if (refund < 0 || off <= 0) throw new Fail(500, "退款金额必须大于0");
            if (off > card.balance + 1e-9) throw new Fail(500, "储值卡余额不足，当前余额" + Books.fmt(card.balance) + "元");
            PayType pt = d.payType(c.needLong("pay_type_id"));
            if (pt.storePay) throw new Fail(500, "退款不能退到会员卡余额");
            if (pt.disabled) throw new Fail(500, "支付方式已停用：" + pt.name);
            Order o = Books.newOrder(st, d, c, ShopData.STORE_REFUND, mem);
            o.payPrice = o.consumePrice = round2(refund);
            Pay p = new Pay();
            p.payTypeId = pt.id;
            p.price = round2(refund);
            o.pays.add(p);
            card.balance = round2(card.balance - off);
            o.cardId = card.id;
            Books.flow(st, d, o, card, ShopData.FLOW_STORE_REFUND, -round2(off)).itemName = "储值退款";
            out.putAll(Books.orderJson(c.session.tenant(), o));
        });
    }

    static Member activeMember(ShopData d, Call c) {
        Member mem = d.member(c.needLong("member_id"));
        if (mem.disabled) throw new Fail(500, "会员已删除");
        return mem;
    }

    static MemberCard newCard(State st, ShopData d, Member mem, CardRule rule, int type, String name, Long expire) {
        MemberCard k = new MemberCard();
        k.id = st.newId();
        k.memberId = mem.id;
        k.type = type;
        k.ruleId = rule == null ? 0 : rule.id;
        k.name = name;
        k.activeTs = Books.now(st);
        k.expireTs = expire == null ? 0 : expire;
        d.cards.add(k);
        return k;
    }

    /** Buys a card (or renews the member's card): the payment, then the card's value or counts are added. */
    private static void recharge(State st, ShopData d, Call c, Order o, Member mem, MemberCard card, CardRule rule, double price) {
        PayType pt = d.payType(c.needLong("pay_type_id"));
        if (pt.storePay) throw new Fail(500, "充值不能使用会员卡余额支付");
        if (pt.disabled) throw new Fail(500, "支付方式已停用：" + pt.name);
        long nowSec = Books.now(st);
        Long expire = Util.expireOf(c.get("expire_dt"));
        if (expire == null && rule != null && rule.validDays > 0)
            expire = Math.max(nowSec, card == null || card.expireTs == 0 ? nowSec : card.expireTs) + rule.validDays * 86400;
        if (expire != null && expire < nowSec) throw new Fail(500, "到期时间不能早于今天");
        int type = card != null ? card.type : rule.type;
        double value = c.getDouble("store_card_price", rule != null && rule.value > 0 ? rule.value : price);
        if (type == ShopData.STORE && value <= 0) throw new Fail(500, "充值金额必须大于0");
        if (type == ShopData.PACK && (rule == null || rule.projects.isEmpty())) throw new Fail(500, "次卡没有项目");
        if (card == null) card = newCard(st, d, mem, rule, rule.type, rule.name, expire);
        else if (expire != null) card.expireTs = expire;
        card.disabled = false;
        o.payPrice = o.consumePrice = round2(price);
        Pay p = new Pay();
        p.payTypeId = pt.id;
        p.price = round2(price);
        o.pays.add(p);
        o.cardId = card.id;
        if (card.type == ShopData.STORE) {
            card.balance = round2(card.balance + value);
            Books.flow(st, d, o, card, ShopData.FLOW_STORE_IN, round2(value)).itemName = "储值充值";
        } else {
            Flow f = Books.flow(st, d, o, card, ShopData.FLOW_PACK_IN, 0);
            double total = 0;
            for (var e : rule.projects.entrySet()) {
                ShopData.Project project = d.project(e.getKey());
                CardProject cp = card.projects.stream().filter(x -> x.projectId == project.id).findFirst().orElse(null);
                if (cp == null) {
                    cp = new CardProject();
                    cp.id = st.newId();
                    cp.projectId = project.id;
                    cp.name = project.name;
                    card.projects.add(cp);
                }
                cp.remain = round2(cp.remain + e.getValue());
                f.items.merge(cp.name, e.getValue(), Double::sum);
                total += e.getValue();
            }
            f.value = round2(total);
        }
    }

    /** store_card_debit: [{id: member card id, price}]. */
    private static void debitStore(State st, ShopData d, Order o, Member mem, com.google.gson.JsonArray items) {
        PayType storePay = d.storePayType();
        double total = 0;
        for (var e : items) {
            JsonObject j = e.getAsJsonObject();
            MemberCard card = Books.usableCard(st, d, Util.l(j, "id", 0), mem, ShopData.STORE);
            double price = round2(Util.d(j, "price", 0));
            Books.debitStore(st, d, o, card, price);
            Pay p = new Pay();
            p.payTypeId = storePay.id;
            p.storeCardId = card.id;
            p.price = price;
            o.pays.add(p);
            o.cardId = card.id;
            total += price;
        }
        o.payPrice = o.consumePrice = round2(total);
    }

    /** pack_card_debit: [{id: card_project_id, count}]; past the counts left is refused. */
    private static void debitPack(State st, ShopData d, Order o, Member mem, com.google.gson.JsonArray items) {
        Map<Long, Flow> byCard = new java.util.LinkedHashMap<>();
        List<Runnable> apply = new ArrayList<>();
        double total = 0;
        for (var e : items) {
            JsonObject j = e.getAsJsonObject();
            long cpId = Util.l(j, "id", 0);
            double count = Util.d(j, "count", 0);
            if (count <= 0) throw new Fail(500, "扣除次数必须大于0");
            MemberCard card = d.cards.stream().filter(k -> k.projects.stream().anyMatch(p -> p.id == cpId)).findFirst()
                    .orElseThrow(() -> new Fail(500, "次卡项目不存在"));
            Books.usableCard(st, d, card.id, mem, ShopData.PACK);
            CardProject cp = card.projects.stream().filter(p -> p.id == cpId).findFirst().get();
            double already = byCard.containsKey(card.id) ? -byCard.get(card.id).items.getOrDefault(cp.name, 0.0) : 0;
            if (count + already > cp.remain + 1e-9) throw new Fail(500, cp.name + "剩余次数不足，剩余" + Books.fmtCount(cp.remain) + "次");
            Flow f = byCard.computeIfAbsent(card.id, k -> {
                Flow nf = Books.flow(st, d, o, card, ShopData.FLOW_PACK_PAY, 0);
                return nf;
            });
            f.items.merge(cp.name, -count, Double::sum);
            f.value = round2(f.value - count);
            apply.add(() -> cp.remain = round2(cp.remain - count));
            total += count;
        }
        apply.forEach(Runnable::run);
        if (!o.flows.isEmpty()) o.cardId = o.flows.get(0).cardId;
    }

    private static void cardList(State st, Call c, Map<String, Object> out, int type) {
        ShopData d = data(c);
        Member mem = d.member(c.needLong("member_id"));
        long nowSec = Books.now(st);
        List<Object> normal = new ArrayList<>(), off = new ArrayList<>(), expired = new ArrayList<>();
        for (MemberCard k : d.cards) {
            if (k.memberId != mem.id || k.type != type) continue;
            (k.disabled ? off : k.expired(nowSec) ? expired : normal).add(Books.cardJson(k));
        }
        out.put("normal_card_list", normal);
        out.put("disable_card_list", off);
        out.put("expire_card_list", expired);
    }

    private static void cardDetail(Call c, Map<String, Object> out, int type) {
        ShopData d = data(c);
        MemberCard card = d.card(c.needLong("card_id"));
        if (card.type != type) throw new Fail(500, "会员卡不存在");
        out.put("card_info", Books.cardJson(card));
        List<Object> flows = new ArrayList<>();
        for (int i = d.flows.size() - 1; i >= 0; i--) if (d.flows.get(i).cardId == card.id) flows.add(Books.flowJson(d, d.flows.get(i)));
        out.put("card_flow_list", flows);
        out.put("raw_card_info", card.ruleId == 0 ? null : Books.ruleJson(d, d.rule(card.ruleId)));
    }

    /** The member card named by store_card_id or pack_card_id (and member_id when sent). */
    private static MemberCard memberCard(Call c) {
        ShopData d = data(c);
        String id = c.get("store_card_id") != null ? c.get("store_card_id") : c.get("pack_card_id") != null ? c.get("pack_card_id") : c.get("card_id");
        if (id == null) throw new Fail(202, "缺少参数 store_card_id");
        MemberCard card = d.card(Long.parseLong(id));
        if (c.get("member_id") != null && card.memberId != Util.lng(c, "member_id", 0)) throw new Fail(500, "该卡不属于此会员");
        return card;
    }

    private static void saveRule(Call c, ShopData d, CardRule r) {
        r.name = c.need("name").trim();
        r.remark = Util.str(c, "remark", r.remark);
        r.salePrice = c.getDouble("sale_price", r.salePrice);
        r.validDays = Util.lng(c, "valid_days", r.validDays);
        if (r.salePrice < 0) throw new Fail(500, "售价不能为负");
        if (r.type == ShopData.STORE) {
            r.value = c.getDouble("value", r.value);
            if (r.value <= 0) throw new Fail(500, "储值金额必须大于0");
        } else {
            if (c.get("project_info") != null) projects(c, d, r);
            if (r.projects.isEmpty()) throw new Fail(500, "请添加次卡项目");
            r.value = r.projects.values().stream().mapToDouble(Double::doubleValue).sum();
        }
    }

    /** project_info: [{project_id, count}]. */
    private static void projects(Call c, ShopData d, CardRule r) {
        r.projects.clear();
        for (var e : Util.array(c, "project_info")) {
            JsonObject j = e.getAsJsonObject();
            long pid = Util.l(j, "project_id", Util.l(j, "project_raw_id", 0));
            double count = Util.d(j, "count", 0);
            if (d.project(pid).deleted) throw new Fail(500, "项目已删除");
            if (count <= 0) throw new Fail(500, "项目次数必须大于0");
            r.projects.merge(pid, count, Double::sum);
        }
    }
}
