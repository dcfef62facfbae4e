/*
 * Binds a ConstraintLayout-rooted tree that holds a button, a divider, a text input, a
 * RecyclerView and a title. The flow is the same as in the other bindings: inflate builds a fixed
 * layout and calls bind, bind checks each child in order and throws on the first one missing, and
 * the constructor only stores its arguments.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class FormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton action;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText input;

  /**
   * The list shows nothing until the caller gives it an adapter and a layout manager; the binding
   * sets neither.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  public FormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton action,
      @NonNull View divider, @NonNull EditText input, @NonNull RecyclerView list,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.divider = divider;
    this.input = input;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but not attaching gives the root layout params for that parent;
    // attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(2131427492, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that the throw after the labelled block can name the view
    // that was missing.
    int id;
    missingId: {
      id = 2131230883;
      MaterialButton action = rootView.findViewById(2131230883);
      if (action == null) {
        break missingId;
      }

      id = 2131230954;
      View divider = rootView.findViewById(2131230954);
      if (divider == null) {
        break missingId;
      }

      id = 2131230991;
      // If the view with this id is not an EditText, the assignment throws ClassCastException
      // rather than reporting it as missing.
      EditText input = rootView.findViewById(2131230991);
      if (input == null) {
        break missingId;
      }

      id = 2131231297;
      RecyclerView list = rootView.findViewById(2131231297);
      if (list == null) {
        break missingId;
      }

      id = 2131231683;
      TextView title = rootView.findViewById(2131231683);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout.
      return new FormBinding((ConstraintLayout) rootView, action, divider, input, list, title);
    }
    // For example, if action and divider are present but input is not, the exception names input,
    // and list and title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
