/*
 * Gives typed access to the views of the admin detail layout: an included action bar, an included
 * admin card with its own binding, a name text, and phone and password rows with their texts.
 * inflate builds the tree and always ends in bind, which finds every required view by id in a
 * fixed order, wraps the two included layouts in their bindings, and throws naming the first id it
 * cannot find. Fields are final and set once by the constructor.
 */
package app.main.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.ActionBarBinding;
import com.brabedex.sp.R;

public final class ActivityAdminDetailBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   /**
    * Its bind needs a change button inside the card, so a card without one fails the whole
    * binding.
    */
   @NonNull
   public final IncludeAdminCardBinding adminCard;

   @NonNull
   public final TextView nameText;

   @NonNull
   public final LinearLayout phoneRow;

   @NonNull
   public final TextView phoneText;

   @NonNull
   public final LinearLayout passwordRow;

   @NonNull
   public final TextView passwordText;

   /**
    * Only stores what it is given; bind is the path that checks for missing views.
    */
   public ActivityAdminDetailBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull IncludeAdminCardBinding adminCard, @NonNull TextView nameText, @NonNull LinearLayout phoneRow, @NonNull TextView phoneText, @NonNull LinearLayout passwordRow, @NonNull TextView passwordText) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.adminCard = adminCard;
      this.nameText = nameText;
      this.phoneRow = phoneRow;
      this.phoneText = phoneText;
      this.passwordRow = passwordRow;
      this.passwordText = passwordText;
   }

   @NonNull
   public static ActivityAdminDetailBinding bind(@NonNull View rootView) {
      // Holds the id of the view being looked up, so a failure can report which one was absent.
      int id;
      // Every break skips the return and reaches the throw after the block.
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.admin_card;
         View adminCardView = rootView.findViewById(id);
         if (adminCardView == null) {
            break missingId;
         }
         // A card view that is present but lacks its button throws from
         // IncludeAdminCardBinding.bind, not from the throw below.
         IncludeAdminCardBinding adminCard = IncludeAdminCardBinding.bind(adminCardView);
         id = R.id.name_text;
         TextView nameText = (TextView)rootView.findViewById(id);
         if (nameText == null) {
            break missingId;
         }
         id = R.id.phone_row;
         LinearLayout phoneRow = (LinearLayout)rootView.findViewById(id);
         if (phoneRow == null) {
            break missingId;
         }
         id = R.id.phone_text;
         TextView phoneText = (TextView)rootView.findViewById(id);
         if (phoneText == null) {
            break missingId;
         }
         id = R.id.password_row;
         LinearLayout passwordRow = (LinearLayout)rootView.findViewById(id);
         if (passwordRow == null) {
            break missingId;
         }
         id = R.id.password_text;
         TextView passwordText = (TextView)rootView.findViewById(id);
         if (passwordText == null) {
            break missingId;
         }
         // The root must itself be a LinearLayout; the cast throws ClassCastException otherwise.
         return new ActivityAdminDetailBinding((LinearLayout)rootView, actionBar, adminCard, nameText, phoneRow, phoneText, passwordRow, passwordText);
      }
      // The full resource name, ending in e.g. id/password_text, goes into the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityAdminDetailBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityAdminDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false returns the layout root for bind; a given parent still supplies layout params, and
      // addView below attaches when asked.
      View root = inflater.inflate(R.layout.activity_admin_detail, parent, false);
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
