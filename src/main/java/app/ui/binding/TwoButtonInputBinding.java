/*
 * Binds a small dialog layout: two buttons, a divider, a text input and a title text view, with no
 * nested bindings. inflate builds the view tree from a layout resource and passes the root to
 * bind. bind finds the five children by id and gives them to the constructor. A missing child
 * makes bind throw a NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class TwoButtonInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor stores the views unchecked. Only bind verifies that each one was found.
   */
  public TwoButtonInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton okButton, @NonNull MaterialButton cancelButton,
      @NonNull View divider, @NonNull EditText input, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.cancelButton = cancelButton;
    this.divider = divider;
    this.input = input;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the returned root is detached.
   */
  @NonNull
  public static TwoButtonInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoButtonInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is handed to bind. The
    // addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131427484, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoButtonInputBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A null lookup breaks out with id still at the failed child's id. For example, a missing
    // cancel button leaves id at its lookup, so the message names that id.
    missingId: {
      id = 2131230836;
      MaterialButton okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = 2131230873;
      MaterialButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131230954;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131231005;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = 2131231683;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new TwoButtonInputBinding((ConstraintLayout) rootView, okButton, cancelButton, divider,
          input, titleText);
    }
    // Turns the failed id into its resource name. getResourceName throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
