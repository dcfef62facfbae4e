/*
 * Binds the member card record layout: four checkable tabs, four summary text views, a swipe
 * refresh container and a list. The inflate overloads end in bind, which looks up all ten children
 * by id in a fixed order. It either returns a fully populated binding or throws on the first
 * absent view. Every field is final and checked before construction, so a returned binding never
 * holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityMemberCardRecordBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   /**
    * First of four CheckedTextView tabs. Nothing here groups them, so keeping one tab checked at a
    * time is up to the code that uses this binding.
    */
   @NonNull
   public final CheckedTextView tabHalfYear;

   @NonNull
   public final CheckedTextView tabYear;

   @NonNull
   public final CheckedTextView tabAll;

   @NonNull
   public final CheckedTextView tabOption;

   @NonNull
   public final TextView tvTotalAmount;

   @NonNull
   public final TextView tvStoreDeduct;

   @NonNull
   public final TextView tvCash;

   @NonNull
   public final TextView tvCount;

   @NonNull
   public final SwipeRefreshLayout swipeRefresh;

   @NonNull
   public final RecyclerView recyclerView;

   public ActivityMemberCardRecordBinding(@NonNull LinearLayout rootView, @NonNull CheckedTextView tabHalfYear, @NonNull CheckedTextView tabYear, @NonNull CheckedTextView tabAll, @NonNull CheckedTextView tabOption, @NonNull TextView tvTotalAmount, @NonNull TextView tvStoreDeduct, @NonNull TextView tvCash, @NonNull TextView tvCount, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
      this.rootView = rootView;
      this.tabHalfYear = tabHalfYear;
      this.tabYear = tabYear;
      this.tabAll = tabAll;
      this.tabOption = tabOption;
      this.tvTotalAmount = tvTotalAmount;
      this.tvStoreDeduct = tvStoreDeduct;
      this.tvCash = tvCash;
      this.tvCount = tvCount;
      this.swipeRefresh = swipeRefresh;
      this.recyclerView = recyclerView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityMemberCardRecordBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with a null parent and attach false, so the returned root is not placed in any
      // view group.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityMemberCardRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach is always false here, so root is the inflated layout itself. addView below attaches
      // it only when asked, and then parent must not be null.
      View root = inflater.inflate(R.layout.activity_member_card_record, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityMemberCardRecordBinding bind(@NonNull View rootView) {
      int id;
      // Each lookup updates id first, so breaking out of this block leaves id naming the first
      // view that was missing. Views after it are never searched.
      missingId: {
         id = R.id.tab_half_year;
         CheckedTextView tabHalfYear = rootView.findViewById(id);
         if (tabHalfYear == null) {
            break missingId;
         }

         id = R.id.tab_year;
         CheckedTextView tabYear = rootView.findViewById(id);
         if (tabYear == null) {
            break missingId;
         }

         id = R.id.tab_all;
         CheckedTextView tabAll = rootView.findViewById(id);
         if (tabAll == null) {
            break missingId;
         }

         id = R.id.tab_option;
         CheckedTextView tabOption = rootView.findViewById(id);
         if (tabOption == null) {
            break missingId;
         }

         id = R.id.tv_total_amount;
         TextView tvTotalAmount = rootView.findViewById(id);
         if (tvTotalAmount == null) {
            break missingId;
         }

         id = R.id.tv_store_deduct;
         TextView tvStoreDeduct = rootView.findViewById(id);
         if (tvStoreDeduct == null) {
            break missingId;
         }

         id = R.id.tv_cash;
         TextView tvCash = rootView.findViewById(id);
         if (tvCash == null) {
            break missingId;
         }

         id = R.id.tv_count;
         TextView tvCount = rootView.findViewById(id);
         if (tvCount == null) {
            break missingId;
         }

         id = R.id.swipe_refresh;
         // findViewById searches the root and all its descendants, so how these views are nested
         // inside containers does not affect the lookup.
         SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
         if (swipeRefresh == null) {
            break missingId;
         }

         id = R.id.recycler_view;
         RecyclerView recyclerView = rootView.findViewById(id);
         if (recyclerView == null) {
            break missingId;
         }

         // This cast requires the layout root to be a LinearLayout. Otherwise a ClassCastException
         // replaces the missing-view error.
         return new ActivityMemberCardRecordBinding((LinearLayout) rootView, tabHalfYear, tabYear, tabAll, tabOption, tvTotalAmount, tvStoreDeduct, tvCash, tvCount, swipeRefresh, recyclerView);
      }
      // Converts the int id to its resource name, so the message reads as a named id instead of a
      // number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
