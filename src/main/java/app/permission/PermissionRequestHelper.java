/*
 * The setters return this so calls can be chained. isGranted reports whether every listed
 * permission is held. The two parcel methods copy all three fields in one fixed order, so the
 * reading side rebuilds the same values.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;

import androidx.core.content.ContextCompat;

/**
 * The permissions to ask for, with the message shown while asking and the one shown when they
 * were refused. Passed to RequestPermissionActivity as a marshalled parcel.
 */
public final class PermissionRequestHelper {
    /**
     * The array starts empty, so isGranted returns true until setPermission is called.
     */
    public String[] permissions = new String[0];
    public String message;
    public String settingsMessage;

    /**
     * It keeps the caller's array reference as it is, without copying it.
     */
    public PermissionRequestHelper setPermission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * The string resource is resolved right away with the given context and stored as text.
     */
    public PermissionRequestHelper setRationale(Context context, int resId) {
        this.message = context.getString(resId);
        return this;
    }

    public PermissionRequestHelper setDenied(Context context, int resId) {
        this.settingsMessage = context.getString(resId);
        return this;
    }

    public String[] getPermissions() {
        return permissions;
    }

    /**
     * The loop stops at the first permission that is not granted; for an empty array it never runs
     * and the result is true.
     */
    public boolean isGranted(Context context) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void writeToParcel(Parcel parcel) {
        parcel.writeStringArray(permissions);
        parcel.writeString(message);
        parcel.writeString(settingsMessage);
    }

    /**
     * It must read in the same order writeToParcel wrote: the array, then message, then
     * settingsMessage.
     */
    public void readFromParcel(Parcel parcel) {
        permissions = parcel.createStringArray();
        message = parcel.readString();
        settingsMessage = parcel.readString();
    }
}
