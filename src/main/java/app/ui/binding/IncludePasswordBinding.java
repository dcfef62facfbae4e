/*
 * Wraps the inflated include_password layout as a ViewBinding with a LinearLayout root, an
 * EditText and an ImageView. Both inflate overloads end in bind, which looks up each child by ID
 * and builds the instance. As a result, every binding returned by these routes has both children
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

/**
 * Password row included twice by the login screen: the password field and its show/hide toggle.
 */
public final class IncludePasswordBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final EditText etPassword;

   @NonNull
   public final ImageView ivPasswordToggle;

   public IncludePasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText etPassword, @NonNull ImageView ivPasswordToggle) {
      this.rootView = rootView;
      this.etPassword = etPassword;
      this.ivPasswordToggle = ivPasswordToggle;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static IncludePasswordBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static IncludePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater never attaches here. parent only supplies layout parameters, and attaching
      // happens below so that bind gets the inflated root rather than the parent, which
      // attachToRoot true would return.
      View root = inflater.inflate(R.layout.include_password, parent, false);
      if (attachToParent) {
         // When attachToParent is true, parent must be non-null or this call throws.
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static IncludePasswordBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.et_password;
         EditText etPassword = (EditText) rootView.findViewById(id);
         if (etPassword == null) {
            break missingId;
         }

         id = R.id.iv_password_toggle;
         ImageView ivPasswordToggle = (ImageView) rootView.findViewById(id);
         if (ivPasswordToggle == null) {
            break missingId;
         }

         return new IncludePasswordBinding((LinearLayout) rootView, etPassword, ivPasswordToggle);
      }
      // id still holds the ID whose lookup returned null, so a missing toggle yields a message
      // ending in id/iv_password_toggle.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
