/*
 * Binds the title_bar layout: the ivFinsh image, a title text and a right-hand text, all under a
 * LinearLayout root. Both inflate overloads pass their root to bind, which must find all three ids
 * before it returns a binding.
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

public final class TitleBarBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ImageView ivFinsh;

   @NonNull
   public final TextView tvTitle;

   @NonNull
   public final TextView rightBtn;

   public TitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFinsh, @NonNull TextView tvTitle, @NonNull TextView rightBtn) {
      this.rootView = rootView;
      this.ivFinsh = ivFinsh;
      this.tvTitle = tvTitle;
      this.rightBtn = rightBtn;
   }

   @NonNull
   public static TitleBarBinding bind(@NonNull View rootView) {
      int id;
      // The labelled block turns each failed lookup into a single exit. id is set before the
      // search, so after a break it names the missing view, e.g. right_btn when only the first two
      // exist.
      missingId: {
         id = R.id.iv_finsh;
         ImageView ivFinsh = (ImageView)rootView.findViewById(id);
         if (ivFinsh == null) {
            break missingId;
         }
         id = R.id.tv_title;
         TextView tvTitle = (TextView)rootView.findViewById(id);
         if (tvTitle == null) {
            break missingId;
         }
         id = R.id.right_btn;
         TextView rightBtn = (TextView)rootView.findViewById(id);
         if (rightBtn == null) {
            break missingId;
         }
         // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
         return new TitleBarBinding((LinearLayout)rootView, ivFinsh, tvTitle, rightBtn);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attachment happens through addView, not the inflater, so attachToParent true needs a
      // non-null parent.
      View root = inflater.inflate(R.layout.title_bar, parent, false);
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
