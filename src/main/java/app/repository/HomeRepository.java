/*
 * Forwards seven account and shop calls to one AccountDataSource: reading the signed-in account's
 * own info and gift code, reading and updating shop data, binding a gift code, finishing
 * bootstrapping and logging out. Every method passes its arguments unchanged and returns the data
 * source's Object result. No state is kept between calls beyond the data source reference.
 */
package app.repository;

import app.datasource.AccountDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.GiftCodeInfo;
import com.brabedex.sp.model.ShopInfo;
import com.brabedex.sp.model.UserInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class HomeRepository {
   
   public final AccountDataSource dataSource;
   
   public HomeRepository(AccountDataSource dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   // Default-argument constructor: bit 1 of the mask selects a new data source.
   public HomeRepository(AccountDataSource dataSource, int mask, DefaultConstructorMarker marker) {
      // Mask 1, as passed by the no-argument constructor, swaps the null for a new
      // AccountDataSource.
      this((mask & 1) != 0 ? new AccountDataSource() : dataSource);
   }
   
   public HomeRepository() {
      this((AccountDataSource)null, 1, (DefaultConstructorMarker)null);
   }
   
   public final Object bindGiftCode(String code, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.bindGiftCode(code, completion);
   }
   
   /**
    * password and id are forwarded in that order. Nothing here ties id to the result of
    * querySelfInfo; the caller supplies both values.
    */
   public final Object finishBootstrapping(String password, long id, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.finishBootstrapping(password, id, completion);
   }
   
   public final Object logout(Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.logout(completion);
   }
   
   public final Object querySelfGiftCode(Continuation<? super NetworkManager.ApiResult<? extends GiftCodeInfo>> completion) {
      return this.dataSource.querySelfGiftCode(completion);
   }
   
   public final Object querySelfInfo(Continuation<? super NetworkManager.ApiResult<? extends UserInfo>> completion) {
      return this.dataSource.querySelfInfo(completion);
   }
   
   public final Object queryShopData(Continuation<? super NetworkManager.ApiResult<? extends ShopInfo>> completion) {
      return this.dataSource.queryShopData(completion);
   }
   
   /**
    * The shop map is handed on as given; which keys it holds is up to the caller and the data
    * source.
    */
   public final Object updateShopData(Map<String, String> shopParams, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.updateShopData(shopParams, completion);
   }
}
