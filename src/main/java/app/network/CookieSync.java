/*
 * Copies the cookie list saved as JSON in app preferences into the Android WebView cookie store
 * for one URL. The single shared instance does this in one pass: it decodes the list through the
 * Gson type token and builds one cookie string per entry, then clears the WebView store, sets each
 * string and flushes.
 */
package app.network;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.brabedex.sp.InitApp;

import app.util.AppUtilsKt;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;

import okhttp3.Cookie;

import java.util.ArrayList;
import java.util.Iterator;

public final class CookieSync {

    public static final CookieSync instance = new CookieSync();

    // Copies the stored HTTP cookies into the WebView cookie store for the given URL.
    public final void syncCookies(String url, WebView webView) {
        // A null or empty URL returns before preferences or the cookie store are touched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String cookieJson = (String) AppUtilsKt.getPreference(AppUtilsKt.getDataStore(InitApp.context), AppUtilsKt.getCookiesKey(), null);
            if (cookieJson != null && cookieJson.length() != 0) {
                ArrayList cookies = (ArrayList) GsonUtils.getGson().fromJson(cookieJson, new CookieListType().getType());
                StringBuilder sb = new StringBuilder();
                Iterator it = cookies.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Cookie cookie = (Cookie) it.next();
                    // A null entry ends the sync before the store is cleared, so existing WebView
                    // cookies stay.
                    if (cookie == null) {
                        return;
                    }
                    // Each cookie becomes a line such as "sid=abc;domain=example.com;path=/";
                    // expiry and secure flags are not carried over.
                    sb.append(cookie.name());
                    sb.append("=");
                    sb.append(cookie.value());
                    sb.append(";domain");
                    sb.append("=");
                    sb.append(cookie.domain());
                    sb.append(";path");
                    sb.append("=");
                    sb.append(cookie.path());
                    sb.append("\n");
                }
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();
                cookieManager.setAcceptThirdPartyCookies(webView, true);
                // Clearing after all lines are built means the stored list replaces whatever the
                // WebView held.
                cookieManager.removeAllCookie();
                String cookieHeader = sb.toString();
                for (String header : cookieHeader.split("\n")) {
                    cookieManager.setCookie(url, header);
                }
                LogUtils.i("Web setCookie:", url);
                // Flush writes the new cookies to persistent storage.
                CookieManager.getInstance().flush();
            } else {
                LogUtils.e("没有cookie");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
