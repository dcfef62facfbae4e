/*
 * Sends the given score and remark, together with the activity's member id, as a points-deduction
 * request through memberReduceScore.
 */
package com.brabedex.sp.activity

internal class ScoreRemarkSubmitAction(
    private val activity: MemberDetailActivity
) : Function2<String, String, Unit> {
    override fun invoke(score: String, remark: String) {
        submitPointsRemark(activity, score, remark)
    }

    fun submitPointsRemark(activity: MemberDetailActivity, score: String, remark: String) {
        // Score and remark pass through as the strings received; no parsing or validation happens
        // here.
        val params = mapOf(
            "member_id" to activity.memberId.toString(),
            "score" to score,
            "remark" to remark
        )
        activity.cardViewModel.memberReduceScore(params)
    }
}
