/*
 * The constructor registers an activity-result launcher. request either answers at once when every
 * permission is already granted, or stores the callback, marshals the helper to bytes and launches
 * the activity with them. The launcher's result handler reads a boolean extra and passes it to the
 * callback stored most recently.
 */
package app.permission.core.request;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.util.Consumer;

import app.permission.PermissionRequestHelper;
import com.draveto.module.requestpermission.RequestPermissionActivity;

/**
 * Asks for a PermissionRequestHelper's permissions through RequestPermissionActivity and hands
 * the outcome to the callback. Must be created before the activity is started.
 */
public final class PermissionRequester {
    private final ComponentActivity activity;
    private final ActivityResultLauncher<Intent> launcher;
    /**
     * Each request overwrites this field, so a callback stored by an earlier, still-pending
     * request is no longer called.
     */
    private Consumer<Boolean> callback;

    public PermissionRequester(ComponentActivity activity) {
        this.activity = activity;
        // The result counts as granted only when it is RESULT_OK and the returned intent carries
        // extra_permission_granted as true; any other outcome, including a missing intent, gives
        // false.
        this.launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            boolean granted = result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                    && result.getData().getBooleanExtra("extra_permission_granted", false);
            if (callback != null) {
                callback.accept(granted);
            }
        });
    }

    public void request(PermissionRequestHelper helper, Consumer<Boolean> callback) {
        // When every permission is already held, no activity starts and the callback runs
        // synchronously with true.
        if (helper.isGranted(activity)) {
            callback.accept(true);
            return;
        }
        this.callback = callback;
        Parcel parcel = Parcel.obtain();
        helper.writeToParcel(parcel);
        // Only the byte array goes into the intent, so the parcel can be recycled before the
        // launch.
        byte[] data = parcel.marshall();
        parcel.recycle();
        launcher.launch(new Intent(activity, RequestPermissionActivity.class).putExtra("extra_data", data));
    }
}
