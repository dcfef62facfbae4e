package app.network;

import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.GiftCodeInfo;
import com.brabedex.sp.model.MainDataInfo;
import com.brabedex.sp.model.PreAddUserInfo;
import com.brabedex.sp.model.PreSignInfo;
import com.brabedex.sp.model.RegisterInfo;
import com.brabedex.sp.model.ShopInfo;
import com.brabedex.sp.model.UserInfo;
import com.brabedex.sp.model.UserListInfo;
import com.brabedex.sp.model.VerifyCodeInfo;

import g.d0;
import g.t;

import j.a0.c_2;
import j.a0.o;
import j.a0.x;

import java.util.Map;

/**
 * Same suspend convention as the report endpoints: each call takes a continuation and returns
 * Object.
 */
public interface UserApi {
    @j.a0.e_2
    @o("api/user/v1/add_user/")
    Object addUser(@j.a0.d_2 Map<String, String> map, e.v.d_2<? super BaseResponse> continuation);

    @j.a0.e_2
    @o("api/user/v1/bind_gift_code/")
    Object bindGiftCode(@c_2("gift_code") String giftCode, e.v.d_2<? super BaseResponse> continuation);

    /**
     * user_id goes out as a long. Callers must pass the numeric id, not its string form.
     */
    @j.a0.e_2
    @o("api/user/v1/change_admin_user/")
    Object changeAdminUser(@c_2("user_id") long userId, @c_2("verify_code") String verifyCode, e.v.d_2<? super BaseResponse> continuation);

    @j.a0.e_2
    @o("api/user/v1/disable_tenant/")
    Object disableTenant(@c_2("verify_code") String verifyCode, e.v.d_2<? super BaseResponse> continuation);

    @j.a0.e_2
    @o("api/user/v1/disable_user/")
    Object disableUser(@c_2("user_id") long userId, @c_2("disable_dt") String disableDt, @c_2("remark") String remark,
            e.v.d_2<? super BaseResponse> continuation);

    @j.a0.e_2
    @o("api/user/v1/enable_user/")
    Object enableUser(@c_2("user_id") long userId, e.v.d_2<? super BaseResponse> continuation);

    /**
     * Endpoint versions differ: finish_bootstrapping is v2, query_main_data and register are v3,
     * the rest v1. Changing one path says nothing about the others.
     */
    @j.a0.e_2
    @o("api/user/v2/finish_bootstrapping/")
    Object finishBootstrapping(@c_2("shop_name") String shopName, @c_2("category_id") long categoryId, e.v.d_2<? super BaseResponse> continuation);

    @j.a0.e_2
    @o("api/user/v1/login/")
    Object login(@j.a0.d_2 Map<String, String> map, e.v.d_2<? super RegisterInfo> continuation);

    @o("api/user/v1/logout/")
    Object logout(@j.a0.a d0 body, e.v.d_2<? super BaseResponse> continuation);

    @j.a0.e_2
    @o("api/user/v1/pre_add_user/")
    Object preAddUser(@c_2("phonenum") String phoneNum, e.v.d_2<? super PreAddUserInfo> continuation);

    /**
     * preSign, register and getVerifyCode are the only methods with a second url argument. Their
     * bridges default it to an empty string.
     */
    @j.a0.e_2
    @o("api/user/v1/pre_sign/")
    Object preSign(@c_2("phonenum") String phoneNum, @x String url, e.v.d_2<? super PreSignInfo> continuation);

    @j.a0.e_2
    @o("api/user/v1/query_app_data/")
    Object queryAppData(@c_2("id") String id, e.v.d_2<? super BaseResponse> continuation);

    @o("api/user/v3/query_main_data/")
    Object queryMainData(@j.a0.a d0 body, e.v.d_2<? super MainDataInfo> continuation);

    @o("api/user/v1/query_self_gift_code/")
    Object querySelfGiftCode(@j.a0.a d0 body, e.v.d_2<? super GiftCodeInfo> continuation);

    @o("api/user/v1/query_self_info/")
    Object querySelfInfo(@j.a0.a d0 body, e.v.d_2<? super UserInfo> continuation);

    @o("api/user/v1/query_shop_data/")
    Object queryShopData(@j.a0.a d0 body, e.v.d_2<? super ShopInfo> continuation);

    @j.a0.e_2
    @o("api/user/v1/query_user_info/")
    Object queryUserInfo(@j.a0.d_2 Map<String, String> map, e.v.d_2<? super UserInfo> continuation);

    /**
     * Both flags are sent as ints rather than booleans, so callers choose each list with a numeric
     * value.
     */
    @j.a0.e_2
    @o("api/user/v1/query_user_list/")
    Object queryUserList(@c_2("need_normal") int needNormal, @c_2("need_disable") int needDisable, e.v.d_2<? super UserListInfo> continuation);

    @j.a0.e_2
    @o("api/user/v3/register/")
    Object register(@j.a0.d_2 Map<String, String> map, @x String url, e.v.d_2<? super RegisterInfo> continuation);

    @j.a0.e_2
    @o("api/user/v1/reset_password/")
    Object resetPassword(@j.a0.d_2 Map<String, String> map, e.v.d_2<? super BaseResponse> continuation);

    @j.a0.e_2
    @o("api/user/v1/send_sms_verify_code/")
    Object getVerifyCode(@c_2("phonenum") String phoneNum, @x String url, e.v.d_2<? super VerifyCodeInfo> continuation);

    @j.a0.e_2
    @o("api/user/v1/update_admin_info/")
    Object updateAdminInfo(@j.a0.d_2 Map<String, String> map, e.v.d_2<? super BaseResponse> continuation);

    @j.a0.e_2
    @o("api/user/v1/update_shop_data/")
    Object updateShopData(@j.a0.d_2 Map<String, String> map, e.v.d_2<? super BaseResponse> continuation);

    @j.a0.e_2
    @o("api/user/v1/update_user_info/")
    Object updateUserInfo(@j.a0.d_2 Map<String, String> map, e.v.d_2<? super BaseResponse> continuation);

    // Default-argument bridges: the mask selects an empty URL or an empty form body.
    public static final class DefaultImpls {

        /**
         * Bit 2 stands for url, the second parameter. Bit 1 would be phoneNum, which has no
         * default, so it is ignored: mask 3 still forwards phoneNum unchanged and sets url to "".
         */
        public static Object getVerifyCode$default(UserApi userApi, String phoneNum, String url, e.v.d_2 continuation, int mask, Object marker) {
            // A non-null marker signals a super call, which cannot be routed through this static
            // bridge, so it throws.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVerifyCode");
            }
            if ((mask & 2) != 0) {
                url = "";
            }
            return userApi.getVerifyCode(phoneNum, url, continuation);
        }

        /**
         * Same rule as the report bridges: only bit 1 is checked, and a body the caller supplied
         * is forwarded untouched.
         */
        public static Object logout$default(UserApi userApi, d0 body, e.v.d_2 continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logout");
            }
            if ((mask & 1) != 0) {
                body = new t.a(null, 1, null).c();
            }
            return userApi.logout(body, continuation);
        }

        public static Object preSign$default(UserApi userApi, String phoneNum, String url, e.v.d_2 continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: preSign");
            }
            if ((mask & 2) != 0) {
                url = "";
            }
            return userApi.preSign(phoneNum, url, continuation);
        }

        public static Object queryMainData$default(UserApi userApi, d0 body, e.v.d_2 continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryMainData");
            }
            if ((mask & 1) != 0) {
                body = new t.a(null, 1, null).c();
            }
            return userApi.queryMainData(body, continuation);
        }

        public static Object querySelfGiftCode$default(UserApi userApi, d0 body, e.v.d_2 continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: querySelfGiftCode");
            }
            if ((mask & 1) != 0) {
                body = new t.a(null, 1, null).c();
            }
            return userApi.querySelfGiftCode(body, continuation);
        }

        public static Object querySelfInfo$default(UserApi userApi, d0 body, e.v.d_2 continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: querySelfInfo");
            }
            if ((mask & 1) != 0) {
                body = new t.a(null, 1, null).c();
            }
            return userApi.querySelfInfo(body, continuation);
        }

        public static Object queryShopData$default(UserApi userApi, d0 body, e.v.d_2 continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryShopData");
            }
            if ((mask & 1) != 0) {
                body = new t.a(null, 1, null).c();
            }
            return userApi.queryShopData(body, continuation);
        }

        /**
         * Only bit 2 matters because the map has no default. Mask 1 forwards both arguments
         * unchanged; mask 2 replaces url with "".
         */
        public static Object register$default(UserApi userApi, Map map, String url, e.v.d_2 continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: register");
            }
            if ((mask & 2) != 0) {
                url = "";
            }
            return userApi.register(map, url, continuation);
        }
    }
}
