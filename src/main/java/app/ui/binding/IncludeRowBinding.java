/*
 * Follows the same inflate-then-bind pattern as the other bindings in this package, for
 * include_row. Both inflate overloads delegate to the three-argument form, which hands the
 * detached root to bind. bind fills the EditText and ImageView fields, and all fields are final,
 * so callers read the views straight from them.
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
 * Binds a password row: the input and the eye icon that shows or hides it.
 */
public final class IncludeRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final ImageView imageEye;

  public IncludeRowBinding(@NonNull LinearLayout rootView, @NonNull EditText editPassword, @NonNull ImageView imageEye) {
    this.rootView = rootView;
    this.editPassword = editPassword;
    this.imageEye = imageEye;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so if edit_password is absent,
      // image_eye is never searched.
      id = R.id.edit_password;
      EditText editPassword = rootView.findViewById(id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.image_eye;
      ImageView imageEye = rootView.findViewById(id);
      if (imageEye == null) {
        break missingId;
      }

      return new IncludeRowBinding((LinearLayout) rootView, editPassword, imageEye);
    }
    // getResourceName turns the int ID into a package:type/entry string for the message. For
    // example, when only the eye icon is missing, the message ends in id/image_eye.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
