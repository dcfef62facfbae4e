/*
 * Inflates the add-project fragment layout and keeps references to its add image and its
 * RecyclerView. inflate hands the new tree to bind, which looks up iv_add then recycler_view and
 * throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class FragmentAddProjectBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ImageView ivAdd;

   @NonNull
   public final RecyclerView recyclerView;

   public FragmentAddProjectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdd, @NonNull RecyclerView recyclerView) {
      this.rootView = rootView;
      this.ivAdd = ivAdd;
      this.recyclerView = recyclerView;
   }

   @NonNull
   public static FragmentAddProjectBinding bind(@NonNull View rootView) {
      int id;
      // No action bar is involved here. With iv_add present but recycler_view missing, id is
      // recycler_view when the block exits, and that name is reported.
      missingId: {
         id = R.id.iv_add;
         ImageView ivAdd = (ImageView)rootView.findViewById(id);
         if (ivAdd == null) {
            break missingId;
         }
         id = R.id.recycler_view;
         RecyclerView recyclerView = (RecyclerView)rootView.findViewById(id);
         if (recyclerView == null) {
            break missingId;
         }
         return new FragmentAddProjectBinding((LinearLayout)rootView, ivAdd, recyclerView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static FragmentAddProjectBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentAddProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false here keeps the inflater from attaching. The manual addView below carries out
      // attachToParent and needs a non-null parent when it is true.
      View root = inflater.inflate(R.layout.fragment_add_project, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      // Returns the LinearLayout passed in by bind, which is the root of the inflated layout.
      return this.rootView;
   }
}
