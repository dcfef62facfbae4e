/*
 * Binds a ConstraintLayout-rooted layout made of a toolbar sub-binding, an EditText and a
 * RecyclerView. inflate passes the new root to bind, which checks the three ids in order and
 * throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class SearchBinding2 implements ViewBinding {
   @NonNull
   public final ToolbarBinding actionBar;

   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final RecyclerView resultsList;

   @NonNull
   public final EditText searchInput;

   public SearchBinding2(
      @NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding actionBar,
      @NonNull EditText searchInput,
      @NonNull RecyclerView resultsList
   ) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.searchInput = searchInput;
      this.resultsList = resultsList;
   }

   @NonNull
   public static SearchBinding2 bind(@NonNull View rootView) {
      int id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar != null) {
         ToolbarBinding toolbarBinding = ToolbarBinding.bind(actionBar);
         // The cast requires an EditText or subclass under this id; other widget types fail with
         // ClassCastException, not the missing-view error.
         id = 2131231012;
         EditText searchInput = (EditText)rootView.findViewById(id);
         if (searchInput != null) {
            id = 2131231321;
            RecyclerView resultsList = (RecyclerView)rootView.findViewById(id);
            if (resultsList != null) {
               // Reached only when all three lookups succeeded; the constructor order is root,
               // toolbar binding, input, list.
               return new SearchBinding2((ConstraintLayout)rootView, toolbarBinding, searchInput, resultsList);
            }
         }
      }

      // id still holds whichever lookup failed, so the message names that view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static SearchBinding2 inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static SearchBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater does not attach; the optional addView needs a non-null parent, and bind runs
      // afterwards.
      View root = inflater.inflate(2131427396, parent, false);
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
