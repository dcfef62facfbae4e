/*
 * Binds the activity_disable_card_rule_list layout: an included action bar, an entry TextView,
 * separate store and pack RecyclerViews and a Material Components button, all under a LinearLayout
 * root. bind resolves these five children in order and stops at the first missing ID with a
 * NullPointerException naming it. The inflate overloads produce a root for bind to search.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityDisableCardRuleListBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final TextView entryView;

   @NonNull
   public final RecyclerView storeRecyclerView;

   @NonNull
   public final RecyclerView packRecyclerView;

   /**
    * Typed as MaterialButton, so the element under action_view must be that class or a subclass
    * for the cast in bind to succeed.
    */
   @NonNull
   public final MaterialButton actionView;

   public ActivityDisableCardRuleListBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull TextView entryView, @NonNull RecyclerView storeRecyclerView, @NonNull RecyclerView packRecyclerView, @NonNull MaterialButton actionView) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.entryView = entryView;
      this.storeRecyclerView = storeRecyclerView;
      this.packRecyclerView = packRecyclerView;
      this.actionView = actionView;
   }

   @NonNull
   public static ActivityDisableCardRuleListBinding bind(@NonNull View rootView) {
      // Reassigned before every lookup; for example, if only pack_recycler_view is absent, id
      // equals R.id.pack_recycler_view at the break and the message names it.
      int id;
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.entry_view;
         TextView entryView = (TextView)rootView.findViewById(id);
         if (entryView == null) {
            break missingId;
         }
         id = R.id.store_recycler_view;
         RecyclerView storeRecyclerView = (RecyclerView)rootView.findViewById(id);
         if (storeRecyclerView == null) {
            break missingId;
         }
         id = R.id.pack_recycler_view;
         RecyclerView packRecyclerView = (RecyclerView)rootView.findViewById(id);
         if (packRecyclerView == null) {
            break missingId;
         }
         id = R.id.action_view;
         // An element of another class under action_view throws ClassCastException here rather
         // than reaching the missing-ID message.
         MaterialButton actionView = (MaterialButton)rootView.findViewById(id);
         if (actionView == null) {
            break missingId;
         }
         // Every lookup succeeded; the root must be a LinearLayout for this cast.
         return new ActivityDisableCardRuleListBinding((LinearLayout)rootView, actionBar, entryView, storeRecyclerView, packRecyclerView, actionView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityDisableCardRuleListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityDisableCardRuleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // With attachToRoot false the return value is the inflated root; a true attachToParent with
      // a null parent fails at addView below.
      View root = inflater.inflate(R.layout.activity_disable_card_rule_list, parent, false);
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
