/*
 * Wraps a view tree rooted at a ConstraintLayout and exposes sixteen of its child views, plus a
 * nested ActionBarBinding, as final fields so callers can reach them without their own lookups.
 * Either inflate overload inflates a fixed layout and passes the root to bind. bind looks up each
 * required child by id in a fixed order. It stops at the first one that is absent and throws an
 * exception naming that id; otherwise it builds the instance. The constructor only stores its
 * arguments, so all checking happens in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * concrete type.
 */
public final class DetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is not a View but a binding built over the child found under R.id.action_bar, so that
   * subtree is reached through its own fields.
   */
  @NonNull
  public final ActionBarBinding toolbar;

  @NonNull
  public final MaterialButton button;

  /**
   * A ConstraintLayout Group holds references to other views by id rather than containing them, so
   * its visibility setting is applied to those referenced views.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView marker;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView value;

  @NonNull
  public final View background;

  @NonNull
  public final View divider;

  @NonNull
  public final View line;

  @NonNull
  public final View overlay;

  @NonNull
  public final View separator;

  @NonNull
  public final View spacer;

  /**
   * The arguments are stored without checks; only bind guarantees that every one of them was
   * actually found in a tree.
   */
  public DetailBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBarBinding toolbar,
      @NonNull MaterialButton button, @NonNull Group group, @NonNull TextView caption,
      @NonNull TextView footer, @NonNull TextView hint, @NonNull TextView info,
      @NonNull TextView marker, @NonNull TextView note, @NonNull TextView subtitle,
      @NonNull TextView value, @NonNull View background, @NonNull View divider,
      @NonNull View line, @NonNull View overlay, @NonNull View separator,
      @NonNull View spacer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.button = button;
    this.group = group;
    this.caption = caption;
    this.footer = footer;
    this.hint = hint;
    this.info = info;
    this.marker = marker;
    this.note = note;
    this.subtitle = subtitle;
    this.value = value;
    this.background = background;
    this.divider = divider;
    this.line = line;
    this.overlay = overlay;
    this.separator = separator;
    this.spacer = spacer;
  }

  /**
   * Returns the same object held in rootView, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root is built without layout params from a container and stays
   * detached.
   */
  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to that
    // parent and leaves attachment to the next step.
    View root = inflater.inflate(2131427367, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, because it is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup fails and control leaves the labelled
    // block, it still holds the id of the view that was missing.
    int id;
    // Each break jumps past the return to the throw below; reaching the return means every lookup
    // succeeded.
    missingId: {
      id = R.id.action_bar;
      View toolbar = rootView.findViewById(R.id.action_bar);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before the remaining lookups
      // run.
      ActionBarBinding toolbarBinding = ActionBarBinding.bind(toolbar);

      id = 2131230862;
      // findViewById searches the root and its descendants; if the view found is not a
      // MaterialButton, the assignment throws ClassCastException instead of the missing-view
      // error.
      MaterialButton button = rootView.findViewById(2131230862);
      if (button == null) {
        break missingId;
      }

      id = 2131231068;
      Group group = rootView.findViewById(2131231068);
      if (group == null) {
        break missingId;
      }

      id = 2131231481;
      TextView caption = rootView.findViewById(2131231481);
      if (caption == null) {
        break missingId;
      }

      id = 2131231488;
      TextView footer = rootView.findViewById(2131231488);
      if (footer == null) {
        break missingId;
      }

      id = 2131231489;
      TextView hint = rootView.findViewById(2131231489);
      if (hint == null) {
        break missingId;
      }

      id = 2131231569;
      TextView info = rootView.findViewById(2131231569);
      if (info == null) {
        break missingId;
      }

      id = 2131231570;
      TextView marker = rootView.findViewById(2131231570);
      if (marker == null) {
        break missingId;
      }

      id = 2131231575;
      TextView note = rootView.findViewById(2131231575);
      if (note == null) {
        break missingId;
      }

      id = 2131231600;
      TextView subtitle = rootView.findViewById(2131231600);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131231614;
      TextView value = rootView.findViewById(2131231614);
      if (value == null) {
        break missingId;
      }

      id = 2131231732;
      View background = rootView.findViewById(2131231732);
      if (background == null) {
        break missingId;
      }

      id = 2131231739;
      View divider = rootView.findViewById(2131231739);
      if (divider == null) {
        break missingId;
      }

      id = 2131231741;
      View line = rootView.findViewById(2131231741);
      if (line == null) {
        break missingId;
      }

      id = 2131231755;
      View overlay = rootView.findViewById(2131231755);
      if (overlay == null) {
        break missingId;
      }

      id = 2131231756;
      View separator = rootView.findViewById(2131231756);
      if (separator == null) {
        break missingId;
      }

      id = 2131231761;
      View spacer = rootView.findViewById(2131231761);
      if (spacer == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast fails after all lookups have
      // passed.
      return new DetailBinding((ConstraintLayout) rootView, toolbarBinding, button, group, caption,
          footer, hint, info, marker, note, subtitle, value, background, divider, line, overlay,
          separator, spacer);
    }
    // This is reached only after a break. For example, if button and group are found but caption
    // is not, id still holds the caption id, and the name is given in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported; views later in the order are never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
