/*
 * Wraps the store_card_recharge layout and holds eleven views: eight TextViews, two EditTexts for
 * the payment and gift amounts, and a submit Button. The binding only stores references. Nothing
 * here links the two EditText amounts to tvTotalAmount; any such sums or text updates happen in
 * the code that uses the binding. bind looks the views up in field order and throws on the first
 * one that is missing.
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

public final class StoreCardRechargeBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final TextView tvName;

   @NonNull
   public final TextView tvPhone;

   @NonNull
   public final TextView tvRemark;

   @NonNull
   public final TextView tvMemberTotal;

   @NonNull
   public final TextView tvCard;

   @NonNull
   public final TextView tvExpireDate;

   /**
    * Despite the tv in its name, this field is an EditText and accepts input, unlike the TextView
    * fields around it.
    */
   @NonNull
   public final EditText etTvPaymentAmount;

   @NonNull
   public final EditText etTvGiftAmount;

   /**
    * A plain TextView; the binding sets no text on it and does not watch the amount fields.
    */
   @NonNull
   public final TextView tvTotalAmount;

   @NonNull
   public final TextView tvSaleMan;

   @NonNull
   public final Button btnSubmit;

   public StoreCardRechargeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvRemark, @NonNull TextView tvMemberTotal, @NonNull TextView tvCard, @NonNull TextView tvExpireDate, @NonNull EditText etTvPaymentAmount, @NonNull EditText etTvGiftAmount, @NonNull TextView tvTotalAmount, @NonNull TextView tvSaleMan, @NonNull Button btnSubmit) {
      this.rootView = rootView;
      this.tvName = tvName;
      this.tvPhone = tvPhone;
      this.tvRemark = tvRemark;
      this.tvMemberTotal = tvMemberTotal;
      this.tvCard = tvCard;
      this.tvExpireDate = tvExpireDate;
      this.etTvPaymentAmount = etTvPaymentAmount;
      this.etTvGiftAmount = etTvGiftAmount;
      this.tvTotalAmount = tvTotalAmount;
      this.tvSaleMan = tvSaleMan;
      this.btnSubmit = btnSubmit;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static StoreCardRechargeBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with no parent and no attach, so the returned root is detached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static StoreCardRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent is never passed to the inflater; the root is added below instead, so bind
      // gets the layout root rather than the parent.
      View root = inflater.inflate(R.layout.store_card_recharge, parent, false);
      if (attachToParent) {
         // Throws NullPointerException if attachToParent is true and parent is null.
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static StoreCardRechargeBinding bind(@NonNull View rootView) {
      // Tracks which of the eleven IDs is being checked; after a break it holds the first one
      // whose view was absent.
      int id;
      missingId: {
         // Lookups run in the same order as the constructor arguments, so a missing tv_name is
         // reported before any later view is checked.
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

         id = R.id.tv_member_total;
         TextView tvMemberTotal = rootView.findViewById(id);
         if (tvMemberTotal == null) {
            break missingId;
         }

         id = R.id.tv_card;
         TextView tvCard = rootView.findViewById(id);
         if (tvCard == null) {
            break missingId;
         }

         id = R.id.tv_expire_date;
         TextView tvExpireDate = rootView.findViewById(id);
         if (tvExpireDate == null) {
            break missingId;
         }

         // The ID keeps the et_tv form of the field name; the lookup result must be an EditText or
         // the assignment throws ClassCastException.
         id = R.id.et_tv_payment_amount;
         EditText etTvPaymentAmount = rootView.findViewById(id);
         if (etTvPaymentAmount == null) {
            break missingId;
         }

         id = R.id.et_tv_gift_amount;
         EditText etTvGiftAmount = rootView.findViewById(id);
         if (etTvGiftAmount == null) {
            break missingId;
         }

         id = R.id.tv_total_amount;
         TextView tvTotalAmount = rootView.findViewById(id);
         if (tvTotalAmount == null) {
            break missingId;
         }

         id = R.id.tv_sale_man;
         TextView tvSaleMan = rootView.findViewById(id);
         if (tvSaleMan == null) {
            break missingId;
         }

         // Found as a plain Button, not a MaterialButton.
         id = R.id.btn_submit;
         Button btnSubmit = rootView.findViewById(id);
         if (btnSubmit == null) {
            break missingId;
         }

         // Reached only after all eleven lookups succeed; the root must be a LinearLayout for the
         // cast to pass.
         return new StoreCardRechargeBinding((LinearLayout) rootView, tvName, tvPhone, tvRemark, tvMemberTotal, tvCard, tvExpireDate, etTvPaymentAmount, etTvGiftAmount, tvTotalAmount, tvSaleMan, btnSubmit);
      }
      // Resolves the numeric ID to its resource name so the message names the layout entry that
      // was missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
