/*
 * Binds the admin card layout, whose root LinearLayout holds one required button.
 * ActivityAdminDetailBinding calls bind on the card view it finds; inflate builds the layout on
 * its own and also ends in bind.
 */
package app.main.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class IncludeAdminCardBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final Button changeButton;

   public IncludeAdminCardBinding(@NonNull LinearLayout rootView, @NonNull Button changeButton) {
      this.rootView = rootView;
      this.changeButton = changeButton;
   }

   @NonNull
   public static IncludeAdminCardBinding bind(@NonNull View rootView) {
      // Holds the id being looked up so the error can name it.
      int id;
      missingId: {
         id = R.id.change_button;
         Button changeButton = (Button)rootView.findViewById(id);
         if (changeButton == null) {
            // Leaves the block and reaches the throw, whose message names the change button's id.
            break missingId;
         }
         // The given root is cast, so the card's root must be a LinearLayout.
         return new IncludeAdminCardBinding((LinearLayout)rootView, changeButton);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static IncludeAdminCardBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static IncludeAdminCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.include_admin_card, parent, false);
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
