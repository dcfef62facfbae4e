/*
 * Binds a ConstraintLayout root that holds a single ContentLoadingProgressBar, either on an
 * existing view through bind or on a freshly inflated layout through inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

public final class ProgressBinding implements ViewBinding {
   @NonNull
   public final ContentLoadingProgressBar progressBar;

   @NonNull
   public final ConstraintLayout rootView;

   /**
    * Stores both references as given; nothing here checks for null.
    */
   public ProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ContentLoadingProgressBar progressBar) {
      this.rootView = rootView;
      this.progressBar = progressBar;
   }

   @NonNull
   public static ProgressBinding bind(@NonNull View rootView) {
      // With a single lookup, the else branch can only ever report this id.
      int id = 2131231267;
      ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar)rootView.findViewById(id);
      if (progressBar != null) {
         // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
         return new ProgressBinding((ConstraintLayout)rootView, progressBar);
      } else {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
   }

   @NonNull
   public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching; the addView below needs a non-null parent when attachToParent
      // is true.
      View root = inflater.inflate(2131427493, parent, false);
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
