/*
 * Obtains the device OAID through the MdidSdkHelper identifier SDK and reports it through
 * OaidCallback. fetchOaid first checks and installs the certificate from the config, then starts
 * the SDK with a listener. Failures found before or right after InitSdk are reported with codes
 * 1101–1107. The listener reports 1108–1110, or 0 with the identifier. Every failure passes null
 * as the data.
 */
package app.activation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidFetcher {
    public interface OaidCallback {
        // code = 0 表示成功
        void onOaid(int code, String data);
    }

    public static void fetchOaid(Context context, ActiveDataConfig activeDataConfig, OaidCallback callback) {
        // Empty is the ActiveDataConfig default, so a config without an oaid cert entry ends here
        // with 1101.
        if (TextUtils.isEmpty(activeDataConfig.oaid.cert)) {
            callback.onOaid(1101, null);
            Log.e(ActiveDataUploader.TAG, "cert is not configured");
            return;
        }
        if (!MdidSdkHelper.InitCert(context, activeDataConfig.oaid.cert)) {
            callback.onOaid(1102, null);
            Log.e(ActiveDataUploader.TAG, "Cert init failed");
            return;
        }
        // The identifier arrives through onSupport, not through this return value; errCode is
        // afterwards compared against five specific codes.
        int errCode = MdidSdkHelper.InitSdk(context, activeDataConfig.debug.logEnabled, true, false, false, new IIdentifierListener() {
            @Override
            public void onSupport(IdSupplier idSupplier) {
                if (idSupplier == null) {
                    callback.onOaid(1109, null);
                    Log.e(ActiveDataUploader.TAG, "idSupplier is nulll");
                    return;
                }
                String oaid = idSupplier.getOAID();
                if (TextUtils.isEmpty(oaid)) {
                    callback.onOaid(1108, null);
                    Log.e(ActiveDataUploader.TAG, "oaid is is empty");
                    return;
                }
                // Values of any other length are rejected with 1110, so callers only get exactly
                // 64 characters together with code 0.
                if (oaid.length() != 64) {
                    callback.onOaid(1110, null);
                    Log.e(ActiveDataUploader.TAG, "oaid length not match");
                    return;
                }

                // got oaid
                callback.onOaid(0, oaid);
            }
        });
        if (errCode == 1008616) {
            callback.onOaid(1103, null);
            Log.e(ActiveDataUploader.TAG, "Cert init failed");
            return;
        }
        if (errCode == 1008612) {
            callback.onOaid(1104, null);
            Log.e(ActiveDataUploader.TAG, "device not supported");
            return;
        }
        if (errCode == 1008613) {
            callback.onOaid(1105, null);
            Log.e(ActiveDataUploader.TAG, "failed to load config file");
            return;
        }
        if (errCode == 1008611) {
            callback.onOaid(1106, null);
            Log.e(ActiveDataUploader.TAG, "manufacturer not supported");
            return;
        }
        if (errCode == 1008615) {
            callback.onOaid(1107, null);
            Log.e(ActiveDataUploader.TAG, "sdk call error");
            return;
        }
        // Any other errCode is treated as a started SDK. Nothing is sent to the callback here, and
        // the outcome is left to onSupport.
        if (activeDataConfig.debug.logEnabled) {
            Log.d(ActiveDataUploader.TAG, "sdk init done, code: " + errCode);
        }
    }
}
