/*
 * Gives the shop settings screen typed handles to its action bar include, five text entries and a
 * logout button from the activity_shop_setting layout. Both inflate overloads end in bind. bind
 * walks the required IDs in a fixed order and stops at the first one that is absent. The resulting
 * object is immutable and only mirrors the view tree it was bound to. Here bind is declared before
 * inflate, but the call path is the same: inflate always goes through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityShopSettingBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   /**
    * Nested binding for the included action_bar layout, produced by ActionBarBinding.bind.
    */
   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final TextView tvShopInfo;

   @NonNull
   public final TextView tvAdminSetting;

   @NonNull
   public final TextView tvEmployeeSetting;

   @NonNull
   public final TextView tvAddShop;

   @NonNull
   public final TextView tvUpdateSys;

   @NonNull
   public final Button btnLogout;

   /**
    * Fields are assigned directly; null checks happen only in bind.
    */
   public ActivityShopSettingBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull TextView tvShopInfo, @NonNull TextView tvAdminSetting, @NonNull TextView tvEmployeeSetting, @NonNull TextView tvAddShop, @NonNull TextView tvUpdateSys, @NonNull Button btnLogout) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.tvShopInfo = tvShopInfo;
      this.tvAdminSetting = tvAdminSetting;
      this.tvEmployeeSetting = tvEmployeeSetting;
      this.tvAddShop = tvAddShop;
      this.tvUpdateSys = tvUpdateSys;
      this.btnLogout = btnLogout;
   }

   /**
    * Every lookup must succeed before the constructor runs, so a returned binding never holds a
    * null field.
    */
   @NonNull
   public static ActivityShopSettingBinding bind(@NonNull View rootView) {
      // Declared outside the labelled block so it still carries the failing ID after a break.
      int id;
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // The action bar binding is built as soon as its container is found, before the text
         // views are checked.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.tv_shop_info;
         // The explicit cast is redundant with findViewById's generic return type but restricts
         // the result to TextView. A view of another type under this ID would throw
         // ClassCastException.
         TextView tvShopInfo = (TextView)rootView.findViewById(id);
         if (tvShopInfo == null) {
            break missingId;
         }
         id = R.id.tv_admin_setting;
         TextView tvAdminSetting = (TextView)rootView.findViewById(id);
         if (tvAdminSetting == null) {
            break missingId;
         }
         id = R.id.tv_employee_setting;
         TextView tvEmployeeSetting = (TextView)rootView.findViewById(id);
         if (tvEmployeeSetting == null) {
            break missingId;
         }
         id = R.id.tv_add_shop;
         TextView tvAddShop = (TextView)rootView.findViewById(id);
         if (tvAddShop == null) {
            break missingId;
         }
         id = R.id.tv_update_sys;
         TextView tvUpdateSys = (TextView)rootView.findViewById(id);
         if (tvUpdateSys == null) {
            break missingId;
         }
         id = R.id.btn_logout;
         Button btnLogout = (Button)rootView.findViewById(id);
         if (btnLogout == null) {
            break missingId;
         }
         // The root must itself be a LinearLayout for this cast to succeed.
         return new ActivityShopSettingBinding((LinearLayout)rootView, actionBar, tvShopInfo, tvAdminSetting, tvEmployeeSetting, tvAddShop, tvUpdateSys, btnLogout);
      }
      // Example: if tv_update_sys is missing, id equals R.id.tv_update_sys here, and the message
      // names that entry, not any of the views found before it.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityShopSettingBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent, so the caller must add getRoot() to a container or window.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityShopSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflation never attaches the root. When attachToParent is true, addView does it, and
      // parent must be non-null.
      View root = inflater.inflate(R.layout.activity_shop_setting, parent, false);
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
