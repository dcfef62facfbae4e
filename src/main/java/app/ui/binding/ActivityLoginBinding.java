/*
 * Binds the activity_login layout: a phone field and a chain row, then separate init, registration
 * and login sections, each held as its LinearLayout container alongside the inputs and buttons it
 * contains. bind resolves sixteen child IDs in order, wraps the two password includes in their own
 * bindings, and throws naming the first ID it cannot find. inflate creates the tree from the
 * resource and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

/**
 * Login screen: phone entry, chain picker row, and the init, register and login sections that LoginActivity shows one at a time.
 */
public final class ActivityLoginBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final EditText etPhone;

   /**
    * Both the chain row container and its label are required fields; bind checks layout_chain
    * before tv_chain.
    */
   @NonNull
   public final LinearLayout layoutChain;

   @NonNull
   public final TextView tvChain;

   @NonNull
   public final LinearLayout layoutInit;

   @NonNull
   public final Button btnNext;

   @NonNull
   public final LinearLayout layoutRegister;

   @NonNull
   public final EditText etVerifyCode;

   /**
    * Typed as TextView although it is named like a button; only TextView and View methods are
    * available on it without a cast.
    */
   @NonNull
   public final TextView btnFetchCode;

   /**
    * Same binding class as loginPassword; each instance is built from the view found under its own
    * include ID, register_password here.
    */
   @NonNull
   public final IncludePasswordBinding registerPassword;

   @NonNull
   public final Button btnRegister;

   @NonNull
   public final LinearLayout layoutLogin;

   @NonNull
   public final IncludePasswordBinding loginPassword;

   @NonNull
   public final Button btnLogin;

   /**
    * Another required LinearLayout container, looked up after btnLogin and before the two text
    * links.
    */
   @NonNull
   public final LinearLayout layoutLoginExtra;

   @NonNull
   public final TextView tvForgetPassword;

   @NonNull
   public final TextView tvRegisterShop;

   /**
    * Seventeen parameters with repeated types (five LinearLayout containers besides the root, two
    * password bindings and several TextViews), so a swapped argument still compiles; bind passes
    * them in field order.
    */
   public ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone, @NonNull LinearLayout layoutChain, @NonNull TextView tvChain, @NonNull LinearLayout layoutInit, @NonNull Button btnNext, @NonNull LinearLayout layoutRegister, @NonNull EditText etVerifyCode, @NonNull TextView btnFetchCode, @NonNull IncludePasswordBinding registerPassword, @NonNull Button btnRegister, @NonNull LinearLayout layoutLogin, @NonNull IncludePasswordBinding loginPassword, @NonNull Button btnLogin, @NonNull LinearLayout layoutLoginExtra, @NonNull TextView tvForgetPassword, @NonNull TextView tvRegisterShop) {
      this.rootView = rootView;
      this.etPhone = etPhone;
      this.layoutChain = layoutChain;
      this.tvChain = tvChain;
      this.layoutInit = layoutInit;
      this.btnNext = btnNext;
      this.layoutRegister = layoutRegister;
      this.etVerifyCode = etVerifyCode;
      this.btnFetchCode = btnFetchCode;
      this.registerPassword = registerPassword;
      this.btnRegister = btnRegister;
      this.layoutLogin = layoutLogin;
      this.loginPassword = loginPassword;
      this.btnLogin = btnLogin;
      this.layoutLoginExtra = layoutLoginExtra;
      this.tvForgetPassword = tvForgetPassword;
      this.tvRegisterShop = tvRegisterShop;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // With attachToRoot false the returned view is the layout root; parent still shapes its
      // layout params, and attaching is left to the check below.
      View root = inflater.inflate(R.layout.activity_login, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityLoginBinding bind(@NonNull View rootView) {
      // Updated before each of the sixteen lookups; for example, if btn_register is absent, id is
      // R.id.btn_register at the break, and later IDs such as layout_login are never checked.
      int id;
      missingId: {
         id = R.id.et_phone;
         // The explicit cast throws ClassCastException when the element is the wrong class, which
         // is separate from the null check that follows.
         EditText etPhone = (EditText) rootView.findViewById(id);
         if (etPhone == null) {
            break missingId;
         }

         id = R.id.layout_chain;
         LinearLayout layoutChain = (LinearLayout) rootView.findViewById(id);
         if (layoutChain == null) {
            break missingId;
         }

         id = R.id.tv_chain;
         TextView tvChain = (TextView) rootView.findViewById(id);
         if (tvChain == null) {
            break missingId;
         }

         id = R.id.layout_init;
         LinearLayout layoutInit = (LinearLayout) rootView.findViewById(id);
         if (layoutInit == null) {
            break missingId;
         }

         id = R.id.btn_next;
         Button btnNext = (Button) rootView.findViewById(id);
         if (btnNext == null) {
            break missingId;
         }

         id = R.id.layout_register;
         LinearLayout layoutRegister = (LinearLayout) rootView.findViewById(id);
         if (layoutRegister == null) {
            break missingId;
         }

         id = R.id.et_verify_code;
         EditText etVerifyCode = (EditText) rootView.findViewById(id);
         if (etVerifyCode == null) {
            break missingId;
         }

         id = R.id.btn_fetch_code;
         TextView btnFetchCode = (TextView) rootView.findViewById(id);
         if (btnFetchCode == null) {
            break missingId;
         }

         id = R.id.register_password;
         View registerPasswordView = rootView.findViewById(id);
         if (registerPasswordView == null) {
            break missingId;
         }
         // The include view is wrapped before btn_register is checked, so the nested bind runs
         // even when a later required view turns out to be missing.
         IncludePasswordBinding registerPassword = IncludePasswordBinding.bind(registerPasswordView);

         id = R.id.btn_register;
         Button btnRegister = (Button) rootView.findViewById(id);
         if (btnRegister == null) {
            break missingId;
         }

         id = R.id.layout_login;
         LinearLayout layoutLogin = (LinearLayout) rootView.findViewById(id);
         if (layoutLogin == null) {
            break missingId;
         }

         id = R.id.login_password;
         View loginPasswordView = rootView.findViewById(id);
         if (loginPasswordView == null) {
            break missingId;
         }
         // Bound from login_password, a different ID from register_password, so the two password
         // bindings wrap different views.
         IncludePasswordBinding loginPassword = IncludePasswordBinding.bind(loginPasswordView);

         id = R.id.btn_login;
         Button btnLogin = (Button) rootView.findViewById(id);
         if (btnLogin == null) {
            break missingId;
         }

         id = R.id.layout_login_extra;
         LinearLayout layoutLoginExtra = (LinearLayout) rootView.findViewById(id);
         if (layoutLoginExtra == null) {
            break missingId;
         }

         id = R.id.tv_forget_password;
         TextView tvForgetPassword = (TextView) rootView.findViewById(id);
         if (tvForgetPassword == null) {
            break missingId;
         }

         id = R.id.tv_register_shop;
         TextView tvRegisterShop = (TextView) rootView.findViewById(id);
         if (tvRegisterShop == null) {
            break missingId;
         }

         // All sixteen children are present; the root cast requires the layout's top element to be
         // a LinearLayout.
         return new ActivityLoginBinding((LinearLayout) rootView, etPhone, layoutChain, tvChain, layoutInit, btnNext, layoutRegister, etVerifyCode, btnFetchCode, registerPassword, btnRegister, layoutLogin, loginPassword, btnLogin, layoutLoginExtra, tvForgetPassword, tvRegisterShop);
      }
      // Reached only through a break; id names the first absent child, and getResourceName gives
      // its readable resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
