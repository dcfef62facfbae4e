/*
 * Runs the once-per-install activation report. It loads ActiveDataConfig, checks a flag in private
 * SharedPreferences, picks a ChannelUploader by channel name and hands it the work. The flag is
 * written only when the channel reports 0, so a failed attempt is retried on the next upload call.
 * Calls that stop early (already uploaded, channel not enabled, no handler) return without
 * invoking the callback; only a run that reaches a channel uploader reports a result.
 */
package app.activation;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.activation.channel.ChannelUploader;
import app.activation.channel.OppoUploader;
import app.activation.channel.VivoUploader;

// 激活数据回传
public class ActiveDataUploader {
    /**
     * Log tag shared with OaidFetcher and both channel uploaders.
     */
    public static final String TAG = "UploadActiveData";

    /**
     * The application argument is unused. Where the OAID SDK's native library is not packaged,
     * loading fails and is only logged, so the app still starts.
     */
    public static void loadNativeLib(Application application) {
        try {
            System.loadLibrary("msaoaidsec");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "msaoaidsec not loaded: " + e.getMessage());
        }
    }

    public static boolean hasUploaded(Context context) {
        // Converts to the application context itself, so any Context works here, while the other
        // two helpers expect one already.
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("upload_active_data_pref", Context.MODE_PRIVATE);
        return pref.getBoolean("pref_key_uploaded", false);
    }

    // 清除
    public static void clearUploaded(Context applicationContext) {
        SharedPreferences pref = applicationContext.getSharedPreferences("upload_active_data_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // clear removes every key in this preferences file, not just the uploaded flag. apply
        // updates the in-memory copy at once, so the hasUploaded check that follows in upload
        // already sees the flag gone.
        editor.clear();
        editor.apply();
    }

    public static void markUploaded(Context applicationContext) {
        SharedPreferences pref = applicationContext.getSharedPreferences("upload_active_data_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("pref_key_uploaded", true);
        editor.apply();
    }

    // UploadCallback.onResult(0)表示激活上传成功，其他表示失败
    public static void upload(FragmentActivity activity, String channel, UploadCallback callback) {
        ActiveDataConfig activeDataConfig = new ActiveDataConfig(activity.getApplicationContext());

        // With resetPref set, the flag is wiped on every call, so each call reports again until
        // the option is turned off.
        if (activeDataConfig.debug.resetPref) {
            clearUploaded(activity.getApplicationContext());
        }
        if (hasUploaded(activity.getApplicationContext())) {
            if (activeDataConfig.debug.logEnabled) {
                Log.d(TAG, "already uploaded");
            }
            return;
        }
        // A null channel stops here because it matches no entry, so the equalsIgnoreCase calls
        // below never receive null as the receiver.
        if (!activeDataConfig.isChannelEnabled(channel)) {
            if (activeDataConfig.debug.logEnabled) {
                Log.d(TAG, "channel not enable");
            }
            return;
        }

        ChannelUploader channelUploader = null;
        // Matching is case-insensitive, so any casing of the two accepted names selects a handler.
        // An enabled channel with any other name falls through to the no-handler branch.
        if (channel.equalsIgnoreCase("oppo")) {
            channelUploader = new OppoUploader(activity, activeDataConfig);
        } else if (channel.equalsIgnoreCase("vivo")) {
            channelUploader = new VivoUploader(activity, activeDataConfig);
        }
        if (channelUploader == null) {
            if (activeDataConfig.debug.logEnabled) {
                Log.d(TAG, "no channel handler, channel name: " + channel);
            }
            return;
        }
        channelUploader.upload(resultCode -> {
            if (resultCode == 0) {
                markUploaded(activity.getApplicationContext());
                if (activeDataConfig.debug.logEnabled) {
                    Log.d(TAG, "upload active data success");
                }
                callback.onResult(0);
            } else {
                if (activeDataConfig.debug.logEnabled) {
                    Log.d(TAG, "upload active data failed, resultCode: " + resultCode);
                }
                // The code is passed through unchanged: 1101–1110 from OaidFetcher, 1201–1203 or
                // 1299 from the uploaders, or a non-200 HTTP status such as 404.
                callback.onResult(resultCode);
            }
        });
    }

    public interface UploadCallback {
        // resultCode = 0 表示成功
        void onResult(int resultCode);
    }

}
