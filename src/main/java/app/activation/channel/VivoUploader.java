package app.activation.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import g.a0;
import g.c0;
import g.d0;
import g.e0;
import g.f0;
import g.x;
import g.y;

import j.t;
import j.u;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.activation.ActiveDataConfig;
import app.activation.ActiveDataUploader;
import app.activation.OaidFetcher;

/**
 * Sends the OAID as userId without encryption or a signature, unlike OppoUploader.
 */
public class VivoUploader extends ChannelUploader {

    public VivoUploader(FragmentActivity fragmentActivity, ActiveDataConfig activeDataConfig) {
        super(fragmentActivity, activeDataConfig);
    }

    // 拦截器：header设置
    public static class HeaderInterceptor implements x {
        public HeaderInterceptor() {
        }

        @NonNull
        @Override
        public e0 intercept(x.a chain) throws IOException {
            c0 request = chain.request();
            return chain.proceed(request.h()
                    .d("Content-Type", "application/json")
                    .f(request.g(), request.a()).a());
        }
    }

    private void handleOaid(ResultCallback callback, int resultCode, String data) {
        if (resultCode == 0) {
            this.postActiveData(activity.getApplicationContext(), data, callback);
        } else {
            callback.onResult(resultCode);
        }
    }

    @Override
    public void upload(ResultCallback callback) {
        OaidFetcher.fetchOaid(activity.getApplicationContext(), this.config,
                (int resultCode, String data) -> handleOaid(callback, resultCode, data));
    }

    public void postActiveData(Context applicationContext, String oaid, ResultCallback callback) {
        // An empty or null OAID gives 1203, the same code OppoUploader uses when no identifier is
        // present.
        if (TextUtils.isEmpty(oaid)) {
            callback.onResult(1203);
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("srcType", "APP");
        String pkg = applicationContext.getPackageName();
        data.put("pkgName", pkg);
        data.put("srcId", "REPLACE_WITH_SRC_ID");

        // dataList carries exactly one activation entry per post.
        List<Object> dataList = new ArrayList<>();
        Map<String, Object> dataListItem = new HashMap<>();
        // 毫秒时间戳
        long timestamp = (long) System.currentTimeMillis();
        dataListItem.put("cvTime", timestamp);
        dataListItem.put("cvType", "ACTIVATION"); // 转化类型
        dataListItem.put("userId", oaid); // 用户id
        dataListItem.put("userIdType", "OAID"); // 用户类型
        dataList.add(dataListItem);
        data.put("dataList", dataList);

        String body = new Gson().toJson(data);
        // 创建拦截器
        VivoUploader.HeaderInterceptor interceptor = new VivoUploader.HeaderInterceptor();

        a0 httpClient = new a0.a()
                .a(interceptor).c();
        u retrofit = new u.b_2()
                .b("https://ocpx.mktad.cn")
                .f(httpClient)
                .a(j.z.a.a.f())
                .d();
        VivoApi vivoApi = retrofit.c(VivoApi.class);
        String access_token = "REPLACE_WITH_ACCESS_TOKEN";
        // A fresh random UUID per request. Removing its four dashes leaves 32 hex characters.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String advertiser_id = "REPLACE_WITH_ADVERTISER_ID";

        y mediaType = y.g("application/json;charset=utf-8");
        vivoApi.uploadBehavior(access_token, timestamp, nonce, advertiser_id,
                d0.c(mediaType, body)).h(new j.f_2<f0>() {
            @Override
            public void a(@NonNull j.d_2<f0> call,
                          Throwable t) {
                Log.e(ActiveDataUploader.TAG, "post failed");
                callback.onResult(1299);
            }

            @Override
            public void b(@NonNull j.d_2<f0> call,
                          @NonNull t<f0> response) {
                // 200 becomes 0 and any other value is passed through. A failed call reports 1299
                // instead.
                if (response.b() == 200) {
                    callback.onResult(0);
                } else {
                    callback.onResult(response.b());
                }
            }
        });
    }

}
