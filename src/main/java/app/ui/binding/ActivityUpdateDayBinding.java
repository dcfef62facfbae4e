/*
 * Gives typed access to the views of the activity_update_day layout under a LinearLayout root.
 * These are a name edit text, a date text view, an AppCompatSpinner, an image view, a list, a
 * material button, and included action bar and bottom buttons views, each wrapped in a nested
 * binding. bind is where every view is found and its presence checked; the inflate overloads
 * inflate unattached and delegate to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityUpdateDayBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final EditText etName;

   @NonNull
   public final TextView tvDate;

   @NonNull
   public final AppCompatSpinner spinnerCycle;

   /**
    * Typed as ImageView, so the layout's add_content_button must be an ImageView or a subclass, or
    * the cast in bind fails.
    */
   @NonNull
   public final ImageView addContentButton;

   @NonNull
   public final RecyclerView recyclerContent;

   @NonNull
   public final MaterialButton saveButton;

   /**
    * Nested binding over the bottom_buttons view, built after every other view is found.
    */
   @NonNull
   public final BottomButtonsBinding bottomButtons;

   public ActivityUpdateDayBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull EditText etName, @NonNull TextView tvDate, @NonNull AppCompatSpinner spinnerCycle, @NonNull ImageView addContentButton, @NonNull RecyclerView recyclerContent, @NonNull MaterialButton saveButton, @NonNull BottomButtonsBinding bottomButtons) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.etName = etName;
      this.tvDate = tvDate;
      this.spinnerCycle = spinnerCycle;
      this.addContentButton = addContentButton;
      this.recyclerContent = recyclerContent;
      this.saveButton = saveButton;
      this.bottomButtons = bottomButtons;
   }

   @NonNull
   public static ActivityUpdateDayBinding bind(@NonNull View rootView) {
      int id;
      // id is set before each lookup, so a break leaves the first missing id in it. For example,
      // with spinner_cycle absent, the checks stop there, and recycler_content, save_button and
      // bottom_buttons are never looked up.
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // Constructed before the remaining lookups, so this nested binding is created and then
         // discarded whenever a later view is missing.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.et_name;
         EditText etName = (EditText)rootView.findViewById(id);
         if (etName == null) {
            break missingId;
         }
         id = R.id.tv_date;
         TextView tvDate = (TextView)rootView.findViewById(id);
         if (tvDate == null) {
            break missingId;
         }
         id = R.id.spinner_cycle;
         AppCompatSpinner spinnerCycle = (AppCompatSpinner)rootView.findViewById(id);
         if (spinnerCycle == null) {
            break missingId;
         }
         id = R.id.add_content_button;
         ImageView addContentButton = (ImageView)rootView.findViewById(id);
         if (addContentButton == null) {
            break missingId;
         }
         id = R.id.recycler_content;
         RecyclerView recyclerContent = (RecyclerView)rootView.findViewById(id);
         if (recyclerContent == null) {
            break missingId;
         }
         id = R.id.save_button;
         MaterialButton saveButton = (MaterialButton)rootView.findViewById(id);
         if (saveButton == null) {
            break missingId;
         }
         id = R.id.bottom_buttons;
         View bottomButtonsView = rootView.findViewById(id);
         if (bottomButtonsView == null) {
            break missingId;
         }
         BottomButtonsBinding bottomButtons = BottomButtonsBinding.bind(bottomButtonsView);
         // Reached only after all eight lookups pass; the root cast throws ClassCastException if
         // bind was given a view that is not a LinearLayout.
         return new ActivityUpdateDayBinding((LinearLayout)rootView, actionBar, etName, tvDate, spinnerCycle, addContentButton, recyclerContent, saveButton, bottomButtons);
      }
      // getResourceName maps the failing id to its full name so the exception identifies the
      // absent view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityUpdateDayBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityUpdateDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false keeps inflate returning the layout root rather than the parent; attaching is
      // done explicitly below.
      View root = inflater.inflate(R.layout.activity_update_day, parent, false);
      // attachToParent true with a null parent throws NullPointerException from addView.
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
