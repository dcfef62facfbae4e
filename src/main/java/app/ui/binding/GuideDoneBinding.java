/*
 * Inflates the guide-done layout and holds its single home button. inflate goes through bind,
 * which throws naming btn_home if that button is absent.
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

public final class GuideDoneBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final MaterialButton btnHome;

   public GuideDoneBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnHome) {
      this.rootView = rootView;
      this.btnHome = btnHome;
   }

   @NonNull
   public static GuideDoneBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.btn_home;
         // The MaterialButton cast throws ClassCastException if the view under btn_home is another
         // kind of view.
         MaterialButton btnHome = (MaterialButton)rootView.findViewById(id);
         if (btnHome == null) {
            break missingId;
         }
         return new GuideDoneBinding((LinearLayout)rootView, btnHome);
      }
      // With only one lookup, this is reached only when btn_home is missing, so the message always
      // names it.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static GuideDoneBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static GuideDoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflation never attaches here. The branch below adds the root to parent only on request,
      // and then parent must not be null.
      View root = inflater.inflate(R.layout.guide_done, parent, false);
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
