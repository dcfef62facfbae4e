/*
 * Wraps one member data source behind suspend-style calls for adding, saving, updating, querying
 * and searching members, plus score, discount, level, QR code and order lookups. Every method
 * hands its arguments and continuation to a single data source call. It returns that call's result
 * unchanged: either the ApiResult or Kotlin's suspension marker. The repository holds no state
 * besides the source reference, so calls may come in any order.
 */
package app.repository;

import com.brabedex.sp.model.AddMemberInfo;
import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.MemberDetailInfo;
import com.brabedex.sp.model.MemberDiscount;
import com.brabedex.sp.model.MemberLevelListInfo;
import com.brabedex.sp.model.MemberListInfo;
import com.brabedex.sp.model.MemberQrcodeInfo;
import com.brabedex.sp.model.OrderDetail;
import com.brabedex.sp.model.ScoreListInfo;

import app.datasource.MemberDataSource;
import app.network.NetworkManager;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class MemberRepository {
    public final MemberDataSource memberSource;

    public MemberRepository(MemberDataSource memberSource) {
        // Rejects a null source at once, so no method needs its own null check later.
        Intrinsics.checkNotNullParameter(memberSource, "dataSource");
        this.memberSource = memberSource;
    }

    // Uses a fresh data source when bit 0 of the mask is set.
    public MemberRepository(MemberDataSource memberDataSource, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // With mask 1, as the no-argument constructor passes, the null argument is discarded and a
        // new MemberDataSource is built.
        this((mask & 1) != 0 ? new MemberDataSource() : memberDataSource);
    }

    public final Object addMember(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends AddMemberInfo>> continuation) {
        return this.memberSource.addMember(map, continuation);
    }

    public final Object updateMember(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends AddMemberInfo>> continuation) {
        return this.memberSource.updateMemberInfo(map, continuation);
    }

    public final Object getMemberOrderDetail(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> continuation) {
        return this.memberSource.buy0card(map, continuation);
    }

    public final Object modifyMember(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> continuation) {
        return this.memberSource.disableMember(map, continuation);
    }

    public final Object rechargeMember(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> continuation) {
        return this.memberSource.giftMemberScore(map, continuation);
    }

    public final Object deleteMember(long memberId, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> continuation) {
        return this.memberSource.enableMember(memberId, continuation);
    }

    public final Object updateMemberScore(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> continuation) {
        return this.memberSource.deductMemberScore(map, continuation);
    }

    public final Object getMemberList(long id, Continuation<? super NetworkManager.ApiResult<? extends MemberListInfo>> continuation) {
        return this.memberSource.loadAllMember(id, continuation);
    }

    public final Object getMemberDetailById(long memberId, Continuation<? super NetworkManager.ApiResult<? extends MemberDetailInfo>> continuation) {
        // Builds a single-entry map keyed member_id with the id in decimal, e.g. 42 gives
        // member_id "42", then reuses the queryMember call behind getMemberDetail.
        return this.memberSource.queryMember(MapsKt.mapOf(TuplesKt.to("member_id", memberId + "")), continuation);
    }

    public final Object getMemberDetail(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends MemberDetailInfo>> continuation) {
        // The caller's map goes to queryMember unchanged, with no member_id key added.
        return this.memberSource.queryMember(map, continuation);
    }

    public final Object getMemberDiscount(long memberId, Continuation<? super NetworkManager.ApiResult<? extends MemberDiscount>> continuation) {
        return this.memberSource.queryMemberDiscount(memberId, continuation);
    }

    public final Object getMemberLevelList(Continuation<? super NetworkManager.ApiResult<? extends MemberLevelListInfo>> continuation) {
        return this.memberSource.queryMemberLevelList(continuation);
    }

    public final Object getMemberQrcode(long memberId, Continuation<? super NetworkManager.ApiResult<? extends MemberQrcodeInfo>> continuation) {
        return this.memberSource.queryMemberQrcode(memberId, continuation);
    }

    public final Object getScoreList(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends ScoreListInfo>> continuation) {
        return this.memberSource.queryMemberScoreDetail(map, continuation);
    }

    public final Object getQrcode(Continuation<? super NetworkManager.ApiResult<? extends MemberQrcodeInfo>> continuation) {
        // Takes no member id, unlike getMemberQrcode; it goes to queryShopQrcode instead.
        return this.memberSource.queryShopQrcode(continuation);
    }

    public final Object searchMembers(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends MemberListInfo>> continuation) {
        // Same delegation as MemberLevelRepository2.searchMembers, but through this repository's
        // own source reference.
        return this.memberSource.searchMember(map, continuation);
    }

    public final Object saveMember(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends AddMemberInfo>> continuation) {
        // Goes to addOldMember rather than addMember, so saving and adding reach different data
        // source calls with the same map and result types.
        return this.memberSource.addOldMember(map, continuation);
    }

    public MemberRepository() {
        // Mask 1 makes the mask constructor build a new MemberDataSource, so this null never
        // reaches the null check.
        this(null, 1, null);
    }
}
