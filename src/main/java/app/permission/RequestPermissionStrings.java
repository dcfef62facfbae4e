/*
 * Maps confirmButton to a string resource id from R.
 */
package app.permission;

import com.brabedex.sp.R;

/** Strings of RequestPermissionActivity. */
public final class RequestPermissionStrings {
    public static final int confirmButton = R.string.ui_open_settings;
}
