/*
 * Runs a runtime permission request described by a PermissionRequestHelper, which arrives as
 * marshalled Parcel bytes in the "extra_data" extra. onCreate restores the helper, shows its
 * message and launches the multi-permission request. After the result, and on every onResume, the
 * helper decides whether permission is granted; if so, the activity finishes with true. Otherwise
 * a dialog offers the app's settings screen, and declining finishes with false. Each setResult
 * call uses RESULT_OK, so the outcome travels in the "extra_permission_granted" boolean.
 */
package com.draveto.module.requestpermission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.permission.PermissionRequestHelper;
import app.permission.RequestPermissionIds;
import app.permission.RequestPermissionLayout;
import app.permission.RequestPermissionStrings;

import java.util.Map;

public class RequestPermissionActivity extends AppCompatActivity {
    /**
     * Registered in a field initializer so it exists before the activity starts, as the Activity
     * Result API requires; the callback ignores the map and defers to the helper.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            result -> onPermissionResult(result)
    );
    public final PermissionRequestHelper permissionHelper = new PermissionRequestHelper();

    private void onOpenSettingsClick(View v) {
        openAppSettings();
    }

    /**
     * Cancelling the dialog keeps the activity open and reveals the settings button instead of
     * returning a result.
     */
    private void onCancelDialog(DialogInterface dialog) {
        findViewById(RequestPermissionIds.openSettingsButton).setVisibility(View.VISIBLE);
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        findViewById(RequestPermissionIds.openSettingsButton).setVisibility(View.VISIBLE);
        openAppSettings();
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        setResult(RESULT_OK, new Intent().putExtra("extra_permission_granted", false));
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        super.onCreate(savedInstanceState);

        setContentView(RequestPermissionLayout.contentLayout);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // Requires the extra: if it is absent, the array is null and reading its length throws.
        byte[] dataBytes = intent.getByteArrayExtra("extra_data");
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(dataBytes, 0, dataBytes.length);
        // unmarshall leaves the read position at the end of the data, so it must be rewound before
        // readFromParcel.
        parcel.setDataPosition(0);
        permissionHelper.readFromParcel(parcel);
        parcel.recycle();

        TextView messageTextView = findViewById(RequestPermissionIds.messageText);
        messageTextView.setText(permissionHelper.message);

        // launch runs on every onCreate, including when the activity is recreated.
        permissionLauncher.launch(permissionHelper.getPermissions());

        findViewById(RequestPermissionIds.openSettingsButton).setOnClickListener(v -> onOpenSettingsClick(v));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs after returning from the settings screen, so a permission granted there
        // finishes the activity with true.
        if (permissionHelper.isGranted(getApplicationContext())) {
            setResult(RESULT_OK, new Intent().putExtra("extra_permission_granted", true));
            finish();
        }
    }

    public void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        // NEW_TASK opens settings outside this activity's task, and EXCLUDE_FROM_RECENTS keeps
        // that task out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            startActivity(intent);
        } catch (Exception e) {
            // Fallback when the details action cannot start: an explicit component in the platform
            // settings package, given the same package URI. A second failure is only logged.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
            try {
                startActivity(intent);
            } catch (Exception e2) {
                Log.w("RequestPermission", "openAppDetail startActivity failed" + e2);
            }
        }
    }

    public final void onPermissionResult(Map<String, Boolean> result) {
        if (permissionHelper.isGranted(getApplicationContext())) {
            setResult(RESULT_OK, new Intent().putExtra("extra_permission_granted", true));
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(permissionHelper.settingsMessage)
                    .setOnCancelListener(dialog -> onCancelDialog(dialog))
                    .setPositiveButton(RequestPermissionStrings.confirmButton, (dialog, which) -> onPositiveClick(dialog, which))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> onNegativeClick(dialog, which))
                    .create()
                    .show();
        }
    }
}
