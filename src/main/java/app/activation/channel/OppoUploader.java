/*
 * Reports activation to the first channel's API by OAID. upload asks OaidFetcher for the
 * identifier, handleOaid forwards success to uploadOaid and any failure code straight to the
 * caller, and postActiveData encrypts the identifier, builds and signs a JSON body and posts it.
 * The signature is an MD5 over the exact body string plus timestamp and secret, carried in headers
 * by SignatureInterceptor, so signing and sending must use the same body string and timestamp.
 * Each post builds its own OkHttpClient and Retrofit because the interceptor holds that one
 * request's signature.
 */
package app.activation.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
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
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.activation.ActiveDataConfig;
import app.activation.ActiveDataUploader;
import app.activation.OaidFetcher;

import com.blankj.utilcode.util.EncryptUtils;

public class OppoUploader extends ChannelUploader {

    // 拦截器：做签名和header设置
    public static class SignatureInterceptor implements Interceptor {
        /**
         * Fixed when the interceptor is built, so one instance carries the headers for exactly one
         * signed body.
         */
        public final String signature;
        public final String timestamp;

        public SignatureInterceptor(String signature, String timestamp) {
            this.signature = signature;
            this.timestamp = timestamp;
        }

        @NonNull
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // header replaces any existing value of the same name, and the method and body are
            // copied unchanged so the signed body is the one sent.
            return chain.proceed(request.newBuilder()
                    .header("Content-Type", "application/json")
                    .header("signature", signature)
                    .header("timestamp", timestamp)
                    .method(request.method(), request.body())
                    .build());
        }
    }

    public OppoUploader(FragmentActivity fragmentActivity, ActiveDataConfig activeDataConfig) {
        super(fragmentActivity, activeDataConfig);
    }

    private void handleOaid(ResultCallback callback, int resultCode, String data) {
        if (resultCode == 0) {
            this.uploadOaid(activity.getApplicationContext(), data, callback);
        } else {
            callback.onResult(resultCode);
        }
    }

    @Override
    public void upload(ResultCallback callback) {
        OaidFetcher.fetchOaid(activity.getApplicationContext(), this.config,
                (int resultCode, String data) -> handleOaid(callback, resultCode, data));
    }

    /**
     * Throws on any key or cipher problem, which postActiveData turns into 1201 or 1202. Example:
     * a 64-character OAID is 64 UTF-8 bytes, padding adds a full 16-byte block to make 80, and
     * Base64 of 80 bytes is 108 characters, which DEFAULT wraps with a line break after 76.
     */
    public static String encryptAes(String msg) throws Exception {
        // 密钥
        String key = "REPLACE_WITH_BASE64_AES_KEY";
        // 设置密钥规则
        SecretKeySpec sks = new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES");
        // 获取加密器，AES是加密算法，ECB是分组加密模式,PKCS5Padding是补码模式
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // 初始化加密器,ENCRYPT_MODE是加密模式
        cipher.init(Cipher.ENCRYPT_MODE, sks);
        // 加密
        byte[] result_b = cipher.doFinal(msg.getBytes(StandardCharsets.UTF_8));
        // 加密后的内容 Base64编码
        String result = Base64.encodeToString(result_b, Base64.DEFAULT);
        // Strips those line breaks so the ciphertext is a single token inside the JSON body.
        return result.replaceAll("\r", "").replaceAll("\n", "");
    }

    /**
     * The IMEI is tried first and the OAID only when the IMEI is empty; type 1 marks an IMEI body
     * and type 2 an OAID body. With neither present, 1203 is reported and nothing is sent.
     */
    public void postActiveData(Context applicationContext, String imei, String oaid, ResultCallback callback) {
        Map<String, Object> data = new HashMap<>();
        if (!TextUtils.isEmpty(imei)) {
            if (this.config.debug.logEnabled) {
                Log.d(ActiveDataUploader.TAG, "uploadOppoActiveData, with imei: " + imei);
            }
            try {
                data.put("imei", encryptAes(imei));
                data.put("type", 1);
            } catch (Exception e) {
                Log.e(ActiveDataUploader.TAG, "encode imei failed", e);
                callback.onResult(1201);
                return;
            }
        } else if (!TextUtils.isEmpty(oaid)) {
            if (this.config.debug.logEnabled) {
                Log.d(ActiveDataUploader.TAG, "uploadOppoActiveDataWith, with oaid: " + oaid);
            }
            try {
                data.put("ouId", encryptAes(oaid));
                data.put("type", 2);
            } catch (Exception e) {
                Log.e(ActiveDataUploader.TAG, "encode oaid failed", e);
                callback.onResult(1202);
                return;
            }
        } else {
            callback.onResult(1203);
            return;
        }

        // One millisecond value goes into the body, the signature input and the timestamp header,
        // so all three agree.
        long timestamp = (long) System.currentTimeMillis();
        String pkg = applicationContext.getPackageName();
        data.put("timestamp", timestamp);
        data.put("pkg", pkg);
        data.put("dataType", 1);
        data.put("channel", 1);
        data.put("ascribeType", 0);

        String appSecret = "REPLACE_WITH_APP_SECRET"; // 签名用密钥
        // HashMap order decides the key order in this string. That does no harm, because the
        // signature is taken over this very string, which is also the one sent.
        String body = new Gson().toJson(data);
        StringBuilder sb = new StringBuilder();
        sb.append(body)
                .append(timestamp)
                .append(appSecret);
        // The MD5 input is the body, then the timestamp digits, then the secret, joined with no
        // separators.
        String signature = EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase();  // 签名使用小写

        // 创建拦截器
        SignatureInterceptor interceptor = new SignatureInterceptor(signature,
                String.valueOf(timestamp));

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrl.of("https://api.ads.heytapmobi.com"))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        OppoApi oppoApi = retrofit.create(OppoApi.class);

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        oppoApi.uploadActiveData(RequestBody.create(mediaType, body)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call,
                          Throwable t) {
                Log.e(ActiveDataUploader.TAG, "post failed");
                callback.onResult(1299);
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                          @NonNull retrofit2.Response<ResponseBody> response) {
                // Only status 200 counts as success. Any other status, such as 204 or 500, reaches
                // the callback as its own value, and 1299 means the call failed without any
                // response.
                if (response.code() == 200) {
                    callback.onResult(0);
                } else {
                    callback.onResult(response.code());
                }
            }
        });
    }

    /**
     * Always passes a null IMEI, so postActiveData takes the OAID branch.
     */
    public void uploadOaid(Context applicationContext, String data, ResultCallback callback) {
        this.postActiveData(applicationContext, null, data, callback);
    }

}
