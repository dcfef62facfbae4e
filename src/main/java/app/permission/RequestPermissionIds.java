/*
 * Exposes two view ids from R as constants.
 */
package app.permission;

import com.brabedex.sp.R;

/** View ids of RequestPermissionActivity's layout. */
public final class RequestPermissionIds {
    public static final int messageText = R.id.message_text;
    public static final int openSettingsButton = R.id.open_settings_button;
}
