/*
 * Inflates the employee self-info layout and keeps typed references to its action bar include and
 * its username and phone text views. Both inflate overloads end in bind, which finds each child by
 * ID and passes them to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class EmployeeSelfInfoBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final TextView tvUsername;

   @NonNull
   public final TextView tvPhone;

   public EmployeeSelfInfoBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull TextView tvUsername, @NonNull TextView tvPhone) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.tvUsername = tvUsername;
      this.tvPhone = tvPhone;
   }

   @NonNull
   public static EmployeeSelfInfoBinding bind(@NonNull View rootView) {
      int id;
      // The labeled block is left at the first missing view, and id still holds the ID just tried.
      // The message thrown after the block therefore names that view: a layout with action_bar and
      // tv_username but no tv_phone reports tv_phone.
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.tv_username;
         TextView tvUsername = (TextView)rootView.findViewById(id);
         if (tvUsername == null) {
            break missingId;
         }
         id = R.id.tv_phone;
         TextView tvPhone = (TextView)rootView.findViewById(id);
         if (tvPhone == null) {
            break missingId;
         }
         // The root itself must be a LinearLayout; any other root class throws ClassCastException
         // here, not the missing-view error.
         return new EmployeeSelfInfoBinding((LinearLayout)rootView, actionBar, tvUsername, tvPhone);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static EmployeeSelfInfoBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static EmployeeSelfInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with the parent but false attaches nothing yet. addView below runs only when
      // asked, and bind always gets the layout's own root.
      View root = inflater.inflate(R.layout.employee_self_info, parent, false);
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
