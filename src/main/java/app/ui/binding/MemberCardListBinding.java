/*
 * Binds member_card_list, a LinearLayout whose only required child is the RecyclerView under
 * recycler_view. Instances come from inflate or bind. bind throws a NullPointerException naming
 * recycler_view if the list is absent, so recyclerView is never null in a binding built by those
 * two routes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class MemberCardListBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final RecyclerView recyclerView;

   public MemberCardListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static MemberCardListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static MemberCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false, so the returned view is this layout's own root, which is the tree
      // bind needs to search.
      View root = inflater.inflate(R.layout.member_card_list, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static MemberCardListBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.recycler_view;
         RecyclerView recyclerView = rootView.findViewById(id);
         if (recyclerView == null) {
            break missingId;
         }

         // This cast throws ClassCastException if the inflated root is not a LinearLayout.
         return new MemberCardListBinding((LinearLayout) rootView, recyclerView);
      }
      // This is the only failure case, so id is R.id.recycler_view here.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
