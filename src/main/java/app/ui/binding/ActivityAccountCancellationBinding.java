/*
 * Binds the activity_account_cancellation layout: an included action bar, phone and verify-code
 * inputs, and fetch-code and cancel buttons. bind first finds the include by action_bar and passes
 * it to ActionBarBinding.bind, which resolves the bar's own four children. It then checks the
 * remaining four views in order. The inflate overloads always go through bind, so every returned
 * instance has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityAccountCancellationBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   /**
    * Nested binding for the included bar, giving access to its back image, title and right-hand
    * actions.
    */
   @NonNull
   public final ActionBarBinding actionBar;

   @NonNull
   public final EditText etPhone;

   @NonNull
   public final EditText etVerifyCode;

   @NonNull
   public final Button btnFetchCode;

   @NonNull
   public final Button btnCancel;

   public ActivityAccountCancellationBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull EditText etPhone, @NonNull EditText etVerifyCode, @NonNull Button btnFetchCode, @NonNull Button btnCancel) {
      this.rootView = rootView;
      this.actionBar = actionBar;
      this.etPhone = etPhone;
      this.etVerifyCode = etVerifyCode;
      this.btnFetchCode = btnFetchCode;
      this.btnCancel = btnCancel;
   }

   @NonNull
   public static ActivityAccountCancellationBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.action_bar;
         // Only the include's root is checked here. Its children are verified inside
         // ActionBarBinding.bind.
         View actionBarView = rootView.findViewById(id);
         if (actionBarView == null) {
            break missingId;
         }
         // A NullPointerException thrown by this nested call propagates unchanged. A missing bar
         // child is thus reported by its own id, not action_bar, and the lookups below never run.
         ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
         id = R.id.et_phone;
         EditText etPhone = (EditText)rootView.findViewById(id);
         if (etPhone == null) {
            break missingId;
         }
         id = R.id.et_verify_code;
         EditText etVerifyCode = (EditText)rootView.findViewById(id);
         if (etVerifyCode == null) {
            break missingId;
         }
         id = R.id.btn_fetch_code;
         Button btnFetchCode = (Button)rootView.findViewById(id);
         if (btnFetchCode == null) {
            break missingId;
         }
         id = R.id.btn_cancel;
         Button btnCancel = (Button)rootView.findViewById(id);
         if (btnCancel == null) {
            break missingId;
         }
         return new ActivityAccountCancellationBinding((LinearLayout)rootView, actionBar, etPhone, etVerifyCode, btnFetchCode, btnCancel);
      }
      // Example: if the bar and et_phone are found but et_verify_code is missing, id is
      // R.id.et_verify_code. That name goes into the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent, so the tree is returned detached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is used only for layout params. Attaching is left to the explicit addView.
      View root = inflater.inflate(R.layout.activity_account_cancellation, parent, false);
      // With attachToParent true, parent must be non-null, because addView is called on it
      // directly.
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
