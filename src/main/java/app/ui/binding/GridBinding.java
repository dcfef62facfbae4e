/*
 * Binds a ConstraintLayout-rooted tree that has a nested action bar binding, a GridLayout, two
 * RecyclerViews, seven text views and two plain views. inflate builds a fixed layout and hands the
 * root to bind. bind looks up the action bar first and then each child in the order the fields are
 * declared. A missing view ends the lookups and raises an exception naming its id; if every view
 * is found, the constructor stores them all unchanged.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class GridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This holds a binding over the action bar subtree rather than a View, so its views are reached
   * through that object's fields.
   */
  @NonNull
  public final ActionBarBinding toolbar;

  /**
   * The platform android.widget.GridLayout is used here, not an AndroidX variant, so only its API
   * applies.
   */
  @NonNull
  public final GridLayout grid;

  /**
   * second and sub are separate RecyclerViews, and each needs its own adapter and layout manager
   * before it shows anything.
   */
  @NonNull
  public final RecyclerView second;

  @NonNull
  public final RecyclerView sub;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView value;

  @NonNull
  public final View divider;

  @NonNull
  public final View separator;

  /**
   * The arguments are assigned without checks; bind is what ensures they come from a single tree
   * and are all present.
   */
  public GridBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBarBinding toolbar,
      @NonNull GridLayout grid, @NonNull RecyclerView second, @NonNull RecyclerView sub,
      @NonNull TextView caption, @NonNull TextView hint, @NonNull TextView info,
      @NonNull TextView label, @NonNull TextView note, @NonNull TextView subtitle,
      @NonNull TextView value, @NonNull View divider, @NonNull View separator) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.grid = grid;
    this.second = second;
    this.sub = sub;
    this.caption = caption;
    this.hint = hint;
    this.info = info;
    this.label = label;
    this.note = note;
    this.subtitle = subtitle;
    this.value = value;
    this.divider = divider;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params while attach stays false; when attachToParent is true, the
    // parent must be non-null for the addView below.
    View root = inflater.inflate(2131427420, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridBinding bind(@NonNull View rootView) {
    // Each id assignment comes before its lookup, so after a break id still holds the view that
    // failed.
    int id;
    missingId: {
      id = R.id.action_bar;
      View toolbar = rootView.findViewById(R.id.action_bar);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built right after its root view is found, before any other child is
      // checked.
      ActionBarBinding toolbarBinding = ActionBarBinding.bind(toolbar);

      id = 2131231296;
      // A view with this id that is not a GridLayout causes ClassCastException here rather than
      // the missing-view exception.
      GridLayout grid = rootView.findViewById(2131231296);
      if (grid == null) {
        break missingId;
      }

      id = 2131231301;
      RecyclerView second = rootView.findViewById(2131231301);
      if (second == null) {
        break missingId;
      }

      id = 2131231312;
      RecyclerView sub = rootView.findViewById(2131231312);
      if (sub == null) {
        break missingId;
      }

      id = 2131231476;
      TextView caption = rootView.findViewById(2131231476);
      if (caption == null) {
        break missingId;
      }

      id = 2131231495;
      TextView hint = rootView.findViewById(2131231495);
      if (hint == null) {
        break missingId;
      }

      id = 2131231568;
      TextView info = rootView.findViewById(2131231568);
      if (info == null) {
        break missingId;
      }

      id = 2131231630;
      TextView label = rootView.findViewById(2131231630);
      if (label == null) {
        break missingId;
      }

      id = 2131231631;
      TextView note = rootView.findViewById(2131231631);
      if (note == null) {
        break missingId;
      }

      id = 2131231698;
      TextView subtitle = rootView.findViewById(2131231698);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131231708;
      TextView value = rootView.findViewById(2131231708);
      if (value == null) {
        break missingId;
      }

      id = 2131231730;
      View divider = rootView.findViewById(2131231730);
      if (divider == null) {
        break missingId;
      }

      id = 2131231731;
      View separator = rootView.findViewById(2131231731);
      if (separator == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; the child lookups do not check
      // this.
      return new GridBinding((ConstraintLayout) rootView, toolbarBinding, grid, second, sub,
          caption, hint, info, label, note, subtitle, value, divider, separator);
    }
    // For example, if everything up to label is found but note is missing, id holds the note id,
    // and subtitle and the rest are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
