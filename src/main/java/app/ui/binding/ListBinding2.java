/*
 * Binds a ConstraintLayout-rooted layout with a toolbar sub-binding, a RecyclerView, a plain
 * divider View, a CheckableCardBinding and two TextViews. inflate loads the layout and hands the
 * root to bind, which checks six ids in order, builds the two nested bindings as their views are
 * found, and throws a NullPointerException naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class ListBinding2 implements ViewBinding {
   @NonNull
   public final ToolbarBinding actionBar;

   /**
    * Nested binding made by CheckableCardBinding.bind from the child under its id; the raw child
    * view is not stored.
    */
   @NonNull
   public final CheckableCardBinding checkableView;

   @NonNull
   public final View dividerView;

   @NonNull
   public final TextView firstTextView;

   @NonNull
   public final RecyclerView listView;

   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final TextView secondTextView;

   /**
    * firstTextView and secondTextView are both TextViews and come last, so only argument order
    * separates them; nothing here checks for null.
    */
   public ListBinding2(
      @NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding actionBar,
      @NonNull RecyclerView listView,
      @NonNull View dividerView,
      @NonNull CheckableCardBinding checkableView,
      @NonNull TextView firstTextView,
      @NonNull TextView secondTextView
   ) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.listView = listView;
      this.dividerView = dividerView;
      this.checkableView = checkableView;
      this.firstTextView = firstTextView;
      this.secondTextView = secondTextView;
   }

   @NonNull
   public static ListBinding2 bind(@NonNull View rootView) {
      int id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar != null) {
         ToolbarBinding toolbarBinding = ToolbarBinding.bind(actionBar);
         id = 2131231291;
         RecyclerView listView = (RecyclerView)rootView.findViewById(id);
         if (listView != null) {
            id = 2131231453;
            View dividerView = rootView.findViewById(id);
            if (dividerView != null) {
               id = 2131231454;
               View checkableCard = rootView.findViewById(id);
               if (checkableCard != null) {
                  // Built in the middle of the chain, before the two TextViews are looked up, so
                  // an exception from this nested bind is thrown before those ids are checked.
                  CheckableCardBinding checkableBinding = CheckableCardBinding.bind(checkableCard);
                  id = 2131231511;
                  TextView firstTextView = (TextView)rootView.findViewById(id);
                  if (firstTextView != null) {
                     // The same id value serves as valueView in SummaryBinding; findViewById only
                     // looks inside rootView, so the two layouts do not interfere.
                     id = 2131231546;
                     TextView secondTextView = (TextView)rootView.findViewById(id);
                     if (secondTextView != null) {
                        return new ListBinding2(
                           (ConstraintLayout)rootView,
                           toolbarBinding,
                           listView,
                           dividerView,
                           checkableBinding,
                           firstTextView,
                           secondTextView
                        );
                     }
                  }
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ListBinding2 inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Not attached by the inflater; the optional addView below needs a non-null parent, and bind
      // then validates the attached root.
      View root = inflater.inflate(2131427423, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
