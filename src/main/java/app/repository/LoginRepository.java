/*
 * Forwards sign-up, sign-in and related calls to one LoginDataSource: verify-code request,
 * pre-sign lookup, registration, login, password reset and logout. This is the only repository
 * here without a no-argument constructor, so a caller must always supply a non-null data source.
 * Each method returns the data source's Object result unchanged.
 */
package app.repository;

import app.datasource.LoginDataSource;
import app.network.NetworkManager;
import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.PreSignInfo;
import com.brabedex.sp.model.RegisterInfo;
import com.brabedex.sp.model.VerifyCodeInfo;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class LoginRepository {
   
   public final LoginDataSource dataSource;
   
   public LoginRepository(LoginDataSource dataSource) {
      Intrinsics.checkNotNullParameter(dataSource, "dataSource");
      this.dataSource = dataSource;
   }
   
   /**
    * logout forwards the token to disableTenant; no other cleanup happens in this class.
    */
   public final Object logout(String token, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.disableTenant(token, completion);
   }
   
   public final Object getVerifyCode(String phone, Continuation<? super NetworkManager.ApiResult<? extends VerifyCodeInfo>> completion) {
      return this.dataSource.getVerifyCode(phone, completion);
   }
   
   public final Object register(Map<String, String> registerParams, Continuation<? super NetworkManager.ApiResult<? extends RegisterInfo>> completion) {
      return this.dataSource.register(registerParams, completion);
   }
   
   /**
    * querySigningInfo maps to preSign with the phone alone.
    */
   public final Object querySigningInfo(String phone, Continuation<? super NetworkManager.ApiResult<? extends PreSignInfo>> completion) {
      return this.dataSource.preSign(phone, completion);
   }
   
   /**
    * signing maps to login and, like register, yields a RegisterInfo.
    */
   public final Object signing(Map<String, String> signingParams, Continuation<? super NetworkManager.ApiResult<? extends RegisterInfo>> completion) {
      return this.dataSource.login(signingParams, completion);
   }
   
   public final Object resetPassword(Map<String, String> resetParams, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> completion) {
      return this.dataSource.resetPw(resetParams, completion);
   }
}
