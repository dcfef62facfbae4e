/*
 * Binds the children of a dialog-style layout: one button, one text input, a divider and four text
 * views, with no nested bindings. inflate builds the view tree from a layout resource and passes
 * its root to bind. bind looks up each child by id and hands them to the constructor. A missing
 * child ends bind with a NullPointerException naming its id, so every field of a returned instance
 * is set.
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

public final class InputDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView counterText;

  /**
   * The constructor only stores its arguments, so the non-null guarantee comes from going through
   * bind.
   */
  public InputDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull View divider, @NonNull EditText input, @NonNull TextView labelText,
      @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView counterText) {
    this.rootView = rootView;
    this.button = button;
    this.divider = divider;
    this.input = input;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.counterText = counterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root comes back detached.
   */
  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned View is the inflated root, not the parent.
    // Attaching is done below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131427510, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A null result breaks out of this block with id left at the failed lookup, which skips the
    // constructor and reaches the throw.
    missingId: {
      id = 2131230883;
      MaterialButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = 2131230954;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131231021;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = 2131231501;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131231515;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131231577;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131231683;
      TextView counterText = rootView.findViewById(id);
      if (counterText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new InputDialogBinding((ConstraintLayout) rootView, button, divider, input, labelText,
          subtitleText, valueText, counterText);
    }
    // getResourceName turns the failed id into a readable name and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
