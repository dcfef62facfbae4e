/*
 * Binds a form layout: a nested toolbar binding, a submit button, a text input, two
 * AppCompatSpinner dropdowns, three text views and two separators. inflate creates the view tree
 * from a layout resource and passes the root to bind. bind finds each child by id, builds the
 * toolbar binding from its view, and hands all of them to the constructor. Any missing child makes
 * bind throw a NullPointerException carrying that id's resource name, so a returned instance never
 * has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class SpinnerFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding actionBar;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final EditText searchInput;

  /**
   * findViewById is generic, so its result is cast to AppCompatSpinner on assignment in bind. A
   * view of another type under this id throws ClassCastException there rather than returning null.
   */
  @NonNull
  public final AppCompatSpinner categorySpinner;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final AppCompatSpinner sortSpinner;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final View separatorBottom;

  /**
   * The constructor only stores its arguments. The checks that each view exists are done in bind.
   */
  public SpinnerFormBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding actionBar,
      @NonNull MaterialButton submitButton, @NonNull EditText searchInput,
      @NonNull AppCompatSpinner categorySpinner, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull AppCompatSpinner sortSpinner, @NonNull View separatorTop,
      @NonNull View separatorBottom) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.submitButton = submitButton;
    this.searchInput = searchInput;
    this.categorySpinner = categorySpinner;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.sortSpinner = sortSpinner;
    this.separatorTop = separatorTop;
    this.separatorBottom = separatorBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the root is returned detached.
   */
  @NonNull
  public static SpinnerFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attach is false so the inflated root itself is
    // returned. The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131427358, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerFormBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each null result leaves id at the failed lookup and breaks to the throw. For example, if
    // sortSpinner is missing, id keeps the sortSpinner lookup's value and the message names it.
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The toolbar binding is created right after its view is found, before the other nine
      // lookups.
      ToolbarBinding binding_actionBar = ToolbarBinding.bind(actionBar);

      id = 2131230843;
      MaterialButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131230989;
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131231422;
      AppCompatSpinner categorySpinner = rootView.findViewById(id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = 2131231673;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231679;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131231704;
      TextView captionText = rootView.findViewById(id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131231719;
      AppCompatSpinner sortSpinner = rootView.findViewById(id);
      if (sortSpinner == null) {
        break missingId;
      }

      id = 2131231730;
      View separatorTop = rootView.findViewById(id);
      if (separatorTop == null) {
        break missingId;
      }

      id = 2131231731;
      View separatorBottom = rootView.findViewById(id);
      if (separatorBottom == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new SpinnerFormBinding((ConstraintLayout) rootView, binding_actionBar, submitButton,
          searchInput, categorySpinner, titleText, subtitleText, captionText, sortSpinner,
          separatorTop, separatorBottom);
    }
    // getResourceName converts the id to a readable name and throws Resources.NotFoundException
    // for an id these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
