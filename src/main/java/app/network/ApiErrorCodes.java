/*
 * Maps server response codes to localized error text and checks codes against a fixed set.
 * getCodes builds that set on first use and caches it in a static list, which containsCode scans.
 * getErrorMessage is a separate lookup from a code to a string resource.
 */
package app.network;

import android.content.Context;

import com.brabedex.sp.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取错误码
 */
public class ApiErrorCodes {
    /**
     * Null until the first getCodes call, after which it holds 222, 400, 410, 419, 426 and 422.
     */
    public static List<Integer> cachedCodes;

    public static List<Integer> getCodes() {
        if (cachedCodes == null) {
            cachedCodes = new ArrayList<>();
            cachedCodes.add(222);
            cachedCodes.add(HttpURLConnection.HTTP_BAD_REQUEST);
            cachedCodes.add(410);
            cachedCodes.add(419);
            cachedCodes.add(426);
            cachedCodes.add(422);
        }
        return cachedCodes;
    }

    /**
     * Stops at the first match. Example: 419 returns true and 200 returns false.
     */
    public static boolean containsCode(int code) {
        boolean acc = false;
        for (Integer e : getCodes()) {
            int it = e;
            // acc is overwritten for each element, so it stays true only because of the break
            // below.
            acc = code == it;
            if (acc) {
                break;
            }
        }
        return acc;
    }

    /**
     * 获取错误消息
     */
    public static String getErrorMessage(Context context, int code) {
        int resId;
        // Codes with no case fall to unknown_error, including 222, 419, 422 and 426 from the set
        // above, while 400 and 410 have their own messages.
        switch (code) {
            case 101:
                resId = R.string.params_no_signature;
                break;
            case 102:
                resId = R.string.params_merchant_error;
                break;
            case HttpURLConnection.HTTP_BAD_REQUEST:
                resId = R.string.back_params_error;
                break;
            case 901:
                resId = R.string.check_token_failed;
                break;
            case 200:
                resId = R.string.back_params_phone_error;
                break;
            case 201:
                resId = R.string.back_system_error1;
                break;
            case 202:
                resId = R.string.back_params_error1;
                break;
            case 203:
                resId = R.string.back_params_phone_tips1;
                break;
            case 204:
                resId = R.string.back_user_not_login;
                break;
            case 205:
                resId = R.string.back_data_not_exist;
                break;
            case 206:
                resId = R.string.back_user_out_of_login;
                break;
            case 207:
                resId = R.string.back_not_super_admin;
                break;
            case 410:
                resId = R.string.resource_not_exist;
                break;
            default:
                resId = R.string.unknown_error;
                break;
        }
        return context.getString(resId);
    }
}
