/*
 * Binds the activity_admin_change_phone layout, whose nine children are all looked up directly
 * with no included sub-binding. bind checks the ids in declaration order, from user name and old
 * phone through the new-phone section to the next button. It returns a binding only when every
 * view is present, and otherwise throws a NullPointerException naming the first absent id. The
 * inflate overloads create the tree, attach it to a parent only on request, and pass the root to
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

public final class ActivityAdminChangePhoneBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final TextView tvUserName;

   @NonNull
   public final TextView tvOldPhone;

   /**
    * Typed as TextView even though the id names a button, so only TextView methods are available
    * without a cast.
    */
   @NonNull
   public final TextView btnGetCode;

   @NonNull
   public final EditText etCode;

   /**
    * A LinearLayout container. bind only verifies that a LinearLayout exists under
    * layout_new_phone, not what it holds.
    */
   @NonNull
   public final LinearLayout layoutNewPhone;

   @NonNull
   public final EditText etNewPhone;

   /**
    * Typed as TextView, like btnGetCode.
    */
   @NonNull
   public final TextView btnGetNewCode;

   @NonNull
   public final EditText etNewCode;

   @NonNull
   public final Button btnNext;

   public ActivityAdminChangePhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUserName, @NonNull TextView tvOldPhone, @NonNull TextView btnGetCode, @NonNull EditText etCode, @NonNull LinearLayout layoutNewPhone, @NonNull EditText etNewPhone, @NonNull TextView btnGetNewCode, @NonNull EditText etNewCode, @NonNull Button btnNext) {
      this.rootView = rootView;
      this.tvUserName = tvUserName;
      this.tvOldPhone = tvOldPhone;
      this.btnGetCode = btnGetCode;
      this.etCode = etCode;
      this.layoutNewPhone = layoutNewPhone;
      this.etNewPhone = etNewPhone;
      this.btnGetNewCode = btnGetNewCode;
      this.etNewCode = etNewCode;
      this.btnNext = btnNext;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityAdminChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent, so the tree is returned detached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityAdminChangePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is used for layout params only. The addView below is the sole place attaching
      // happens.
      View root = inflater.inflate(R.layout.activity_admin_change_phone, parent, false);
      // With attachToParent true, parent must be non-null, because addView is called on it
      // directly.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityAdminChangePhoneBinding bind(@NonNull View rootView) {
      int id;
      // id is assigned before each lookup, so a break leaves it naming the missing view.
      missingId: {
         id = R.id.tv_user_name;
         TextView tvUserName = rootView.findViewById(id);
         if (tvUserName == null) {
            break missingId;
         }

         id = R.id.tv_old_phone;
         TextView tvOldPhone = rootView.findViewById(id);
         if (tvOldPhone == null) {
            break missingId;
         }

         id = R.id.btn_get_code;
         TextView btnGetCode = rootView.findViewById(id);
         if (btnGetCode == null) {
            break missingId;
         }

         id = R.id.et_code;
         EditText etCode = rootView.findViewById(id);
         if (etCode == null) {
            break missingId;
         }

         id = R.id.layout_new_phone;
         LinearLayout layoutNewPhone = rootView.findViewById(id);
         if (layoutNewPhone == null) {
            break missingId;
         }

         id = R.id.et_new_phone;
         EditText etNewPhone = rootView.findViewById(id);
         if (etNewPhone == null) {
            break missingId;
         }

         id = R.id.btn_get_new_code;
         TextView btnGetNewCode = rootView.findViewById(id);
         if (btnGetNewCode == null) {
            break missingId;
         }

         id = R.id.et_new_code;
         EditText etNewCode = rootView.findViewById(id);
         if (etNewCode == null) {
            break missingId;
         }

         id = R.id.btn_next;
         Button btnNext = rootView.findViewById(id);
         if (btnNext == null) {
            break missingId;
         }

         // Reached only when all nine lookups succeed. The root must be a LinearLayout for the
         // cast.
         return new ActivityAdminChangePhoneBinding((LinearLayout) rootView, tvUserName, tvOldPhone, btnGetCode, etCode, layoutNewPhone, etNewPhone, btnGetNewCode, etNewCode, btnNext);
      }
      // Example: if the first five views exist but et_new_phone is missing, id is
      // R.id.et_new_phone. That resource's name goes into the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
