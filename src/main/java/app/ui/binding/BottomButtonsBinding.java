/*
 * Holds typed references to the bottom_buttons layout: a LinearLayout root and its delete_button
 * MaterialButton. Either inflate overload builds the view tree, optionally attaches it to a
 * parent, then hands it to bind, which finds the button by ID and wraps both views. bind also
 * works on a tree inflated elsewhere. A missing button makes bind throw instead of returning a
 * half-filled holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class BottomButtonsBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final MaterialButton deleteButton;

   public BottomButtonsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton deleteButton) {
      this.rootView = rootView;
      this.deleteButton = deleteButton;
   }

   @NonNull
   public static BottomButtonsBinding bind(@NonNull View rootView) {
      int id;
      // Leaving the labeled block by break skips the return, so control only reaches the throw
      // when the lookup failed, and id still names the view that was not found.
      missingId: {
         id = R.id.delete_button;
         MaterialButton deleteButton = (MaterialButton)rootView.findViewById(id);
         if (deleteButton == null) {
            break missingId;
         }
         return new BottomButtonsBinding((LinearLayout)rootView, deleteButton);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static BottomButtonsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static BottomButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.bottom_buttons, parent, false);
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
