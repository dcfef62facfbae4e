/*
 * Binds a ConstraintLayout-rooted layout holding a toolbar sub-binding, four TextViews and a plain
 * View. inflate passes the root to bind, which checks six ids in order and throws a
 * NullPointerException naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class SummaryBinding implements ViewBinding {
   @NonNull
   public final ToolbarBinding actionBar;

   @NonNull
   public final View dividerView;

   @NonNull
   public final TextView labelView;

   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final TextView subtitleView;

   @NonNull
   public final TextView titleView;

   @NonNull
   public final TextView valueView;

   /**
    * titleView, subtitleView, valueView and labelView are all TextViews passed one after another,
    * so position alone maps each to its field; swapping two still compiles. No null checks are
    * made.
    */
   public SummaryBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding actionBar,
      @NonNull TextView titleView,
      @NonNull TextView subtitleView,
      @NonNull TextView valueView,
      @NonNull TextView labelView,
      @NonNull View dividerView
   ) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.valueView = valueView;
      this.labelView = labelView;
      this.dividerView = dividerView;
   }

   @NonNull
   public static SummaryBinding bind(@NonNull View rootView) {
      int id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar != null) {
         // The toolbar binding is created before the other five ids are checked, so an exception
         // from ToolbarBinding.bind comes first.
         ToolbarBinding toolbarBinding = ToolbarBinding.bind(actionBar);
         id = 2131231521;
         TextView titleView = (TextView)rootView.findViewById(id);
         if (titleView != null) {
            id = 2131231522;
            TextView subtitleView = (TextView)rootView.findViewById(id);
            if (subtitleView != null) {
               // The same id value is used for secondTextView in ListBinding2; the lookup is
               // confined to rootView.
               id = 2131231546;
               TextView valueView = (TextView)rootView.findViewById(id);
               if (valueView != null) {
                  id = 2131231547;
                  TextView labelView = (TextView)rootView.findViewById(id);
                  if (labelView != null) {
                     id = 2131231730;
                     // Plain View, so no cast: any widget type under this id is accepted.
                     View dividerView = rootView.findViewById(id);
                     if (dividerView != null) {
                        return new SummaryBinding(
                           (ConstraintLayout)rootView,
                           toolbarBinding,
                           titleView,
                           subtitleView,
                           valueView,
                           labelView,
                           dividerView
                        );
                     }
                  }
               }
            }
         }
      }

      // id keeps the value of the lookup that failed, and the message carries its resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static SummaryBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent, when given, only supplies layout parameters here; the optional addView needs
      // it non-null.
      View root = inflater.inflate(2131427422, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      // Returns the same root that bind received.
      return this.rootView;
   }
}
