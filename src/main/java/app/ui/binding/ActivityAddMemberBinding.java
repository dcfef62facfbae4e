/*
 * Binds the activity_add_member layout: an included action bar, a TabLayout and a ViewPager2. bind
 * resolves the bar through ActionBarBinding.bind and then finds the tabs and pager, throwing a
 * NullPointerException that names the first missing id. The binding only exposes the tab layout
 * and pager. It does not connect them, give the pager an adapter or add any tabs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.brabedex.sp.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityAddMemberBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   /**
    * Nested binding whose own children were verified by ActionBarBinding.bind.
    */
   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final TabLayout tabLayout;

   @NonNull
   public final ViewPager2 viewPager;

   public ActivityAddMemberBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.tabLayout = tabLayout;
      this.viewPager = viewPager;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent, so the tree stays detached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent only supplies layout params. Attaching is done below, and only when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.activity_add_member, parent, false);
      // parent must be non-null on this path, because addView is called on it directly.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityAddMemberBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // Exceptions from the nested bind propagate, so the tab and pager lookups run only when
         // the bar is complete.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);

         id = R.id.tab_layout;
         TabLayout tabLayout = rootView.findViewById(id);
         if (tabLayout == null) {
            break missingId;
         }

         id = R.id.view_pager;
         ViewPager2 viewPager = rootView.findViewById(id);
         if (viewPager == null) {
            break missingId;
         }

         // The root must be a LinearLayout for this cast to succeed.
         return new ActivityAddMemberBinding((LinearLayout) rootView, actionBar, tabLayout, viewPager);
      }
      // Example: if tab_layout exists but view_pager is missing, id equals R.id.view_pager. The
      // message carries its resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
