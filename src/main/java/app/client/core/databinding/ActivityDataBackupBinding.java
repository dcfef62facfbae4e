/*
 * Gives typed access to the views of the data backup screen's layout so callers need no lookups of
 * their own. Both inflate overloads build the view tree and pass its root to bind. bind finds each
 * required view by id in a fixed order and either returns a binding holding all of them or throws
 * naming the first one it cannot find. All fields are final and set once by the constructor, so a
 * binding always points into the one tree it was built from.
 */
package app.client.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.ActionBarBinding;
import com.brabedex.sp.R;

public final class ActivityDataBackupBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   /**
    * A binding for the included action bar layout rather than a single view; that layout's own
    * views are reached through it.
    */
   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final LinearLayout layoutPrepare;

   @NonNull
   public final TextView tvMemberCount;

   @NonNull
   public final TextView tvLastBackupTime;

   @NonNull
   public final TextView tvNextBackupTime;

   @NonNull
   public final Button btnBackp;

   @NonNull
   public final LinearLayout layoutResult;

   @NonNull
   public final TextView tvBackupResult;

   @NonNull
   public final Button btnShare;

   /**
    * Stores the views it is given and checks nothing; bind is the path that guarantees none of
    * them is missing.
    */
   public ActivityDataBackupBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull LinearLayout layoutPrepare, @NonNull TextView tvMemberCount, @NonNull TextView tvLastBackupTime, @NonNull TextView tvNextBackupTime, @NonNull Button btnBackp, @NonNull LinearLayout layoutResult, @NonNull TextView tvBackupResult, @NonNull Button btnShare) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.layoutPrepare = layoutPrepare;
      this.tvMemberCount = tvMemberCount;
      this.tvLastBackupTime = tvLastBackupTime;
      this.tvNextBackupTime = tvNextBackupTime;
      this.btnBackp = btnBackp;
      this.layoutResult = layoutResult;
      this.tvBackupResult = tvBackupResult;
      this.btnShare = btnShare;
   }

   @NonNull
   public static ActivityDataBackupBinding bind(@NonNull View rootView) {
      // id always holds the id being looked up, so after a failed lookup the code below the block
      // can name exactly that view.
      int id;
      // Every break jumps past the return to the throw below; the only way out without an
      // exception is the return at the end of the block.
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // The included root is handed to its own binding only after it is known to exist.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.layout_prepare;
         LinearLayout layoutPrepare = (LinearLayout)rootView.findViewById(id);
         if (layoutPrepare == null) {
            break missingId;
         }
         id = R.id.tv_member_count;
         TextView tvMemberCount = (TextView)rootView.findViewById(id);
         if (tvMemberCount == null) {
            break missingId;
         }
         id = R.id.tv_last_backup_time;
         TextView tvLastBackupTime = (TextView)rootView.findViewById(id);
         if (tvLastBackupTime == null) {
            break missingId;
         }
         id = R.id.tv_next_backup_time;
         TextView tvNextBackupTime = (TextView)rootView.findViewById(id);
         if (tvNextBackupTime == null) {
            break missingId;
         }
         id = R.id.btn_backp;
         Button btnBackp = (Button)rootView.findViewById(id);
         if (btnBackp == null) {
            break missingId;
         }
         id = R.id.layout_result;
         LinearLayout layoutResult = (LinearLayout)rootView.findViewById(id);
         if (layoutResult == null) {
            break missingId;
         }
         id = R.id.tv_backup_result;
         TextView tvBackupResult = (TextView)rootView.findViewById(id);
         if (tvBackupResult == null) {
            break missingId;
         }
         id = R.id.btn_share;
         Button btnShare = (Button)rootView.findViewById(id);
         if (btnShare == null) {
            break missingId;
         }
         // The root is cast, not looked up, so the layout's root must itself be a LinearLayout or
         // this throws ClassCastException.
         return new ActivityDataBackupBinding((LinearLayout)rootView, actionBar, layoutPrepare, tvMemberCount, tvLastBackupTime, tvNextBackupTime, btnBackp, layoutResult, tvBackupResult, btnShare);
      }
      // getResourceName gives the full package:type/entry name, so the message ends with e.g.
      // id/tv_backup_result and shows which view is absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityDataBackupBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the inflater has nothing to build layout params from, so the root's
      // layout_ attributes from the XML are not applied here.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityDataBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false makes inflate return the layout's own root, which bind needs, rather than the
      // parent; a given parent is still used to build the root's layout params, and attaching is
      // done just below.
      View root = inflater.inflate(R.layout.activity_data_backup, parent, false);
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
