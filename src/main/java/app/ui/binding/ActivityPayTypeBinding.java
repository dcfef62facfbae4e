/*
 * Binds the pay type edit layout: an included action bar, name and remark inputs, a radio group
 * and a save button. bind looks the children up by id in order and throws on the first one that is
 * missing. The inflate overloads inflate the layout detached, optionally attach it, and then call
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityPayTypeBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final EditText etName;

   @NonNull
   public final EditText etRemark;

   @NonNull
   public final RadioGroup rgDisable;

   @NonNull
   public final MaterialButton btnSave;

   public ActivityPayTypeBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull EditText etName, @NonNull EditText etRemark, @NonNull RadioGroup rgDisable, @NonNull MaterialButton btnSave) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.etName = etName;
      this.etRemark = etRemark;
      this.rgDisable = rgDisable;
      this.btnSave = btnSave;
   }

   @NonNull
   public static ActivityPayTypeBinding bind(@NonNull View rootView) {
      int id;
      // Setting id before every lookup means a break leaves id holding the failing view's id for
      // the error below.
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // The action bar's inner views are resolved by ActionBarBinding.bind on the found
         // container, before the other ids here are checked.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.et_name;
         EditText etName = (EditText)rootView.findViewById(id);
         if (etName == null) {
            break missingId;
         }
         id = R.id.et_remark;
         EditText etRemark = (EditText)rootView.findViewById(id);
         if (etRemark == null) {
            break missingId;
         }
         id = R.id.rg_disable;
         RadioGroup rgDisable = (RadioGroup)rootView.findViewById(id);
         if (rgDisable == null) {
            break missingId;
         }
         id = R.id.btn_save;
         MaterialButton btnSave = (MaterialButton)rootView.findViewById(id);
         if (btnSave == null) {
            break missingId;
         }
         // This cast requires the layout root to be a LinearLayout.
         return new ActivityPayTypeBinding((LinearLayout)rootView, actionBar, etName, etRemark, rgDisable, btnSave);
      }
      // Converts the id to its resource name, so the message names the view instead of a raw
      // number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityPayTypeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPayTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated detached so root is the layout's own top view. When attachToParent is true,
      // parent must not be null, because addView is called on it.
      View root = inflater.inflate(R.layout.activity_pay_type, parent, false);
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
