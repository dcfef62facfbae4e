/*
 * Holds one UserInfo in a static field shared by the instance accessors and direct access; it is
 * null until set.
 */
package app.util;

import com.brabedex.sp.model.UserInfo;

public final class UserHolder {
    public static UserInfo userInfo;
    
    public static final UserHolder instance = new UserHolder();

    public final UserInfo getUserInfo() {
        return userInfo;
    }

    public final void setUserInfo(UserInfo userInfo) {
        UserHolder.userInfo = userInfo;
    }
}
