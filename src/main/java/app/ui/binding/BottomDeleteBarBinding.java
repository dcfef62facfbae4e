/*
 * Wraps the bottom_delete_bar layout so callers reach its btn_delete MaterialButton through a
 * field instead of repeated lookups. inflate creates the tree from the layout resource and
 * delegates to bind, which can also be called on an already inflated root. The root must be a
 * LinearLayout, since bind casts it, and the button must exist, or bind throws.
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

public final class BottomDeleteBarBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final MaterialButton btnDelete;

   public BottomDeleteBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDelete) {
      this.rootView = rootView;
      this.btnDelete = btnDelete;
   }

   @NonNull
   public static BottomDeleteBarBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.btn_delete;
         MaterialButton btnDelete = (MaterialButton)rootView.findViewById(id);
         if (btnDelete == null) {
            break missingId;
         }
         return new BottomDeleteBarBinding((LinearLayout)rootView, btnDelete);
      }
      // getResourceName turns the numeric ID into its resource name, so the exception message
      // names the missing btn_delete view rather than a bare integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static BottomDeleteBarBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static BottomDeleteBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // With false the inflater returns the layout's own root while still taking layout parameters
      // from parent; when attachToParent is true, parent must be non-null because addView is
      // called on it.
      View root = inflater.inflate(R.layout.bottom_delete_bar, parent, false);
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
