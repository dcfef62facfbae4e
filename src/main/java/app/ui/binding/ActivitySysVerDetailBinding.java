/*
 * Gives typed access to the views of the activity_sys_ver_detail layout: a LinearLayout root, an
 * included action bar wrapped in its own ActionBarBinding, six text views and a button. bind
 * resolves them one by one in a fixed order and throws on the first missing id. Both inflate
 * overloads inflate the layout detached and then call bind, so an inflated instance always passes
 * the same checks.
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

public final class ActivitySysVerDetailBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   /**
    * Nested binding built from the view found at action_bar, not that view itself.
    */
   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final TextView tvName;

   @NonNull
   public final TextView tvAccounts;

   @NonNull
   public final TextView tvMemberCount;

   @NonNull
   public final TextView tvFee;

   @NonNull
   public final TextView tvReUpgradeFee;

   @NonNull
   public final TextView tvDetail;

   @NonNull
   public final Button btnBuy;

   public ActivitySysVerDetailBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull TextView tvName, @NonNull TextView tvAccounts, @NonNull TextView tvMemberCount, @NonNull TextView tvFee, @NonNull TextView tvReUpgradeFee, @NonNull TextView tvDetail, @NonNull Button btnBuy) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.tvName = tvName;
      this.tvAccounts = tvAccounts;
      this.tvMemberCount = tvMemberCount;
      this.tvFee = tvFee;
      this.tvReUpgradeFee = tvReUpgradeFee;
      this.tvDetail = tvDetail;
      this.btnBuy = btnBuy;
   }

   @NonNull
   public static ActivitySysVerDetailBinding bind(@NonNull View rootView) {
      int id;
      // id is reassigned before every lookup, so when a check breaks out it still holds the id
      // that failed, and the message names that view.
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // The nested binding is built as soon as action_bar is found, before the remaining views
         // are checked. If a later view is missing, this object is dropped when the exception is
         // thrown.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.tv_name;
         TextView tvName = (TextView)rootView.findViewById(id);
         if (tvName == null) {
            break missingId;
         }
         id = R.id.tv_accounts;
         TextView tvAccounts = (TextView)rootView.findViewById(id);
         if (tvAccounts == null) {
            break missingId;
         }
         id = R.id.tv_member_count;
         TextView tvMemberCount = (TextView)rootView.findViewById(id);
         if (tvMemberCount == null) {
            break missingId;
         }
         id = R.id.tv_fee;
         TextView tvFee = (TextView)rootView.findViewById(id);
         if (tvFee == null) {
            break missingId;
         }
         id = R.id.tv_re_upgrade_fee;
         TextView tvReUpgradeFee = (TextView)rootView.findViewById(id);
         if (tvReUpgradeFee == null) {
            break missingId;
         }
         id = R.id.tv_detail;
         TextView tvDetail = (TextView)rootView.findViewById(id);
         if (tvDetail == null) {
            break missingId;
         }
         id = R.id.btn_buy;
         Button btnBuy = (Button)rootView.findViewById(id);
         if (btnBuy == null) {
            break missingId;
         }
         // The cast requires the root passed to bind to be a LinearLayout; any other view type
         // throws ClassCastException here even though every child was found.
         return new ActivitySysVerDetailBinding((LinearLayout)rootView, actionBar, tvName, tvAccounts, tvMemberCount, tvFee, tvReUpgradeFee, tvDetail, btnBuy);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivitySysVerDetailBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivitySysVerDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so inflate returns the layout's root rather than the parent, which
      // bind needs; the parent still supplies layout params.
      View root = inflater.inflate(R.layout.activity_sys_ver_detail, parent, false);
      // When true, this needs a non-null parent, or addView throws NullPointerException.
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
