/*
 * Gathers account operations behind one object and forwards each one to one of three data sources.
 * Admin calls (account binding, verify codes, admin info) go to the AdminDataSource, member
 * lookups go to the UserDataSource, and password reset goes to a LoginDataSource. Every method
 * returns the data source's Object result unchanged, so under the Kotlin suspend convention the
 * ApiResult reaches the caller through the Continuation. Only the login source may be absent: the
 * no-argument constructor leaves it null, and the first resetPassword call creates it.
 */
package app.repository;

import app.datasource.AdminDataSource;
import app.datasource.LoginDataSource;
import app.datasource.UserDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.UserInfo;
import com.brabedex.sp.model.UserListInfo;
import com.brabedex.sp.model.VerifyCodeInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class AccountRepository {
   
   /**
    * May be null, because the main constructor does not check it and mask bit 4 forces null. The
    * field is public and not final, so it can also be replaced from outside; resetPassword fills
    * it in before use.
    */
   public LoginDataSource fallbackDataSource;
   public final AdminDataSource dataSource;
   public final UserDataSource userDataSource;
   
   public AccountRepository(AdminDataSource dataSource, UserDataSource userDataSource, LoginDataSource fallbackDataSource) {
      // Fails fast with an exception if the required source is null; fallbackDataSource gets no
      // such check.
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      Intrinsics.checkNotNullParameter(userDataSource, "eDataSource");
      this.dataSource = dataSource;
      this.userDataSource = userDataSource;
      this.fallbackDataSource = fallbackDataSource;
   }
   
   // Default-argument constructor: mask bits 1, 2 and 4 select the defaults of the three data sources.
   public AccountRepository(AdminDataSource dataSource, UserDataSource userDataSource, LoginDataSource fallbackDataSource, int mask, DefaultConstructorMarker marker) {
      // Example: the no-argument constructor passes mask 7 (binary 111), so all three tests are
      // non-zero and the result is a new AdminDataSource, a new UserDataSource and a null login
      // source. Mask 2 would keep the given admin and login sources and replace only the user
      // source.
      this((mask & 1) != 0 ? new AdminDataSource() : dataSource,
            (mask & 2) != 0 ? new UserDataSource() : userDataSource,
            (mask & 4) != 0 ? null : fallbackDataSource);
   }
   
   public AccountRepository() {
      this((AdminDataSource)null, (UserDataSource)null, (LoginDataSource)null, 7, (DefaultConstructorMarker)null);
   }
   
   /**
    * bindState and phone go straight to changeAdminUser; no check on phone is made here.
    */
   public final Object bindAccount(long bindState, String phone, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.changeAdminUser(bindState, phone, completion);
   }
   
   public final Object getVerifyCode(String phone, Continuation<? super NetworkManager.ApiResult<? extends VerifyCodeInfo>> completion) {
      return this.dataSource.getVerifyCode(phone, completion);
   }
   
   public final Object queryMember(long id, Continuation<? super NetworkManager.ApiResult<? extends UserInfo>> completion) {
      return this.userDataSource.queryUserInfo(id, completion);
   }
   
   public final Object queryMemberList(int pageNum, int pageSize, Continuation<? super NetworkManager.ApiResult<? extends UserListInfo>> completion) {
      return this.userDataSource.queryUserList(pageNum, pageSize, completion);
   }
   
   public final Object resetPassword(Map<String, String> resetParams, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      // The login data source is created lazily on first use.
      if (this.fallbackDataSource == null) {
         // Storing the new instance in the field means later resets reuse it instead of building
         // another.
         this.fallbackDataSource = new LoginDataSource();
      }
      
      LoginDataSource loginDataSource = this.fallbackDataSource;
      return loginDataSource.resetPw(resetParams, completion);
   }
   
   public final Object updateAdminInfo(Map<String, String> updateParams, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.updateAdminInfo(updateParams, completion);
   }
}
