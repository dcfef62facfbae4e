/*
 * Forwards four member-activity operations (create, delete, list and update) to one
 * MemberActivityDataSource. Every argument passes through unchanged and the data source's result
 * is returned as is. The activity body is a plain String here; its format is whatever the data
 * source expects.
 */
package app.repository;

import app.datasource.MemberActivityDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.ActivityListInfo;
import com.brabedex.sp.model.BaseResponse;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityRepository {
   
   public final MemberActivityDataSource dataSource;
   
   public ActivityRepository(MemberActivityDataSource dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   // Default-argument constructor: bit 1 of the mask selects a new data source.
   public ActivityRepository(MemberActivityDataSource dataSource, int mask, DefaultConstructorMarker marker) {
      // Only the low bit is tested. The no-argument constructor passes 1, so the null it supplies
      // is discarded and a new data source is built. An even mask keeps the caller's argument,
      // which the main constructor then rejects if it is null.
      this((mask & 1) != 0 ? new MemberActivityDataSource() : dataSource);
   }
   
   public ActivityRepository() {
      this((MemberActivityDataSource)null, 1, (DefaultConstructorMarker)null);
   }
   
   public final Object createActivity(String activityBody, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.addMemberActivity(activityBody, completion);
   }
   
   public final Object deleteActivity(long activityId, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.deleteMemberActivity(activityId, completion);
   }
   
   public final Object queryActivity(Continuation<? super NetworkManager.ApiResult<? extends ActivityListInfo>> completion) {
      return this.dataSource.queryMemberActivityList(completion);
   }
   
   /**
    * activityId and activityBody go to updateMemberActivity in that order, with no check on
    * either.
    */
   public final Object updateActivity(long activityId, String activityBody, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.updateMemberActivity(activityId, activityBody, completion);
   }
}
