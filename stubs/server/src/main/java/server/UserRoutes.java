/*
 * Registers one handler per account path on the server; each reads form fields from the Call and
 * writes its reply into the out map, working on the shared State. The helpers below check input
 * and access: phone and password refuse malformed values with a Fail, admin requires the signed-in
 * user to be an admin, and staff looks a user up only within the caller's own tenant. A path that
 * takes a verify_code needs an earlier send_sms_verify_code for the same phone, because checkCode
 * spends the stored code. Register and login start a session and build their reply through
 * signedIn.
 */
package server;

import server.ShopServer.Call;
import server.ShopServer.Fail;
import server.State.Tenant;
import server.State.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Accounts, shops and staff: the api/user/v1, v2 and v3 paths. */
final class UserRoutes {
    private UserRoutes() {
    }

    static void register(ShopServer s) {
        State st = s.state;
        s.route("app/support/support.json", (c, out) -> out.put("raw", new com.google.gson.Gson().toJson(st.support)));
        s.route("api/user/v1/send_sms_verify_code/", (c, out) -> st.sendCode(phone(c)));
        s.route("api/user/v1/pre_sign/", (c, out) -> {
            List<User> users = st.usersByPhone(phone(c));
            out.put("is_register", users.isEmpty() ? 0 : 1);
            out.put("can_register", users.stream().anyMatch(u -> u.admin) ? 0 : 1);
            List<Object> tenants = new ArrayList<>();
            for (User u : users) {
                Map<String, Object> chain = new LinkedHashMap<>();
                chain.put("chain_id", u.tenant.chainId);
                chain.put("chain_name", u.tenant.name);
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("tenant_id", u.tenant.id);
                t.put("tenant_name", u.tenant.name);
                t.put("is_admin", u.admin ? 1 : 0);
                t.put("system_level_id", u.tenant.levelId);
                t.put("system_level_name", State.LEVEL_NAMES[(int) u.tenant.levelId]);
                t.put("chain_list", List.of(chain));
                tenants.add(t);
            }
            out.put("tenant_list", tenants);
        });
        s.route("api/user/v3/register/", (c, out) -> {
            String phone = phone(c);
            String password = password(c, "password");
            if (st.usersByPhone(phone).stream().anyMatch(u -> u.admin)) throw new Fail(500, "该手机号已注册");
            st.checkCode(phone, c.get("verify_code"));
            Tenant t = st.newTenant("我的店铺");
            User u = st.newUser(t, phone, "店长", password, true);
            c.startSession(u);
            signedIn(c, u, out);
        });
        s.route("api/user/v1/login/", (c, out) -> {
            String phone = phone(c);
            long chainId = c.needLong("chain_id");
            User user = st.usersByPhone(phone).stream().filter(u -> u.tenant.chainId == chainId).findFirst()
                    .orElseThrow(() -> new Fail(500, "账号不存在"));
            if (!st.passwordMatches(user, c.get("password"))) throw new Fail(500, "密码错误");
            if (user.disabled) throw new Fail(500, "账号已禁用（离职）");
            c.startSession(user);
            signedIn(c, user, out);
        });
        s.route("api/user/v1/reset_password/", (c, out) -> {
            String phone = phone(c);
            String password = password(c, "password");
            List<User> users = st.usersByPhone(phone);
            if (users.isEmpty()) throw new Fail(500, "该手机号未注册");
            st.checkCode(phone, c.get("verify_code"));
            for (User u : users) st.setPassword(u, password);
        });
        s.route("api/user/v1/logout/", (c, out) -> s.endSessions(c.login().user()));
        s.route("api/user/v1/disable_tenant/", (c, out) -> {
            User u = admin(c);
            st.checkCode(u.phone, c.get("verify_code"));
            for (User staff : u.tenant.users) s.endSessions(staff);
            st.tenants.remove(u.tenant);
        });
        s.route("api/user/v2/finish_bootstrapping/", (c, out) -> {
            Tenant t = admin(c).tenant;
            t.name = c.need("shop_name");
            t.categoryId = c.needLong("category_id");
            t.bootstrapping = 1;
        });
        s.route("api/user/v3/query_main_data/", (c, out) -> {
            User u = c.login().user();
            Tenant t = u.tenant;
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("phonenum", u.phone);
            user.put("user_id", u.id);
            user.put("user_name", u.name);
            user.put("is_admin", u.admin ? 1 : 0);
            out.put("user_info", user);
            out.put("level_id", t.levelId);
            out.put("expire_ts", t.expireTs);
            out.put("chain_info", chain(t));
            List<Object> levels = new ArrayList<>();
            for (int i = 1; i < State.LEVEL_NAMES.length; i++) levels.add(Map.of("level_id", i, "level_name", State.LEVEL_NAMES[i]));
            out.put("sys_name_list", levels);
            ShopData d = t.data;
            out.put("score_config", Map.of("price", d.scorePrice, "score", d.scoreScore));
            out.put("deduct_score_config", Map.of("price", d.deductPrice, "score", d.deductScore, "disable", d.deductDisable));
            out.put("bootstrapping", t.bootstrapping);
            long today = Util.dayStart(Util.day(st.now() / 1000));
            double revenue = 0, income = 0;
            for (ShopData.Order o : d.orders) {
                if (!ReportRoutes.counts(o) || o.ts < today) continue;
                if (ReportRoutes.SALES.contains(o.type)) revenue += o.payPrice;
                else income += o.type == ShopData.STORE_REFUND ? -o.payPrice : o.payPrice;
            }
            out.put("revenue_info", Map.of("income", Util.round2(income), "revenue", Util.round2(revenue)));
        });
        s.route("api/user/v1/query_shop_data/", (c, out) -> {
            Tenant t = c.login().tenant();
            out.put("chain_info", chain(t));
            Map<String, Object> sys = new LinkedHashMap<>();
            sys.put("expire_ts", t.expireTs);
            sys.put("level_id", t.levelId);
            sys.put("level_name", State.LEVEL_NAMES[(int) t.levelId]);
            sys.put("run_days", (st.now() / 1000 - t.createTs) / 86400 + 1);
            out.put("system_info", sys);
        });
        s.route("api/user/v1/update_shop_data/", (c, out) -> {
            Tenant t = admin(c).tenant;
            if (c.get("chain_name") != null) t.name = c.get("chain_name");
            if (c.get("chain_addr") != null) t.addr = c.get("chain_addr");
            if (c.get("chain_tel") != null) t.tel = c.get("chain_tel");
        });
        s.route("api/user/v1/query_app_data/", (c, out) -> c.login().user().appLog.add(c.get("id")));
        s.route("api/user/v1/query_self_info/", (c, out) -> user(c.login().user(), out));
        s.route("api/user/v1/query_user_info/", (c, out) -> user(staff(c, c.needLong("user_id")), out));
        s.route("api/user/v1/query_user_list/", (c, out) -> {
            boolean normal = "1".equals(c.get("need_normal")), disabled = "1".equals(c.get("need_disable"));
            List<Object> list = new ArrayList<>();
            for (User u : c.login().tenant().users) {
                if (u.disabled ? disabled : normal) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    user(u, m);
                    list.add(m);
                }
            }
            out.put("user_list", list);
        });
        s.route("api/user/v1/pre_add_user/", (c, out) -> {
            List<User> users = st.usersByPhone(phone(c));
            out.put("exists", users.isEmpty() ? 0 : 1);
            out.put("username", users.isEmpty() ? null : users.get(0).name);
        });
        s.route("api/user/v1/add_user/", (c, out) -> {
            Tenant t = admin(c).tenant;
            if (t.levelId <= State.FREE_EDITION) throw new Fail(422, "免费版不能添加员工");
            String phone = phone(c);
            if (t.users.stream().anyMatch(u -> u.phone.equals(phone))) throw new Fail(500, "该手机号已是本店员工");
            User u = st.newUser(t, phone, c.need("username"), password(c, "password"), false);
            u.remark = c.get("remark") == null ? "" : c.get("remark");
            u.modes = c.get("mode_list") == null ? "" : c.get("mode_list");
        });
        s.route("api/user/v1/update_user_info/", (c, out) -> {
            admin(c);
            User u = staff(c, c.needLong("user_id"));
            if (c.get("username") != null) u.name = c.get("username");
            if (c.get("phonenum") != null) u.phone = c.get("phonenum");
            if (c.get("remark") != null) u.remark = c.get("remark");
            if (c.get("password") != null && !c.get("password").isEmpty()) st.setPassword(u, password(c, "password"));
        });
        s.route("api/user/v1/disable_user/", (c, out) -> {
            admin(c);
            User u = staff(c, c.needLong("user_id"));
            if (u.admin) throw new Fail(500, "不能禁用管理员");
            u.disabled = true;
            u.disableTs = st.now() / 1000;
            u.disableRemark = c.get("remark");
        });
        s.route("api/user/v1/enable_user/", (c, out) -> {
            admin(c);
            staff(c, c.needLong("user_id")).disabled = false;
        });
        s.route("api/user/v1/update_admin_info/", (c, out) -> {
            User u = admin(c);
            if (c.get("username") != null) u.name = c.get("username");
            if (c.get("old_password") != null) {
                if (!st.passwordMatches(u, c.get("old_password"))) throw new Fail(500, "原密码错误");
                st.setPassword(u, password(c, "password"));
            }
            if (c.get("phonenum") != null) {
                st.checkCode(u.phone, c.get("old_verify_code"));
                st.checkCode(c.get("phonenum"), c.get("verify_code"));
                u.phone = c.get("phonenum");
            }
        });
        s.route("api/user/v1/change_admin_user/", (c, out) -> {
            User u = admin(c);
            User to = staff(c, c.needLong("user_id"));
            if (to.disabled) throw new Fail(500, "该员工已离职");
            st.checkCode(u.phone, c.get("verify_code"));
            u.admin = false;
            to.admin = true;
        });
        s.route("api/user/v1/query_self_gift_code/", (c, out) -> {
            Tenant t = c.login().tenant();
            out.put("gift_code", t.boundGiftCode); // the code this shop bound, and when; null when none
            out.put("use_ts", t.giftCodeUseTs);
        });
        s.route("api/user/v1/bind_gift_code/", (c, out) -> {
            Tenant t = admin(c).tenant;
            String code = c.need("gift_code").toUpperCase();
            if (t.boundGiftCode != null) throw new Fail(500, "已绑定邀请码");
            if (code.equals(t.giftCode) || st.tenants.stream().noneMatch(o -> code.equals(o.giftCode))) throw new Fail(500, "邀请码无效");
            t.boundGiftCode = code;
            t.giftCodeUseTs = st.now() / 1000;
        });
    }

    static String phone(Call c) {
        String phone = c.need("phonenum");
        if (!phone.matches("1\\d{10}")) throw new Fail(202, "手机号格式错误");
        return phone;
    }

    static String password(Call c, String field) {
        String p = c.need(field);
        if (p.length() < 6) throw new Fail(202, "密码至少6位");
        return p;
    }

    static User admin(Call c) {
        User u = c.login().user();
        if (!u.admin) throw new Fail(400, "仅管理员可操作");
        return u;
    }

    static User staff(Call c, long userId) {
        return c.login().tenant().users.stream().filter(u -> u.id == userId).findFirst()
                .orElseThrow(() -> new Fail(205, "员工不存在"));
    }

    static Map<String, Object> chain(Tenant t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("chain_name", t.name);
        m.put("chain_addr", t.addr);
        m.put("chain_tel", t.tel);
        return m;
    }

    static void user(User u, Map<String, Object> out) {
        out.put("id", u.id);
        out.put("username", u.name);
        out.put("phonenum", u.phone);
        out.put("remark", u.remark);
        out.put("is_admin", u.admin ? 1 : 0);
        out.put("disable", u.disabled ? 1 : 0);
        out.put("disable_ts", u.disableTs);
        out.put("disable_remark", u.disableRemark);
        out.put("create_ts", u.createTs);
        out.put("mode_num", u.modes.isEmpty() ? 0 : u.modes.split(",").length);
    }

    static void signedIn(Call c, User u, Map<String, Object> out) {
        Tenant t = u.tenant;
        out.put("tenant_id", t.id);
        out.put("chain_id", t.chainId);
        out.put("user_id", u.id);
        out.put("user_name", u.name);
        out.put("phonenum", u.phone);
        out.put("is_admin", u.admin ? 1 : 0);
        out.put("bootstrapping", t.bootstrapping);
        out.put("level_id", t.levelId);
        out.put("expire_ts", t.expireTs);
        out.put("device_uuid", c.get("device_uuid"));
        out.put("sys_info", Map.of("index", t.levelId, "expire_times", t.expireTs));
    }
}
