/*
 * Reports activation to the second channel's behaviour API by OAID. upload gets the identifier
 * from OaidFetcher, handleOaid passes a failure code straight to the caller, and postActiveData
 * sends one ACTIVATION record as JSON. Unlike the first channel, the OAID is sent unencrypted and
 * the body is not signed; credentials, a timestamp and a random nonce go as query parameters.
 * Results follow the same scheme: 0 for HTTP 200, 1203 for an empty OAID, 1299 for a transport
 * failure, otherwise the HTTP status.
 */
package app.activation.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.config.ServerUrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.activation.ActiveDataConfig;
import app.activation.ActiveDataUploader;
import app.activation.OaidFetcher;

public class VivoUploader extends ChannelUploader {

    public VivoUploader(FragmentActivity fragmentActivity, ActiveDataConfig activeDataConfig) {
        super(fragmentActivity, activeDataConfig);
    }

    // 拦截器：header设置
    public static class HeaderInterceptor implements Interceptor {
        public HeaderInterceptor() {
        }

        @NonNull
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // Sets only Content-Type and keeps no per-request state; the method and body are
            // copied unchanged.
            Request request = chain.request();
            return chain.proceed(request.newBuilder()
                    .header("Content-Type", "application/json")
                    .method(request.method(), request.body()).build());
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
        // OaidFetcher only reports success with a 64-character value, so this guard matters only
        // when the method is called directly.
        if (TextUtils.isEmpty(oaid)) {
            callback.onResult(1203);
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("srcType", "APP");
        String pkg = applicationContext.getPackageName();
        data.put("pkgName", pkg);
        data.put("srcId", "REPLACE_WITH_SRC_ID");

        // dataList is an array even though one record is sent:
        // {"srcType":"APP","pkgName":…,"srcId":…,"dataList":[{cvTime, cvType, userId,
        // userIdType}]}.
        List<Object> dataList = new ArrayList<>();
        Map<String, Object> dataListItem = new HashMap<>();
        // 毫秒时间戳
        long timestamp = (long) System.currentTimeMillis();
        // The same millisecond value is sent as cvTime and as the timestamp query parameter.
        dataListItem.put("cvTime", timestamp);
        dataListItem.put("cvType", "ACTIVATION"); // 转化类型
        dataListItem.put("userId", oaid); // 用户id
        dataListItem.put("userIdType", "OAID"); // 用户类型
        dataList.add(dataListItem);
        data.put("dataList", dataList);

        String body = new Gson().toJson(data);
        // 创建拦截器
        VivoUploader.HeaderInterceptor interceptor = new VivoUploader.HeaderInterceptor();

        // Rebuilt on every post, as in the other channel, even though this interceptor holds no
        // per-request data.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrl.of("https://ocpx.mktad.cn"))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        VivoApi vivoApi = retrofit.create(VivoApi.class);
        String access_token = "REPLACE_WITH_ACCESS_TOKEN";
        // A random UUID with its hyphens removed leaves 32 hex characters, and a new one is made
        // on every post.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String advertiser_id = "REPLACE_WITH_ADVERTISER_ID";

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        vivoApi.uploadBehavior(access_token, timestamp, nonce, advertiser_id,
                RequestBody.create(mediaType, body)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call,
                          Throwable t) {
                Log.e(ActiveDataUploader.TAG, "post failed");
                callback.onResult(1299);
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                          @NonNull retrofit2.Response<ResponseBody> response) {
                // Only 200 is success. For example, a 401 reply reaches the callback as 401, which
                // ActiveDataUploader treats as failure, leaving the uploaded flag unset so a later
                // call tries again.
                if (response.code() == 200) {
                    callback.onResult(0);
                } else {
                    callback.onResult(response.code());
                }
            }
        });
    }

}
