// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper), which no registry serves.
// It accepts any non-empty cert and hands back a device id: the SHA-256 (64 hex chars) of the
// device's ANDROID_ID, at once through the listener.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_OK = 1008610;

    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.isEmpty();
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        final String oaid = deviceId(context);
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return INIT_INFO_RESULT_OK;
    }

    private static String deviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
