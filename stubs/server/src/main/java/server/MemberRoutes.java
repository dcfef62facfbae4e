package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import server.ShopData.Activity;
import server.ShopData.Level;
import server.ShopData.Member;
import server.ShopData.MemberCard;
import server.ShopData.Order;
import server.ShopServer.Call;
import server.ShopServer.Fail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Util.m;
import static server.Util.round2;

/** Members, member levels, points, activity days and member records: api/member/v1 and v2 (cards are in CardRoutes). */
final class MemberRoutes {
    private MemberRoutes() {
    }

    static ShopData data(Call c) {
        return c.login().tenant().data;
    }

    static void register(ShopServer s) {
        State st = s.state;
        // ---- levels ----
        s.route("api/member/v1/query_member_level_list/", (c, out) -> {
            ShopData d = data(c);
            List<Object> list = new ArrayList<>();
            for (Level l : d.levels) list.add(Books.levelJson(d, l));
            out.put("member_level_list", list);
        });
        s.route("api/member/v1/query_member_level/", (c, out) -> {
            ShopData d = data(c);
            out.putAll(Books.levelJson(d, d.level(c.needLong("id"))));
        });
        s.route("api/member/v1/add_member_level/", (c, out) -> {
            ShopData d = UserRoutes.admin(c).tenant.data;
            Limits.check(c.session.tenant(), "level", d.levels.size());
            Level l = new Level();
            l.id = st.newId();
            saveLevel(c, d, l);
            d.levels.add(l);
            out.put("id", l.id);
        });
        s.route("api/member/v1/update_member_level/", (c, out) -> {
            ShopData d = UserRoutes.admin(c).tenant.data;
            Level l = d.level(c.needLong("id"));
            saveLevel(c, d, l);
            out.put("id", l.id);
        });
        // ---- members ----
        s.route("api/member/v1/add_member/", (c, out) -> addMember(st, c, out, false));
        s.route("api/member/v1/add_old_member/", (c, out) -> addMember(st, c, out, true));
        s.route("api/member/v1/search_member/", (c, out) -> {
            ShopData d = data(c);
            boolean withDisabled = Util.flag(c, "need_disable");
            long level = Util.lng(c, "level_id", 0), store = Util.lng(c, "store_id", 0), project = Util.lng(c, "project_id", 0);
            String key = Util.str(c, "key", Util.str(c, "search_key", "")).trim();
            long nowSec = Books.now(st);
            List<Object> list = new ArrayList<>();
            for (Member mem : d.members) {
                if (mem.disabled && !withDisabled) continue;
                if (level != 0 && mem.levelId != level) continue;
                if (!key.isEmpty() && !mem.name.contains(key) && !mem.phone.contains(key)) continue;
                if (store != 0 && d.cards.stream().noneMatch(k -> k.memberId == mem.id && k.ruleId == store && !k.disabled && !k.expired(nowSec))) continue;
                if (project != 0 && d.cards.stream().noneMatch(k -> k.memberId == mem.id && !k.disabled && !k.expired(nowSec)
                        && k.projects.stream().anyMatch(p -> p.projectId == project && p.remain > 0))) continue;
                list.add(Books.memberJson(d, mem));
            }
            out.put("member_list", list);
        });
        s.route("api/member/v1/query_member_detail/", (c, out) -> {
            ShopData d = data(c);
            Member mem = d.member(c.needLong("member_id"));
            out.put("member_info", Books.memberJson(d, mem));
            Level l = d.levelOrNull(mem.levelId);
            out.put("member_level_info", l == null ? null : Books.levelJson(d, l));
            boolean zero = Util.flag(c, "need_0");
            long nowSec = Books.now(st);
            List<Object> store = new ArrayList<>(), pack = new ArrayList<>();
            for (MemberCard k : d.cards) {
                if (k.memberId != mem.id || k.disabled || k.expired(nowSec)) continue;
                boolean empty = k.type == ShopData.STORE ? k.balance <= 0 : k.projects.stream().allMatch(p -> p.remain <= 0);
                if (empty && !zero) continue;
                (k.type == ShopData.STORE ? store : pack).add(Books.cardJson(k));
            }
            out.put("store_card_list", c.get("need_store_card") == null || Util.flag(c, "need_store_card") ? store : List.of());
            out.put("pack_card_list", c.get("need_pack_card") == null || Util.flag(c, "need_pack_card") ? pack : List.of());
        });
        s.route("api/member/v1/update_member_info/", (c, out) -> {
            ShopData d = data(c);
            Member mem = d.member(c.needLong("id"));
            String phone = c.get("phonenum");
            if (phone != null && !phone.equals(mem.phone)) {
                checkPhone(phone);
                Member other = d.members.stream().filter(x -> x != mem && x.phone.equals(phone)).findFirst().orElse(null);
                if (other != null && (!other.disabled || !Util.flag(c, "ignore_disable"))) {
                    out.put("exists", other.disabled ? 2 : 1);
                    out.put("id", other.id);
                    return;
                }
                mem.phone = phone;
            }
            if (c.get("name") != null && !c.get("name").isBlank()) mem.name = c.get("name").trim();
            if (c.get("remark") != null) mem.remark = c.get("remark");
            if (c.get("member_level_id") != null) mem.levelId = d.level(c.needLong("member_level_id")).id;
            out.put("exists", 0);
            out.put("id", mem.id);
        });
        s.route("api/member/v1/disable_member/", (c, out) -> data(c).member(c.needLong("member_id")).disabled = true);
        s.route("api/member/v1/enable_member/", (c, out) -> data(c).member(c.needLong("member_id")).disabled = false);
        s.route("api/member/v1/query_member_discount/", (c, out) -> {
            ShopData d = data(c);
            long id = c.needLong("member_id"); // 0: a walk-in (散客), level id 0 as activity days name it
            out.putAll(Books.discount(st, d, id == 0 ? new Member() : d.member(id)));
        });
        s.route("api/member/v1/query_member_qrcode/", (c, out) -> {
            ShopData d = data(c);
            Member mem = d.member(c.needLong("member_id"));
            out.put("expire_seconds", 0);
            out.put("url", new Gson().toJson(m("member_id", mem.id, "sign", sign(c.session.tenant(), "member:" + mem.id))));
        });
        s.route("api/member/v1/query_shop_qrcode/", (c, out) -> {
            State.Tenant t = c.login().tenant();
            boolean free = PayRoutes.edition(st, t) <= State.FREE_EDITION;
            long expire = free ? 7 * 86400L : 0;
            long until = free ? Books.now(st) + expire : 0;
            out.put("expire_seconds", expire);
            out.put("url", "https://sp.brabedex.com/mob/join?tenant_id=" + t.id + "&until=" + until
                    + "&sign=" + sign(t, "join:" + t.id + ":" + until));
        });
        // ---- points ----
        s.route("api/member/v1/gift_member_score/", (c, out) -> {
            ShopData d = data(c);
            Member mem = d.member(c.needLong("member_id"));
            double score = positive(c, "score");
            Books.score(st, d, mem, score, Util.str(c, "remark", "积分赠送"));
            out.put("score", mem.score);
        });
        s.route("api/member/v1/deduct_member_score/", (c, out) -> {
            ShopData d = data(c);
            Member mem = d.member(c.needLong("member_id"));
            double score = positive(c, "score");
            if (score > mem.score + 1e-9) throw new Fail(500, "会员积分不足，当前积分" + Books.fmtCount(mem.score));
            Books.score(st, d, mem, -score, Util.str(c, "remark", "积分扣除"));
            out.put("score", mem.score);
        });
        s.route("api/member/v1/query_member_score_detail/", (c, out) -> {
            ShopData d = data(c);
            long member = Util.lng(c, "member_id", 0);
            long[] range = Util.range(c);
            List<Object> list = new ArrayList<>();
            for (int i = d.scoreLogs.size() - 1; i >= 0; i--) {
                ShopData.ScoreLog log = d.scoreLogs.get(i);
                if ((member == 0 || log.memberId == member) && Util.in(range, log.ts)) {
                    Member mem = d.members.stream().filter(x -> x.id == log.memberId).findFirst().orElse(null);
                    list.add(m("create_ts", log.ts, "remark", log.remark, "score", log.score, "member_id", log.memberId,
                            "member_name", mem == null ? "" : mem.name));
                }
            }
            out.put("score_list", list);
        });
        s.route("api/member/v1/query_score_ratio/", (c, out) -> {
            ShopData d = data(c);
            out.put("price", d.scorePrice);
            out.put("score", d.scoreScore);
        });
        s.route("api/member/v1/update_score_ratio/", (c, out) -> {
            ShopData d = UserRoutes.admin(c).tenant.data;
            double price = positive(c, "price"), score = c.getDouble("score", -1);
            if (score < 0) throw new Fail(500, "积分不能为负");
            d.scorePrice = price;
            d.scoreScore = score;
        });
        s.route("api/member/v1/query_deduct_score_ratio/", (c, out) -> {
            ShopData d = data(c);
            out.put("price", d.deductPrice);
            out.put("score", d.deductScore);
            out.put("disable", d.deductDisable);
        });
        s.route("api/member/v1/update_deduct_score_ratio/", (c, out) -> {
            ShopData d = UserRoutes.admin(c).tenant.data;
            if (c.get("price") != null) d.deductPrice = positive(c, "price");
            if (c.get("score") != null) d.deductScore = positive(c, "score");
            if (c.get("disable") != null) d.deductDisable = Util.flag(c, "disable") ? 1 : 0;
        });
        // ---- activity days ----
        s.route("api/member/v1/add_member_activity/", (c, out) -> {
            ShopData d = UserRoutes.admin(c).tenant.data;
            Activity a = new Activity();
            a.id = st.newId();
            saveActivity(st, c, d, a);
            d.activities.add(a);
            out.put("id", a.id);
        });
        s.route("api/member/v1/update_member_activity/", (c, out) -> {
            ShopData d = UserRoutes.admin(c).tenant.data;
            long id = c.needLong("id");
            Activity a = d.activities.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new Fail(500, "活动不存在"));
            saveActivity(st, c, d, a);
        });
        s.route("api/member/v1/delete_member_activity/", (c, out) -> {
            ShopData d = UserRoutes.admin(c).tenant.data;
            long id = c.needLong("id");
            if (!d.activities.removeIf(x -> x.id == id)) throw new Fail(500, "活动不存在");
        });
        s.route("api/member/v1/query_member_activity_list/", (c, out) -> {
            ShopData d = data(c);
            List<Object> list = new ArrayList<>();
            for (Activity a : d.activities)
                list.add(m("id", a.id, "title", a.title, "cycle", a.cycle, "start_dt", a.startDt, "content", a.content,
                        "disable", a.disable, "update_ts", a.updateTs));
            out.put("activity_list", list);
        });
        // ---- records (m2) ----
        s.route("api/member/v2/query_member_recharge_list/", (c, out) ->
                out.put("recharge_list", records(c, List.of(ShopData.STORE_RECHARGE, ShopData.STORE_REFUND, ShopData.PACK_RECHARGE))));
        s.route("api/member/v2/query_member_consume_list/", (c, out) ->
                out.put("consume_list", records(c, List.of(ShopData.COLLECT, ShopData.FAST, ShopData.STORE_PAY, ShopData.PACK_PAY))));
    }

    static List<Object> records(Call c, List<Integer> types) {
        ShopData d = data(c);
        Member mem = d.member(c.needLong("member_id"));
        long[] range = Util.range(c);
        List<Object> list = new ArrayList<>();
        for (int i = d.orders.size() - 1; i >= 0; i--) {
            Order o = d.orders.get(i);
            if (o.memberId == mem.id && types.contains(o.type) && Util.in(range, o.ts)) list.add(ReportRoutes.record(d, o));
        }
        return list;
    }

    static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(500, "手机号格式错误");
    }

    static double positive(Call c, String name) {
        double v = c.getDouble(name, -1);
        if (v <= 0) throw new Fail(500, name.equals("score") ? "积分必须大于0" : "数值必须大于0");
        return v;
    }

    static String sign(State.Tenant t, String text) {
        try {
            var md = java.security.MessageDigest.getInstance("SHA-256");
            md.update((t.giftCode + ":" + t.createTs + ":" + t.id + ":").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            byte[] h = md.digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return java.util.HexFormat.of().formatHex(h, 0, 8);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void addMember(State st, Call c, Map<String, Object> out, boolean old) {
        State.Tenant t = c.login().tenant();
        ShopData d = t.data;
        String name = c.need("name").trim(), phone = c.need("phonenum").trim();
        checkPhone(phone);
        Member same = d.members.stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
        if (same != null && (!same.disabled || !Util.flag(c, "ignore_disable"))) {
            out.put("exists", same.disabled ? 2 : 1);
            out.put("id", same.id);
            return;
        }
        Limits.check(t, "member", d.members.stream().filter(x -> !x.disabled).count());
        double price = old ? c.getDouble("price", 0) : 0, score = old ? c.getDouble("score", 0) : 0;
        if (price < 0 || score < 0) throw new Fail(500, "余额和积分不能为负");
        Member mem = new Member();
        mem.id = st.newId();
        mem.name = name;
        mem.phone = phone;
        mem.remark = Util.str(c, "remark", "");
        mem.createTs = Books.now(st);
        mem.levelId = c.get("member_level_id") == null || c.get("member_level_id").isEmpty() || "0".equals(c.get("member_level_id"))
                ? d.defaultLevel().id : d.level(c.needLong("member_level_id")).id;
        d.members.add(mem);
        if (score > 0) Books.score(st, d, mem, score, "老会员录入");
        if (price > 0) {
            Order o = Books.newOrder(st, d, c, ShopData.STORE_RECHARGE, mem);
            o.remark = "老会员录入";
            MemberCard card = CardRoutes.newCard(st, d, mem, null, ShopData.STORE, "储值卡", null);
            card.balance = round2(price);
            o.cardId = card.id;
            Books.flow(st, d, o, card, ShopData.FLOW_STORE_IN, card.balance).itemName = "老会员录入";
        }
        out.put("exists", 0);
        out.put("id", mem.id);
    }

    private static void saveLevel(Call c, ShopData d, Level l) {
        l.name = c.get("name") == null && l.name != null ? l.name : c.need("name").trim();
        double discount = c.getDouble("discount", l.discount);
        if (discount <= 0 || discount > 1) throw new Fail(500, "折扣需在0到1之间");
        if (d.levels.stream().anyMatch(x -> x != l && x.name.equals(l.name))) throw new Fail(500, "等级名称已存在");
        l.discount = discount;
        if (c.get("project_info") != null) {
            l.vipPrices.clear();
            for (var e : Util.array(c, "project_info")) {
                JsonObject j = e.getAsJsonObject();
                long pid = Util.l(j, "project_id", 0);
                double vip = Util.d(j, "vip_price", -1);
                d.project(pid);
                if (vip >= 0) l.vipPrices.put(pid, round2(vip));
            }
        }
        if (Util.flag(c, "is_default")) {
            for (Level x : d.levels) x.isDefault = false;
            l.isDefault = true;
        }
    }

    @SuppressWarnings("unchecked")
    private static void saveActivity(State st, Call c, ShopData d, Activity a) {
        JsonObject r = Util.object(c, "rules");
        a.title = Util.s(r, "title", "").trim();
        if (a.title.isEmpty()) throw new Fail(500, "请填写活动名称");
        a.startDt = Util.s(r, "start_dt", "");
        Util.dayStart(a.startDt);
        a.cycle = (int) Util.l(r, "cycle", 0);
        if (a.cycle < 0 || a.cycle > 3) throw new Fail(500, "重复方式错误");
        a.disable = (int) Util.l(r, "disable", 0);
        List<Object> content = new ArrayList<>();
        if (r.has("content") && r.get("content").isJsonArray()) {
            for (var e : r.getAsJsonArray("content")) {
                JsonObject j = e.getAsJsonObject();
                long levelId = Util.l(j, "member_level_id", 0);
                String levelName = levelId == 0 ? "散客" : d.level(levelId).name;
                Double discount = j.has("discount") && !j.get("discount").isJsonNull() ? Util.d(j, "discount", 1) : null;
                Double ratio = j.has("score_ratio") && !j.get("score_ratio").isJsonNull() ? Util.d(j, "score_ratio", 1) : null;
                if (discount != null && (discount <= 0 || discount > 1)) throw new Fail(500, "折扣需在0到1之间");
                if (ratio != null && ratio <= 0) throw new Fail(500, "积分倍数必须大于0");
                content.add(m("member_level_id", levelId, "member_level_name", levelName, "discount", discount, "score_ratio", ratio));
            }
        }
        if (content.isEmpty()) throw new Fail(500, "请添加活动内容");
        a.content = content;
        a.updateTs = Books.now(st);
    }
}
