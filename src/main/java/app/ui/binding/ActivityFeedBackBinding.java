/*
 * Binds the activity_feed_back layout: a LinearLayout root holding an included action bar, an
 * EditText and a Button. bind finds the three children in order and throws naming the first absent
 * ID; inflate builds the tree and calls bind.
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

public final class ActivityFeedBackBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final EditText etFeed;

   @NonNull
   public final Button btnFeed;

   public ActivityFeedBackBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull EditText etFeed, @NonNull Button btnFeed) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.etFeed = etFeed;
      this.btnFeed = btnFeed;
   }

   @NonNull
   public static ActivityFeedBackBinding bind(@NonNull View rootView) {
      // Keeps the last ID looked up; because the action bar is checked first, a layout missing
      // every child reports action_bar.
      int id;
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.et_feed;
         EditText etFeed = (EditText)rootView.findViewById(id);
         if (etFeed == null) {
            break missingId;
         }
         id = R.id.btn_feed;
         // The explicit cast throws ClassCastException if btn_feed is not a Button, which is
         // distinct from the missing-view NullPointerException below.
         Button btnFeed = (Button)rootView.findViewById(id);
         if (btnFeed == null) {
            break missingId;
         }
         // The root cast assumes a LinearLayout top element.
         return new ActivityFeedBackBinding((LinearLayout)rootView, actionBar, etFeed, btnFeed);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is not attached during inflation; attaching, when asked, is a separate addView
      // on the parent, which must then be non-null.
      View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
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
