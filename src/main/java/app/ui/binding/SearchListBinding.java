/*
 * Binds a search screen layout: a nested toolbar binding, a search text input, a RecyclerView, a
 * ConstraintLayout Layer helper and a footer wrapped in a side-menu binding. inflate builds the
 * view tree from a layout resource and gives its root to bind. bind looks up the five children by
 * id, creates the two nested bindings, and passes everything to the constructor. A missing child
 * stops bind with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding actionBar;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView resultList;

  /**
   * A Layer is a ConstraintLayout helper that applies transforms to the views it references. Here
   * it is looked up and typed like any other child.
   */
  @NonNull
  public final Layer contentLayer;

  /**
   * This is a binding built from the footer view, so the footer's children are reached through it.
   */
  @NonNull
  public final SideMenuBinding footer;

  public SearchListBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding actionBar,
      @NonNull EditText searchInput, @NonNull RecyclerView resultList, @NonNull Layer contentLayer,
      @NonNull SideMenuBinding footer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.searchInput = searchInput;
    this.resultList = resultList;
    this.contentLayer = contentLayer;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflated root, not the parent, reaches bind. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(2131427412, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out with id left at the missing child's id, skipping the constructor
    // and reaching the throw.
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      ToolbarBinding binding_actionBar = ToolbarBinding.bind(actionBar);

      id = 2131231012;
      EditText searchInput = rootView.findViewById(id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131231311;
      RecyclerView resultList = rootView.findViewById(id);
      if (resultList == null) {
        break missingId;
      }

      id = 2131231338;
      Layer contentLayer = rootView.findViewById(id);
      if (contentLayer == null) {
        break missingId;
      }

      id = 2131231349;
      View footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }
      // The footer binding is built from the found view just before construction, after the
      // toolbar binding.
      SideMenuBinding binding_footer = SideMenuBinding.bind(footer);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SearchListBinding((ConstraintLayout) rootView, binding_actionBar, searchInput,
          resultList, contentLayer, binding_footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
