/*
 * Binds a ConstraintLayout-rooted tree that holds a nested action bar binding, an EditText, a
 * RecyclerView, a Layer and a title. inflate builds a fixed layout and calls bind. bind checks the
 * views in a fixed order, throws naming the first missing id, or builds the instance with the
 * constructor, which only stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class SearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBinding toolbar;

  @NonNull
  public final EditText term;

  @NonNull
  public final RecyclerView list;

  /**
   * This field is a ConstraintLayout Layer helper rather than a button, so its type decides which
   * APIs a caller can use on it.
   */
  @NonNull
  public final Layer action;

  @NonNull
  public final TextView title;

  public SearchBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBarBinding toolbar,
      @NonNull EditText term, @NonNull RecyclerView list, @NonNull Layer action,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.term = term;
    this.list = list;
    this.action = action;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent provides layout params only; a true attachToParent needs a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(2131427447, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View toolbar = rootView.findViewById(R.id.action_bar);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built before any other child is looked up.
      ActionBarBinding toolbarBinding = ActionBarBinding.bind(toolbar);

      id = 2131231012;
      // If the view with this id is not an EditText, the assignment throws ClassCastException, not
      // the missing-view exception.
      EditText term = rootView.findViewById(2131231012);
      if (term == null) {
        break missingId;
      }

      id = 2131231320;
      RecyclerView list = rootView.findViewById(2131231320);
      if (list == null) {
        break missingId;
      }

      id = 2131231338;
      // A view found under this id must be a Layer; any other view type fails at this assignment.
      Layer action = rootView.findViewById(2131231338);
      if (action == null) {
        break missingId;
      }

      id = 2131231523;
      TextView title = rootView.findViewById(2131231523);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new SearchBinding((ConstraintLayout) rootView, toolbarBinding, term, list, action,
          title);
    }
    // For example, if term is found but list is missing, the message names list, and the Layer and
    // title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
