/*
 * Sends the given score and remark, together with the activity's member id, as a points-addition
 * request through memberAddScore.
 */
package com.brabedex.sp.activity

internal class ScoreSubmitAction(
    private val activity: MemberDetailActivity
) : Function2<String, String, Unit> {
    override fun invoke(score: String, remark: String) {
        submitPoints(activity, score, remark)
    }

    fun submitPoints(activity: MemberDetailActivity, score: String, remark: String) {
        // The member id is read from the activity at call time, so it reflects the activity's
        // memberId at that moment.
        val params = mapOf(
            "member_id" to activity.memberId.toString(),
            "score" to score,
            "remark" to remark
        )
        activity.cardViewModel.memberAddScore(params)
    }
}
