package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The server's data, in memory: shops (tenants), their staff, and the codes sent by SMS. */
public final class State {

    /** Edition levels: a new shop gets the free one; nothing here grants another. */
    public static final long FREE_EDITION = 1, BASIC_EDITION = 2, ULTIMATE_EDITION = 3;
    static final String[] LEVEL_NAMES = {"", "免费版", "基础版", "旗舰版"};
    static final long CODE_TTL_MS = 5 * 60 * 1000;

    public static final class Tenant {
        public long id, chainId;
        public String name, addr = "", tel = "";
        public long levelId = FREE_EDITION, expireTs, createTs, categoryId;
        public int bootstrapping;
        public String giftCode, boundGiftCode;
        public Long giftCodeUseTs;
        public final List<User> users = new ArrayList<>();
        public final ShopData data = new ShopData();
    }

    public static final class User {
        public long id, createTs;
        public String phone, name, remark = "", salt, hash, modes = "";
        public boolean admin, disabled;
        public Long disableTs;
        public String disableRemark;
        public Tenant tenant;
        /** Usage logs the app sent (query_app_data id: a JSON list of tapped ids), oldest first. */
        public final List<String> appLog = new ArrayList<>();
    }

    private static final class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    /** The support contact file the app fetches (app/support/support.json); the operator edits it. */
    public final Map<String, Object> support = new java.util.LinkedHashMap<>(Map.of(
            "enable_main_support", 1, "enable_shop_support", 1, "phone", "4000000000",
            "wechat_id", "shop_support", "qr_code", "", "tips", "工作日 9:00-18:00"));

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Code> codes = new HashMap<>();
    public final List<Tenant> tenants = new ArrayList<>();
    /** Feedback the app sent (feedback/api/report/), newest last. */
    public final List<Map<String, String>> feedback = new ArrayList<>();
    /** Edition payments started by choose_recharge_type, by out_trade_no; paid only by a matching notify. */
    public final Map<String, PayRoutes.PendingPay> pendingPays = new java.util.LinkedHashMap<>();
    private long nextId = 1000;
    /** Clock in ms; tests may move it to let codes expire. */
    public long nowMs = -1;

    long now() {
        return nowMs >= 0 ? nowMs : System.currentTimeMillis();
    }

    long newId() {
        return ++nextId;
    }

    /** Makes a six-digit code for the phone; the SMS is a stand-in, so it goes to the console. */
    public String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new Code(code, now() + CODE_TTL_MS));
        System.out.println("SMS to " + phone + ": verify code " + code);
        return code;
    }

    /** The code last sent to the phone (what the SMS would show). */
    public String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    /** Checks and spends the phone's code; a wrong or expired one is refused. */
    void checkCode(String phone, String code) {
        Code c = codes.get(phone);
        if (c == null || code == null || !c.code.equals(code)) throw new ShopServer.Fail(500, "验证码错误");
        if (now() > c.expires) {
            codes.remove(phone);
            throw new ShopServer.Fail(500, "验证码已过期");
        }
        codes.remove(phone);
    }

    List<User> usersByPhone(String phone) {
        List<User> found = new ArrayList<>();
        for (Tenant t : tenants) for (User u : t.users) if (u.phone.equals(phone)) found.add(u);
        return found;
    }

    Tenant newTenant(String name) {
        Tenant t = new Tenant();
        t.id = newId();
        t.chainId = newId();
        t.name = name;
        t.createTs = now() / 1000;
        t.expireTs = 0;
        t.giftCode = Long.toString(t.id, 36).toUpperCase();
        t.data.init(this);
        tenants.add(t);
        return t;
    }

    public User newUser(Tenant t, String phone, String name, String password, boolean admin) {
        User u = new User();
        u.id = newId();
        u.tenant = t;
        u.phone = phone;
        u.name = name;
        u.admin = admin;
        u.createTs = now() / 1000;
        setPassword(u, password);
        t.users.add(u);
        return u;
    }

    void setPassword(User u, String password) {
        byte[] salt = new byte[12];
        random.nextBytes(salt);
        u.salt = Base64.getEncoder().encodeToString(salt);
        u.hash = hash(u.salt, password);
    }

    boolean passwordMatches(User u, String password) {
        return password != null && MessageDigest.isEqual(u.hash.getBytes(StandardCharsets.UTF_8), hash(u.salt, password).getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(salt.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(md.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
