/*
 * Wraps one BuyCardDataSource: listing card rules by name with paging, buying or renewing a card,
 * debiting a card, and refunding. The three order calls take parameter maps and each yields an
 * OrderDetail. fetchCardRule$default is the entry for callers that rely on the default page size.
 */
package app.repository;

import app.datasource.BuyCardDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.CardRuleInfo;
import com.brabedex.sp.model.OrderDetail;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class OrderRepository {
   
   public final BuyCardDataSource dataSource;
   
   public OrderRepository(BuyCardDataSource dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   // Default-argument constructor: bit 1 of the mask selects a new data source.
   public OrderRepository(BuyCardDataSource dataSource, int mask, DefaultConstructorMarker marker) {
      // The no-argument constructor passes mask 1, so a new BuyCardDataSource replaces its null.
      this((mask & 1) != 0 ? new BuyCardDataSource() : dataSource);
   }
   
   public OrderRepository() {
      this((BuyCardDataSource)null, 1, (DefaultConstructorMarker)null);
   }
   
   // Default-argument variant: bit 4 of the mask makes the page size 1.
   public static Object fetchCardRule$default(OrderRepository repository, String cardName, int pageNum, int pageSize, Continuation completion, int mask, Object marker) {
      // Only bit 4, the third declared parameter, is checked, so cardName and pageNum are always
      // used as given. Example: mask 4 with pageSize 20 calls fetchCardRule with pageSize 1, while
      // mask 0 keeps 20. The marker argument is not read.
      if ((mask & 4) != 0) {
         pageSize = 1;
      }
      
      return repository.fetchCardRule(cardName, pageNum, pageSize, completion);
   }
   
   public final Object fetchCardRule(String cardName, int pageNum, int pageSize, Continuation<? super NetworkManager.ApiResult<? extends CardRuleInfo>> completion) {
      return this.dataSource.queryCardList(cardName, pageNum, pageSize, completion);
   }
   
   public final Object fetchOrderDetail(Map<String, String> orderParams, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> completion) {
      // Forwards the order map unchanged to buyOrRenewCard.
      return this.dataSource.buyOrRenewCard(orderParams, completion);
   }
   
   public final Object fetchOrderPayment(Map<String, String> paymentParams, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> completion) {
      // The payment map goes to cardDebit unchanged.
      return this.dataSource.cardDebit(paymentParams, completion);
   }
   
   public final Object fetchOrderSummary(Map<String, String> refundParams, Continuation<? super NetworkManager.ApiResult<? extends OrderDetail>> completion) {
      // The refund map goes to cardRefund unchanged.
      return this.dataSource.cardRefund(refundParams, completion);
   }
}
