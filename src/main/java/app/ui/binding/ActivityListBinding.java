/*
 * Binds the activity_list layout: a LinearLayout root with an included action bar and one
 * RecyclerView. It has the same shape as the pay type list binding but points at a different
 * layout resource, so the two are not interchangeable.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityListBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final RecyclerView recyclerView;

   public ActivityListBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull RecyclerView recyclerView) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.recyclerView = recyclerView;
   }

   @NonNull
   public static ActivityListBinding bind(@NonNull View rootView) {
      // Holds whichever ID was being checked when the labeled block was left, so the thrown
      // message names the missing child.
      int id;
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.recycler_view;
         RecyclerView recyclerView = (RecyclerView)rootView.findViewById(id);
         if (recyclerView == null) {
            break missingId;
         }
         // Casting the root assumes a LinearLayout; any other top element throws
         // ClassCastException.
         return new ActivityListBinding((LinearLayout)rootView, actionBar, recyclerView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so the returned view is the layout root that bind expects.
      View root = inflater.inflate(R.layout.activity_list, parent, false);
      if (attachToParent) {
         // Throws NullPointerException when attachToParent is true but parent is null.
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
