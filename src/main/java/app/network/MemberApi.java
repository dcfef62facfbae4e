package app.network;

import com.brabedex.sp.model.ActivityListInfo;
import com.brabedex.sp.model.AddMemberInfo;
import com.brabedex.sp.model.AddOrUpdateMemberLevelInfo;
import com.brabedex.sp.model.AllStoreCardInfo;
import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.CardRuleInfo;
import com.brabedex.sp.model.CreateCardRuleInfo;
import com.brabedex.sp.model.FlowDetailInfo;
import com.brabedex.sp.model.MainDataInfo;
import com.brabedex.sp.model.MemberConsumeListInfo;
import com.brabedex.sp.model.MemberDetailInfo;
import com.brabedex.sp.model.MemberDiscount;
import com.brabedex.sp.model.MemberLevelInfo;
import com.brabedex.sp.model.MemberLevelListInfo;
import com.brabedex.sp.model.MemberListInfo;
import com.brabedex.sp.model.MemberQrcodeInfo;
import com.brabedex.sp.model.MemberRechargeListInfo;
import com.brabedex.sp.model.OrderDetail;
import com.brabedex.sp.model.PackCard;
import com.brabedex.sp.model.QueryCardDetailInfo;
import com.brabedex.sp.model.ScoreListInfo;
import com.brabedex.sp.model.StoreCard;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

import java.util.Map;

/**
 * Each method is a Kotlin suspend function as seen from Java. Retrofit spots the trailing
 * Continuation, runs the call asynchronously, and converts the body to the type after "? super".
 * Paths have no leading slash, so they resolve under the base URL's path, which must end with "/".
 */
public interface MemberApi {
    @POST("api/member/v1/query_member_level_list/")
    Object queryMemberLevelList(@Body RequestBody body, Continuation<? super MemberLevelListInfo> continuation);

    //新建会员等级
    @POST("api/member/v1/add_member_level/")
    @FormUrlEncoded
    Object addMemberLevel(
        @FieldMap Map<String, String> params,
        Continuation<? super AddOrUpdateMemberLevelInfo> continuation
    );

    //更新会员等级
    @POST("api/member/v1/update_member_level/")
    @FormUrlEncoded
    Object updateMemberLevel(
        @FieldMap Map<String, String> params,
        Continuation<? super AddOrUpdateMemberLevelInfo> continuation
    );

    //查询单个等级信息
    @POST("api/member/v1/query_member_level/")
    @FormUrlEncoded
    Object queryMemberLevel(
        @Field("id") String id,
        Continuation<? super MemberLevelInfo> continuation
    );

    //查询会员信息
    @POST("api/member/v1/query_member_detail/")
    @FormUrlEncoded
    Object queryMemberDetail(@FieldMap Map<String, String> map, Continuation<? super MemberDetailInfo> continuation);

    //更新会员基本信息
    @POST("api/member/v1/update_member_info/")
    @FormUrlEncoded
    Object updateMemberInfo(@FieldMap Map<String, String> map, Continuation<? super AddMemberInfo> continuation);

    @POST("api/member/v1/buy0card/")
    @FormUrlEncoded
    Object buyFreeCard(
        @FieldMap Map<String, String> map,
        Continuation<? super OrderDetail> continuation
    );

    //新建会员
    @POST("api/member/v1/add_member/")
    @FormUrlEncoded
    Object addMember(@FieldMap Map<String, String> map, Continuation<? super AddMemberInfo> continuation);

    //旧会员补录
    @POST("api/member/v1/add_old_member/")
    @FormUrlEncoded
    Object addOldMember(@FieldMap Map<String, String> map, Continuation<? super AddMemberInfo> continuation);

    //查询会员列表
    @POST("api/member/v1/search_member/")
    @FormUrlEncoded
    Object searchMember(
        @FieldMap Map<String, String> params,
        Continuation<? super MemberListInfo> continuation
    );

    //禁用会员
    @POST("api/member/v1/disable_member/")
    @FormUrlEncoded
    Object disableMember(@FieldMap Map<String, String> params, Continuation<? super BaseResponse> continuation);

    //开启会员
    @POST("api/member/v1/enable_member/")
    @FormUrlEncoded
    Object enableMember(@Field("member_id") long member_id, Continuation<? super BaseResponse> continuation);

    //获取会员可使用优惠
    @POST("api/member/v1/query_member_discount/")
    @FormUrlEncoded
    Object queryMemberDiscount(@Field("member_id") long member_id, Continuation<? super MemberDiscount> continuation);

    /**
     * rules goes as a single form field, so the caller serializes any structure into it. A null
     * String is omitted by Retrofit, and then no rules field is sent.
     */
    @POST("api/member/v1/add_member_activity/")
    @FormUrlEncoded
    Object addMemberActivity(@Field("rules") String rules, Continuation<? super BaseResponse> continuation);

    @POST("api/member/v1/query_member_activity_list/")
    Object queryMemberActivityList(@Body RequestBody body, Continuation<? super ActivityListInfo> continuation);

    /**
     * The long id is sent as its decimal text, for example 42 as "42".
     */
    @POST("api/member/v1/update_member_activity/")
    @FormUrlEncoded
    Object updateMemberActivity(
        @Field("id") long id,
        @Field("rules") String rules,
        Continuation<? super BaseResponse> continuation
    );

    @POST("api/member/v1/delete_member_activity/")
    @FormUrlEncoded
    Object deleteMemberActivity(@Field("id") long id, Continuation<? super BaseResponse> continuation);

    //礼物积分
    @POST("api/member/v1/gift_member_score/")
    @FormUrlEncoded
    Object giftMemberScore(@FieldMap Map<String, String> params, Continuation<? super BaseResponse> continuation);

    //扣除积分
    @POST("api/member/v1/deduct_member_score/")
    @FormUrlEncoded
    Object deductMemberScore(@FieldMap Map<String, String> params, Continuation<? super BaseResponse> continuation);

    //查询积分变更记录
    @POST("api/member/v1/query_member_score_detail/")
    @FormUrlEncoded
    Object queryMemberScoreDetail(@FieldMap Map<String, String> params, Continuation<? super ScoreListInfo> continuation);

    @POST("api/member/v1/query_member_qrcode/")
    @FormUrlEncoded
    Object queryMemberQrcode(@Field("member_id") long member_id, Continuation<? super MemberQrcodeInfo> continuation);

    /**
     * Unlike queryMemberQrcode, no member_id is sent. The response still parses into the same
     * MemberQrcodeInfo type.
     */
    @POST("api/member/v1/query_shop_qrcode/")
    Object queryShopQrcode(@Body RequestBody body, Continuation<? super MemberQrcodeInfo> continuation);

    @POST("api/member/v1/card_refund/")
    @FormUrlEncoded
    Object cardRefund(@FieldMap Map<String, String> params, Continuation<? super OrderDetail> continuation);

    @POST("api/member/v1/card_debit/")
    @FormUrlEncoded
    Object cardDebit(@FieldMap Map<String, String> params, Continuation<? super OrderDetail> continuation);

    /**
     * Both int flags are sent as decimal text. A null card_type is left out of the form.
     */
    @POST("api/member/v1/query_card/")
    @FormUrlEncoded
    Object queryCard(
        @Field("card_type") String card_type,
        @Field("need_disable") int need_disable,
        @Field("need_normal") int need_normal,
        Continuation<? super CardRuleInfo> continuation
    );

    @POST("api/member/v1/create_card/")
    @FormUrlEncoded
    Object createCard(
        @FieldMap Map<String, String> params,
        Continuation<? super CreateCardRuleInfo> continuation
    );

    @POST("api/member/v1/update_card/")
    @FormUrlEncoded
    Object updateCard(
        @FieldMap Map<String, String> params,
        Continuation<? super BaseResponse> continuation
    );

    @POST("api/member/v1/enable_card/")
    @FormUrlEncoded
    Object enableCard(@Field("card_id") long card_id, Continuation<? super BaseResponse> continuation);

    @POST("api/member/v1/disable_card/")
    @FormUrlEncoded
    Object disableCard(@Field("card_id") long card_id, Continuation<? super BaseResponse> continuation);

    /**
     * The type argument inside QueryCardDetailInfo sets how the JSON is converted. It must stay
     * StoreCard here and PackCard in the pack variant.
     */
    @POST("api/member/v1/query_member_store_card_detail/")
    @FormUrlEncoded
    Object queryMemberStoreCardDetail(@Field("card_id") long card_id, Continuation<? super QueryCardDetailInfo<StoreCard>> continuation);

    @POST("api/member/v1/query_member_pack_card_detail/")
    @FormUrlEncoded
    Object queryMemberPackCardDetail(@Field("card_id") long card_id, Continuation<? super QueryCardDetailInfo<PackCard>> continuation);

    /**
     * The store list takes only member_id, while the pack list below takes a full field map.
     */
    @POST("api/member/v1/query_member_store_card_list/")
    @FormUrlEncoded
    Object queryMemberStoreCardList(@Field("member_id") long member_id, Continuation<? super AllStoreCardInfo<StoreCard>> continuation);


    @POST("api/member/v1/query_member_pack_card_list/")
    @FormUrlEncoded
    Object queryMemberPackCardList(
        @FieldMap Map<String, String> params,
        Continuation<? super AllStoreCardInfo<PackCard>> continuation
    );

    //充值
    @POST("api/member/v1/buy_or_renew_card/")
    @FormUrlEncoded
    Object buyOrRenewCard(
        @FieldMap Map<String, String> params,
        Continuation<? super OrderDetail> continuation
    );

    @POST("api/member/v1/disable_member_card/")
    @FormUrlEncoded
    Object disableMemberCard(
        @FieldMap Map<String, String> params,
        Continuation<? super BaseResponse> continuation
    );

    @POST("api/member/v1/enable_member_card/")
    @FormUrlEncoded
    Object enableMemberCard(
        @FieldMap Map<String, String> params,
        Continuation<? super BaseResponse> continuation
    );


    /**
     * This call and the consume list use v2 paths; every other member call here is v1.
     */
    @POST("api/member/v2/query_member_recharge_list/")
    @FormUrlEncoded
    Object queryMemberRechargeList(
        @FieldMap Map<String, String> params,
        Continuation<? super MemberRechargeListInfo> continuation
    );

    @POST("api/member/v1/update_member_card_info/")
    @FormUrlEncoded
    Object updateMemberCardInfo(
        @FieldMap Map<String, String> params,
        Continuation<? super BaseResponse> continuation
    );

    @POST("api/member/v2/query_member_consume_list/")
    @FormUrlEncoded
    Object queryMemberConsumeList(
        @FieldMap Map<String, String> params,
        Continuation<? super MemberConsumeListInfo> continuation
    );


    /**
     * The response converts straight into MainDataInfo.ScoreConfig, not into a list or wrapper
     * type.
     */
    @POST("api/member/v1/query_score_ratio/")
    Object queryScoreRatio(@Body RequestBody body, Continuation<? super MainDataInfo.ScoreConfig> continuation);

    @POST("api/member/v1/update_score_ratio/")
    @FormUrlEncoded
    Object updateScoreRatio(
        @FieldMap Map<String, String> params,
        Continuation<? super BaseResponse> continuation
    );

    @POST("api/member/v1/query_deduct_score_ratio/")
    Object queryDeductScoreRatio(@Body RequestBody body, Continuation<? super MainDataInfo.DeductScoreConfig> continuation);

    @POST("api/member/v1/update_deduct_score_ratio/")
    @FormUrlEncoded
    Object updateDeductScoreRatio(
        @FieldMap Map<String, String> params,
        Continuation<? super BaseResponse> continuation
    );

    @POST("api/member/v1/query_card_flow_detail/")
    @FormUrlEncoded
    Object queryCardFlowDetail(
        @Field("card_flow_id") long card_flow_id,
        Continuation<? super FlowDetailInfo> continuation
    );

    // Default-argument bridges: an empty form body is used when bit 0 of the mask is set.
    final class DefaultImpls {
        /**
         * This stands in for a call that omits body. handler must be null, because a non-null one
         * means a super call, and that throws.
         */
        public static Object queryDeductScoreRatio$default(MemberApi api, RequestBody body, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryDeductScoreRatio");
            }
            // When bit 0 of mask is set, the body was omitted. A new empty FormBody is built for
            // each call, so the request has zero fields but still a form content type.
            return api.queryDeductScoreRatio((mask & 1) != 0 ? new FormBody.Builder().build() : body, continuation);
        }

        public static Object queryMemberActivityList$default(MemberApi api, RequestBody body, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryMemberActivityList");
            }
            return api.queryMemberActivityList((mask & 1) != 0 ? new FormBody.Builder().build() : body, continuation);
        }

        public static Object queryMemberLevelList$default(MemberApi api, RequestBody body, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryMemberLevelList");
            }
            return api.queryMemberLevelList((mask & 1) != 0 ? new FormBody.Builder().build() : body, continuation);
        }

        public static Object queryScoreRatio$default(MemberApi api, RequestBody body, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryScoreRatio");
            }
            return api.queryScoreRatio((mask & 1) != 0 ? new FormBody.Builder().build() : body, continuation);
        }

        public static Object queryShopQrcode$default(MemberApi api, RequestBody body, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryShopQrcode");
            }
            return api.queryShopQrcode((mask & 1) != 0 ? new FormBody.Builder().build() : body, continuation);
        }
    }
}
