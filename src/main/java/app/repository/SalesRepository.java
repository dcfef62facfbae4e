package app.repository;

import app.datasource.EmployeePerformDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.SalesInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Single pass-through to EmployeePerformDataSource. The sales map is handed on as is, with no check or copy
 * made here.
 */
public final class SalesRepository {
   
   public final EmployeePerformDataSource dataSource;
   
   public SalesRepository(EmployeePerformDataSource dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   // Default-argument constructor: bit 1 of the mask selects a new data source.
   public SalesRepository(EmployeePerformDataSource dataSource, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? new EmployeePerformDataSource() : dataSource);
   }
   
   public SalesRepository() {
      // Mask 1 replaces the null with a new EmployeePerformDataSource for each instance.
      this((EmployeePerformDataSource)null, 1, (DefaultConstructorMarker)null);
   }
   
   public final Object fetchSales(Map<String, String> sales, Continuation<? super NetworkManager.ApiResult<? extends SalesInfo>> completion) {
      return this.dataSource.querySalesInfo(sales, completion);
   }
}
