/*
 * Gives typed, non-null access to six named child views of the activity_store_card_consume layout,
 * under a LinearLayout root. Callers either inflate the layout through an inflate overload, both
 * of which end in bind, or pass an existing view tree to bind. bind finds every required view by
 * id in a fixed order and builds the holder only when all of them are present; otherwise it
 * throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityStoreCardConsumeBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final TextView tvMemberName;

   @NonNull
   public final TextView tvMemberPhone;

   @NonNull
   public final TextView tvMemberRemark;

   @NonNull
   public final TextView tvMemberTotalPrice;

   @NonNull
   public final RecyclerView rvStoreCards;

   @NonNull
   public final Button btnConsume;

   public ActivityStoreCardConsumeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMemberName, @NonNull TextView tvMemberPhone, @NonNull TextView tvMemberRemark, @NonNull TextView tvMemberTotalPrice, @NonNull RecyclerView rvStoreCards, @NonNull Button btnConsume) {
      this.rootView = rootView;
      this.tvMemberName = tvMemberName;
      this.tvMemberPhone = tvMemberPhone;
      this.tvMemberRemark = tvMemberRemark;
      this.tvMemberTotalPrice = tvMemberTotalPrice;
      this.rvStoreCards = rvStoreCards;
      this.btnConsume = btnConsume;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityStoreCardConsumeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityStoreCardConsumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater is never told to attach, because attaching there would make inflate return
      // the parent instead of the layout root that bind needs. The parent only lends layout
      // params.
      View root = inflater.inflate(R.layout.activity_store_card_consume, parent, false);
      // A true flag with a null parent makes addView throw NullPointerException, so a parent is
      // required whenever attachToParent is true.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityStoreCardConsumeBinding bind(@NonNull View rootView) {
      int id;
      // Each step stores its id before the lookup, so a break leaves id naming the first missing
      // view and skips the rest. If tv_member_phone and btn_consume are both absent, only
      // tv_member_phone is reported.
      missingId: {
         id = R.id.tv_member_name;
         TextView tvMemberName = rootView.findViewById(id);
         if (tvMemberName == null) {
            break missingId;
         }

         id = R.id.tv_member_phone;
         TextView tvMemberPhone = rootView.findViewById(id);
         if (tvMemberPhone == null) {
            break missingId;
         }

         id = R.id.tv_member_remark;
         TextView tvMemberRemark = rootView.findViewById(id);
         if (tvMemberRemark == null) {
            break missingId;
         }

         id = R.id.tv_member_total_price;
         TextView tvMemberTotalPrice = rootView.findViewById(id);
         if (tvMemberTotalPrice == null) {
            break missingId;
         }

         id = R.id.rv_store_cards;
         RecyclerView rvStoreCards = rootView.findViewById(id);
         if (rvStoreCards == null) {
            break missingId;
         }

         id = R.id.btn_consume;
         Button btnConsume = rootView.findViewById(id);
         if (btnConsume == null) {
            break missingId;
         }

         // Reached only when all six lookups succeed; the cast throws ClassCastException if the
         // root is not a LinearLayout.
         return new ActivityStoreCardConsumeBinding((LinearLayout) rootView, tvMemberName, tvMemberPhone, tvMemberRemark, tvMemberTotalPrice, rvStoreCards, btnConsume);
      }
      // Turns the numeric id into its full resource name so the message says which view the layout
      // lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
