package com.brabedex.sp;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.config.ServerUrl;
import server.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** The local server, started once per test run on a free port, with the app's setting pointed at it. */
public final class LocalServer {
    private static ShopServer server;
    private static int phones;

    private LocalServer() {
    }

    public static synchronized ShopServer get() {
        if (server == null) {
            try {
                server = new ShopServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(ServerUrl.PROPERTY, server.url());
        }
        return server;
    }

    /** A phone number no earlier test has used. */
    public static synchronized String newPhone() {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++phones) % 100_000_000L);
    }

    /** Posts a form straight to the server (test set-up), with an optional session cookie; answers the JSON. */
    public static String post(String cookie, String path, String... keyValues) {
        try (InputStream in = send(cookie, path, keyValues).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the form, with an optional session cookie; answers the connection, its answer not yet read. */
    private static HttpURLConnection send(String cookie, String path, String... keyValues) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(get().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8));
        }
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    /** Registers a new shop for the phone (code from the SMS stand-in) and answers its session cookie. */
    public static String registerShop(String phone, String password) {
        post(null, "api/user/v1/send_sms_verify_code/", "phonenum", phone);
        String code = get().state.lastCode(phone);
        try {
            HttpURLConnection c = send(null, "api/user/v3/register/", "phonenum", phone, "password", password, "verify_code", code);
            c.getInputStream().close();
            return c.getHeaderField("Set-Cookie").split(";")[0];
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new shop on the server and leaves the app logged in to its admin, consent given. Answers the cookie. */
    public static String loginApp(String phone, boolean bootstrapped) {
        String cookie = registerShop(phone, "secret1");
        if (bootstrapped) post(cookie, "api/user/v2/finish_bootstrapping/", "shop_name", "测试店", "category_id", "1");
        app.util.AppUtilsKt.putPreference(app.util.AppUtilsKt.getDataStore(org.robolectric.RuntimeEnvironment.getApplication()),
                app.util.AppUtilsKt.getAgreePrivacyKey(), true);
        return logIn(phone, "secret1", get().state.tenants.stream().filter(t -> t.users.get(0).phone.equals(phone)).findFirst().get().chainId);
    }

    /**
     * Logs the app in as LoginActivity does after a login: the answer saved by saveLoginInfo, the tenant id, the
     * session cookie. Answers the cookie.
     */
    public static String logIn(String phone, String password, long chainId) {
        try {
            HttpURLConnection c = send(null, "api/user/v1/login/", "phonenum", phone, "password", password, "chain_id", String.valueOf(chainId));
            String json;
            try (InputStream in = c.getInputStream()) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
            com.brabedex.sp.model.RegisterInfo info = app.core.util.JsonUtils.fromJson(json, com.brabedex.sp.model.RegisterInfo.class);
            android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
            androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> ds = app.util.AppUtilsKt.getDataStore(ctx);
            app.util.AppUtilsKt.saveLoginInfo(ctx, ds, info);
            app.util.AppUtilsKt.putPreference(ds, app.util.AppUtilsKt.getTenantIdKey(), info.getTenant_id());
            app.util.AppUtilsKt.putPreference(ds, app.util.AppUtilsKt.isLoginKey(), true);
            okhttp3.Cookie ck = okhttp3.Cookie.parse(okhttp3.HttpUrl.get(get().url()), cookie + "; Path=/");
            app.util.AppUtilsKt.putPreference(ds, app.util.AppUtilsKt.getCookiesKey(), app.core.util.JsonUtils.toJson(java.util.List.of(ck)));
            return cookie;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network and DataStore work run on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
