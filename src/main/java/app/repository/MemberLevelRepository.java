/*
 * Handles member levels through one MemberLevelDataSource: adding and updating from parameter
 * maps, reading one level's detail, and listing all levels. Add and update both yield
 * AddOrUpdateMemberLevelInfo, while the reads yield MemberLevelInfo or MemberLevelListInfo. Every
 * argument and result passes through unchanged.
 */
package app.repository;

import app.datasource.MemberLevelDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.AddOrUpdateMemberLevelInfo;
import com.brabedex.sp.model.MemberLevelInfo;
import com.brabedex.sp.model.MemberLevelListInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class MemberLevelRepository {
   
   public final MemberLevelDataSource dataSource;
   
   public MemberLevelRepository(MemberLevelDataSource dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   // Default-argument constructor: bit 1 of the mask selects a new data source.
   public MemberLevelRepository(MemberLevelDataSource dataSource, int mask, DefaultConstructorMarker marker) {
      // The no-argument constructor sends mask 1, so its null is replaced by a new
      // MemberLevelDataSource.
      this((mask & 1) != 0 ? new MemberLevelDataSource() : dataSource);
   }
   
   public MemberLevelRepository() {
      this((MemberLevelDataSource)null, 1, (DefaultConstructorMarker)null);
   }
   
   public final Object addMemberLevel(Map<String, String> addParams, Continuation<? super NetworkManager.ApiResult<? extends AddOrUpdateMemberLevelInfo>> completion) {
      return this.dataSource.addMemberLevel(addParams, completion);
   }
   
   /**
    * sourceId is a String here, unlike the numeric ids used by the other repositories, and is
    * forwarded to queryMemberLevelDetail as is.
    */
   public final Object queryMemberLevel(String sourceId, Continuation<? super NetworkManager.ApiResult<? extends MemberLevelInfo>> completion) {
      return this.dataSource.queryMemberLevelDetail(sourceId, completion);
   }
   
   public final Object queryMemberLevelList(Continuation<? super NetworkManager.ApiResult<? extends MemberLevelListInfo>> completion) {
      // The list read takes no paging or filter arguments.
      return this.dataSource.queryMemberLevelList(completion);
   }
   
   public final Object updateMemberLevel(Map<String, String> updateParams, Continuation<? super NetworkManager.ApiResult<? extends AddOrUpdateMemberLevelInfo>> completion) {
      return this.dataSource.updateMemberLevel(updateParams, completion);
   }
}
