/*
 * Binds the activity_change_admin layout: a user name label, an employee Spinner, a code field
 * with a get-code TextView, and a confirm Button, all under a LinearLayout root. There is no
 * action bar include here. bind resolves the five children in order and throws naming the first
 * absent ID; inflate inflates the resource and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityChangeAdminBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final TextView tvUserName;

   @NonNull
   public final Spinner spEmployee;

   @NonNull
   public final EditText etCode;

   /**
    * Typed as TextView even though it is named like a button, so only TextView and View methods
    * are available on it without a cast.
    */
   @NonNull
   public final TextView btnGetCode;

   @NonNull
   public final Button btnConfirm;

   public ActivityChangeAdminBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUserName, @NonNull Spinner spEmployee, @NonNull EditText etCode, @NonNull TextView btnGetCode, @NonNull Button btnConfirm) {
      this.rootView = rootView;
      this.tvUserName = tvUserName;
      this.spEmployee = spEmployee;
      this.etCode = etCode;
      this.btnGetCode = btnGetCode;
      this.btnConfirm = btnConfirm;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityChangeAdminBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityChangeAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // parent only informs layout params at this step; attachToParent true with a null parent
      // throws at addView.
      View root = inflater.inflate(R.layout.activity_change_admin, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityChangeAdminBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.tv_user_name;
         // findViewById is generic here, so the type check happens on assignment; a view of
         // another class under this ID throws ClassCastException rather than being treated as
         // missing.
         TextView tvUserName = rootView.findViewById(id);
         if (tvUserName == null) {
            break missingId;
         }

         id = R.id.sp_employee;
         Spinner spEmployee = rootView.findViewById(id);
         if (spEmployee == null) {
            break missingId;
         }

         id = R.id.et_code;
         EditText etCode = rootView.findViewById(id);
         if (etCode == null) {
            break missingId;
         }

         id = R.id.btn_get_code;
         TextView btnGetCode = rootView.findViewById(id);
         if (btnGetCode == null) {
            break missingId;
         }

         id = R.id.btn_confirm;
         Button btnConfirm = rootView.findViewById(id);
         if (btnConfirm == null) {
            break missingId;
         }

         // The root cast assumes the top element of activity_change_admin is a LinearLayout.
         return new ActivityChangeAdminBinding((LinearLayout) rootView, tvUserName, spEmployee, etCode, btnGetCode, btnConfirm);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
