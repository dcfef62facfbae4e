/*
 * Declares the server's member-management endpoints: levels, members, points, member activities,
 * QR codes, card rules and members' cards, each a POST whose reply parses into a model. Calls that
 * take inputs send them as a form, either as a whole map or as single named fields. Calls without
 * inputs send a request body that the caller may replace. Several calls share a reply type, so a
 * change to OrderDetail, BaseResponse, MemberQrcodeInfo or AddMemberInfo reaches all of them.
 */
package app.network

import com.brabedex.sp.model.ActivityListInfo
import com.brabedex.sp.model.AddMemberInfo
import com.brabedex.sp.model.AddOrUpdateMemberLevelInfo
import com.brabedex.sp.model.AllStoreCardInfo
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.CardRuleInfo
import com.brabedex.sp.model.CreateCardRuleInfo
import com.brabedex.sp.model.FlowDetailInfo
import com.brabedex.sp.model.MainDataInfo
import com.brabedex.sp.model.MemberConsumeListInfo
import com.brabedex.sp.model.MemberDetailInfo
import com.brabedex.sp.model.MemberDiscount
import com.brabedex.sp.model.MemberLevelInfo
import com.brabedex.sp.model.MemberLevelListInfo
import com.brabedex.sp.model.MemberListInfo
import com.brabedex.sp.model.MemberQrcodeInfo
import com.brabedex.sp.model.MemberRechargeListInfo
import com.brabedex.sp.model.OrderDetail
import com.brabedex.sp.model.PackCard
import com.brabedex.sp.model.QueryCardDetailInfo
import com.brabedex.sp.model.ScoreListInfo
import com.brabedex.sp.model.StoreCard

import okhttp3.FormBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Each method is a suspend function. Retrofit runs the call asynchronously and converts the body
 * to the return type.
 * Paths have no leading slash, so they resolve under the base URL's path, which must end with "/".
 */
interface MemberApi {
    /**
     * With no argument the request carries an empty form body. A body the caller passes is sent as
     * given, in its place.
     */
    @POST("api/member/v1/query_member_level_list/")
    suspend fun queryMemberLevelList(@Body body: RequestBody = FormBody.Builder().build()): MemberLevelListInfo

    //新建会员等级
    @POST("api/member/v1/add_member_level/")
    @FormUrlEncoded
    suspend fun addMemberLevel(@FieldMap params: Map<String, String>): AddOrUpdateMemberLevelInfo

    //更新会员等级
    @POST("api/member/v1/update_member_level/")
    @FormUrlEncoded
    suspend fun updateMemberLevel(@FieldMap params: Map<String, String>): AddOrUpdateMemberLevelInfo

    //查询单个等级信息
    @POST("api/member/v1/query_member_level/")
    @FormUrlEncoded
    suspend fun queryMemberLevel(@Field("id") id: String?): MemberLevelInfo

    //查询会员信息
    @POST("api/member/v1/query_member_detail/")
    @FormUrlEncoded
    suspend fun queryMemberDetail(@FieldMap map: Map<String, String>): MemberDetailInfo

    //更新会员基本信息
    @POST("api/member/v1/update_member_info/")
    @FormUrlEncoded
    suspend fun updateMemberInfo(@FieldMap map: Map<String, String>): AddMemberInfo

    /**
     * Each map entry becomes one URL-encoded form field. The reply is an OrderDetail, the same
     * type that buyOrRenewCard, cardRefund and cardDebit answer.
     */
    @POST("api/member/v1/buy0card/")
    @FormUrlEncoded
    suspend fun buyFreeCard(@FieldMap map: Map<String, String>): OrderDetail

    //新建会员
    @POST("api/member/v1/add_member/")
    @FormUrlEncoded
    suspend fun addMember(@FieldMap map: Map<String, String>): AddMemberInfo

    //旧会员补录
    @POST("api/member/v1/add_old_member/")
    @FormUrlEncoded
    suspend fun addOldMember(@FieldMap map: Map<String, String>): AddMemberInfo

    //查询会员列表
    @POST("api/member/v1/search_member/")
    @FormUrlEncoded
    suspend fun searchMember(@FieldMap params: Map<String, String>): MemberListInfo

    //禁用会员
    @POST("api/member/v1/disable_member/")
    @FormUrlEncoded
    suspend fun disableMember(@FieldMap params: Map<String, String>): BaseResponse

    //开启会员
    @POST("api/member/v1/enable_member/")
    @FormUrlEncoded
    suspend fun enableMember(@Field("member_id") member_id: Long): BaseResponse

    //获取会员可使用优惠
    @POST("api/member/v1/query_member_discount/")
    @FormUrlEncoded
    suspend fun queryMemberDiscount(@Field("member_id") member_id: Long): MemberDiscount

    /**
     * rules is a single form field. When it is null, Retrofit leaves the field out of the form
     * rather than sending it empty.
     */
    @POST("api/member/v1/add_member_activity/")
    @FormUrlEncoded
    suspend fun addMemberActivity(@Field("rules") rules: String?): BaseResponse

    /**
     * Like queryMemberLevelList, this sends an empty form body unless the caller supplies one.
     */
    @POST("api/member/v1/query_member_activity_list/")
    suspend fun queryMemberActivityList(@Body body: RequestBody = FormBody.Builder().build()): ActivityListInfo

    /**
     * id is a non-null Long sent as decimal text, so 42L goes as id=42. A null rules drops that
     * field and leaves only the id.
     */
    @POST("api/member/v1/update_member_activity/")
    @FormUrlEncoded
    suspend fun updateMemberActivity(@Field("id") id: Long, @Field("rules") rules: String?): BaseResponse

    /**
     * Only the activity id is sent, and the reply is parsed as the plain BaseResponse type.
     */
    @POST("api/member/v1/delete_member_activity/")
    @FormUrlEncoded
    suspend fun deleteMemberActivity(@Field("id") id: Long): BaseResponse

    //礼物积分
    @POST("api/member/v1/gift_member_score/")
    @FormUrlEncoded
    suspend fun giftMemberScore(@FieldMap params: Map<String, String>): BaseResponse

    //扣除积分
    @POST("api/member/v1/deduct_member_score/")
    @FormUrlEncoded
    suspend fun deductMemberScore(@FieldMap params: Map<String, String>): BaseResponse

    //查询积分变更记录
    @POST("api/member/v1/query_member_score_detail/")
    @FormUrlEncoded
    suspend fun queryMemberScoreDetail(@FieldMap params: Map<String, String>): ScoreListInfo

    /**
     * member_id is a non-null Long, so this field is always in the form. The reply type is the
     * same one queryShopQrcode uses, and that call sends no member.
     */
    @POST("api/member/v1/query_member_qrcode/")
    @FormUrlEncoded
    suspend fun queryMemberQrcode(@Field("member_id") member_id: Long): MemberQrcodeInfo

    @POST("api/member/v1/query_shop_qrcode/")
    suspend fun queryShopQrcode(@Body body: RequestBody = FormBody.Builder().build()): MemberQrcodeInfo

    /**
     * Refund and debit below both post a form map and answer an OrderDetail. They differ only in
     * path.
     */
    @POST("api/member/v1/card_refund/")
    @FormUrlEncoded
    suspend fun cardRefund(@FieldMap params: Map<String, String>): OrderDetail

    @POST("api/member/v1/card_debit/")
    @FormUrlEncoded
    suspend fun cardDebit(@FieldMap params: Map<String, String>): OrderDetail

    /**
     * card_type is left out of the form when it is null. need_disable and need_normal are Ints
     * sent as decimal text, e.g. need_disable=0, so those two are always present.
     */
    @POST("api/member/v1/query_card/")
    @FormUrlEncoded
    suspend fun queryCard(
        @Field("card_type") card_type: String?,
        @Field("need_disable") need_disable: Int,
        @Field("need_normal") need_normal: Int
    ): CardRuleInfo

    /**
     * The reply is a CreateCardRuleInfo carrying the new rule's id. updateCard, which follows,
     * answers only BaseResponse.
     */
    @POST("api/member/v1/create_card/")
    @FormUrlEncoded
    suspend fun createCard(@FieldMap params: Map<String, String>): CreateCardRuleInfo

    @POST("api/member/v1/update_card/")
    @FormUrlEncoded
    suspend fun updateCard(@FieldMap params: Map<String, String>): BaseResponse

    /**
     * enableCard and disableCard send the same card_id field and differ only in path.
     */
    @POST("api/member/v1/enable_card/")
    @FormUrlEncoded
    suspend fun enableCard(@Field("card_id") card_id: Long): BaseResponse

    @POST("api/member/v1/disable_card/")
    @FormUrlEncoded
    suspend fun disableCard(@Field("card_id") card_id: Long): BaseResponse

    /**
     * Retrofit passes the full type QueryCardDetailInfo<StoreCard> to the converter, so the type
     * argument picks the card model inside the reply. queryMemberPackCardDetail differs only in
     * path and in that argument.
     */
    @POST("api/member/v1/query_member_store_card_detail/")
    @FormUrlEncoded
    suspend fun queryMemberStoreCardDetail(@Field("card_id") card_id: Long): QueryCardDetailInfo<StoreCard>

    @POST("api/member/v1/query_member_pack_card_detail/")
    @FormUrlEncoded
    suspend fun queryMemberPackCardDetail(@Field("card_id") card_id: Long): QueryCardDetailInfo<PackCard>

    /**
     * Store cards are listed by member_id alone, while the pack-card list takes a whole form map.
     * Both answer AllStoreCardInfo, typed by their card model.
     */
    @POST("api/member/v1/query_member_store_card_list/")
    @FormUrlEncoded
    suspend fun queryMemberStoreCardList(@Field("member_id") member_id: Long): AllStoreCardInfo<StoreCard>

    @POST("api/member/v1/query_member_pack_card_list/")
    @FormUrlEncoded
    suspend fun queryMemberPackCardList(@FieldMap params: Map<String, String>): AllStoreCardInfo<PackCard>

    //充值
    @POST("api/member/v1/buy_or_renew_card/")
    @FormUrlEncoded
    suspend fun buyOrRenewCard(@FieldMap params: Map<String, String>): OrderDetail

    @POST("api/member/v1/disable_member_card/")
    @FormUrlEncoded
    suspend fun disableMemberCard(@FieldMap params: Map<String, String>): BaseResponse

    @POST("api/member/v1/enable_member_card/")
    @FormUrlEncoded
    suspend fun enableMemberCard(@FieldMap params: Map<String, String>): BaseResponse

    /**
     * This path is under v2, as is queryMemberConsumeList's, while the other member calls here use
     * v1.
     */
    @POST("api/member/v2/query_member_recharge_list/")
    @FormUrlEncoded
    suspend fun queryMemberRechargeList(@FieldMap params: Map<String, String>): MemberRechargeListInfo

    @POST("api/member/v1/update_member_card_info/")
    @FormUrlEncoded
    suspend fun updateMemberCardInfo(@FieldMap params: Map<String, String>): BaseResponse

    @POST("api/member/v2/query_member_consume_list/")
    @FormUrlEncoded
    suspend fun queryMemberConsumeList(@FieldMap params: Map<String, String>): MemberConsumeListInfo

    /**
     * The reply parses into ScoreConfig, a type nested in MainDataInfo. queryDeductScoreRatio uses
     * the nested DeductScoreConfig the same way.
     */
    @POST("api/member/v1/query_score_ratio/")
    suspend fun queryScoreRatio(@Body body: RequestBody = FormBody.Builder().build()): MainDataInfo.ScoreConfig

    @POST("api/member/v1/update_score_ratio/")
    @FormUrlEncoded
    suspend fun updateScoreRatio(@FieldMap params: Map<String, String>): BaseResponse

    @POST("api/member/v1/query_deduct_score_ratio/")
    suspend fun queryDeductScoreRatio(
        @Body body: RequestBody = FormBody.Builder().build()
    ): MainDataInfo.DeductScoreConfig

    @POST("api/member/v1/update_deduct_score_ratio/")
    @FormUrlEncoded
    suspend fun updateDeductScoreRatio(@FieldMap params: Map<String, String>): BaseResponse

    /**
     * card_flow_id is a non-null Long sent as decimal text, and the reply is a FlowDetailInfo.
     */
    @POST("api/member/v1/query_card_flow_detail/")
    @FormUrlEncoded
    suspend fun queryCardFlowDetail(@Field("card_flow_id") card_flow_id: Long): FlowDetailInfo
}
