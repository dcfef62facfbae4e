/*
 * Binds the activity_add_employee form: an included action bar, name, phone, password and remark
 * inputs, a password hint, a permission text and a save button. bind resolves the action bar first
 * through ActionBarBinding.bind and then each remaining view in declaration order. It returns a
 * complete binding or throws a NullPointerException naming the first missing id. The inflate
 * overloads inflate activity_add_employee and pass the root to bind, and getRoot returns that
 * LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityAddEmployeeBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   /**
    * Nested binding for the included bar. Its four children were already verified when this object
    * was built.
    */
   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final EditText etName;

   @NonNull
   public final EditText etPhone;

   @NonNull
   public final EditText etPw;

   /**
    * A plain text view shown alongside the password input.
    */
   @NonNull
   public final TextView tvPwHint;

   /**
    * Held as TextView, not EditText, so it exposes no EditText-specific methods without a cast.
    */
   @NonNull
   public final TextView tvPermission;

   @NonNull
   public final EditText etRemark;

   /**
    * The cast in bind requires the btn_save view to be a MaterialButton or a subclass of it.
    */
   @NonNull
   public final MaterialButton btnSave;

   public ActivityAddEmployeeBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull EditText etName, @NonNull EditText etPhone, @NonNull EditText etPw, @NonNull TextView tvPwHint, @NonNull TextView tvPermission, @NonNull EditText etRemark, @NonNull MaterialButton btnSave) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.etName = etName;
      this.etPhone = etPhone;
      this.etPw = etPw;
      this.tvPwHint = tvPwHint;
      this.tvPermission = tvPermission;
      this.etRemark = etRemark;
      this.btnSave = btnSave;
   }

   @NonNull
   public static ActivityAddEmployeeBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.action_bar;
         // Only the include's root is found here. Its children are checked inside the nested bind.
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // Failures inside this call propagate unchanged, so a missing bar child stops binding
         // before et_name is looked up.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.et_name;
         EditText etName = (EditText)rootView.findViewById(id);
         if (etName == null) {
            break missingId;
         }
         id = R.id.et_phone;
         EditText etPhone = (EditText)rootView.findViewById(id);
         if (etPhone == null) {
            break missingId;
         }
         id = R.id.et_pw;
         EditText etPw = (EditText)rootView.findViewById(id);
         if (etPw == null) {
            break missingId;
         }
         id = R.id.tv_pw_hint;
         TextView tvPwHint = (TextView)rootView.findViewById(id);
         if (tvPwHint == null) {
            break missingId;
         }
         id = R.id.tv_permission;
         TextView tvPermission = (TextView)rootView.findViewById(id);
         if (tvPermission == null) {
            break missingId;
         }
         id = R.id.et_remark;
         EditText etRemark = (EditText)rootView.findViewById(id);
         if (etRemark == null) {
            break missingId;
         }
         id = R.id.btn_save;
         // Unlike the other views, this one needs the Material button type, or the cast throws
         // ClassCastException.
         MaterialButton btnSave = (MaterialButton)rootView.findViewById(id);
         if (btnSave == null) {
            break missingId;
         }
         return new ActivityAddEmployeeBinding((LinearLayout)rootView, actionBar, etName, etPhone, etPw, tvPwHint, tvPermission, etRemark, btnSave);
      }
      // Example: if every view through tv_permission exists but et_remark does not, id is
      // R.id.et_remark. The message names that resource.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityAddEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent, so the result is detached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityAddEmployeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed for layout params only. Attaching happens solely through the addView
      // below, which requires a non-null parent.
      View root = inflater.inflate(R.layout.activity_add_employee, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
