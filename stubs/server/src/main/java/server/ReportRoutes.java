package server;

import server.ShopData.CardRule;
import server.ShopData.Flow;
import server.ShopData.Level;
import server.ShopData.Line;
import server.ShopData.Member;
import server.ShopData.MemberCard;
import server.ShopData.Order;
import server.ShopData.Pay;
import server.ShopData.PayType;
import server.ShopServer.Call;
import server.ShopServer.Fail;
import server.State.Tenant;
import server.State.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.MemberRoutes.data;
import static server.Util.m;
import static server.Util.round2;

/** Statistics and the member export, all computed from the stored orders (voided ones left out): api/reports/v1. */
final class ReportRoutes {
    private ReportRoutes() {
    }

    static final List<Integer> SALES = List.of(ShopData.COLLECT, ShopData.FAST, ShopData.STORE_PAY, ShopData.PACK_PAY);
    static final List<Integer> INCOME = List.of(ShopData.STORE_RECHARGE, ShopData.STORE_REFUND, ShopData.PACK_RECHARGE);

    static void register(ShopServer s) {
        State st = s.state;
        s.route("api/reports/v1/query_revenue_info/", (c, out) -> out.put("revenue_list", orders(c, SALES)));
        s.route("api/reports/v1/query_income_info/", (c, out) -> out.put("income_list", orders(c, INCOME)));
        s.route("api/reports/v1/query_shop_flow/", (c, out) -> {
            ShopData d = data(c);
            boolean in = c.get("need_in") == null || Util.flag(c, "need_in"), outs = c.get("need_out") == null || Util.flag(c, "need_out");
            long[] range = range(c);
            List<Object> list = new ArrayList<>();
            for (int i = d.orders.size() - 1; i >= 0; i--) {
                Order o = d.orders.get(i);
                if (!counts(o) || !Util.in(range, o.ts)) continue;
                boolean isOut = o.type == ShopData.STORE_REFUND;
                if (isOut ? !outs : !in) continue;
                for (Pay p : o.pays) {
                    PayType pt = d.payType(p.payTypeId);
                    String name = Books.ORDER_TYPE_NAMES[o.type];
                    double price = isOut ? -p.price : p.price;
                    list.add(m("create_ts", o.ts, "desc", o.remark, "disable", 0, "flow_display", name + " " + Books.fmt(price) + "元",
                            "flow_name", name, "flow_type_id", isOut ? 2 : 1, "order_id", o.id, "order_type", o.type,
                            "pay_type_id", pt.id, "pay_type_name", pt.name, "price", price));
                }
            }
            out.put("flow_list", list);
        });
        s.route("api/reports/v1/query_member_card_flow/", (c, out) -> {
            ShopData d = data(c);
            long[] range = range(c);
            long sales = Util.lng(c, "sales_user_id", 0);
            List<Object> list = new ArrayList<>();
            for (int i = d.flows.size() - 1; i >= 0; i--) {
                Flow f = d.flows.get(i);
                Order o = d.order(f.orderId);
                if (o.disabled || !Util.in(range, f.ts) || (sales != 0 && !byUser(o, sales))) continue;
                list.add(Books.flowJson(d, f));
            }
            out.put("flow_list", list);
        });
        s.route("api/reports/v1/query_sales_info/", (c, out) -> {
            Tenant t = c.login().tenant();
            ShopData d = t.data;
            long[] range = range(c);
            long only = Util.lng(c, "sales_user_id", 0);
            List<Object> list = new ArrayList<>();
            for (User u : t.users) {
                if (only != 0 && u.id != only) continue;
                long revenueCount = 0, incomeCount = 0;
                double money = 0, store = 0, incomeStore = 0, incomePack = 0;
                for (Order o : d.orders) {
                    if (!counts(o) || !Util.in(range, o.ts) || !byUser(o, u.id)) continue;
                    if (SALES.contains(o.type)) {
                        revenueCount++;
                        double storePart = storePrice(d, o);
                        money += o.payPrice - storePart;
                        store += storePart;
                    } else {
                        incomeCount++;
                        if (o.type == ShopData.PACK_RECHARGE) incomePack += o.payPrice;
                        else incomeStore += o.type == ShopData.STORE_REFUND ? -o.payPrice : o.payPrice;
                    }
                }
                list.add(m("user_id", u.id, "username", u.name, "revenue_count", revenueCount, "revenue_money_price", round2(money),
                        "revenue_store_price", round2(store), "income_count", incomeCount, "income_store_price", round2(incomeStore),
                        "income_pack_price", round2(incomePack)));
            }
            out.put("sales_list", list);
        });
        s.route("api/reports/v1/query_member_level_info/", (c, out) -> {
            Tenant t = c.login().tenant();
            ShopData d = t.data;
            List<Object> list = new ArrayList<>();
            for (Level l : d.levels)
                list.add(m("chain_id", t.chainId, "member_level_id", l.id, "member_level_name", l.name,
                        "member_count", (double) d.members.stream().filter(x -> !x.disabled && x.levelId == l.id).count()));
            out.put("level_list", list);
        });
        s.route("api/reports/v1/query_member_pack_project_info/", (c, out) -> {
            Tenant t = c.login().tenant();
            ShopData d = t.data;
            Map<Long, Double> remain = new LinkedHashMap<>();
            Map<Long, String> names = new LinkedHashMap<>();
            for (MemberCard k : liveCards(st, d, ShopData.PACK))
                for (var p : k.projects) {
                    remain.merge(p.projectId, p.remain, Double::sum);
                    names.put(p.projectId, p.name);
                }
            List<Object> list = new ArrayList<>();
            for (var e : remain.entrySet())
                list.add(m("chain_id", t.chainId, "project_id", e.getKey(), "project_name", names.get(e.getKey()), "remain_value", round2(e.getValue())));
            out.put("project_list", list);
        });
        s.route("api/reports/v1/query_member_store_card_info/", (c, out) -> {
            Tenant t = c.login().tenant();
            ShopData d = t.data;
            Map<Long, Double> remain = new LinkedHashMap<>();
            Map<Long, String> names = new LinkedHashMap<>();
            for (MemberCard k : liveCards(st, d, ShopData.STORE)) {
                remain.merge(k.ruleId, k.balance, Double::sum);
                names.putIfAbsent(k.ruleId, k.ruleId == 0 ? k.name : d.rule(k.ruleId).name);
            }
            List<Object> list = new ArrayList<>();
            for (var e : remain.entrySet())
                list.add(m("chain_id", t.chainId, "card_id", e.getKey(), "card_name", names.get(e.getKey()), "remain_value", round2(e.getValue())));
            out.put("card_list", list);
        });
        s.route("api/reports/v1/pre_export_vip_data/", (c, out) -> {
            Tenant t = UserRoutes.admin(c).tenant;
            out.put("last_ts", t.data.lastExportTs);
            out.put("can_ts", canExport(t));
            out.put("member_count", t.data.members.stream().filter(x -> !x.disabled).count());
        });
        s.route("api/reports/v1/export_vip_data/", (c, out) -> {
            Tenant t = UserRoutes.admin(c).tenant;
            ShopData d = t.data;
            long nowSec = Books.now(st);
            if (nowSec < canExport(t)) {
                if (PayRoutes.edition(st, t) <= State.FREE_EDITION) throw new Fail(422, "免费版每7天可备份一次，下次可备份时间 " + Util.day(canExport(t)));
                throw new Fail(500, "每天只能备份一次，下次可备份时间 " + Util.day(canExport(t)));
            }
            List<Object> list = new ArrayList<>();
            for (Member mem : d.members) {
                if (mem.disabled) continue;
                boolean any = false;
                for (MemberCard k : d.cards) {
                    if (k.memberId != mem.id || k.disabled || k.expired(nowSec)) continue;
                    any = true;
                    String remain;
                    if (k.type == ShopData.STORE) remain = Books.fmt(k.balance) + "元";
                    else {
                        StringBuilder b = new StringBuilder();
                        for (var p : k.projects) b.append(b.length() == 0 ? "" : ";").append(p.name).append(Books.fmtCount(p.remain)).append("次");
                        remain = b.toString();
                    }
                    list.add(m("name", mem.name, "phonenum", mem.phone, "remark", mem.remark, "card_name", k.name, "remain_value", remain));
                }
                if (!any) list.add(m("name", mem.name, "phonenum", mem.phone, "remark", mem.remark, "card_name", "", "remain_value", ""));
            }
            d.lastExportTs = nowSec;
            out.put("card_list", list);
        });
    }

    /** Next allowed export: 7 days after the last on the free edition, else 1 day. */
    static long canExport(Tenant t) {
        if (t.data.lastExportTs == 0) return 0;
        return t.data.lastExportTs + (PayRoutes.edition(Limits.state, t) <= State.FREE_EDITION ? 7 : 1) * 86400L;
    }

    /** The asked dates; none (the report screens' 今天 tab) means today. */
    static long[] range(Call c) {
        if (c.get("start_dt") != null || c.get("end_dt") != null) return Util.range(c);
        long from = Util.dayStart(Util.day(Books.now(Limits.state)));
        return new long[]{from, from + 86400};
    }

    static boolean counts(Order o) {
        return !o.disabled && !o.debt();
    }

    static boolean byUser(Order o, long userId) {
        return o.sales.isEmpty() ? o.creatorId == userId : o.sales.contains(userId);
    }

    static List<MemberCard> liveCards(State st, ShopData d, int type) {
        long nowSec = Books.now(st);
        List<MemberCard> list = new ArrayList<>();
        for (MemberCard k : d.cards) {
            if (k.type != type || k.disabled || k.expired(nowSec)) continue;
            Member mem = d.members.stream().filter(x -> x.id == k.memberId).findFirst().orElse(null);
            if (mem != null && !mem.disabled) list.add(k);
        }
        return list;
    }

    private static List<Object> orders(Call c, List<Integer> types) {
        ShopData d = data(c);
        long[] range = range(c);
        long sales = Util.lng(c, "sales_user_id", 0);
        List<Object> list = new ArrayList<>();
        for (int i = d.orders.size() - 1; i >= 0; i--) {
            Order o = d.orders.get(i);
            if (types.contains(o.type) && counts(o) && Util.in(range, o.ts) && (sales == 0 || byUser(o, sales))) list.add(record(d, o));
        }
        return list;
    }

    /** Money part paid from store cards (or, for store recharges and refunds, the part of the price that went to or came off store value). */
    static double storePrice(ShopData d, Order o) {
        return switch (o.type) {
            case ShopData.STORE_PAY, ShopData.STORE_RECHARGE -> o.payPrice;
            case ShopData.STORE_REFUND -> -o.payPrice;
            case ShopData.PACK_PAY, ShopData.PACK_RECHARGE -> 0;
            default -> Books.storePaid(d, o);
        };
    }

    /** One order as the record / revenue / income rows read it. */
    static Map<String, Object> record(ShopData d, Order o) {
        List<Object> projects = new ArrayList<>();
        for (Line l : o.lines) projects.add(m("project_raw_id", l.projectId, "name", l.name, "count", l.count));
        String cardName = null;
        for (Flow f : o.flows) {
            cardName = d.card(f.cardId).name;
            for (var e : f.items.entrySet()) projects.add(m("project_raw_id", 0, "name", e.getKey(), "count", Math.abs(e.getValue())));
        }
        Member mem = o.memberId == 0 ? null : d.members.stream().filter(x -> x.id == o.memberId).findFirst().orElse(null);
        double price = o.type == ShopData.STORE_REFUND ? -o.payPrice : o.payPrice;
        return m("order_id", o.id, "order_type", o.debt() ? 101 : o.type, "create_ts", o.ts, "disable", o.disabled ? 1 : 0,
                "is_self_chain", 1, "member_id", o.memberId, "member_name", mem == null ? "" : mem.name, "card_name", cardName,
                "price", price, "store_price", storePrice(d, o), "project_list", projects, "remark", o.remark,
                "type_name", o.debt() ? "挂账单" : Books.ORDER_TYPE_NAMES[o.type]);
    }
}
