/*
 * Wraps one member activity info object and returns that same object from its getter, with no
 * copying.
 */
package app.model.holder;

import com.brabedex.sp.model.MemberActivityInfo;

public final class MemberActivityHolder {
    public final MemberActivityInfo memberActivity;

    public MemberActivityHolder(MemberActivityInfo data) {
        this.memberActivity = data;
    }

    public final MemberActivityInfo getMemberActivity() {
        return this.memberActivity;
    }
}
