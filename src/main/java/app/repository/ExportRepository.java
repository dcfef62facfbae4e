package app.repository;

import app.datasource.DataBackupDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.ExportDataInfo;
import com.brabedex.sp.model.PreExportInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two reads from one DataBackupDataSource, queryExportTips and exportData, each forwarded with no
 * argument other than the continuation.
 */
public final class ExportRepository {
   
   public final DataBackupDataSource dataSource;
   
   public ExportRepository(DataBackupDataSource dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   // Default-argument constructor: bit 1 of the mask selects a new data source.
   public ExportRepository(DataBackupDataSource dataSource, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? new DataBackupDataSource() : dataSource);
   }
   
   public ExportRepository() {
      // Mask 1 throws away the null and builds a new DataBackupDataSource for this instance.
      this((DataBackupDataSource)null, 1, (DefaultConstructorMarker)null);
   }
   
   public final Object exportData(Continuation<? super NetworkManager.ApiResult<? extends ExportDataInfo>> completion) {
      return this.dataSource.exportVipData(completion);
   }
   
   public final Object queryExportTips(Continuation<? super NetworkManager.ApiResult<? extends PreExportInfo>> completion) {
      return this.dataSource.preExportVipData(completion);
   }
}
