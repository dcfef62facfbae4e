/*
 * Binds the employee_detail layout to fifteen child fields under a LinearLayout root, one of them
 * a nested ActionBarBinding for the included action bar. bind resolves the action bar first and
 * wraps it with ActionBarBinding.bind, then finds the remaining fourteen views in field order,
 * throwing a NullPointerException that names the first id that is absent. inflate creates the tree
 * and feeds its root to bind, and getRoot returns that root.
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

public final class EmployeeDetailBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   /**
    * Not a view but a binding built from the included action bar view, so its children are reached
    * through this object.
    */
   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final EditText etName;

   @NonNull
   public final EditText etPhone;

   @NonNull
   public final TextView tvStatus;

   @NonNull
   public final TextView tvDateLabel;

   @NonNull
   public final TextView tvDate;

   @NonNull
   public final TextView tvPermissionCount;

   @NonNull
   public final MaterialButton btnPermission;

   @NonNull
   public final EditText etRemark;

   /**
    * A second LinearLayout in this holder, separate from rootView and found by its own id.
    */
   @NonNull
   public final LinearLayout layoutDisabled;

   @NonNull
   public final EditText etDisableRemark;

   @NonNull
   public final MaterialButton btnEnable;

   @NonNull
   public final MaterialButton btnResetPwd;

   @NonNull
   public final MaterialButton btnLeave;

   @NonNull
   public final MaterialButton btnSave;

   /**
    * Takes every view ready-made; no lookup or null check happens here.
    */
   public EmployeeDetailBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull EditText etName, @NonNull EditText etPhone, @NonNull TextView tvStatus, @NonNull TextView tvDateLabel, @NonNull TextView tvDate, @NonNull TextView tvPermissionCount, @NonNull MaterialButton btnPermission, @NonNull EditText etRemark, @NonNull LinearLayout layoutDisabled, @NonNull EditText etDisableRemark, @NonNull MaterialButton btnEnable, @NonNull MaterialButton btnResetPwd, @NonNull MaterialButton btnLeave, @NonNull MaterialButton btnSave) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.etName = etName;
      this.etPhone = etPhone;
      this.tvStatus = tvStatus;
      this.tvDateLabel = tvDateLabel;
      this.tvDate = tvDate;
      this.tvPermissionCount = tvPermissionCount;
      this.btnPermission = btnPermission;
      this.etRemark = etRemark;
      this.layoutDisabled = layoutDisabled;
      this.etDisableRemark = etDisableRemark;
      this.btnEnable = btnEnable;
      this.btnResetPwd = btnResetPwd;
      this.btnLeave = btnLeave;
      this.btnSave = btnSave;
   }

   @NonNull
   public static EmployeeDetailBinding bind(@NonNull View rootView) {
      int id;
      // The action bar is looked up as a plain View because it is wrapped by ActionBarBinding.bind
      // rather than stored directly.
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // Runs before the other lookups, so any checks inside ActionBarBinding.bind happen before
         // et_name is searched.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.et_name;
         // The explicit cast means a view with this id that is not an EditText throws
         // ClassCastException rather than reaching the missing-view path.
         EditText etName = (EditText)rootView.findViewById(id);
         if (etName == null) {
            break missingId;
         }
         id = R.id.et_phone;
         EditText etPhone = (EditText)rootView.findViewById(id);
         if (etPhone == null) {
            break missingId;
         }
         id = R.id.tv_status;
         TextView tvStatus = (TextView)rootView.findViewById(id);
         if (tvStatus == null) {
            break missingId;
         }
         id = R.id.tv_date_label;
         TextView tvDateLabel = (TextView)rootView.findViewById(id);
         if (tvDateLabel == null) {
            break missingId;
         }
         id = R.id.tv_date;
         TextView tvDate = (TextView)rootView.findViewById(id);
         if (tvDate == null) {
            break missingId;
         }
         id = R.id.tv_permission_count;
         TextView tvPermissionCount = (TextView)rootView.findViewById(id);
         if (tvPermissionCount == null) {
            break missingId;
         }
         id = R.id.btn_permission;
         MaterialButton btnPermission = (MaterialButton)rootView.findViewById(id);
         if (btnPermission == null) {
            break missingId;
         }
         id = R.id.et_remark;
         EditText etRemark = (EditText)rootView.findViewById(id);
         if (etRemark == null) {
            break missingId;
         }
         id = R.id.layout_disabled;
         LinearLayout layoutDisabled = (LinearLayout)rootView.findViewById(id);
         if (layoutDisabled == null) {
            break missingId;
         }
         id = R.id.et_disable_remark;
         EditText etDisableRemark = (EditText)rootView.findViewById(id);
         if (etDisableRemark == null) {
            break missingId;
         }
         id = R.id.btn_enable;
         MaterialButton btnEnable = (MaterialButton)rootView.findViewById(id);
         if (btnEnable == null) {
            break missingId;
         }
         id = R.id.btn_reset_pwd;
         MaterialButton btnResetPwd = (MaterialButton)rootView.findViewById(id);
         if (btnResetPwd == null) {
            break missingId;
         }
         id = R.id.btn_leave;
         MaterialButton btnLeave = (MaterialButton)rootView.findViewById(id);
         if (btnLeave == null) {
            break missingId;
         }
         id = R.id.btn_save;
         MaterialButton btnSave = (MaterialButton)rootView.findViewById(id);
         if (btnSave == null) {
            break missingId;
         }
         // Reached only when all fifteen lookups succeed; rootView must be a LinearLayout or this
         // cast throws.
         return new EmployeeDetailBinding((LinearLayout)rootView, actionBar, etName, etPhone, tvStatus, tvDateLabel, tvDate, tvPermissionCount, btnPermission, etRemark, layoutDisabled, etDisableRemark, btnEnable, btnResetPwd, btnLeave, btnSave);
      }
      // Reached by a break; e.g. with btn_leave absent, thirteen earlier lookups succeed and id is
      // R.id.btn_leave, whose full resource name goes into the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static EmployeeDetailBinding inflate(@NonNull LayoutInflater inflater) {
      // Passes a null parent and no attachment, so the root is built detached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static EmployeeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so this returns the employee_detail root that bind needs; returning
      // parent instead would make the lookups search the wrong tree.
      View root = inflater.inflate(R.layout.employee_detail, parent, false);
      if (attachToParent) {
         // With attachToParent true, parent must not be null.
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
