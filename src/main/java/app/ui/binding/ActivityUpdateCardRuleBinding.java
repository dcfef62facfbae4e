/*
 * Gives typed access to fifteen views of the activity_update_card_rule layout under a LinearLayout
 * root. They are six edit texts, a text view, two LinearLayout sections, two material buttons, a
 * list, a check box, and an included action bar and bottom bar, each wrapped in its own nested
 * binding. bind is where views are found and checked. Both inflate overloads inflate the layout
 * unattached and hand its root to bind, and getRoot returns the root that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityUpdateCardRuleBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final EditText etName;

   /**
    * Kept as a LinearLayout, so the layout must declare layout_store_value as a LinearLayout or a
    * subclass, or bind fails with ClassCastException.
    */
   @NonNull
   public final LinearLayout layoutStoreValue;

   @NonNull
   public final EditText etTvPaymentAmount;

   @NonNull
   public final EditText etTvGiftAmount;

   @NonNull
   public final TextView tvTotalAmount;

   /**
    * The same type rule as layoutStoreValue applies to layout_sale_card.
    */
   @NonNull
   public final LinearLayout layoutSaleCard;

   @NonNull
   public final EditText etSale;

   @NonNull
   public final MaterialButton btnAddProject;

   @NonNull
   public final RecyclerView rvProjects;

   @NonNull
   public final EditText etValid;

   @NonNull
   public final CheckBox cbPermanent;

   @NonNull
   public final EditText etRemark;

   @NonNull
   public final MaterialButton btnSave;

   /**
    * Nested binding over the view found at bottom_bar, built last in bind.
    */
   @NonNull
   public final BottomDisableBarBinding bottomBar;

   public ActivityUpdateCardRuleBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull EditText etName, @NonNull LinearLayout layoutStoreValue, @NonNull EditText etTvPaymentAmount, @NonNull EditText etTvGiftAmount, @NonNull TextView tvTotalAmount, @NonNull LinearLayout layoutSaleCard, @NonNull EditText etSale, @NonNull MaterialButton btnAddProject, @NonNull RecyclerView rvProjects, @NonNull EditText etValid, @NonNull CheckBox cbPermanent, @NonNull EditText etRemark, @NonNull MaterialButton btnSave, @NonNull BottomDisableBarBinding bottomBar) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.etName = etName;
      this.layoutStoreValue = layoutStoreValue;
      this.etTvPaymentAmount = etTvPaymentAmount;
      this.etTvGiftAmount = etTvGiftAmount;
      this.tvTotalAmount = tvTotalAmount;
      this.layoutSaleCard = layoutSaleCard;
      this.etSale = etSale;
      this.btnAddProject = btnAddProject;
      this.rvProjects = rvProjects;
      this.etValid = etValid;
      this.cbPermanent = cbPermanent;
      this.etRemark = etRemark;
      this.btnSave = btnSave;
      this.bottomBar = bottomBar;
   }

   @NonNull
   public static ActivityUpdateCardRuleBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run in field order and each sets id first, so a break leaves id at the first view
      // not found. With both et_name and et_sale absent, the message names et_name only.
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // Built as soon as action_bar exists, so its construction runs even if a later view turns
         // out to be missing and the exception discards it.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.et_name;
         EditText etName = (EditText)rootView.findViewById(id);
         if (etName == null) {
            break missingId;
         }
         id = R.id.layout_store_value;
         // Each cast checks the found view's class at runtime. A view with the right id but an
         // unrelated type throws ClassCastException instead of reaching the missing-id path.
         LinearLayout layoutStoreValue = (LinearLayout)rootView.findViewById(id);
         if (layoutStoreValue == null) {
            break missingId;
         }
         id = R.id.et_tv_payment_amount;
         EditText etTvPaymentAmount = (EditText)rootView.findViewById(id);
         if (etTvPaymentAmount == null) {
            break missingId;
         }
         id = R.id.et_tv_gift_amount;
         EditText etTvGiftAmount = (EditText)rootView.findViewById(id);
         if (etTvGiftAmount == null) {
            break missingId;
         }
         id = R.id.tv_total_amount;
         TextView tvTotalAmount = (TextView)rootView.findViewById(id);
         if (tvTotalAmount == null) {
            break missingId;
         }
         id = R.id.layout_sale_card;
         LinearLayout layoutSaleCard = (LinearLayout)rootView.findViewById(id);
         if (layoutSaleCard == null) {
            break missingId;
         }
         id = R.id.et_sale;
         EditText etSale = (EditText)rootView.findViewById(id);
         if (etSale == null) {
            break missingId;
         }
         id = R.id.btn_add_project;
         MaterialButton btnAddProject = (MaterialButton)rootView.findViewById(id);
         if (btnAddProject == null) {
            break missingId;
         }
         id = R.id.rv_projects;
         RecyclerView rvProjects = (RecyclerView)rootView.findViewById(id);
         if (rvProjects == null) {
            break missingId;
         }
         id = R.id.et_valid;
         EditText etValid = (EditText)rootView.findViewById(id);
         if (etValid == null) {
            break missingId;
         }
         id = R.id.cb_permanent;
         CheckBox cbPermanent = (CheckBox)rootView.findViewById(id);
         if (cbPermanent == null) {
            break missingId;
         }
         id = R.id.et_remark;
         EditText etRemark = (EditText)rootView.findViewById(id);
         if (etRemark == null) {
            break missingId;
         }
         id = R.id.btn_save;
         MaterialButton btnSave = (MaterialButton)rootView.findViewById(id);
         if (btnSave == null) {
            break missingId;
         }
         // Only nullness is checked here; the found view is passed as a plain View to
         // BottomDisableBarBinding.bind.
         id = R.id.bottom_bar;
         View bottomBarView = rootView.findViewById(id);
         if (bottomBarView == null) {
            break missingId;
         }
         BottomDisableBarBinding bottomBar = BottomDisableBarBinding.bind(bottomBarView);
         return new ActivityUpdateCardRuleBinding((LinearLayout)rootView, actionBar, etName, layoutStoreValue, etTvPaymentAmount, etTvGiftAmount, tvTotalAmount, layoutSaleCard, etSale, btnAddProject, rvProjects, etValid, cbPermanent, etRemark, btnSave, bottomBar);
      }
      // Reached only through a break; getResourceName turns the failing id into its full resource
      // name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityUpdateCardRuleBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityUpdateCardRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot false makes inflate return the layout root, not the parent, which bind
      // expects; the parent, if any, only provides layout params.
      View root = inflater.inflate(R.layout.activity_update_card_rule, parent, false);
      // A true flag with a null parent throws NullPointerException at addView.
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
