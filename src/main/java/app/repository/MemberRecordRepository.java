/*
 * Two list reads for member records, consumption and recharge, are forwarded with the caller's
 * parameter map to one MemberRecordDataSource, and the data source's result is returned unchanged.
 */
package app.repository;

import app.datasource.MemberRecordDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.MemberConsumeListInfo;
import com.brabedex.sp.model.MemberRechargeListInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class MemberRecordRepository {
   
   public final MemberRecordDataSource dataSource;
   
   public MemberRecordRepository(MemberRecordDataSource dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   // Default-argument constructor: bit 1 of the mask selects a new data source.
   public MemberRecordRepository(MemberRecordDataSource dataSource, int mask, DefaultConstructorMarker marker) {
      // Mask 1 from the no-argument constructor swaps the null for a new MemberRecordDataSource.
      this((mask & 1) != 0 ? new MemberRecordDataSource() : dataSource);
   }
   
   public MemberRecordRepository() {
      this((MemberRecordDataSource)null, 1, (DefaultConstructorMarker)null);
   }
   
   /**
    * Both lists take the same map type; any paging or filter keys are decided by the caller.
    */
   public final Object queryMemberConsumeFlowList(Map<String, String> params, Continuation<? super NetworkManager.ApiResult<? extends MemberConsumeListInfo>> completion) {
      return this.dataSource.queryMemberConsumeList(params, completion);
   }
   
   public final Object queryMemberRechargeFlowList(Map<String, String> params, Continuation<? super NetworkManager.ApiResult<? extends MemberRechargeListInfo>> completion) {
      return this.dataSource.queryMemberRechargeList(params, completion);
   }
}
