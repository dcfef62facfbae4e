/*
 * Gives typed access to the background image, name text and price text of the tab_fee layout and
 * to its LinearLayout root. Both inflate overloads end in bind, so a binding exists only once
 * every required view has been found. A missing view fails with a NullPointerException that names
 * its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class TabFeeBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ImageView bgImageView;

   @NonNull
   public final TextView nameText;

   @NonNull
   public final TextView priceText;

   public TabFeeBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgImageView, @NonNull TextView nameText, @NonNull TextView priceText) {
      this.rootView = rootView;
      this.bgImageView = bgImageView;
      this.nameText = nameText;
      this.priceText = priceText;
   }

   @NonNull
   public static TabFeeBinding bind(@NonNull View rootView) {
      int id;
      // Each lookup stores its id before searching, so a break out of this block leaves id on the
      // view that was not found. The message below names that view, for example name_text when
      // only the image exists.
      missingId: {
         id = R.id.bg_image_view;
         ImageView bgImageView = (ImageView)rootView.findViewById(id);
         if (bgImageView == null) {
            break missingId;
         }
         id = R.id.name_text;
         TextView nameText = (TextView)rootView.findViewById(id);
         if (nameText == null) {
            break missingId;
         }
         id = R.id.price_text;
         TextView priceText = (TextView)rootView.findViewById(id);
         if (priceText == null) {
            break missingId;
         }
         return new TabFeeBinding((LinearLayout)rootView, bgImageView, nameText, priceText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static TabFeeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static TabFeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attaching is done by the addView call below rather than by the inflater, so passing true
      // with a null parent throws.
      View root = inflater.inflate(R.layout.tab_fee, parent, false);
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
