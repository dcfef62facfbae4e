/*
 * Wraps the activity_main layout in one object whose eight child fields and LinearLayout root are
 * resolved once and then read directly. inflate creates the view tree, optionally attaches it to a
 * parent, and hands it to bind. bind walks the ids in a fixed order. It either returns a fully
 * populated binding or throws a NullPointerException naming the first id it could not find. A
 * returned instance therefore never has a null field.
 */
package app.store.client.databinding;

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

/**
 * Home screen: shop and user header, today's revenue and recharge entries, contact entry and the menu grid.
 */
public final class ActivityMainBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final TextView shopInfo;

   @NonNull
   public final TextView userNameView;

   @NonNull
   public final TextView contactUsEntry;

   /**
    * Held as a LinearLayout container, not a text view. The cast in bind fails with
    * ClassCastException if the day_business_entry view has another type.
    */
   @NonNull
   public final LinearLayout dayBusinessEntry;

   @NonNull
   public final TextView revenueText;

   /**
    * Also a LinearLayout container, checked the same way as dayBusinessEntry.
    */
   @NonNull
   public final LinearLayout dayRechargeEntry;

   @NonNull
   public final TextView incomeText;

   /**
    * Only located here. Setting its adapter and layout manager is up to the caller.
    */
   @NonNull
   public final RecyclerView menuRecycler;

   public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView shopInfo, @NonNull TextView userNameView, @NonNull TextView contactUsEntry, @NonNull LinearLayout dayBusinessEntry, @NonNull TextView revenueText, @NonNull LinearLayout dayRechargeEntry, @NonNull TextView incomeText, @NonNull RecyclerView menuRecycler) {
      this.rootView = rootView;
      this.shopInfo = shopInfo;
      this.userNameView = userNameView;
      this.contactUsEntry = contactUsEntry;
      this.dayBusinessEntry = dayBusinessEntry;
      this.revenueText = revenueText;
      this.dayRechargeEntry = dayRechargeEntry;
      this.incomeText = incomeText;
      this.menuRecycler = menuRecycler;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent is given, so the tree is returned detached and without parent-derived layout
      // params.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing the parent lets the inflater build the right layout params, while false keeps it
      // from attaching. Attaching happens only in the explicit addView below.
      View root = inflater.inflate(R.layout.activity_main, parent, false);
      // attachToParent true needs a non-null parent, because addView is invoked on it
      // unconditionally.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityMainBinding bind(@NonNull View rootView) {
      int id;
      // Each lookup first stores its id, so leaving the block early still tells the code below
      // which view was absent.
      missingId: {
         id = R.id.shop_info;
         TextView shopInfo = (TextView) rootView.findViewById(id);
         if (shopInfo == null) {
            break missingId;
         }

         id = R.id.user_name_view;
         TextView userNameView = (TextView) rootView.findViewById(id);
         if (userNameView == null) {
            break missingId;
         }

         id = R.id.contact_us_entry;
         TextView contactUsEntry = (TextView) rootView.findViewById(id);
         if (contactUsEntry == null) {
            break missingId;
         }

         id = R.id.day_business_entry;
         LinearLayout dayBusinessEntry = (LinearLayout) rootView.findViewById(id);
         if (dayBusinessEntry == null) {
            break missingId;
         }

         id = R.id.revenue_text;
         TextView revenueText = (TextView) rootView.findViewById(id);
         if (revenueText == null) {
            break missingId;
         }

         id = R.id.day_recharge_entry;
         LinearLayout dayRechargeEntry = (LinearLayout) rootView.findViewById(id);
         if (dayRechargeEntry == null) {
            break missingId;
         }

         id = R.id.income_text;
         TextView incomeText = (TextView) rootView.findViewById(id);
         if (incomeText == null) {
            break missingId;
         }

         id = R.id.menu_recycler;
         RecyclerView menuRecycler = (RecyclerView) rootView.findViewById(id);
         if (menuRecycler == null) {
            break missingId;
         }

         // Reached only after all eight lookups found their view. The root must be a LinearLayout
         // for this cast.
         return new ActivityMainBinding((LinearLayout) rootView, shopInfo, userNameView, contactUsEntry, dayBusinessEntry, revenueText, dayRechargeEntry, incomeText, menuRecycler);
      }
      // Example: if shop_info and user_name_view exist but contact_us_entry is missing, id is
      // R.id.contact_us_entry. The message carries that resource's full name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
