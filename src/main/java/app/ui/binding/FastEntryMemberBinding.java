/*
 * Inflates the fast member-entry form and keeps typed references to its action bar include, the
 * five text inputs and the done and next buttons. Callers use inflate, which hands the new tree to
 * bind. bind finds each child by ID in a fixed order and builds the holder only when all eight
 * children are present; otherwise it throws with the name of the first one missing. The fields are
 * final, so one instance stays tied to one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class FastEntryMemberBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final EditText etName;

   @NonNull
   public final EditText etPhone;

   @NonNull
   public final EditText etInitPrice;

   @NonNull
   public final EditText etInitScore;

   @NonNull
   public final EditText etRemark;

   @NonNull
   public final Button btnDone;

   @NonNull
   public final Button btnNext;

   public FastEntryMemberBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull EditText etName, @NonNull EditText etPhone, @NonNull EditText etInitPrice, @NonNull EditText etInitScore, @NonNull EditText etRemark, @NonNull Button btnDone, @NonNull Button btnNext) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.etName = etName;
      this.etPhone = etPhone;
      this.etInitPrice = etInitPrice;
      this.etInitScore = etInitScore;
      this.etRemark = etRemark;
      this.btnDone = btnDone;
      this.btnNext = btnNext;
   }

   @NonNull
   public static FastEntryMemberBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run action_bar, the five inputs, then btn_done and btn_next. If both et_phone and
      // btn_next were absent, only et_phone is reported, because the block exits at the first
      // null.
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.et_name;
         // The explicit cast makes a view with this ID but another class fail with
         // ClassCastException instead of reaching the null check.
         EditText etName = (EditText)rootView.findViewById(id);
         if (etName == null) {
            break missingId;
         }
         id = R.id.et_phone;
         EditText etPhone = (EditText)rootView.findViewById(id);
         if (etPhone == null) {
            break missingId;
         }
         id = R.id.et_init_price;
         EditText etInitPrice = (EditText)rootView.findViewById(id);
         if (etInitPrice == null) {
            break missingId;
         }
         id = R.id.et_init_score;
         EditText etInitScore = (EditText)rootView.findViewById(id);
         if (etInitScore == null) {
            break missingId;
         }
         id = R.id.et_remark;
         EditText etRemark = (EditText)rootView.findViewById(id);
         if (etRemark == null) {
            break missingId;
         }
         id = R.id.btn_done;
         Button btnDone = (Button)rootView.findViewById(id);
         if (btnDone == null) {
            break missingId;
         }
         id = R.id.btn_next;
         Button btnNext = (Button)rootView.findViewById(id);
         if (btnNext == null) {
            break missingId;
         }
         // Casting the root to LinearLayout assumes the layout's top element is one; getRoot
         // relies on the same type.
         return new FastEntryMemberBinding((LinearLayout)rootView, actionBar, etName, etPhone, etInitPrice, etInitScore, etRemark, btnDone, btnNext);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static FastEntryMemberBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FastEntryMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater gets the parent only for layout parameters, and attaching is left to the
      // branch below. attachToParent true needs a non-null parent, because addView is called on
      // it.
      View root = inflater.inflate(R.layout.fast_entry_member, parent, false);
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
