package server;

import server.State.Tenant;

/** Edition limits: past them a call is refused with 422, which the app answers with its upgrade prompt. */
final class Limits {
    static State state;

    private Limits() {
    }

    /** what: "member", "card" or "level"; have: how many the shop has now. */
    static void check(Tenant t, String what, long have) {
        int lv = (int) PayRoutes.edition(state, t);
        int i = switch (what) {
            case "member" -> 1;
            case "card" -> 2;
            default -> 3;
        };
        long max = PayRoutes.LIMITS[lv][i];
        if (max >= 0 && have >= max) {
            String name = switch (what) {
                case "member" -> "会员";
                case "card" -> "会员卡";
                default -> "会员等级";
            };
            throw new ShopServer.Fail(422, State.LEVEL_NAMES[lv] + "最多" + max + "个" + name + "，请升级版本");
        }
    }
}
