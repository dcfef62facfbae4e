/*
 * Forwards user operations to one UserDataSource: pre-add lookup by phone, adding users, reading
 * one user or a page of users, updating user info, and two calls keyed by userId. Each method
 * passes its arguments unchanged and returns the data source's Object result. Several method names
 * here differ from the data source methods they call, so the call in each body is the reliable
 * guide.
 */
package app.repository;

import app.datasource.UserDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.PreAddUserInfo;
import com.brabedex.sp.model.UserInfo;
import com.brabedex.sp.model.UserListInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class UserRepository {
   
   public final UserDataSource dataSource;
   
   public UserRepository(UserDataSource dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   // Default-argument constructor: bit 1 of the mask selects a new data source.
   public UserRepository(UserDataSource dataSource, int mask, DefaultConstructorMarker marker) {
      // Mask 1 from the no-argument constructor replaces the null with a new UserDataSource.
      this((mask & 1) != 0 ? new UserDataSource() : dataSource);
   }
   
   public UserRepository() {
      this((UserDataSource)null, 1, (DefaultConstructorMarker)null);
   }
   
   public final Object addUsers(Map<String, String> addUsersParams, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.addUser(addUsersParams, completion);
   }
   
   /**
    * Sends userId, phone and code to disableUser in that order.
    */
   public final Object changePhone(long userId, String phone, String code, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.disableUser(userId, phone, code, completion);
   }
   
   /**
    * Forwards userId to enableUser, and sends no other argument.
    */
   public final Object delete(long userId, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.enableUser(userId, completion);
   }
   
   public final Object queryPreAddUser(String phone, Continuation<? super NetworkManager.ApiResult<? extends PreAddUserInfo>> completion) {
      return this.dataSource.preAddUser(phone, completion);
   }
   
   public final Object queryUser(long userId, Continuation<? super NetworkManager.ApiResult<? extends UserInfo>> completion) {
      return this.dataSource.queryUserInfo(userId, completion);
   }
   
   /**
    * pageNum and pageSize go through unchecked, so zero or negative values reach the data source
    * as given.
    */
   public final Object queryUserList(int pageNum, int pageSize, Continuation<? super NetworkManager.ApiResult<? extends UserListInfo>> completion) {
      return this.dataSource.queryUserList(pageNum, pageSize, completion);
   }
   
   /**
    * The tag map is sent to updateUserInfo as is.
    */
   public final Object updateTag(Map<String, String> updateTagParams, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.updateUserInfo(updateTagParams, completion);
   }
}
