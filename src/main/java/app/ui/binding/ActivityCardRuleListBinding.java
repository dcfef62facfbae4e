/*
 * Binds the activity_card_rule_list layout, which pairs a store RecyclerView with an add-store
 * button and a pack RecyclerView with an add-pack button under an included action bar. bind looks
 * up the five children in order and stops at the first missing one; the inflate overloads feed it
 * a freshly inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityCardRuleListBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final RecyclerView storeRecycler;

   @NonNull
   public final Button addStoreButton;

   @NonNull
   public final RecyclerView packRecycler;

   @NonNull
   public final Button addPackButton;

   /**
    * Only bind calls this with views it has checked for null; a direct caller must keep the same
    * guarantee, because the NonNull fields are assigned as given.
    */
   public ActivityCardRuleListBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull RecyclerView storeRecycler, @NonNull Button addStoreButton, @NonNull RecyclerView packRecycler, @NonNull Button addPackButton) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.storeRecycler = storeRecycler;
      this.addStoreButton = addStoreButton;
      this.packRecycler = packRecycler;
      this.addPackButton = addPackButton;
   }

   @NonNull
   public static ActivityCardRuleListBinding bind(@NonNull View rootView) {
      // Tracks the current lookup. For example, if add_store_button and pack_recycler are both
      // absent, the break at the button leaves id on R.id.add_store_button, so only that name
      // appears in the exception.
      int id;
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.store_recycler;
         RecyclerView storeRecycler = (RecyclerView)rootView.findViewById(id);
         if (storeRecycler == null) {
            break missingId;
         }
         id = R.id.add_store_button;
         Button addStoreButton = (Button)rootView.findViewById(id);
         if (addStoreButton == null) {
            break missingId;
         }
         id = R.id.pack_recycler;
         RecyclerView packRecycler = (RecyclerView)rootView.findViewById(id);
         if (packRecycler == null) {
            break missingId;
         }
         id = R.id.add_pack_button;
         Button addPackButton = (Button)rootView.findViewById(id);
         if (addPackButton == null) {
            break missingId;
         }
         // The root itself is cast, not looked up, so the layout's top element must be a
         // LinearLayout.
         return new ActivityCardRuleListBinding((LinearLayout)rootView, actionBar, storeRecycler, addStoreButton, packRecycler, addPackButton);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityCardRuleListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityCardRuleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating without attaching keeps the return value equal to the layout root, which bind
      // needs as the base of its search.
      View root = inflater.inflate(R.layout.activity_card_rule_list, parent, false);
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
