/*
 * Inflates the guide add-card fragment layout and holds two add icons with their RecyclerViews: a
 * store pair and a pack pair. bind finds the four IDs, store pair first and then pack pair, and
 * builds the holder only when all four exist; inflate always goes through bind.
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

public final class FragmentGuideAddCardBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ImageView ivAddStore;

   @NonNull
   public final RecyclerView storeRecycler;

   @NonNull
   public final ImageView ivAddPack;

   @NonNull
   public final RecyclerView packRecycler;

   public FragmentGuideAddCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAddStore, @NonNull RecyclerView storeRecycler, @NonNull ImageView ivAddPack, @NonNull RecyclerView packRecycler) {
      this.rootView = rootView;
      this.ivAddStore = ivAddStore;
      this.storeRecycler = storeRecycler;
      this.ivAddPack = ivAddPack;
      this.packRecycler = packRecycler;
   }

   @NonNull
   public static FragmentGuideAddCardBinding bind(@NonNull View rootView) {
      int id;
      // Each failed lookup breaks out with id left at that ID. A layout missing both iv_add_pack
      // and pack_recycler therefore reports iv_add_pack, the earlier of the two.
      missingId: {
         id = R.id.iv_add_store;
         ImageView ivAddStore = (ImageView)rootView.findViewById(id);
         if (ivAddStore == null) {
            break missingId;
         }
         id = R.id.store_recycler;
         // The cast to RecyclerView fails with ClassCastException if the view under store_recycler
         // is some other class.
         RecyclerView storeRecycler = (RecyclerView)rootView.findViewById(id);
         if (storeRecycler == null) {
            break missingId;
         }
         id = R.id.iv_add_pack;
         ImageView ivAddPack = (ImageView)rootView.findViewById(id);
         if (ivAddPack == null) {
            break missingId;
         }
         id = R.id.pack_recycler;
         RecyclerView packRecycler = (RecyclerView)rootView.findViewById(id);
         if (packRecycler == null) {
            break missingId;
         }
         // The root is cast to LinearLayout only after every child lookup has succeeded.
         return new FragmentGuideAddCardBinding((LinearLayout)rootView, ivAddStore, storeRecycler, ivAddPack, packRecycler);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static FragmentGuideAddCardBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentGuideAddCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is given only for layout parameters, and attaching stays with the branch below.
      // That branch calls addView on parent, so parent is required when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_guide_add_card, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
