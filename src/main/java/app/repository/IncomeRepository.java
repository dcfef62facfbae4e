/*
 * Three reporting reads (income, member card flow and revenue) are forwarded to one
 * MemberCardFlowDataSource. Each takes the caller's parameter map, and the data source's result is
 * returned unchanged.
 */
package app.repository;

import app.datasource.MemberCardFlowDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.IncomeInfo;
import com.brabedex.sp.model.MemberCardFlowInfo;
import com.brabedex.sp.model.RevenueInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class IncomeRepository {
   
   public final MemberCardFlowDataSource dataSource;
   
   public IncomeRepository(MemberCardFlowDataSource dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   // Default-argument constructor: bit 1 of the mask selects a new data source.
   public IncomeRepository(MemberCardFlowDataSource dataSource, int mask, DefaultConstructorMarker marker) {
      // Mask 1 from the no-argument constructor discards the null and builds a new
      // MemberCardFlowDataSource.
      this((mask & 1) != 0 ? new MemberCardFlowDataSource() : dataSource);
   }
   
   public IncomeRepository() {
      this((MemberCardFlowDataSource)null, 1, (DefaultConstructorMarker)null);
   }
   
   public final Object fetchIncome(Map<String, String> incomeParams, Continuation<? super NetworkManager.ApiResult<? extends IncomeInfo>> completion) {
      return this.dataSource.queryIncomeInfo(incomeParams, completion);
   }
   
   /**
    * The map goes to queryMemberCardFlow without any key being added or checked.
    */
   public final Object fetchMemberCardFlow(Map<String, String> memberCardFlowParams, Continuation<? super NetworkManager.ApiResult<? extends MemberCardFlowInfo>> completion) {
      return this.dataSource.queryMemberCardFlow(memberCardFlowParams, completion);
   }
   
   /**
    * The map is named memberCardFlowParams, yet it is passed to queryRevenueInfo, not
    * queryMemberCardFlow.
    */
   public final Object fetchRevenue(Map<String, String> memberCardFlowParams, Continuation<? super NetworkManager.ApiResult<? extends RevenueInfo>> completion) {
      return this.dataSource.queryRevenueInfo(memberCardFlowParams, completion);
   }
}
