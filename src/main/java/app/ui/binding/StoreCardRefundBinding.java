/*
 * Wraps the store_card_refund layout and holds nine views: TextViews for card name, balance, valid
 * date, pay type and sale man; EditTexts for two prices and a remark; and a refund Button. The
 * binding only stores these references. bind resolves the nine IDs in field order, stops at the
 * first missing one and throws with its name. On success it builds the binding around the root
 * cast to LinearLayout.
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

public final class StoreCardRefundBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final TextView tvCardName;

   @NonNull
   public final TextView tvBalance;

   @NonNull
   public final TextView tvValidDate;

   /**
    * etPrice and etCardPrice are separate EditTexts with separate IDs; the binding reads neither
    * and does not compare them.
    */
   @NonNull
   public final EditText etPrice;

   @NonNull
   public final EditText etCardPrice;

   /**
    * Held as a TextView, so here it only displays text; it has no input of its own.
    */
   @NonNull
   public final TextView tvPayType;

   @NonNull
   public final TextView tvSaleMan;

   @NonNull
   public final EditText etRemark;

   @NonNull
   public final Button btnRefund;

   public StoreCardRefundBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCardName, @NonNull TextView tvBalance, @NonNull TextView tvValidDate, @NonNull EditText etPrice, @NonNull EditText etCardPrice, @NonNull TextView tvPayType, @NonNull TextView tvSaleMan, @NonNull EditText etRemark, @NonNull Button btnRefund) {
      this.rootView = rootView;
      this.tvCardName = tvCardName;
      this.tvBalance = tvBalance;
      this.tvValidDate = tvValidDate;
      this.etPrice = etPrice;
      this.etCardPrice = etCardPrice;
      this.tvPayType = tvPayType;
      this.tvSaleMan = tvSaleMan;
      this.etRemark = etRemark;
      this.btnRefund = btnRefund;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static StoreCardRefundBinding inflate(@NonNull LayoutInflater inflater) {
      // Shorthand with a null parent and attachToParent false; the caller must add the root to a
      // view tree.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static StoreCardRefundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Always inflated unattached, so the returned view is the layout root even when the caller
      // asked to attach.
      View root = inflater.inflate(R.layout.store_card_refund, parent, false);
      if (attachToParent) {
         // Attaching by hand after inflation; a null parent with attachToParent true throws
         // NullPointerException.
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static StoreCardRefundBinding bind(@NonNull View rootView) {
      // Set before each of the nine lookups, so the exception after the block names the first view
      // that came back null.
      int id;
      missingId: {
         // Order matters only for error reporting: when several views are missing, the earliest
         // one in this sequence is named.
         id = R.id.tv_card_name;
         TextView tvCardName = rootView.findViewById(id);
         if (tvCardName == null) {
            break missingId;
         }

         id = R.id.tv_balance;
         TextView tvBalance = rootView.findViewById(id);
         if (tvBalance == null) {
            break missingId;
         }

         id = R.id.tv_valid_date;
         TextView tvValidDate = rootView.findViewById(id);
         if (tvValidDate == null) {
            break missingId;
         }

         id = R.id.et_price;
         EditText etPrice = rootView.findViewById(id);
         if (etPrice == null) {
            break missingId;
         }

         id = R.id.et_card_price;
         EditText etCardPrice = rootView.findViewById(id);
         if (etCardPrice == null) {
            break missingId;
         }

         id = R.id.tv_pay_type;
         TextView tvPayType = rootView.findViewById(id);
         if (tvPayType == null) {
            break missingId;
         }

         id = R.id.tv_sale_man;
         TextView tvSaleMan = rootView.findViewById(id);
         if (tvSaleMan == null) {
            break missingId;
         }

         // et_remark also resolves within this root only; another layout's remark field does not
         // match it.
         id = R.id.et_remark;
         EditText etRemark = rootView.findViewById(id);
         if (etRemark == null) {
            break missingId;
         }

         id = R.id.btn_refund;
         Button btnRefund = rootView.findViewById(id);
         if (btnRefund == null) {
            break missingId;
         }

         // Reached only when every lookup found a view; a root that is not a LinearLayout makes
         // this cast throw ClassCastException.
         return new StoreCardRefundBinding((LinearLayout) rootView, tvCardName, tvBalance, tvValidDate, etPrice, etCardPrice, tvPayType, tvSaleMan, etRemark, btnRefund);
      }
      // Turns the numeric ID into its resource name for a readable error message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
