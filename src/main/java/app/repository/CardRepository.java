/*
 * Routes card queries and changes to two data sources. Store-card lookups (a member's store cards
 * and one store card's detail) go to the StoreCardDataSource. Pack-card queries, enable, disable
 * and transfer go to the PackCardDataSource. Each method forwards its arguments untouched and
 * returns the data source's Object result. Results share the generic wrappers AllStoreCardInfo and
 * QueryCardDetailInfo, parameterised by PackCard or StoreCard depending on which source answered.
 */
package app.repository;

import app.datasource.PackCardDataSource;
import app.datasource.StoreCardDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.AllStoreCardInfo;
import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.PackCard;
import com.brabedex.sp.model.QueryCardDetailInfo;
import com.brabedex.sp.model.StoreCard;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class CardRepository {
   
   public final StoreCardDataSource dataSource;
   public final PackCardDataSource packDataSource;
   
   public CardRepository(StoreCardDataSource dataSource, PackCardDataSource packDataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      Intrinsics.checkNotNullParameter(packDataSource, "packDataSource");
      this.dataSource = dataSource;
      this.packDataSource = packDataSource;
   }
   
   // Default-argument constructor: mask bits 1 and 2 select new data sources.
   public CardRepository(StoreCardDataSource dataSource, PackCardDataSource packDataSource, int mask, DefaultConstructorMarker marker) {
      // The no-argument constructor passes mask 3 (binary 11), so both bits are set and both
      // sources are created new. Mask 1 would replace only the store source and keep the given
      // pack source, which must then be non-null.
      this((mask & 1) != 0 ? new StoreCardDataSource() : dataSource,
            (mask & 2) != 0 ? new PackCardDataSource() : packDataSource);
   }
   
   public CardRepository() {
      this((StoreCardDataSource)null, (PackCardDataSource)null, 3, (DefaultConstructorMarker)null);
   }
   
   public final Object disableMemberCard(Map<String, String> params, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.packDataSource.disableMemberCard(params, completion);
   }
   
   public final Object enableMemberCard(Map<String, String> params, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.packDataSource.enableMemberCard(params, completion);
   }
   
   /**
    * Pack cards are queried by a free-form parameter map, while store cards below are queried by a
    * single member id.
    */
   public final Object fetchPackCards(Map<String, String> queryParams, Continuation<? super NetworkManager.ApiResult<? extends AllStoreCardInfo<PackCard>>> completion) {
      return this.packDataSource.queryMemberPackCard(queryParams, completion);
   }
   
   public final Object fetchStoreCards(long memberId, Continuation<? super NetworkManager.ApiResult<? extends AllStoreCardInfo<StoreCard>>> completion) {
      return this.dataSource.queryMemberStoreCard(memberId, completion);
   }
   
   /**
    * Detail lookups take the card id alone; pack and store detail go to different sources, so an
    * id must be sent to the matching one.
    */
   public final Object fetchPackCardDetail(long cardId, Continuation<? super NetworkManager.ApiResult<? extends QueryCardDetailInfo<PackCard>>> completion) {
      return this.packDataSource.queryPackCard(cardId, completion);
   }
   
   public final Object fetchStoreCardDetail(long cardId, Continuation<? super NetworkManager.ApiResult<? extends QueryCardDetailInfo<StoreCard>>> completion) {
      return this.dataSource.queryStoreCard(cardId, completion);
   }
   
   /**
    * The transfer goes through updateMemberCardInfo with the map as given; the keys it needs are
    * defined by the data source.
    */
   public final Object transferPackCard(Map<String, String> transferParams, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.packDataSource.updateMemberCardInfo(transferParams, completion);
   }
}
