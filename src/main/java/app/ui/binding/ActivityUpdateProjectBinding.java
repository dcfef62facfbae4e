/*
 * Gives typed access to the activity_update_project layout: a LinearLayout root, an included
 * action bar and bottom bar each wrapped in a nested binding, two edit texts, an image view, two
 * material buttons and a list. bind finds and checks each view in a fixed order and throws on the
 * first absent one; the inflate overloads inflate unattached and delegate to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityUpdateProjectBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final EditText etName;

   @NonNull
   public final EditText etPrice;

   /**
    * Held as ImageView, so btn_add_price in the layout must be an ImageView or a subclass for the
    * cast in bind to succeed.
    */
   @NonNull
   public final ImageView btnAddPrice;

   @NonNull
   public final MaterialButton btnSelectMemberLevel;

   @NonNull
   public final RecyclerView rvVipPrice;

   @NonNull
   public final MaterialButton btnSave;

   /**
    * Nested binding over the view at bottom_bar, of a different binding type from the one wrapping
    * the action bar.
    */
   @NonNull
   public final BottomDeleteBarBinding bottomBar;

   public ActivityUpdateProjectBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull EditText etName, @NonNull EditText etPrice, @NonNull ImageView btnAddPrice, @NonNull MaterialButton btnSelectMemberLevel, @NonNull RecyclerView rvVipPrice, @NonNull MaterialButton btnSave, @NonNull BottomDeleteBarBinding bottomBar) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.etName = etName;
      this.etPrice = etPrice;
      this.btnAddPrice = btnAddPrice;
      this.btnSelectMemberLevel = btnSelectMemberLevel;
      this.rvVipPrice = rvVipPrice;
      this.btnSave = btnSave;
      this.bottomBar = bottomBar;
   }

   @NonNull
   public static ActivityUpdateProjectBinding bind(@NonNull View rootView) {
      int id;
      // id is assigned before each lookup, so after a break it holds the id that failed. With
      // btn_add_price missing, the remaining four lookups are skipped and btn_add_price is named.
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // Created as soon as action_bar is found; if a later view is absent, the exception
         // abandons it.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.et_name;
         EditText etName = (EditText)rootView.findViewById(id);
         if (etName == null) {
            break missingId;
         }
         id = R.id.et_price;
         EditText etPrice = (EditText)rootView.findViewById(id);
         if (etPrice == null) {
            break missingId;
         }
         id = R.id.btn_add_price;
         ImageView btnAddPrice = (ImageView)rootView.findViewById(id);
         if (btnAddPrice == null) {
            break missingId;
         }
         id = R.id.btn_select_member_level;
         MaterialButton btnSelectMemberLevel = (MaterialButton)rootView.findViewById(id);
         if (btnSelectMemberLevel == null) {
            break missingId;
         }
         id = R.id.rv_vip_price;
         RecyclerView rvVipPrice = (RecyclerView)rootView.findViewById(id);
         if (rvVipPrice == null) {
            break missingId;
         }
         id = R.id.btn_save;
         MaterialButton btnSave = (MaterialButton)rootView.findViewById(id);
         if (btnSave == null) {
            break missingId;
         }
         // bottom_bar is checked last, so it is reported missing only when every other view was
         // found.
         id = R.id.bottom_bar;
         View bottomBarView = rootView.findViewById(id);
         if (bottomBarView == null) {
            break missingId;
         }
         BottomDeleteBarBinding bottomBar = BottomDeleteBarBinding.bind(bottomBarView);
         // The root cast throws ClassCastException if bind received a view that is not a
         // LinearLayout.
         return new ActivityUpdateProjectBinding((LinearLayout)rootView, actionBar, etName, etPrice, btnAddPrice, btnSelectMemberLevel, rvVipPrice, btnSave, bottomBar);
      }
      // getResourceName gives the full resource name of the failing id for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityUpdateProjectBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityUpdateProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false keeps inflate returning the layout root instead of the parent; attaching, when asked
      // for, happens on the next lines.
      View root = inflater.inflate(R.layout.activity_update_project, parent, false);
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
