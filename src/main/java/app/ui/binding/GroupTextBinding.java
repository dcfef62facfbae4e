/*
 * Wraps an already inflated ConstraintLayout that contains a constraint Group and two TextViews;
 * unlike the other bindings here it offers no inflate method, so bind on an existing view is its
 * only factory.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class GroupTextBinding implements ViewBinding {
   @NonNull
   public final Group group;

   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final TextView subtitleView;

   @NonNull
   public final TextView titleView;

   public GroupTextBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Group group,
      @NonNull TextView titleView,
      @NonNull TextView subtitleView
   ) {
      this.rootView = rootView;
      this.group = group;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }

   /**
    * Checks the Group, then titleView, then subtitleView; the first null stops the chain and id
    * keeps that value for the exception.
    */
   @NonNull
   public static GroupTextBinding bind(@NonNull View rootView) {
      int id = 2131231056;
      Group group = (Group)rootView.findViewById(id);
      if (group != null) {
         id = 2131231654;
         TextView titleView = (TextView)rootView.findViewById(id);
         if (titleView != null) {
            id = 2131231706;
            TextView subtitleView = (TextView)rootView.findViewById(id);
            if (subtitleView != null) {
               // The root cast needs the passed view to be a ConstraintLayout itself.
               return new GroupTextBinding((ConstraintLayout)rootView, group, titleView, subtitleView);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
