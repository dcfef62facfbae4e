package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import server.ShopData.Level;
import server.ShopData.Line;
import server.ShopData.Member;
import server.ShopData.Order;
import server.ShopData.Project;
import server.ShopServer.Call;
import server.ShopServer.Fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.MemberRoutes.data;
import static server.Util.m;
import static server.Util.round2;

/** Projects and orders: api/order/v1. Store and pack card orders are made by the card calls and only read, edited and voided here. */
final class OrderRoutes {
    private OrderRoutes() {
    }

    static final String[] KINDS = {"collect", "fast", "store_recharge", "store_refund", "store_pay", "pack_recharge", "pack_pay"};

    static void register(ShopServer s) {
        State st = s.state;
        // ---- projects ----
        s.route("api/order/v1/query_project/", (c, out) -> {
            ShopData d = data(c);
            long memberId = Util.lng(c, "member_id", 0);
            Member mem = memberId == 0 ? null : d.member(memberId);
            List<Object> list = new ArrayList<>();
            for (Project p : d.projects) if (!p.deleted) list.add(projectJson(st, d, p, mem));
            out.put("project_list", list);
        });
        s.route("api/order/v1/query_project_detail/", (c, out) -> {
            ShopData d = data(c);
            out.putAll(projectJson(st, d, d.project(c.needLong("id")), null));
        });
        s.route("api/order/v1/add_project_list/", (c, out) -> {
            ShopData d = data(c);
            JsonArray arr = Util.array(c, "project_list");
            if (arr.isEmpty()) throw new Fail(500, "请添加项目");
            List<Project> made = new ArrayList<>();
            for (JsonElement e : arr) {
                JsonObject j = e.getAsJsonObject();
                Project p = new Project();
                p.id = st.newId();
                p.name = Util.s(j, "name", "").trim();
                p.price = price(Util.d(j, "price", Util.d(j, "sale_price", -1)));
                if (p.name.isEmpty()) throw new Fail(500, "请填写项目名称");
                if (d.projects.stream().anyMatch(x -> !x.deleted && x.name.equals(p.name)) || made.stream().anyMatch(x -> x.name.equals(p.name)))
                    throw new Fail(500, "项目名称已存在：" + p.name);
                made.add(p);
                vipPrices(d, p, j.get("member_info"));
            }
            d.projects.addAll(made);
            List<Long> ids = new ArrayList<>();
            for (Project p : made) ids.add(p.id);
            out.put("id_list", ids);
        });
        s.route("api/order/v1/update_project/", (c, out) -> {
            ShopData d = data(c);
            Project p = d.project(c.needLong("id"));
            if (p.deleted) throw new Fail(500, "项目已删除");
            if (c.get("name") != null) {
                String name = c.get("name").trim();
                if (d.projects.stream().anyMatch(x -> x != p && !x.deleted && x.name.equals(name))) throw new Fail(500, "项目名称已存在：" + name);
                p.name = name;
            }
            if (c.get("price") != null) p.price = price(c.getDouble("price", -1));
            if (c.get("member_info") != null) {
                for (Level l : d.levels) l.vipPrices.remove(p.id);
                vipPrices(d, p, Util.array(c, "member_info"));
            }
        });
        s.route("api/order/v1/del_project/", (c, out) -> {
            ShopData d = data(c);
            Project p = d.project(c.needLong("id"));
            p.deleted = true;
            for (Level l : d.levels) l.vipPrices.remove(p.id);
        });
        // ---- collect orders ----
        s.route("api/order/v1/create_collect_order/", (c, out) -> {
            ShopData d = data(c);
            Member mem = member(d, c);
            Order o = Books.newOrder(st, d, c, ShopData.COLLECT, mem);
            try {
                price(st, d, c, o, mem);
                if ("0".equals(c.get("order_intent"))) {
                    o.state = ShopData.DEBT;
                    o.debtTs = o.ts;
                } else settle(st, d, c, o, mem);
            } catch (Fail f) {
                Books.voidOrderSilently(d, o);
                throw f;
            }
            out.putAll(Books.orderJson(c.session.tenant(), o));
        });
        s.route("api/order/v1/update_collect_order/", (c, out) -> {
            ShopData d = data(c);
            Order o = order(c, ShopData.COLLECT);
            if (o.disabled) throw new Fail(500, "订单已作废");
            if (c.get("remark") != null) o.remark = c.get("remark");
            Books.sales(c, d, o);
            if (o.debt()) {
                Member mem = o.memberId == 0 ? null : d.member(o.memberId);
                if (c.get("project_info") != null || c.get("gift_price") != null || c.get("use_score") != null) price(st, d, c, o, mem);
                if ("1".equals(c.get("order_intent"))) {
                    List<ShopData.Flow> before = new ArrayList<>(o.flows);
                    try {
                        settle(st, d, c, o, mem);
                    } catch (Fail f) {
                        for (ShopData.Flow fl : new ArrayList<>(o.flows)) if (!before.contains(fl)) {
                            d.card(fl.cardId).balance = round2(d.card(fl.cardId).balance - fl.value);
                            d.flows.remove(fl);
                            o.flows.remove(fl);
                        }
                        o.pays.clear();
                        throw f;
                    }
                    o.ts = Books.now(st);
                }
            }
            out.putAll(Books.orderJson(c.session.tenant(), o));
        });
        s.route("api/order/v1/delete_collect_order/", (c, out) -> {
            ShopData d = data(c);
            Order o = order(c, ShopData.COLLECT);
            if (!o.debt()) throw new Fail(500, "只能删除挂账单");
            d.orders.remove(o);
        });
        s.route("api/order/v1/query_collect_order_list/", (c, out) -> {
            ShopData d = data(c);
            long state = Util.lng(c, "state", 0);
            long[] range = Util.range(c);
            List<Object> list = new ArrayList<>();
            for (int i = d.orders.size() - 1; i >= 0; i--) {
                Order o = d.orders.get(i);
                if (o.type != ShopData.COLLECT || o.disabled || (state != 0 && o.state != state) || !Util.in(range, o.ts)) continue;
                Member mem = o.memberId == 0 ? null : d.members.stream().filter(x -> x.id == o.memberId).findFirst().orElse(null);
                List<Object> projects = new ArrayList<>();
                for (Line l : o.lines) projects.add(m("count", l.count, "name", l.name));
                list.add(m("member_id", o.memberId, "member_name", mem == null ? "" : mem.name, "member_phonenum", mem == null ? "" : mem.phone,
                        "order_id", o.id, "order_num", o.num, "order_price", o.payPrice, "order_ts", o.ts, "project_list", projects,
                        "remark", o.remark, "state", o.state));
            }
            out.put("order_list", list);
        });
        // ---- fast orders ----
        s.route("api/order/v1/create_fast_order/", (c, out) -> {
            ShopData d = data(c);
            Member mem = member(d, c);
            double pay = c.getDouble("pay_price", -1);
            if (pay < 0) throw new Fail(500, "请填写消费金额");
            Order o = Books.newOrder(st, d, c, ShopData.FAST, mem);
            try {
                o.useScore = Math.max(0, c.getDouble("use_score", 0));
                o.amountScore = Books.scoreMoney(d, mem, o.useScore, c.get("amount_score"));
                o.payPrice = round2(pay);
                o.consumePrice = round2(pay + o.amountScore);
                if (o.consumePrice <= 0) throw new Fail(500, "消费金额必须大于0");
                Books.pay(st, d, c, o, mem, o.payPrice);
                points(st, d, c, o, mem);
            } catch (Fail f) {
                Books.voidOrderSilently(d, o);
                throw f;
            }
            out.putAll(Books.orderJson(c.session.tenant(), o));
        });
        // ---- query / update / disable of every kind ----
        for (int i = 0; i < KINDS.length; i++) {
            int type = i + 1;
            String kind = KINDS[i];
            s.route("api/order/v1/query_" + kind + "_order/", (c, out) -> out.putAll(Books.orderJson(c.login().tenant(), order(c, type))));
            s.route("api/order/v1/disable_" + kind + "_order/", (c, out) -> {
                Order o = order(c, type);
                Books.voidOrder(st, data(c), o);
                out.putAll(Books.orderJson(c.session.tenant(), o));
            });
            if (type == ShopData.COLLECT) continue;
            s.route("api/order/v1/update_" + kind + "_order/", (c, out) -> {
                Order o = order(c, type);
                if (c.get("remark") != null) o.remark = c.get("remark");
                Books.sales(c, data(c), o);
                out.putAll(Books.orderJson(c.session.tenant(), o));
            });
        }
    }

    static Order order(Call c, int type) {
        Order o = data(c).order(c.needLong("order_id"));
        if (o.type != type) throw new Fail(500, "订单不存在");
        return o;
    }

    static Member member(ShopData d, Call c) {
        long id = Util.lng(c, "member_id", 0);
        if (id == 0) return null;
        Member mem = d.member(id);
        if (mem.disabled) throw new Fail(500, "会员已删除");
        return mem;
    }

    static double price(double p) {
        if (p < 0) throw new Fail(500, "请填写项目售价");
        if (p > 99999999) throw new Fail(500, "项目售价不可大于99999999元");
        return round2(p);
    }

    /** member_info: [{member_level_id, vip_price}] — the project's price for members of each level. */
    private static void vipPrices(ShopData d, Project p, JsonElement info) {
        if (info == null || info.isJsonNull()) return;
        if (info.isJsonPrimitive()) info = JsonParser.parseString(info.getAsString());
        for (JsonElement e : info.getAsJsonArray()) {
            JsonObject j = e.getAsJsonObject();
            Level l = d.level(Util.l(j, "member_level_id", 0));
            double vip = Util.d(j, "vip_price", -1);
            if (vip >= 0) l.vipPrices.put(p.id, round2(vip));
        }
    }

    static Map<String, Object> projectJson(State st, ShopData d, Project p, Member mem) {
        List<Object> levels = new ArrayList<>();
        for (Level l : d.levels)
            if (l.vipPrices.containsKey(p.id)) levels.add(m("member_level_id", l.id, "member_level_name", l.name, "vip_price", l.vipPrices.get(p.id)));
        return m("id", p.id, "name", p.name, "sale_price", p.price, "category_id", 0, "category_name", "",
                "member_info", levels, "vip_price", mem == null ? -1 : Books.unitPrice(st, d, p, mem, true));
    }

    /**
     * Prices a collect order: project_info [{id, count, total_sale_price, total_consume_price}] at the shop's prices,
     * discounted by the member's level unless allow_discount=0 (a line total the staff edited is taken as sent),
     * less gift_price and the points used.
     */
    private static void price(State st, ShopData d, Call c, Order o, Member mem) {
        if (c.get("allow_discount") != null) o.allowDiscount = !"0".equals(c.get("allow_discount"));
        if (c.get("project_info") != null || o.lines.isEmpty()) {
            JsonArray arr = Util.array(c, "project_info");
            if (arr.isEmpty()) throw new Fail(500, "请选择消费项目");
            o.lines.clear();
            for (JsonElement e : arr) {
                JsonObject j = e.getAsJsonObject();
                Project p = d.project(Util.l(j, "id", Util.l(j, "project_id", 0)));
                if (p.deleted) throw new Fail(500, "项目已删除：" + p.name);
                Line l = new Line();
                l.projectId = p.id;
                l.name = p.name;
                l.count = Util.d(j, "count", 0);
                if (l.count <= 0) throw new Fail(500, "项目数量必须大于0");
                l.sale = round2(p.price * l.count);
                l.consume = round2(Books.unitPrice(st, d, p, mem, o.allowDiscount) * l.count);
                double sent = Util.d(j, "total_consume_price", -1);
                if (sent >= 0) l.consume = round2(sent);
                o.lines.add(l);
            }
        }
        o.consumePrice = round2(o.lines.stream().mapToDouble(l -> l.consume).sum());
        if (c.get("gift_price") != null) o.giftPrice = round2(c.getDouble("gift_price", 0));
        if (o.giftPrice < 0) throw new Fail(500, "优惠金额不能为负");
        if (c.get("use_score") != null || c.get("amount_score") != null) {
            o.useScore = Math.max(0, c.getDouble("use_score", 0));
            o.amountScore = Books.scoreMoney(d, mem, o.useScore, c.get("amount_score"));
        }
        if (o.giftPrice + o.amountScore > o.consumePrice + 1e-9) throw new Fail(500, "优惠金额与积分抵扣金额之和不可超过消费金额");
        o.payPrice = round2(o.consumePrice - o.giftPrice - o.amountScore);
    }

    /** Pays the order (pay_info), spends the points used and earns new ones. */
    private static void settle(State st, ShopData d, Call c, Order o, Member mem) {
        if (o.useScore > 0 && mem != null && o.useScore > mem.score + 1e-9) throw new Fail(500, "会员积分不足");
        Books.pay(st, d, c, o, mem, o.payPrice);
        o.state = ShopData.PAID;
        points(st, d, c, o, mem);
    }

    /** Points used are taken off; gen_score (sent when the member earns points) earns paid × the score ratio. */
    private static void points(State st, ShopData d, Call c, Order o, Member mem) {
        if (mem == null) return;
        Books.score(st, d, mem, -o.useScore, "订单" + o.num + "积分抵扣");
        if (c.getDouble("gen_score", 0) > 0) {
            o.genScore = Books.earned(st, d, mem, o.payPrice);
            Books.score(st, d, mem, o.genScore, "订单" + o.num + "消费赠送");
        }
    }
}
