/*
 * Binds the project_list layout to typed fields for its action bar, recycler view and tab layout.
 * inflate builds the layout and passes it to bind, which looks up the three views in turn and
 * throws a NullPointerException naming the first id it cannot find.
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
import com.google.android.material.tabs.TabLayout;

public final class ProjectListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBinding actionBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  public ProjectListBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBarBinding actionBar,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root is not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand after inflating, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.project_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the constructor call to the error, with id naming the view that
    // was not found.
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      ActionBarBinding binding_actionBar = ActionBarBinding.bind(actionBar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new ProjectListBinding((ConstraintLayout) rootView, binding_actionBar, recyclerView,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
