/*
 * Binds the activity_single_card_recharge layout to twenty-two typed fields: a card header, three
 * pack containers, two store containers, amount inputs, date and salesperson text, and a submit
 * button. inflate builds the view tree and calls bind, and bind can also be applied to an existing
 * tree. bind checks each ID in a fixed sequence and constructs the holder only when all are found.
 * Otherwise it throws an exception carrying the name of the first missing ID. No included layouts
 * are involved, and every field refers to a view directly under the bound root.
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
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivitySingleCardRechargeBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ImageView ivCardIcon;

   @NonNull
   public final TextView tvCardName;

   /**
    * First of the store containers; store_container_a and store_container_b are both required by
    * bind.
    */
   @NonNull
   public final LinearLayout storeContainerA;

   @NonNull
   public final TextView tvStoreCardName;

   @NonNull
   public final TextView tvStoreRemain;

   @NonNull
   public final TextView tvStoreValidDate;

   /**
    * First of three pack containers; pack_container_a, pack_container_b and pack_container_c are
    * all required by bind.
    */
   @NonNull
   public final LinearLayout packContainerA;

   @NonNull
   public final TextView tvPackName;

   @NonNull
   public final TextView tvPackProjects;

   /**
    * Declared as TextView despite its name, so only TextView methods are available on it without a
    * cast.
    */
   @NonNull
   public final TextView btnCardDetail;

   @NonNull
   public final TextView tvPackValidDate;

   @NonNull
   public final LinearLayout storeContainerB;

   /**
    * EditText despite the tv part of its name; the lookup below requires an EditText under this
    * ID.
    */
   @NonNull
   public final EditText etTvPaymentAmount;

   @NonNull
   public final EditText etTvGiftAmount;

   /**
    * Display field only; the binding itself does not compute any total from the amount inputs.
    */
   @NonNull
   public final TextView tvTotalAmount;

   @NonNull
   public final LinearLayout packContainerB;

   @NonNull
   public final EditText etReceivePrice;

   @NonNull
   public final LinearLayout packContainerC;

   @NonNull
   public final TextView tvExpireDate;

   @NonNull
   public final TextView tvSaleMan;

   @NonNull
   public final Button btnSubmit;

   /**
    * Assigns all twenty-two references as given; the constructor itself performs no checks.
    */
   public ActivitySingleCardRechargeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCardIcon, @NonNull TextView tvCardName, @NonNull LinearLayout storeContainerA, @NonNull TextView tvStoreCardName, @NonNull TextView tvStoreRemain, @NonNull TextView tvStoreValidDate, @NonNull LinearLayout packContainerA, @NonNull TextView tvPackName, @NonNull TextView tvPackProjects, @NonNull TextView btnCardDetail, @NonNull TextView tvPackValidDate, @NonNull LinearLayout storeContainerB, @NonNull EditText etTvPaymentAmount, @NonNull EditText etTvGiftAmount, @NonNull TextView tvTotalAmount, @NonNull LinearLayout packContainerB, @NonNull EditText etReceivePrice, @NonNull LinearLayout packContainerC, @NonNull TextView tvExpireDate, @NonNull TextView tvSaleMan, @NonNull Button btnSubmit) {
      this.rootView = rootView;
      this.ivCardIcon = ivCardIcon;
      this.tvCardName = tvCardName;
      this.storeContainerA = storeContainerA;
      this.tvStoreCardName = tvStoreCardName;
      this.tvStoreRemain = tvStoreRemain;
      this.tvStoreValidDate = tvStoreValidDate;
      this.packContainerA = packContainerA;
      this.tvPackName = tvPackName;
      this.tvPackProjects = tvPackProjects;
      this.btnCardDetail = btnCardDetail;
      this.tvPackValidDate = tvPackValidDate;
      this.storeContainerB = storeContainerB;
      this.etTvPaymentAmount = etTvPaymentAmount;
      this.etTvGiftAmount = etTvGiftAmount;
      this.tvTotalAmount = tvTotalAmount;
      this.packContainerB = packContainerB;
      this.etReceivePrice = etReceivePrice;
      this.packContainerC = packContainerC;
      this.tvExpireDate = tvExpireDate;
      this.tvSaleMan = tvSaleMan;
      this.btnSubmit = btnSubmit;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivitySingleCardRechargeBinding inflate(@NonNull LayoutInflater inflater) {
      // Convenience form: no parent, so the caller attaches getRoot() itself.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivitySingleCardRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent only provides layout parameters, because the inflater is told not to attach.
      // When attachToParent is true, parent must be non-null for addView to succeed.
      View root = inflater.inflate(R.layout.activity_single_card_recharge, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivitySingleCardRechargeBinding bind(@NonNull View rootView) {
      // Kept outside the labelled block so the failing ID is still available after a break.
      int id;
      // Each step sets id, looks the view up, and breaks on null. The sequence stops at the first
      // gap, so the reported ID is always the earliest missing one in this order.
      missingId: {
         id = R.id.iv_card_icon;
         ImageView ivCardIcon = rootView.findViewById(id);
         if (ivCardIcon == null) {
            break missingId;
         }

         id = R.id.tv_card_name;
         TextView tvCardName = rootView.findViewById(id);
         if (tvCardName == null) {
            break missingId;
         }

         id = R.id.store_container_a;
         LinearLayout storeContainerA = rootView.findViewById(id);
         if (storeContainerA == null) {
            break missingId;
         }

         id = R.id.tv_store_card_name;
         TextView tvStoreCardName = rootView.findViewById(id);
         if (tvStoreCardName == null) {
            break missingId;
         }

         id = R.id.tv_store_remain;
         TextView tvStoreRemain = rootView.findViewById(id);
         if (tvStoreRemain == null) {
            break missingId;
         }

         id = R.id.tv_store_valid_date;
         TextView tvStoreValidDate = rootView.findViewById(id);
         if (tvStoreValidDate == null) {
            break missingId;
         }

         id = R.id.pack_container_a;
         LinearLayout packContainerA = rootView.findViewById(id);
         if (packContainerA == null) {
            break missingId;
         }

         id = R.id.tv_pack_name;
         TextView tvPackName = rootView.findViewById(id);
         if (tvPackName == null) {
            break missingId;
         }

         id = R.id.tv_pack_projects;
         TextView tvPackProjects = rootView.findViewById(id);
         if (tvPackProjects == null) {
            break missingId;
         }

         id = R.id.btn_card_detail;
         // The lookup type is TextView, so the view at btn_card_detail may be a TextView or any
         // subclass of it, such as a Button.
         TextView btnCardDetail = rootView.findViewById(id);
         if (btnCardDetail == null) {
            break missingId;
         }

         id = R.id.tv_pack_valid_date;
         TextView tvPackValidDate = rootView.findViewById(id);
         if (tvPackValidDate == null) {
            break missingId;
         }

         id = R.id.store_container_b;
         LinearLayout storeContainerB = rootView.findViewById(id);
         if (storeContainerB == null) {
            break missingId;
         }

         id = R.id.et_tv_payment_amount;
         // A plain TextView under et_tv_payment_amount would not satisfy this EditText assignment
         // and would throw ClassCastException.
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

         id = R.id.pack_container_b;
         LinearLayout packContainerB = rootView.findViewById(id);
         if (packContainerB == null) {
            break missingId;
         }

         id = R.id.et_receive_price;
         EditText etReceivePrice = rootView.findViewById(id);
         if (etReceivePrice == null) {
            break missingId;
         }

         // The third pack container is checked only after pack_container_b and et_receive_price
         // have been found.
         id = R.id.pack_container_c;
         LinearLayout packContainerC = rootView.findViewById(id);
         if (packContainerC == null) {
            break missingId;
         }

         id = R.id.tv_expire_date;
         TextView tvExpireDate = rootView.findViewById(id);
         if (tvExpireDate == null) {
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

         // Reached only when all twenty-one child lookups succeeded. The cast additionally
         // requires the root to be a LinearLayout.
         return new ActivitySingleCardRechargeBinding((LinearLayout) rootView, ivCardIcon, tvCardName, storeContainerA, tvStoreCardName, tvStoreRemain, tvStoreValidDate, packContainerA, tvPackName, tvPackProjects, btnCardDetail, tvPackValidDate, storeContainerB, etTvPaymentAmount, etTvGiftAmount, tvTotalAmount, packContainerB, etReceivePrice, packContainerC, tvExpireDate, tvSaleMan, btnSubmit);
      }
      // Builds the exception message from the resource name of the first missing ID. Example: if
      // tv_sale_man is absent, the message ends with id/tv_sale_man, and btn_submit is never
      // looked up.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
