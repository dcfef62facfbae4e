/*
 * Exposes one layout resource id from R as a constant.
 */
package app.permission;

import com.brabedex.sp.R;

/** Layout of RequestPermissionActivity. */
public final class RequestPermissionLayout {
    public static final int contentLayout = R.layout.activity_request_permission;
}
