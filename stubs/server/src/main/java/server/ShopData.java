package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One shop's business data: members, levels, projects, card rules and member cards, orders, pay types, points. */
public final class ShopData {
    /** Card kinds as the app sends card_type / reads type_id. */
    static final int STORE = 1, PACK = 2;
    /** Order types as the app names them. */
    static final int COLLECT = 1, FAST = 2, STORE_RECHARGE = 3, STORE_REFUND = 4, STORE_PAY = 5, PACK_RECHARGE = 6, PACK_PAY = 7;
    /** Collect order states: on credit, settled. */
    static final long DEBT = 101, PAID = 102;
    /** Card flow type ids the app colours and counts: 100 store recharge, 101 store pay, 102 store refund, 200 pack recharge, 202 pack pay. */
    static final long FLOW_STORE_IN = 100, FLOW_STORE_PAY = 101, FLOW_STORE_REFUND = 102, FLOW_PACK_IN = 200, FLOW_PACK_PAY = 202;

    public static final class Level {
        long id;
        String name;
        double discount = 1;
        boolean isDefault;
        /** project id → VIP price for members of this level. */
        final Map<Long, Double> vipPrices = new LinkedHashMap<>();
    }

    public static final class Member {
        long id, levelId, createTs;
        String name, phone, remark = "";
        double score;
        boolean disabled;
    }

    public static final class Project {
        long id;
        String name;
        double price;
        boolean deleted;
    }

    public static final class CardRule {
        long id;
        int type;
        String name, remark = "";
        double salePrice, value;
        long validDays = -1;
        boolean disabled, adHoc;
        /** project id → count, for a pack card. */
        final Map<Long, Double> projects = new LinkedHashMap<>();
    }

    public static final class CardProject {
        long id, projectId;
        String name;
        double remain;
    }

    public static final class MemberCard {
        long id, memberId, ruleId, activeTs, expireTs;
        int type;
        String name;
        double balance;
        boolean disabled;
        final List<CardProject> projects = new ArrayList<>();

        boolean expired(long nowSec) {
            return expireTs > 0 && expireTs < nowSec;
        }
    }

    public static final class Flow {
        long id, cardId, memberId, orderId, ts, typeId;
        int orderType;
        String itemName = "", remark = "";
        double value, payPrice;
        /** For pack flows: one line per project (name → signed count). */
        final Map<String, Double> items = new LinkedHashMap<>();
    }

    public static final class Pay {
        long payTypeId, storeCardId;
        double price;
    }

    public static final class Line {
        long projectId;
        String name;
        double count, sale, consume;
    }

    public static final class Order {
        long id, memberId, ts, creatorId, state = PAID, debtTs;
        int type;
        String num, remark = "";
        boolean disabled, allowDiscount = true;
        double consumePrice, payPrice, giftPrice, useScore, amountScore, genScore;
        /** For store-card orders: the card. */
        long cardId;
        final List<Pay> pays = new ArrayList<>();
        final List<Line> lines = new ArrayList<>();
        final List<Long> sales = new ArrayList<>();
        final List<Flow> flows = new ArrayList<>();

        boolean debt() {
            return type == COLLECT && state == DEBT;
        }
    }

    public static final class PayType {
        long id;
        String name, remark = "";
        boolean inner, disabled, storePay;
        int inMember = 1, inOrder = 1, outMember = 1, outOrder = 1;
    }

    public static final class ScoreLog {
        long memberId, ts;
        double score;
        String remark;
    }

    public static final class Activity {
        long id, updateTs;
        String title, startDt;
        int cycle, disable;
        /** content as the app sends it: member_level_id, member_level_name, discount, score_ratio. */
        Object content;
    }

    public static final class PayRecord {
        long typeId, rechargeTs, expireTs, days;
        String typeName, desc;
        double fee;
    }

    final List<Level> levels = new ArrayList<>();
    final List<Member> members = new ArrayList<>();
    final List<Project> projects = new ArrayList<>();
    final List<CardRule> rules = new ArrayList<>();
    final List<MemberCard> cards = new ArrayList<>();
    final List<Flow> flows = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<PayType> payTypes = new ArrayList<>();
    final List<ScoreLog> scoreLogs = new ArrayList<>();
    final List<Activity> activities = new ArrayList<>();
    final List<PayRecord> payHistory = new ArrayList<>();
    /** Points earned: score points per price yuan. Points spent: score points are worth price yuan. */
    double scorePrice = 1, scoreScore = 1, deductPrice = 1, deductScore = 100;
    int deductDisable = 1;
    long lastExportTs, orderSeq;

    /** A new shop's starting data: the default level and the built-in pay types. */
    void init(State st) {
        Level l = new Level();
        l.id = st.newId();
        l.name = "普通会员";
        l.isDefault = true;
        levels.add(l);
        String[] inner = {"现金", "微信", "支付宝", "会员卡余额"};
        for (String n : inner) {
            PayType p = new PayType();
            p.id = st.newId();
            p.name = n;
            p.inner = true;
            p.storePay = n.equals("会员卡余额");
            if (p.storePay) p.inMember = p.outMember = p.outOrder = 0;
            payTypes.add(p);
        }
    }

    Member member(long id) {
        for (Member m : members) if (m.id == id) return m;
        throw new ShopServer.Fail(500, "会员不存在");
    }

    Level level(long id) {
        for (Level l : levels) if (l.id == id) return l;
        throw new ShopServer.Fail(500, "会员等级不存在");
    }

    Level levelOrNull(long id) {
        for (Level l : levels) if (l.id == id) return l;
        return null;
    }

    Level defaultLevel() {
        for (Level l : levels) if (l.isDefault) return l;
        return levels.get(0);
    }

    Project project(long id) {
        for (Project p : projects) if (p.id == id) return p;
        throw new ShopServer.Fail(500, "项目不存在");
    }

    CardRule rule(long id) {
        for (CardRule r : rules) if (r.id == id) return r;
        throw new ShopServer.Fail(500, "卡不存在");
    }

    MemberCard card(long id) {
        for (MemberCard c : cards) if (c.id == id) return c;
        throw new ShopServer.Fail(500, "会员卡不存在");
    }

    Order order(long id) {
        for (Order o : orders) if (o.id == id) return o;
        throw new ShopServer.Fail(500, "订单不存在");
    }

    PayType payType(long id) {
        for (PayType p : payTypes) if (p.id == id) return p;
        throw new ShopServer.Fail(500, "支付方式不存在");
    }

    PayType storePayType() {
        for (PayType p : payTypes) if (p.storePay) return p;
        return null;
    }
}
