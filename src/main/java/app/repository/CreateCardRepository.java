/*
 * Exposes card-rule creation, update, enable and disable over one CreateCardDataSource, forwarding
 * each argument unchanged and returning the data source's result directly. Create and update take
 * parameter maps, while enable and disable identify the rule by a numeric sourceId. Only
 * createCardRule yields a typed CreateCardRuleInfo; the other three yield a plain BaseResponse.
 */
package app.repository;

import app.datasource.CreateCardDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.CreateCardRuleInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class CreateCardRepository {
   
   public final CreateCardDataSource dataSource;
   
   public CreateCardRepository(CreateCardDataSource dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   // Default-argument constructor: bit 1 of the mask selects a new data source.
   public CreateCardRepository(CreateCardDataSource dataSource, int mask, DefaultConstructorMarker marker) {
      // The no-argument constructor passes mask 1, so the null it supplies is replaced by a new
      // CreateCardDataSource.
      this((mask & 1) != 0 ? new CreateCardDataSource() : dataSource);
   }
   
   public CreateCardRepository() {
      this((CreateCardDataSource)null, 1, (DefaultConstructorMarker)null);
   }
   
   public final Object createCardRule(Map<String, String> createParams, Continuation<? super NetworkManager.ApiResult<? extends CreateCardRuleInfo>> completion) {
      return this.dataSource.createCard(createParams, completion);
   }
   
   /**
    * enableCard and disableCard differ only in the data source method they call; sourceId is
    * passed as is.
    */
   public final Object enableCard(long sourceId, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.enableCard(sourceId, completion);
   }
   
   public final Object disableCard(long sourceId, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.disableCard(sourceId, completion);
   }
   
   public final Object updateCardRule(Map<String, String> updateParams, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.updateCard(updateParams, completion);
   }
}
