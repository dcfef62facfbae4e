package app.repository;

import app.datasource.SalesDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.SalesInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Single pass-through to SalesDataSource. The sales map is handed on as is, with no check or copy
 * made here.
 */
public final class SalesRepository {
   
   public final SalesDataSource dataSource;
   
   public SalesRepository(SalesDataSource dataSource) {
      Intrinsics.h(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   // Default-argument constructor: bit 1 of the mask selects a new data source.
   public SalesRepository(SalesDataSource dataSource, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? new SalesDataSource(null, 1, null) : dataSource);
   }
   
   public SalesRepository() {
      // Mask 1 replaces the null with a new SalesDataSource for each instance.
      this((SalesDataSource)null, 1, (DefaultConstructorMarker)null);
   }
   
   public final Object fetchSales(Map<String, String> sales, Continuation<? super NetworkManager.ApiResult<? extends SalesInfo>> completion) {
      return this.dataSource.fetchSales(sales, completion);
   }
}
