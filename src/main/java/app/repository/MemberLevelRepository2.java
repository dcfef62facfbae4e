/*
 * Fetches a member's level, pack-project and store-card data from a VIP pool source, and searches
 * members through a member source. Each method passes its continuation to one data source call and
 * returns that call's result unchanged. The class keeps no state beyond the two source references
 * set at construction. The no-argument constructor builds both sources itself through the mask
 * constructor.
 */
package app.repository;

import com.brabedex.sp.model.MemberListInfo;
import com.brabedex.sp.model.QueryMemberLevelInfo;
import com.brabedex.sp.model.QueryMemberPackProjectInfo;
import com.brabedex.sp.model.QueryMemberStoreCardInfo;

import app.datasource.MemberDataSource;
import app.datasource.VipPoolDataSource;
import app.network.NetworkManager;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class MemberLevelRepository2 {
    /**
     * Serves the level, pack-project and store-card queries; searchMembers uses the member source
     * instead.
     */
    public final VipPoolDataSource memberInfoSource;
    public final MemberDataSource memberSource;

    public MemberLevelRepository2(VipPoolDataSource vipPoolDataSource, MemberDataSource memberDataSource) {
        // Both checks run before either field is set, so a null source fails at construction
        // rather than on the first query.
        Intrinsics.checkNotNullParameter(vipPoolDataSource, "dataSource");
        Intrinsics.checkNotNullParameter(memberDataSource, "memberDataSource");
        this.memberInfoSource = vipPoolDataSource;
        this.memberSource = memberDataSource;
    }

    // Bits 0 and 1 of the mask select fresh data sources for the first and second argument.
    public MemberLevelRepository2(VipPoolDataSource vipPoolDataSource, MemberDataSource memberDataSource, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // With mask 2 the given pool source is kept and only a new member source is built; with
        // mask 3 both nulls are replaced before the null checks run.
        this((mask & 1) != 0 ? new VipPoolDataSource() : vipPoolDataSource, (mask & 2) != 0 ? new MemberDataSource() : memberDataSource);
    }

    public final Object queryMemberLevel(Continuation<? super NetworkManager.ApiResult<? extends QueryMemberLevelInfo>> continuation) {
        return this.memberInfoSource.queryMemberLevelInfo(continuation);
    }

    public final Object queryMemberPackProject(Continuation<? super NetworkManager.ApiResult<? extends QueryMemberPackProjectInfo>> continuation) {
        return this.memberInfoSource.queryMemberPackProjectInfo(continuation);
    }

    public final Object queryMemberStoreCard(Continuation<? super NetworkManager.ApiResult<? extends QueryMemberStoreCardInfo>> continuation) {
        return this.memberInfoSource.queryMemberStoreCardInfo(continuation);
    }

    public final Object searchMembers(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends MemberListInfo>> continuation) {
        return this.memberSource.searchMember(map, continuation);
    }

    public MemberLevelRepository2() {
        // Mask 3 sets both bits, so neither null reaches the checks and each instance gets its own
        // pair of sources.
        this(null, null, 3, null);
    }
}
