/*
 * Binds the activity_admin_change_pw layout: a user name text, old and new password inputs, a
 * verify control and a submit button. bind finds each by id in declaration order and builds the
 * object only when all five exist. Otherwise it throws a NullPointerException naming the first
 * missing one. The inflate overloads create the view tree, optionally attach it, and delegate to
 * bind.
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

public final class ActivityAdminChangePwBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final TextView tvUserName;

   @NonNull
   public final EditText etOldPw;

   @NonNull
   public final EditText etNewPw;

   /**
    * Typed as TextView, so button-specific handling relies only on TextView methods unless cast.
    */
   @NonNull
   public final TextView btnVerify;

   @NonNull
   public final Button btnSubmit;

   public ActivityAdminChangePwBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUserName, @NonNull EditText etOldPw, @NonNull EditText etNewPw, @NonNull TextView btnVerify, @NonNull Button btnSubmit) {
      this.rootView = rootView;
      this.tvUserName = tvUserName;
      this.etOldPw = etOldPw;
      this.etNewPw = etNewPw;
      this.btnVerify = btnVerify;
      this.btnSubmit = btnSubmit;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityAdminChangePwBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent, so the result is detached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityAdminChangePwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent only supplies layout params. Attaching happens solely through the explicit
      // addView.
      View root = inflater.inflate(R.layout.activity_admin_change_pw, parent, false);
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityAdminChangePwBinding bind(@NonNull View rootView) {
      int id;
      // Each lookup records its id first, so leaving the block early still identifies the absent
      // view.
      missingId: {
         id = R.id.tv_user_name;
         TextView tvUserName = rootView.findViewById(id);
         if (tvUserName == null) {
            break missingId;
         }

         id = R.id.et_old_pw;
         EditText etOldPw = rootView.findViewById(id);
         if (etOldPw == null) {
            break missingId;
         }

         id = R.id.et_new_pw;
         EditText etNewPw = rootView.findViewById(id);
         if (etNewPw == null) {
            break missingId;
         }

         id = R.id.btn_verify;
         TextView btnVerify = rootView.findViewById(id);
         if (btnVerify == null) {
            break missingId;
         }

         id = R.id.btn_submit;
         Button btnSubmit = rootView.findViewById(id);
         if (btnSubmit == null) {
            break missingId;
         }

         // The root must be a LinearLayout for this cast.
         return new ActivityAdminChangePwBinding((LinearLayout) rootView, tvUserName, etOldPw, etNewPw, btnVerify, btnSubmit);
      }
      // Example: if tv_user_name and et_old_pw exist but et_new_pw is missing, id is
      // R.id.et_new_pw. The message names that resource.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
