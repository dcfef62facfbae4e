/*
 * Inflates the guide shop-info layout and holds its shop name, address and tel input fields.
 * inflate always defers to bind, which looks up tv_shop_name, tv_address and tv_tel in order and
 * builds the holder only when all three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class GuideShopInfoBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final EditText tvShopName;

   @NonNull
   public final EditText tvAddress;

   @NonNull
   public final EditText tvTel;

   public GuideShopInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText tvShopName, @NonNull EditText tvAddress, @NonNull EditText tvTel) {
      this.rootView = rootView;
      this.tvShopName = tvShopName;
      this.tvAddress = tvAddress;
      this.tvTel = tvTel;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      // Returns the root LinearLayout that bind cast from the inflated view.
      return this.rootView;
   }

   @NonNull
   public static GuideShopInfoBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static GuideShopInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false leaves attaching to the branch below.
      View root = inflater.inflate(R.layout.guide_shop_info, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static GuideShopInfoBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.tv_shop_name;
         // Despite the tv prefix, the variable is an EditText, so the inferred cast throws
         // ClassCastException if the layout puts a plain TextView under this ID.
         EditText tvShopName = rootView.findViewById(id);
         if (tvShopName == null) {
            break missingId;
         }

         id = R.id.tv_address;
         EditText tvAddress = rootView.findViewById(id);
         if (tvAddress == null) {
            break missingId;
         }

         id = R.id.tv_tel;
         EditText tvTel = rootView.findViewById(id);
         if (tvTel == null) {
            break missingId;
         }

         return new GuideShopInfoBinding((LinearLayout) rootView, tvShopName, tvAddress, tvTel);
      }
      // id is the ID whose lookup returned null; getResourceName turns it into the resource name
      // shown in the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
