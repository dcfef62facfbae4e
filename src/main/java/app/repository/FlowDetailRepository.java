/*
 * Looks up the detail of one card flow record by id through a single FlowDetailDataSource and
 * returns the data source's result unchanged.
 */
package app.repository;

import app.datasource.FlowDetailDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.FlowDetailInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FlowDetailRepository {
   
   public final FlowDetailDataSource dataSource;
   
   public FlowDetailRepository(FlowDetailDataSource dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   // Default-argument constructor: bit 1 of the mask selects a new data source.
   public FlowDetailRepository(FlowDetailDataSource dataSource, int mask, DefaultConstructorMarker marker) {
      // With mask 1, as sent by the no-argument constructor, the given null is ignored and a new
      // FlowDetailDataSource is built. With mask 0 the argument is used and must be non-null.
      this((mask & 1) != 0 ? new FlowDetailDataSource() : dataSource);
   }
   
   public FlowDetailRepository() {
      this((FlowDetailDataSource)null, 1, (DefaultConstructorMarker)null);
   }
   
   /**
    * cardFlowId is passed through with no range check here.
    */
   public final Object fetchFlowDetail(long cardFlowId, Continuation<? super NetworkManager.ApiResult<? extends FlowDetailInfo>> completion) {
      return this.dataSource.queryCardFlowDetail(cardFlowId, completion);
   }
}
