/*
 * Binds more_setting: a LinearLayout root, a nested ActionBarBinding for the included action bar,
 * and four TextViews. Unlike the flat bindings in this package, bind first locates the action_bar
 * view and hands it to ActionBarBinding.bind. It then resolves tv_code, tv_bind_status, tv_version
 * and tv_account_cancel in that order. inflate follows the same path as the other bindings:
 * detached inflation, optional addView, then bind.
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

public final class MoreSettingBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   /**
    * Holds a child binding rather than a View, so the action bar's own views are reached through
    * actionBar.
    */
   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final TextView tvCode;

   @NonNull
   public final TextView tvBindStatus;

   @NonNull
   public final TextView tvVersion;

   @NonNull
   public final TextView tvAccountCancel;

   public MoreSettingBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull TextView tvCode, @NonNull TextView tvBindStatus, @NonNull TextView tvVersion, @NonNull TextView tvAccountCancel) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.tvCode = tvCode;
      this.tvBindStatus = tvBindStatus;
      this.tvVersion = tvVersion;
      this.tvAccountCancel = tvAccountCancel;
   }

   @NonNull
   public static MoreSettingBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // Only the presence of action_bar is checked in this method. Anything
         // ActionBarBinding.bind throws leaves this method directly and bypasses the message built
         // below.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         // id moves on only after the nested bind returns, so any later miss is reported against
         // this layout's own IDs.
         id = R.id.tv_code;
         TextView tvCode = (TextView)rootView.findViewById(id);
         if (tvCode == null) {
            break missingId;
         }
         id = R.id.tv_bind_status;
         TextView tvBindStatus = (TextView)rootView.findViewById(id);
         if (tvBindStatus == null) {
            break missingId;
         }
         id = R.id.tv_version;
         TextView tvVersion = (TextView)rootView.findViewById(id);
         if (tvVersion == null) {
            break missingId;
         }
         id = R.id.tv_account_cancel;
         TextView tvAccountCancel = (TextView)rootView.findViewById(id);
         if (tvAccountCancel == null) {
            break missingId;
         }
         return new MoreSettingBinding((LinearLayout)rootView, actionBar, tvCode, tvBindStatus, tvVersion, tvAccountCancel);
      }
      // With action_bar present but tv_version missing, id holds R.id.tv_version and the message
      // names id/tv_version.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static MoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static MoreSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // With attachToParent false, parent may be null, and the detached root is handed to bind as
      // is.
      View root = inflater.inflate(R.layout.more_setting, parent, false);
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
