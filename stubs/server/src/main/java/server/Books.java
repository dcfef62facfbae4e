/*
 * Static helpers used by the server routes over one shop's ShopData. They work out what a member
 * pays for a project (level discount, VIP price or an activity day's discount) and the points
 * spent and earned. They build orders, apply their payment lines as store-card debits, and void
 * orders again, keeping card balances, count-card remains and points in step. They also turn the
 * data into the maps the app parses. State supplies the clock in milliseconds and new ids, and
 * every timestamp stored here is in seconds. Store-card flows are recorded on both d.flows and the
 * order's own list, and the void helpers read that list to reverse them.
 */
package server;

import server.ShopData.Activity;
import server.ShopData.CardRule;
import server.ShopData.Flow;
import server.ShopData.Level;
import server.ShopData.Line;
import server.ShopData.Member;
import server.ShopData.MemberCard;
import server.ShopData.Order;
import server.ShopData.Pay;
import server.ShopData.PayType;
import server.ShopData.Project;
import server.ShopServer.Call;
import server.ShopServer.Fail;
import server.State.Tenant;
import server.State.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Util.m;
import static server.Util.round2;

/** The shop's bookkeeping shared by the routes: pricing, orders, card balances, points, and the JSON views the app parses. */
final class Books {
    /**
     * Indexed by Order.type, so slot 0 is empty and the order types run from 1 to 7.
     */
    static final String[] ORDER_TYPE_NAMES = {"", "消费开单", "快速消费", "储值充值", "储值退款", "储值消费", "次卡充值", "次卡消费"};

    private Books() {
    }

    static long now(State st) {
        // Turns the State clock from milliseconds into the seconds used by every ts field and by
        // expiry checks; for example, 5250 ms gives 5.
        return st.now() / 1000;
    }

    // ---- pricing and points ----

    /** The activity day running today for the member's level, or null. */
    static Map<String, Object> activityToday(State st, ShopData d, long levelId) {
        // Today's date is taken in Util.ZONE, so the same instant can fall on a different day in
        // another zone.
        LocalDate today = java.time.Instant.ofEpochMilli(st.now()).atZone(Util.ZONE).toLocalDate();
        for (Activity a : d.activities) {
            if (a.disable == 1 || a.startDt == null) continue;
            LocalDate start;
            try {
                // Dashes become slashes and only the first ten characters are parsed with
                // Util.DAY. A start shorter than ten characters makes substring throw, and that
                // throw, like any failed parse, skips the activity.
                start = LocalDate.parse(a.startDt.replace('-', '/').substring(0, 10), Util.DAY);
            } catch (RuntimeException e) {
                continue;
            }
            if (today.isBefore(start)) continue;
            // Cycle 1 repeats yearly on the start's month and day, 2 monthly on its day of month,
            // and 3 weekly on its weekday. Any other value matches only the start day itself. A
            // monthly start on the 31st matches only in months that have a 31st.
            boolean on = switch (a.cycle) {
                case 1 -> today.getMonth() == start.getMonth() && today.getDayOfMonth() == start.getDayOfMonth();
                case 2 -> today.getDayOfMonth() == start.getDayOfMonth();
                case 3 -> today.getDayOfWeek() == start.getDayOfWeek();
                default -> today.equals(start);
            };
            if (!on || !(a.content instanceof List<?> list)) continue;
            for (Object o : list) {
                // Activities are tried in list order and the first content entry for this level
                // wins, so a later activity for the same level on the same day is never seen.
                if (o instanceof Map<?, ?> c && c.get("member_level_id") != null
                        && ((Number) c.get("member_level_id")).longValue() == levelId) {
                    Map<String, Object> r = new java.util.LinkedHashMap<>();
                    r.put("id", a.id);
                    r.put("title", a.title);
                    // Either value may be null or zero; discount() only takes values above 0.
                    r.put("discount", c.get("discount"));
                    r.put("score_ratio", c.get("score_ratio"));
                    return r;
                }
            }
        }
        return null;
    }

    /** The member's discount now: the level's, or an activity day's for that level; plus the points multiplier. */
    static Map<String, Object> discount(State st, ShopData d, Member mem) {
        Level l = d.levelOrNull(mem.levelId);
        // With no activity, the level's discount applies, or 1 when the level is unknown, and the
        // points multiplier is 1. Activity ids stay 0 in that case.
        double discount = l == null ? 1 : l.discount, ratio = 1;
        long discountId = 0, ratioId = 0;
        String discountName = null, ratioName = null;
        Map<String, Object> a = activityToday(st, d, mem.levelId);
        // The discount and the multiplier are overridden separately. For example, a level at 0.9
        // on a day whose activity gives discount 0.8 and no score_ratio returns 0.8 with the
        // activity's id, and ratio 1 with id 0.
        if (a != null && a.get("discount") instanceof Number n && n.doubleValue() > 0) {
            discount = n.doubleValue();
            discountId = (Long) a.get("id");
            discountName = (String) a.get("title");
        }
        if (a != null && a.get("score_ratio") instanceof Number n && n.doubleValue() > 0) {
            ratio = n.doubleValue();
            ratioId = (Long) a.get("id");
            ratioName = (String) a.get("title");
        }
        return m("discount", discount, "discount_activity_id", discountId, "discount_activity_name", discountName,
                "score_ratio", ratio, "score_ratio_activity_id", ratioId, "score_ratio_activity_name", ratioName);
    }

    /** Unit price of a project for the member (null = walk-in): the level's VIP price, else the discounted price. */
    static double unitPrice(State st, ShopData d, Project p, Member mem, boolean allowDiscount) {
        // A walk-in customer, or an order with discount switched off, pays the list price.
        if (mem == null || !allowDiscount) return p.price;
        Level l = d.levelOrNull(mem.levelId);
        Map<String, Object> disc = discount(st, d, mem);
        // An activity discount beats the VIP price, which beats the level discount. For a price of
        // 100 with a VIP price of 70 and a level discount of 0.9, an activity at 0.8 gives 80, and
        // without it the VIP price gives 70.
        if ((Long) disc.get("discount_activity_id") != 0) return round2(p.price * (Double) disc.get("discount"));
        // The VIP price is returned as stored, without round2.
        if (l != null && l.vipPrices.containsKey(p.id)) return l.vipPrices.get(p.id);
        return round2(p.price * (l == null ? 1 : l.discount));
    }

    /** Points worth money by the deduct ratio; refused when deduction is off or the member holds fewer points. */
    static double scoreMoney(ShopData d, Member mem, double useScore, String sentAmount) {
        // Zero or negative points cost nothing, and none of the checks below run, even for a
        // walk-in customer.
        if (useScore <= 0) return 0;
        if (mem == null) throw new Fail(500, "非会员不能使用积分抵扣");
        if (d.deductDisable == 1) throw new Fail(500, "积分抵扣未开启");
        if (useScore > mem.score + 1e-9) throw new Fail(500, "会员积分不足");
        // For example, with deductScore 100 and deductPrice 1, spending 250 points is worth 2.5.
        double money = round2(useScore * d.deductPrice / d.deductScore);
        // An amount sent by the client must match the computed one within about a cent. A text
        // that is not a number throws NumberFormatException.
        if (sentAmount != null && !sentAmount.isEmpty() && Math.abs(Double.parseDouble(sentAmount) - money) > 0.011)
            throw new Fail(500, "积分抵扣金额错误");
        return money;
    }

    /** Points a payment earns by the score ratio and today's multiplier. */
    static double earned(State st, ShopData d, Member mem, double paid) {
        // The scorePrice test also keeps the division below from dividing by zero.
        if (mem == null || paid <= 0 || d.scorePrice <= 0) return 0;
        double ratio = (Double) discount(st, d, mem).get("score_ratio");
        // For example, with scoreScore 1, scorePrice 10, 55 paid and an activity multiplier of 2,
        // the member earns 11 points.
        return round2(paid * d.scoreScore / d.scorePrice * ratio);
    }

    static void score(State st, ShopData d, Member mem, double delta, String remark) {
        // Negative deltas are applied without a floor here; voidOrder checks the result before
        // calling.
        if (mem == null || delta == 0) return;
        mem.score = round2(mem.score + delta);
        ShopData.ScoreLog log = new ShopData.ScoreLog();
        log.memberId = mem.id;
        log.ts = now(st);
        log.score = delta;
        log.remark = remark;
        d.scoreLogs.add(log);
    }

    // ---- orders ----

    static Order newOrder(State st, ShopData d, Call c, int type, Member mem) {
        Order o = new Order();
        o.id = st.newId();
        o.type = type;
        o.memberId = mem == null ? 0 : mem.id;
        o.ts = now(st);
        o.creatorId = c.session.user().id;
        // The number is the local time to the second plus a four-digit sequence. orderSeq is
        // incremented first and taken modulo 10000, so 41 becomes "0042" and 9999 is followed by
        // "0000".
        o.num = java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(java.time.Instant.ofEpochSecond(o.ts).atZone(Util.ZONE))
                + String.format("%04d", ++d.orderSeq % 10000);
        o.remark = Util.str(c, "remark", "");
        // Salespeople are checked before the order joins d.orders, so a refused staff id leaves no
        // order behind, though the id and sequence number are already used.
        sales(c, d, o);
        d.orders.add(o);
        return o;
    }

    /** sales_user_id_list: a JSON list of staff ids (or one id); each must be staff of this shop. */
    static void sales(Call c, ShopData d, Order o) {
        // If the parameter is absent, the order's sales list is left as it is. If it is present,
        // the list is replaced, and an empty value clears it.
        if (c.get("sales_user_id_list") == null) return;
        o.sales.clear();
        String raw = c.get("sales_user_id_list").trim();
        List<Long> ids = new ArrayList<>();
        // A value starting with "[" is read as a JSON array; otherwise it is split on commas, so
        // "3, 7" gives ids 3 and 7. A part that is not a number throws NumberFormatException.
        if (raw.startsWith("[")) for (var e : Util.array(c, "sales_user_id_list")) ids.add(e.getAsLong());
        else if (!raw.isEmpty()) for (String s : raw.split(",")) ids.add(Long.parseLong(s.trim()));
        for (long id : ids) {
            // Ids are added one by one after the clear, so a refusal leaves the ids before it in
            // o.sales.
            UserRoutes.staff(c, id);
            o.sales.add(id);
        }
    }

    static Flow flow(State st, ShopData d, Order o, MemberCard card, long typeId, double value) {
        // The flow copies the order's id, type, time and remark. It is listed both in d.flows and
        // in o.flows, which the void helpers walk to reverse it. A negative value means value
        // taken off the card.
        Flow f = new Flow();
        f.id = st.newId();
        f.cardId = card.id;
        f.memberId = card.memberId;
        f.orderId = o.id;
        f.orderType = o.type;
        f.ts = o.ts;
        f.typeId = typeId;
        f.value = value;
        f.remark = o.remark;
        d.flows.add(f);
        o.flows.add(f);
        return f;
    }

    /** The member's card usable now: theirs, enabled, not expired. */
    static MemberCard usableCard(State st, ShopData d, long cardId, Member mem, int type) {
        MemberCard card = d.card(cardId);
        // With no member given, the owner is not checked.
        if (mem != null && card.memberId != mem.id) throw new Fail(500, "该卡不属于此会员");
        if (card.type != type) throw new Fail(500, type == ShopData.STORE ? "该卡不是储值卡" : "该卡不是次卡");
        if (card.disabled) throw new Fail(500, "会员卡已禁用");
        if (card.expired(now(st))) throw new Fail(500, "会员卡已过期");
        return card;
    }

    /** Takes money off a store card for the order; past the balance is refused. */
    static void debitStore(State st, ShopData d, Order o, MemberCard card, double price) {
        // pay() calls this only for prices above 0, so zero-priced store lines never reach this
        // refusal.
        if (price <= 0) throw new Fail(500, "扣款金额必须大于0");
        if (price > card.balance + 1e-9) throw new Fail(500, "储值卡余额不足，当前余额" + fmt(card.balance) + "元");
        card.balance = round2(card.balance - price);
        // The flow's value is negative, so both void helpers restore the balance by subtracting
        // it.
        Flow f = flow(st, d, o, card, ShopData.FLOW_STORE_PAY, -price);
        f.itemName = "余额消费";
    }

    /**
     * pay_info: [{store_card_id, pay_type_id, pay_price}]. Store-card lines are taken off the member's card.
     * The lines must add up to the amount due.
     */
    static void pay(State st, ShopData d, Call c, Order o, Member mem, double due) {
        var arr = Util.array(c, "pay_info");
        // The first loop only validates and collects the lines. A bad line or a total that does
        // not match therefore changes no card.
        if (arr.isEmpty()) throw new Fail(500, "请选择支付方式");
        double sum = 0;
        List<Pay> pays = new ArrayList<>();
        for (var e : arr) {
            var j = e.getAsJsonObject();
            Pay p = new Pay();
            p.payTypeId = Util.l(j, "pay_type_id", 0);
            p.price = round2(Util.d(j, "pay_price", 0));
            p.storeCardId = Util.l(j, "store_card_id", 0);
            PayType t = d.payType(p.payTypeId);
            if (t.disabled) throw new Fail(500, "支付方式已停用：" + t.name);
            if (p.price < 0) throw new Fail(500, "支付金额不能为负");
            if (t.storePay && p.storeCardId == 0) throw new Fail(500, "请选择会员储值卡");
            sum += p.price;
            pays.add(p);
        }
        // For an amount due of 100, lines of 60 and 40 pass, while 60 and 39.98 are refused.
        if (Math.abs(round2(sum) - round2(due)) > 0.011) throw new Fail(500, "支付金额" + fmt(sum) + "元与应付金额" + fmt(due) + "元不一致");
        for (Pay p : pays) {
            if (d.payType(p.payTypeId).storePay) {
                if (mem == null) throw new Fail(500, "非会员不能使用会员卡支付");
                // A refusal here can come after earlier lines were already debited. Those debits
                // are on o.flows as FLOW_STORE_PAY, and voidOrderSilently puts them back.
                if (p.price > 0) debitStore(st, d, o, usableCard(st, d, p.storeCardId, mem, ShopData.STORE), p.price);
            }
        }
        // Pay lines join the order only after every debit has succeeded.
        o.pays.addAll(pays);
    }

    static double storePaid(ShopData d, Order o) {
        double s = 0;
        // Only lines whose pay type is a store-card type are counted, with the sum rounded to
        // cents.
        for (Pay p : o.pays) if (d.payType(p.payTypeId).storePay) s += p.price;
        return round2(s);
    }

    /** Voids an order: card values and points move back, and it no longer counts. */
    static void voidOrder(State st, ShopData d, Order o) {
        if (o.disabled) throw new Fail(500, "订单已作废");
        // This first pass only checks, so nothing changes unless every flow, and the points, can
        // be reversed.
        for (Flow f : o.flows) {
            MemberCard card = d.card(f.cardId);
            if (card.type == ShopData.STORE) {
                // Reversal subtracts the flow's value. A recharge of 200 on a card with 150 left
                // is therefore refused, while a debit always reverses.
                if (card.balance - f.value < -1e-9) throw new Fail(500, "储值卡余额不足，无法作废");
            } else {
                for (var item : f.items.entrySet()) {
                    // Count-card items are matched to the card's projects by name, and each
                    // matching project must stay at or above zero after the subtraction.
                    for (var cp : card.projects) if (cp.name.equals(item.getKey()) && cp.remain - item.getValue() < -1e-9)
                        throw new Fail(500, "次卡剩余次数不足，无法作废");
                }
            }
        }
        Member mem = o.memberId == 0 ? null : d.member(o.memberId);
        // Voiding gives back the points spent and takes back the points earned, so the member's
        // score must cover the points earned minus those spent.
        if (mem != null && mem.score + o.useScore - o.genScore < -1e-9) throw new Fail(500, "会员积分不足，无法作废");
        for (Flow f : o.flows) {
            MemberCard card = d.card(f.cardId);
            if (card.type == ShopData.STORE) card.balance = round2(card.balance - f.value);
            for (var item : f.items.entrySet())
                for (var cp : card.projects) if (cp.name.equals(item.getKey())) cp.remain = round2(cp.remain - item.getValue());
        }
        if (mem != null) {
            score(st, d, mem, o.useScore, "订单作废退回抵扣积分");
            score(st, d, mem, -o.genScore, "订单作废扣回赠送积分");
        }
        // The order stays in d.orders and is only marked void.
        o.disabled = true;
    }

    /** Undoes a half-made order after a refusal: store-card debits already taken go back, and the order is dropped. */
    static void voidOrderSilently(ShopData d, Order o) {
        // Unlike voidOrder, only store-card debits are reversed, without checks, and points and
        // count-card remains are left as they are. The flows are dropped from d.flows but stay on
        // o.flows.
        for (Flow f : o.flows) {
            if (f.typeId == ShopData.FLOW_STORE_PAY) {
                MemberCard card = d.card(f.cardId);
                card.balance = round2(card.balance - f.value);
            }
            d.flows.remove(f);
        }
        d.orders.remove(o);
    }

    // ---- views ----

    static String fmt(double v) {
        return String.format("%.2f", v);
    }

    static Map<String, Object> levelJson(ShopData d, Level l) {
        List<Object> prices = new ArrayList<>();
        for (var e : l.vipPrices.entrySet()) {
            // VIP prices for deleted or unknown projects are left out of the list.
            Project p = d.projects.stream().filter(x -> x.id == e.getKey() && !x.deleted).findFirst().orElse(null);
            if (p != null) prices.add(m("project_id", p.id, "project_name", p.name, "sale_price", p.price, "vip_price", e.getValue()));
        }
        return m("id", l.id, "name", l.name, "discount", l.discount, "is_default", l.isDefault ? 1 : 0, "project_info", prices);
    }

    static Map<String, Object> memberJson(ShopData d, Member mem) {
        Level l = d.levelOrNull(mem.levelId);
        // total_price: the balance of the member's usable store cards; total_card: their usable count cards.
        long nowSec = now(Limits.state);
        double balance = d.cards.stream().filter(k -> k.memberId == mem.id && k.type == ShopData.STORE && !k.disabled && !k.expired(nowSec)).mapToDouble(k -> k.balance).sum();
        long packs = d.cards.stream().filter(k -> k.memberId == mem.id && k.type == ShopData.PACK && !k.disabled && !k.expired(nowSec)).count();
        // is_vip is always 1 and is_bind_wx always 0.
        return m("id", mem.id, "name", mem.name, "is_vip", 1, "member_level_id", mem.levelId, "score", mem.score,
                "phonenum", mem.phone, "disable", mem.disabled ? 1 : 0, "is_bind_wx", 0,
                "member_level_info", l == null ? null : levelJson(d, l), "remark", mem.remark,
                "total_price", round2(balance), "total_card", packs, "create_ts", mem.createTs);
    }

    static Map<String, Object> ruleJson(ShopData d, CardRule r) {
        List<Object> projects = new ArrayList<>();
        for (var e : r.projects.entrySet()) {
            // Unlike levelJson, projects that are deleted or missing are kept, and a missing one
            // gets an empty name.
            Project p = d.projects.stream().filter(x -> x.id == e.getKey()).findFirst().orElse(null);
            projects.add(m("project_raw_id", e.getKey(), "name", p == null ? "" : p.name, "count", e.getValue()));
        }
        return m("id", r.id, "name", r.name, "project_list", projects, "value", r.value, "remark", r.remark, "type_id", r.type,
                "type_name", r.type == ShopData.STORE ? "储值卡" : "次卡", "sale_price", r.salePrice, "valid_days", r.validDays,
                "disable", r.disabled ? 1 : 0);
    }

    static Map<String, Object> cardJson(MemberCard c) {
        Map<String, Object> j = m("id", c.id, "card_id", c.ruleId, "name", c.name, "active_ts", c.activeTs,
                "expire_ts", c.expireTs, "disable", c.disabled ? 1 : 0, "member_id", c.memberId, "type_id", c.type);
        // A store card's remain_value is its balance. For a count card, it is the sum of the
        // remaining counts over its projects, so remains of 3 and 2.5 give 5.5.
        if (c.type == ShopData.STORE) j.put("remain_value", c.balance);
        else {
            List<Object> ps = new ArrayList<>();
            double remain = 0;
            for (var p : c.projects) {
                ps.add(m("card_project_id", p.id, "project_id", p.projectId, "name", p.name, "remain_value", p.remain));
                remain += p.remain;
            }
            j.put("project_list", ps);
            j.put("remain_value", round2(remain));
        }
        return j;
    }

    static Map<String, Object> flowJson(ShopData d, Flow f) {
        MemberCard card = d.card(f.cardId);
        Member mem = d.members.stream().filter(x -> x.id == f.memberId).findFirst().orElse(null);
        Order o = d.order(f.orderId);
        String item = f.itemName;
        if (!f.items.isEmpty()) {
            StringBuilder b = new StringBuilder();
            // Items are joined with commas, and a plus sign is added only for positive counts,
            // since negatives carry their own sign. For example, counts of -1 and 2 read
            // "Wash-1,Cut+2".
            for (var e : f.items.entrySet()) b.append(b.length() == 0 ? "" : ",").append(e.getKey()).append(e.getValue() > 0 ? "+" : "").append(fmtCount(e.getValue()));
            item = b.toString();
        }
        // disable reflects whether the flow's order was voided, not the flow itself.
        return m("card_flow_id", f.id, "card_id", f.cardId, "card_name", card.name, "disable", o.disabled ? 1 : 0,
                "flow_item_name", item, "flow_ts", f.ts, "flow_value", f.value, "is_self_chain", 1,
                "member_name", mem == null ? "" : mem.name, "order_id", f.orderId, "order_type", f.orderType,
                "pay_price", o.payPrice, "remark", f.remark, "type_id", f.typeId, "type_name", flowTypeName(f.typeId));
    }

    static String fmtCount(double v) {
        // Whole counts print without a fraction, so 2.0 gives "2" while 2.5 stays "2.5".
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static String flowTypeName(long typeId) {
        // Types 100 to 102 are store-card flows and 200 is a count-card recharge. Every other type
        // is named as count-card consumption.
        return switch ((int) typeId) {
            case 100 -> "储值充值";
            case 101 -> "储值消费";
            case 102 -> "储值退款";
            case 200 -> "次卡充值";
            default -> "次卡消费";
        };
    }

    static String userName(Tenant t, long id) {
        for (User u : t.users) if (u.id == id) return u.name;
        // An unknown user id gives an empty name.
        return "";
    }

    static Map<String, Object> orderJson(Tenant t, Order o) {
        ShopData d = t.data;
        List<Object> pays = new ArrayList<>();
        for (Pay p : o.pays) {
            PayType pt = d.payType(p.payTypeId);
            // A card that is no longer found leaves store_card_name null.
            String cardName = p.storeCardId == 0 ? null : d.cards.stream().filter(x -> x.id == p.storeCardId).map(x -> x.name).findFirst().orElse(null);
            pays.add(m("order_id", o.id, "pay_price", p.price, "pay_type_id", p.payTypeId, "pay_type_name", pt.name,
                    "store_card_id", p.storeCardId, "store_card_name", cardName));
        }
        List<Object> lines = new ArrayList<>();
        for (Line l : o.lines)
            lines.add(m("consume_price", l.consume, "count", l.count, "order_id", o.id, "project_id", l.projectId, "project_name", l.name, "sale_price", l.sale));
        List<Object> sales = new ArrayList<>();
        for (long id : o.sales) sales.add(m("user_id", id, "username", userName(t, id)));
        List<Object> cardFlows = new ArrayList<>();
        // When the order has several flows, store_card_name ends up as the last flow's card.
        String cardName = null;
        for (Flow f : o.flows) {
            MemberCard card = d.card(f.cardId);
            cardName = card.name;
            List<Object> items = new ArrayList<>();
            // A flow with no items gives a single entry from its item name and value.
            if (f.items.isEmpty()) items.add(m("flow_item_name", f.itemName, "flow_value", f.value));
            for (var e : f.items.entrySet()) items.add(m("flow_item_name", e.getKey(), "flow_value", e.getValue()));
            cardFlows.add(m("card_name", card.name, "item_list", items));
        }
        Member mem = o.memberId == 0 ? null : d.members.stream().filter(x -> x.id == o.memberId).findFirst().orElse(null);
        // pay_type_name is null with no pay lines, the type's own name for one line, and a fixed
        // combined label for several.
        String payTypeName = o.pays.isEmpty() ? null : (o.pays.size() == 1 ? d.payType(o.pays.get(0).payTypeId).name : "组合支付");
        return m("order_id", o.id, "order_num", o.num, "order_type", o.type, "member_id", o.memberId,
                "member_name", mem == null ? "" : mem.name, "member_phonenum", mem == null ? "" : mem.phone,
                "allow_discount", o.allowDiscount ? 1 : 0, "amount_score", o.amountScore, "use_score", o.useScore, "gen_score", o.genScore,
                "card_flow_list", cardFlows, "consume_price", o.consumePrice, "pay_price", o.payPrice, "gift_price", o.giftPrice,
                "create_ts", o.ts, "record_ts", o.ts, "creator_id", o.creatorId, "creator_name", userName(t, o.creatorId),
                "debt_ts", o.debtTs == 0 ? null : o.debtTs, "disable", o.disabled ? 1 : 0, "pay_info", pays, "pay_type_name", payTypeName,
                "project_info", lines, "remark", o.remark, "sales_list", sales, "state", o.state, "store_card_name", cardName);
    }
}
