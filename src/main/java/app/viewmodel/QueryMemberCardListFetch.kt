package app.viewmodel

import app.network.NetworkManager.ApiResult
import com.brabedex.sp.model.MemberDetailInfo

internal class QueryMemberCardListFetch(
    private val viewModel: OrderDetailViewModel,
    private val id: Long
) {
    /**
     * Throws NullPointerException before any request when memberCards is null.
     */
    suspend operator fun invoke(): ApiResult<MemberDetailInfo> = viewModel.memberCards!!.getMemberDetailById(id)
}
