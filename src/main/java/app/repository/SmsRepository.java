package app.repository;

import app.datasource.FeedBackDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.BaseResponse;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps one FeedBackDataSource with a single call. phone is forwarded unchanged, with no format check
 * or rate limit applied here.
 */
public final class SmsRepository {
   
   public final FeedBackDataSource dataSource;
   
   public SmsRepository(FeedBackDataSource dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   // Default-argument constructor: bit 1 of the mask selects a new data source.
   public SmsRepository(FeedBackDataSource dataSource, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? new FeedBackDataSource() : dataSource);
   }
   
   public SmsRepository() {
      // Mask 1 replaces the null with a new FeedBackDataSource.
      this((FeedBackDataSource)null, 1, (DefaultConstructorMarker)null);
   }
   
   public final Object sendSms(String phone, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.feedback(phone, completion);
   }
}
