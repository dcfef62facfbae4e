/*
 * Gives typed access to the add_member layout: a LinearLayout root holding three edit texts, a
 * text view and a button. bind resolves the five views in a fixed order and throws on the first
 * absent one; both inflate overloads inflate unattached and delegate to bind.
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

public final class AddMemberBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final EditText etName;

   @NonNull
   public final EditText etPhone;

   @NonNull
   public final TextView tvMemberLevel;

   @NonNull
   public final EditText etRemark;

   @NonNull
   public final Button btnCreate;

   public AddMemberBinding(@NonNull LinearLayout rootView, @NonNull EditText etName, @NonNull EditText etPhone, @NonNull TextView tvMemberLevel, @NonNull EditText etRemark, @NonNull Button btnCreate) {
      this.rootView = rootView;
      this.etName = etName;
      this.etPhone = etPhone;
      this.tvMemberLevel = tvMemberLevel;
      this.etRemark = etRemark;
      this.btnCreate = btnCreate;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static AddMemberBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static AddMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false keeps inflate returning the layout root rather than the parent, which is what bind
      // must receive.
      View root = inflater.inflate(R.layout.add_member, parent, false);
      // A null parent with attachToParent true throws NullPointerException at addView.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static AddMemberBinding bind(@NonNull View rootView) {
      int id;
      // Each id is stored before its lookup, so a break leaves id at the first missing view. If
      // et_phone and btn_create are both absent, only et_phone is reported.
      missingId: {
         id = R.id.et_name;
         // The target type is inferred from the variable, so a view with this id but an unrelated
         // type fails with ClassCastException here rather than reaching the missing-id path.
         EditText etName = rootView.findViewById(id);
         if (etName == null) {
            break missingId;
         }

         id = R.id.et_phone;
         EditText etPhone = rootView.findViewById(id);
         if (etPhone == null) {
            break missingId;
         }

         id = R.id.tv_member_level;
         TextView tvMemberLevel = rootView.findViewById(id);
         if (tvMemberLevel == null) {
            break missingId;
         }

         id = R.id.et_remark;
         EditText etRemark = rootView.findViewById(id);
         if (etRemark == null) {
            break missingId;
         }

         id = R.id.btn_create;
         Button btnCreate = rootView.findViewById(id);
         if (btnCreate == null) {
            break missingId;
         }

         return new AddMemberBinding((LinearLayout) rootView, etName, etPhone, tvMemberLevel, etRemark, btnCreate);
      }
      // getResourceName turns the failing id into its full resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
