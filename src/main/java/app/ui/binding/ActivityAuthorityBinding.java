/*
 * Binds the activity_authority layout, whose LinearLayout root holds an included action bar above
 * a WebView. Callers get an instance from inflate, or from bind on a root that is already
 * inflated, then reach the WebView and action bar through the final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityAuthorityBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final WebView webView;

   public ActivityAuthorityBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull WebView webView) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.webView = webView;
   }

   @NonNull
   public static ActivityAuthorityBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.action_bar;
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // The action bar is an include, so it is exposed as its own binding built from the found
         // view rather than as a raw View.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.web_view;
         WebView webView = (WebView)rootView.findViewById(id);
         if (webView == null) {
            break missingId;
         }
         // Reached only when both children exist; the cast assumes the root is a LinearLayout and
         // throws ClassCastException otherwise.
         return new ActivityAuthorityBinding((LinearLayout)rootView, actionBar, webView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityAuthorityBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityAuthorityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // With attachToRoot false the call returns the inflated root, not the parent; attaching is
      // done separately so bind receives the right view.
      View root = inflater.inflate(R.layout.activity_authority, parent, false);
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
