/*
 * Gives typed access to the bottom_disable_bar layout, a LinearLayout root holding a btn_disable
 * MaterialButton. inflate builds the tree and passes it to bind, which resolves the button by ID
 * and returns an immutable holder, or throws if the button is absent.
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

public final class BottomDisableBarBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final MaterialButton btnDisable;

   public BottomDisableBarBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDisable) {
      this.rootView = rootView;
      this.btnDisable = btnDisable;
   }

   @NonNull
   public static BottomDisableBarBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.btn_disable;
         MaterialButton btnDisable = (MaterialButton)rootView.findViewById(id);
         if (btnDisable == null) {
            break missingId;
         }
         // The cast assumes the view given to bind is a LinearLayout; any other root type fails
         // here with a ClassCastException.
         return new BottomDisableBarBinding((LinearLayout)rootView, btnDisable);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static BottomDisableBarBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root gets no layout parameters from a container and is never attached,
      // so the caller must place it.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static BottomDisableBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.bottom_disable_bar, parent, false);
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
