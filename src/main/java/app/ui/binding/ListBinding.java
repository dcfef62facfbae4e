/*
 * Binds a ConstraintLayout-rooted tree that holds a nested action bar binding and one
 * RecyclerView. inflate builds a fixed layout and passes it to bind, which finds the action bar
 * and then the list. The first view that is missing raises an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class ListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field holds a binding over the action bar subtree rather than a View.
   */
  @NonNull
  public final ActionBarBinding toolbar;

  @NonNull
  public final RecyclerView list;

  public ListBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBarBinding toolbar,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here; a true attachToParent needs a non-null
    // parent for the addView call.
    View root = inflater.inflate(2131427394, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View toolbar = rootView.findViewById(R.id.action_bar);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built before the list lookup, so the list is checked only after the
      // action bar is found.
      ActionBarBinding toolbarBinding = ActionBarBinding.bind(toolbar);

      id = 2131231304;
      RecyclerView list = rootView.findViewById(2131231304);
      if (list == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListBinding((ConstraintLayout) rootView, toolbarBinding, list);
    }
    // Because id is updated before each lookup, a missing list is reported with the list's id, not
    // the action bar's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
