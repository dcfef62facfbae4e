/*
 * Invoking it sends a disableMember request for the activity's current member id, passed as a
 * string.
 */
package com.brabedex.sp.activity

internal class RefreshMemberAction(
    private val activity: MemberDetailActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.memberViewModel.disableMember(mapOf("member_id" to activity.memberId.toString()))
    }
}
