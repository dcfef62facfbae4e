/*
 * Holds the views of the privacy_policy layout: agree and disagree Buttons and a WebView under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind checks btn_agree,
 * btn_disagree and web in that order and either constructs the binding or throws
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class PrivacyPolicyBinding implements ViewBinding {
   @NonNull
   public final Button btnAgree;

   @NonNull
   public final Button btnDisagree;

   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final WebView web;

   /**
    * The parameter order differs from the field declaration order. Direct callers must pass the
    * root first, then agree, disagree and the WebView.
    */
   public PrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgree, @NonNull Button btnDisagree, @NonNull WebView web) {
      this.rootView = rootView;
      this.btnAgree = btnAgree;
      this.btnDisagree = btnDisagree;
      this.web = web;
   }

   @NonNull
   public static PrivacyPolicyBinding bind(@NonNull View rootView) {
      // Nested ifs do the job of a labeled break. If any lookup returns null, control falls out of
      // the ifs to the throw, with id holding the ID that was checked last.
      int id = R.id.btn_agree;
      Button btnAgree = (Button)rootView.findViewById(id);
      if (btnAgree != null) {
         id = R.id.btn_disagree;
         Button btnDisagree = (Button)rootView.findViewById(id);
         if (btnDisagree != null) {
            id = R.id.web;
            // The explicit cast throws ClassCastException if the view under this ID is not a
            // WebView; a missing view returns null and is handled by the check below.
            WebView web = (WebView)rootView.findViewById(id);
            if (web != null) {
               // Reached only when all three lookups succeeded. The root cast is the one remaining
               // way to fail.
               return new PrivacyPolicyBinding((LinearLayout)rootView, btnAgree, btnDisagree, web);
            }
         }
      }
      // For example, if btn_agree is present but btn_disagree is not, id was last set to
      // btn_disagree, and that resource name goes into the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach is false so that bind gets the layout root and not the parent. When attachToParent
      // is true, parent must not be null.
      View root = inflater.inflate(R.layout.privacy_policy, parent, false);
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
