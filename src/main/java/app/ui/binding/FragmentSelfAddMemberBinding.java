/*
 * Inflates the self-add-member fragment layout and holds its QR code image, save button and video
 * text view. inflate passes the new tree to bind, which finds iv_qr_code, btn_save and tv_video in
 * that order and builds the holder only if all three exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class FragmentSelfAddMemberBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ImageView ivQrCode;

   @NonNull
   public final Button btnSave;

   @NonNull
   public final TextView tvVideo;

   public FragmentSelfAddMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQrCode, @NonNull Button btnSave, @NonNull TextView tvVideo) {
      this.rootView = rootView;
      this.ivQrCode = ivQrCode;
      this.btnSave = btnSave;
      this.tvVideo = tvVideo;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      // Returns the same LinearLayout that bind cast from the inflated root.
      return this.rootView;
   }

   @NonNull
   public static FragmentSelfAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentSelfAddMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Because attachToRoot is false here, inflate returns the layout root itself, which bind
      // needs. addView below attaches it only on request.
      View root = inflater.inflate(R.layout.fragment_self_add_member, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static FragmentSelfAddMemberBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.iv_qr_code;
         // The target type comes from the variable, so an ImageView lookup that finds another view
         // class throws ClassCastException rather than returning null.
         ImageView ivQrCode = rootView.findViewById(id);
         if (ivQrCode == null) {
            break missingId;
         }

         id = R.id.btn_save;
         Button btnSave = rootView.findViewById(id);
         if (btnSave == null) {
            break missingId;
         }

         id = R.id.tv_video;
         TextView tvVideo = rootView.findViewById(id);
         if (tvVideo == null) {
            break missingId;
         }

         return new FragmentSelfAddMemberBinding((LinearLayout) rootView, ivQrCode, btnSave, tvVideo);
      }
      // Reached only through a break, with id set to the missing view's ID.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
