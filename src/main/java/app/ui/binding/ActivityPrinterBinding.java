/*
 * Binds the printer layout: an included title bar, a current printer label, a list, a setup button
 * and a print button. The inflate overloads inflate the layout detached and pass its root to bind.
 * bind finds each child by id in order and returns the binding only when all are present;
 * otherwise it throws, naming the first missing id.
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

/**
 * Printer screen: current printer label, paired device list, Bluetooth settings and print buttons.
 */
public final class ActivityPrinterBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final IncludeTitleBarBinding actionBar;

   @NonNull
   public final TextView tvCurrentPrinter;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final Button btnSetup;

   @NonNull
   public final Button btnPrint;

   public ActivityPrinterBinding(@NonNull LinearLayout rootView, @NonNull IncludeTitleBarBinding actionBar, @NonNull TextView tvCurrentPrinter, @NonNull RecyclerView recyclerView, @NonNull Button btnSetup, @NonNull Button btnPrint) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.tvCurrentPrinter = tvCurrentPrinter;
      this.recyclerView = recyclerView;
      this.btnSetup = btnSetup;
      this.btnPrint = btnPrint;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityPrinterBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPrinterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach false keeps root as the layout's own top view. When attachToParent is true, parent
      // must be non-null, since addView is called on it.
      View root = inflater.inflate(R.layout.activity_printer, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityPrinterBinding bind(@NonNull View rootView) {
      int id;
      // id is assigned before each lookup, so a break leaves it naming the view that was not
      // found.
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         IncludeTitleBarBinding actionBar = IncludeTitleBarBinding.bind(actionBarView);

         id = R.id.tv_current_printer;
         TextView tvCurrentPrinter = (TextView) rootView.findViewById(id);
         if (tvCurrentPrinter == null) {
            break missingId;
         }

         id = R.id.recycler_view;
         RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
         if (recyclerView == null) {
            break missingId;
         }

         id = R.id.btn_setup;
         Button btnSetup = (Button) rootView.findViewById(id);
         if (btnSetup == null) {
            break missingId;
         }

         // The print button is read from the view with id detail_dialog_primary_button, not an id
         // named after the field. The layout must therefore give its print button that id.
         id = R.id.detail_dialog_primary_button;
         Button btnPrint = (Button) rootView.findViewById(id);
         if (btnPrint == null) {
            break missingId;
         }

         // A ClassCastException results if the root is not a LinearLayout.
         return new ActivityPrinterBinding((LinearLayout) rootView, actionBar, tvCurrentPrinter, recyclerView, btnSetup, btnPrint);
      }
      // Maps the id to its resource name, so the exception message identifies the view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
