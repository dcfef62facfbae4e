/*
 * Binds the include_title_bar layout, exposing five required children under a LinearLayout root:
 * two ImageViews, two TextViews and a plain View. bind checks them in a fixed order (iv_finsh,
 * tv_title, iv_action_r_btn, tv_action_r_btn, divider) and records each ID before its lookup, so a
 * failure reports the first absent one. Both inflate overloads end in bind, so neither returns a
 * binding with a null field.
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

/**
 * Title bar included at the top of screens: back button (iv_finsh) and title (tv_title) as BaseActivity.initActionBar expects, optional right image or text button, bottom divider.
 */
public final class IncludeTitleBarBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ImageView ivFinsh;

   @NonNull
   public final TextView tvTitle;

   @NonNull
   public final ImageView ivActionRBtn;

   @NonNull
   public final TextView tvActionRBtn;

   @NonNull
   public final View divider;

   public IncludeTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFinsh, @NonNull TextView tvTitle, @NonNull ImageView ivActionRBtn, @NonNull TextView tvActionRBtn, @NonNull View divider) {
      this.rootView = rootView;
      this.ivFinsh = ivFinsh;
      this.tvTitle = tvTitle;
      this.ivActionRBtn = ivActionRBtn;
      this.tvActionRBtn = tvActionRBtn;
      this.divider = divider;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static IncludeTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static IncludeTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToRoot false lets the root take layout parameters from parent
      // without being added to it yet.
      View root = inflater.inflate(R.layout.include_title_bar, parent, false);
      if (attachToParent) {
         // Adding the view here, rather than inside inflate, keeps root pointing at the title bar
         // itself instead of at parent.
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static IncludeTitleBarBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.iv_finsh;
         ImageView ivFinsh = (ImageView) rootView.findViewById(id);
         if (ivFinsh == null) {
            break missingId;
         }

         id = R.id.tv_title;
         TextView tvTitle = (TextView) rootView.findViewById(id);
         if (tvTitle == null) {
            break missingId;
         }

         id = R.id.iv_action_r_btn;
         ImageView ivActionRBtn = (ImageView) rootView.findViewById(id);
         if (ivActionRBtn == null) {
            break missingId;
         }

         id = R.id.tv_action_r_btn;
         TextView tvActionRBtn = (TextView) rootView.findViewById(id);
         if (tvActionRBtn == null) {
            break missingId;
         }

         id = R.id.divider;
         // divider is typed as View, so a widget of any class under this ID satisfies the lookup.
         View divider = (View) rootView.findViewById(id);
         if (divider == null) {
            break missingId;
         }

         return new IncludeTitleBarBinding((LinearLayout) rootView, ivFinsh, tvTitle, ivActionRBtn, tvActionRBtn, divider);
      }
      // If iv_action_r_btn is absent, for example, the two earlier lookups succeed and the message
      // names id/iv_action_r_btn.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
