/*
 * Gives typed access to the pack card consume layout's list, total label and checkout button. The
 * inflate overloads inflate the layout detached and pass it to bind. bind finds the three views by
 * id and either builds the binding or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityPackCardConsumeBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final TextView totalText;

   @NonNull
   public final Button checkoutButton;

   public ActivityPackCardConsumeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView totalText, @NonNull Button checkoutButton) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
      this.totalText = totalText;
      this.checkoutButton = checkoutButton;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityPackCardConsumeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPackCardConsumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // False is passed to the inflater so root stays the layout's own top view. Attaching is done
      // by hand below and needs a non-null parent.
      View root = inflater.inflate(R.layout.activity_pack_card_consume, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityPackCardConsumeBinding bind(@NonNull View rootView) {
      int id;
      // Any null lookup breaks out here with id still set to the id that failed, which the code
      // after the block reports.
      missingId: {
         id = R.id.recycler_view;
         RecyclerView recyclerView = rootView.findViewById(id);
         if (recyclerView == null) {
            break missingId;
         }

         id = R.id.total_text;
         TextView totalText = rootView.findViewById(id);
         if (totalText == null) {
            break missingId;
         }

         id = R.id.checkout_button;
         Button checkoutButton = rootView.findViewById(id);
         if (checkoutButton == null) {
            break missingId;
         }

         // The root must be a LinearLayout for this cast to succeed.
         return new ActivityPackCardConsumeBinding((LinearLayout) rootView, recyclerView, totalText, checkoutButton);
      }
      // The exception message is the fixed prefix followed by the id's full resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
