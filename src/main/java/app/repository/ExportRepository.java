package app.repository;

import app.datasource.ExportDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.ExportDataInfo;
import com.brabedex.sp.model.PreExportInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two reads from one ExportDataSource, queryExportTips and exportData, each forwarded with no
 * argument other than the continuation.
 */
public final class ExportRepository {
   
   public final ExportDataSource dataSource;
   
   public ExportRepository(ExportDataSource dataSource) {
      Intrinsics.h(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   // Default-argument constructor: bit 1 of the mask selects a new data source.
   public ExportRepository(ExportDataSource dataSource, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? new ExportDataSource(null, 1, null) : dataSource);
   }
   
   public ExportRepository() {
      // Mask 1 throws away the null and builds a new ExportDataSource for this instance.
      this((ExportDataSource)null, 1, (DefaultConstructorMarker)null);
   }
   
   public final Object exportData(Continuation<? super NetworkManager.ApiResult<? extends ExportDataInfo>> completion) {
      return this.dataSource.exportData(completion);
   }
   
   public final Object queryExportTips(Continuation<? super NetworkManager.ApiResult<? extends PreExportInfo>> completion) {
      return this.dataSource.queryExportTips(completion);
   }
}
