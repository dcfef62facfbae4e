/*
 * Binds an already inflated ConstraintLayout-rooted tree that holds an EditText, a MaterialButton
 * and a TextView. Unlike the other bindings there is no inflate method, so the caller must inflate
 * the layout and pass its root to bind. bind checks the three views in order and throws on the
 * first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class InputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final MaterialButton action;

  @NonNull
  public final TextView title;

  public InputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText content,
      @NonNull MaterialButton action, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.action = action;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout and must contain all three ids; the lookup order is
   * content, then action, then title.
   */
  @NonNull
  public static InputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131230993;
      EditText content = rootView.findViewById(2131230993);
      if (content == null) {
        break missingId;
      }

      id = 2131231530;
      MaterialButton action = rootView.findViewById(2131231530);
      if (action == null) {
        break missingId;
      }

      id = 2131231706;
      TextView title = rootView.findViewById(2131231706);
      if (title == null) {
        break missingId;
      }

      // The cast is checked only after all lookups succeed.
      return new InputBinding((ConstraintLayout) rootView, content, action, title);
    }
    // If content is present but action is not, the message names action, and title is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
