/*
 * Maps the activity_single_card_consume layout onto twenty typed fields: a card image, two
 * information groups, a card list, two bottom groups with inputs and buttons, and their text
 * views. inflate builds the tree and passes the root to bind. bind searches each ID under that
 * root in a fixed order, with no included layouts, and then constructs the holder. A missing view
 * stops binding at that point and raises an exception naming its ID. The binding keeps no state
 * beyond these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivitySingleCardConsumeBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ImageView ivCard;

   /**
    * Required container; bind fails if ll_store is absent, even though ll_pack is also required.
    */
   @NonNull
   public final LinearLayout llStore;

   @NonNull
   public final TextView tvStoreName;

   @NonNull
   public final TextView tvStoreBalance;

   @NonNull
   public final TextView tvExpire;

   /**
    * Required like ll_store; the binding needs both groups to exist in the layout.
    */
   @NonNull
   public final LinearLayout llPack;

   @NonNull
   public final TextView tvName;

   @NonNull
   public final TextView tvProjects;

   @NonNull
   public final TextView tvMore;

   @NonNull
   public final TextView tvExpireDate;

   /**
    * RecyclerView for the card list; it is only located here, and no adapter or layout manager is
    * set.
    */
   @NonNull
   public final RecyclerView rvCards;

   /**
    * One of two bottom groups; ll_store_bottom and ll_pack_bottom must both be present for bind to
    * succeed.
    */
   @NonNull
   public final LinearLayout llStoreBottom;

   /**
    * Editable input; its text is read by callers, and the binding does not validate it.
    */
   @NonNull
   public final EditText etValue;

   @NonNull
   public final TextView tvGetScore;

   @NonNull
   public final TextView tvSaleMan;

   @NonNull
   public final EditText etRemark;

   @NonNull
   public final Button btnSubmit;

   @NonNull
   public final LinearLayout llPackBottom;

   @NonNull
   public final TextView tvTotal;

   @NonNull
   public final Button btnPack;

   /**
    * Stores each reference as given. The constructor is public, but only bind checks that none of
    * the twenty-one arguments is null.
    */
   public ActivitySingleCardConsumeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCard, @NonNull LinearLayout llStore, @NonNull TextView tvStoreName, @NonNull TextView tvStoreBalance, @NonNull TextView tvExpire, @NonNull LinearLayout llPack, @NonNull TextView tvName, @NonNull TextView tvProjects, @NonNull TextView tvMore, @NonNull TextView tvExpireDate, @NonNull RecyclerView rvCards, @NonNull LinearLayout llStoreBottom, @NonNull EditText etValue, @NonNull TextView tvGetScore, @NonNull TextView tvSaleMan, @NonNull EditText etRemark, @NonNull Button btnSubmit, @NonNull LinearLayout llPackBottom, @NonNull TextView tvTotal, @NonNull Button btnPack) {
      this.rootView = rootView;
      this.ivCard = ivCard;
      this.llStore = llStore;
      this.tvStoreName = tvStoreName;
      this.tvStoreBalance = tvStoreBalance;
      this.tvExpire = tvExpire;
      this.llPack = llPack;
      this.tvName = tvName;
      this.tvProjects = tvProjects;
      this.tvMore = tvMore;
      this.tvExpireDate = tvExpireDate;
      this.rvCards = rvCards;
      this.llStoreBottom = llStoreBottom;
      this.etValue = etValue;
      this.tvGetScore = tvGetScore;
      this.tvSaleMan = tvSaleMan;
      this.etRemark = etRemark;
      this.btnSubmit = btnSubmit;
      this.llPackBottom = llPackBottom;
      this.tvTotal = tvTotal;
      this.btnPack = btnPack;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivitySingleCardConsumeBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent is given, so no container layout parameters apply and the root stays detached
      // until the caller adds it.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivitySingleCardConsumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attaching is never left to the inflater, so root is the layout's own root. A requested
      // attach needs a non-null parent for the following addView.
      View root = inflater.inflate(R.layout.activity_single_card_consume, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivitySingleCardConsumeBinding bind(@NonNull View rootView) {
      // Updated before every lookup so that, after a break, it names the view that was not found.
      int id;
      // Twenty lookups run in layout-field order. The block is left either by the return at its
      // end or by a break at the first null, so later lookups are skipped after a failure.
      missingId: {
         id = R.id.iv_card;
         // findViewById searches the whole subtree under rootView, so nesting depth does not
         // affect the result.
         ImageView ivCard = rootView.findViewById(id);
         if (ivCard == null) {
            break missingId;
         }

         id = R.id.ll_store;
         LinearLayout llStore = rootView.findViewById(id);
         if (llStore == null) {
            break missingId;
         }

         id = R.id.tv_store_name;
         TextView tvStoreName = rootView.findViewById(id);
         if (tvStoreName == null) {
            break missingId;
         }

         id = R.id.tv_store_balance;
         TextView tvStoreBalance = rootView.findViewById(id);
         if (tvStoreBalance == null) {
            break missingId;
         }

         id = R.id.tv_expire;
         TextView tvExpire = rootView.findViewById(id);
         if (tvExpire == null) {
            break missingId;
         }

         id = R.id.ll_pack;
         LinearLayout llPack = rootView.findViewById(id);
         if (llPack == null) {
            break missingId;
         }

         id = R.id.tv_name;
         TextView tvName = rootView.findViewById(id);
         if (tvName == null) {
            break missingId;
         }

         id = R.id.tv_projects;
         TextView tvProjects = rootView.findViewById(id);
         if (tvProjects == null) {
            break missingId;
         }

         id = R.id.tv_more;
         TextView tvMore = rootView.findViewById(id);
         if (tvMore == null) {
            break missingId;
         }

         id = R.id.tv_expire_date;
         TextView tvExpireDate = rootView.findViewById(id);
         if (tvExpireDate == null) {
            break missingId;
         }

         id = R.id.rv_cards;
         // Returned typed as RecyclerView through findViewById's generic return type; a different
         // view type with this ID would fail with ClassCastException at this assignment.
         RecyclerView rvCards = rootView.findViewById(id);
         if (rvCards == null) {
            break missingId;
         }

         id = R.id.ll_store_bottom;
         LinearLayout llStoreBottom = rootView.findViewById(id);
         if (llStoreBottom == null) {
            break missingId;
         }

         id = R.id.et_value;
         EditText etValue = rootView.findViewById(id);
         if (etValue == null) {
            break missingId;
         }

         id = R.id.tv_get_score;
         TextView tvGetScore = rootView.findViewById(id);
         if (tvGetScore == null) {
            break missingId;
         }

         id = R.id.tv_sale_man;
         TextView tvSaleMan = rootView.findViewById(id);
         if (tvSaleMan == null) {
            break missingId;
         }

         id = R.id.et_remark;
         EditText etRemark = rootView.findViewById(id);
         if (etRemark == null) {
            break missingId;
         }

         id = R.id.btn_submit;
         Button btnSubmit = rootView.findViewById(id);
         if (btnSubmit == null) {
            break missingId;
         }

         id = R.id.ll_pack_bottom;
         LinearLayout llPackBottom = rootView.findViewById(id);
         if (llPackBottom == null) {
            break missingId;
         }

         // Near the end of the sequence. If only tv_total is missing, every earlier lookup has
         // already run, and btn_pack is never searched.
         id = R.id.tv_total;
         TextView tvTotal = rootView.findViewById(id);
         if (tvTotal == null) {
            break missingId;
         }

         id = R.id.btn_pack;
         Button btnPack = rootView.findViewById(id);
         if (btnPack == null) {
            break missingId;
         }

         // The root must be a LinearLayout, or this cast throws before any binding is returned.
         return new ActivitySingleCardConsumeBinding((LinearLayout) rootView, ivCard, llStore, tvStoreName, tvStoreBalance, tvExpire, llPack, tvName, tvProjects, tvMore, tvExpireDate, rvCards, llStoreBottom, etValue, tvGetScore, tvSaleMan, etRemark, btnSubmit, llPackBottom, tvTotal, btnPack);
      }
      // Only reached after a break. Example: with et_value absent, id equals R.id.et_value, and
      // the message ends with id/et_value.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
