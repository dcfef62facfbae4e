/*
 * Binds the pack card recharge form: eight text views for member and card details, one editable
 * received-price field and a submit button. Callers either use inflate, which inflates the layout
 * without attaching it and then calls bind, or call bind on an existing view. bind resolves the
 * children one by one in field order and stops at the first one that is absent, so a returned
 * instance always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityPackCardRechargeBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final TextView tvName;

   @NonNull
   public final TextView tvPhone;

   @NonNull
   public final TextView tvRemark;

   @NonNull
   public final TextView tvTotalCard;

   @NonNull
   public final TextView tvCard;

   @NonNull
   public final TextView tvProjects;

   @NonNull
   public final TextView tvExpireDate;

   /**
    * The only child typed as EditText; the other eight detail fields are plain TextView.
    */
   @NonNull
   public final EditText etReceivePrice;

   @NonNull
   public final TextView tvSaleMan;

   @NonNull
   public final Button btnSubmit;

   public ActivityPackCardRechargeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvRemark, @NonNull TextView tvTotalCard, @NonNull TextView tvCard, @NonNull TextView tvProjects, @NonNull TextView tvExpireDate, @NonNull EditText etReceivePrice, @NonNull TextView tvSaleMan, @NonNull Button btnSubmit) {
      this.rootView = rootView;
      this.tvName = tvName;
      this.tvPhone = tvPhone;
      this.tvRemark = tvRemark;
      this.tvTotalCard = tvTotalCard;
      this.tvCard = tvCard;
      this.tvProjects = tvProjects;
      this.tvExpireDate = tvExpireDate;
      this.etReceivePrice = etReceivePrice;
      this.tvSaleMan = tvSaleMan;
      this.btnSubmit = btnSubmit;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityPackCardRechargeBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with a null parent and attach false, so the returned root is not placed in any
      // view group.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPackCardRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Root is inflated detached. addView then attaches it only when attachToParent is true, and
      // in that case a null parent is an error.
      View root = inflater.inflate(R.layout.activity_pack_card_recharge, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityPackCardRechargeBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run top to bottom and id is rewritten before each one, so on a break id identifies
      // the first missing view. For example, if tv_card is absent, tv_projects and the later ids
      // are never looked up.
      missingId: {
         id = R.id.tv_name;
         TextView tvName = rootView.findViewById(id);
         if (tvName == null) {
            break missingId;
         }

         id = R.id.tv_phone;
         TextView tvPhone = rootView.findViewById(id);
         if (tvPhone == null) {
            break missingId;
         }

         id = R.id.tv_remark;
         TextView tvRemark = rootView.findViewById(id);
         if (tvRemark == null) {
            break missingId;
         }

         id = R.id.tv_total_card;
         TextView tvTotalCard = rootView.findViewById(id);
         if (tvTotalCard == null) {
            break missingId;
         }

         id = R.id.tv_card;
         TextView tvCard = rootView.findViewById(id);
         if (tvCard == null) {
            break missingId;
         }

         id = R.id.tv_projects;
         TextView tvProjects = rootView.findViewById(id);
         if (tvProjects == null) {
            break missingId;
         }

         id = R.id.tv_expire_date;
         TextView tvExpireDate = rootView.findViewById(id);
         if (tvExpireDate == null) {
            break missingId;
         }

         id = R.id.et_receive_price;
         EditText etReceivePrice = rootView.findViewById(id);
         if (etReceivePrice == null) {
            break missingId;
         }

         id = R.id.tv_sale_man;
         TextView tvSaleMan = rootView.findViewById(id);
         if (tvSaleMan == null) {
            break missingId;
         }

         id = R.id.btn_submit;
         Button btnSubmit = rootView.findViewById(id);
         if (btnSubmit == null) {
            break missingId;
         }

         // Fails with a ClassCastException if the inflated root is not a LinearLayout.
         return new ActivityPackCardRechargeBinding((LinearLayout) rootView, tvName, tvPhone, tvRemark, tvTotalCard, tvCard, tvProjects, tvExpireDate, etReceivePrice, tvSaleMan, btnSubmit);
      }
      // Maps the id to its resource name, so the error message names the view instead of showing a
      // bare integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
