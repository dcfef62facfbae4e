/*
 * Gives typed access to the views of the order_config layout: a nested action bar binding and two
 * TextViews under a LinearLayout root. There are two ways in. Callers can call inflate, which
 * creates the view tree and passes it to bind, or they can hand an already inflated root straight
 * to bind. Both paths end in the same constructor, and the final fields are set only there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class OrderConfigBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final TextView tv1;

   @NonNull
   public final TextView tv2;

   public OrderConfigBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull TextView tv1, @NonNull TextView tv2) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.tv1 = tv1;
      this.tv2 = tv2;
   }

   @NonNull
   public static OrderConfigBinding bind(@NonNull View rootView) {
      int id;
      // The labeled block sends every failed lookup to the shared throw below. Each lookup sets id
      // first, so the exception names the view that was not found, and if several are absent it
      // names the first one in this order.
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // Reached only after the null check above, so the nested binding is never built from a
         // null view.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.tv1;
         TextView tv1 = (TextView)rootView.findViewById(id);
         if (tv1 == null) {
            break missingId;
         }
         id = R.id.tv2;
         TextView tv2 = (TextView)rootView.findViewById(id);
         if (tv2 == null) {
            break missingId;
         }
         // The root itself is cast. A root that is not a LinearLayout throws ClassCastException
         // here, even when all three children were found.
         return new OrderConfigBinding((LinearLayout)rootView, actionBar, tv1, tv2);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static OrderConfigBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static OrderConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attach set to false lets the inflater take layout params from the
      // parent without adding the view. If attachToParent is true, parent must not be null, or
      // addView below throws.
      View root = inflater.inflate(R.layout.order_config, parent, false);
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
