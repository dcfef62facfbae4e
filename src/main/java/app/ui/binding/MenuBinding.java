/*
 * Binds a ConstraintLayout-rooted tree that holds a nested action bar binding, a Group, a
 * RecyclerView, three text views and a plain view. inflate builds a fixed layout and passes the
 * root to bind. bind checks each required id in a fixed order and either throws on the first
 * missing one or passes every view to the constructor, which stores them as given.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class MenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBinding toolbar;

  /**
   * A ConstraintLayout Group refers to other views by id, so changing its visibility changes the
   * visibility of those referenced views, not of a container.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  /**
   * The constructor performs no checks; instances built here directly do not get bind's guarantee
   * that each view was present.
   */
  public MenuBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBarBinding toolbar,
      @NonNull Group group, @NonNull RecyclerView list, @NonNull TextView info,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull View divider) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.group = group;
    this.list = list;
    this.info = info;
    this.subtitle = subtitle;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation uses the parent for layout params but never attaches; addView does that below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131427369, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the missing view's id in it for the throw
    // below.
    missingId: {
      id = R.id.action_bar;
      View toolbar = rootView.findViewById(R.id.action_bar);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created before the Group and the other views are checked.
      ActionBarBinding toolbarBinding = ActionBarBinding.bind(toolbar);

      id = 2131231072;
      Group group = rootView.findViewById(2131231072);
      if (group == null) {
        break missingId;
      }

      id = 2131231293;
      RecyclerView list = rootView.findViewById(2131231293);
      if (list == null) {
        break missingId;
      }

      id = 2131231484;
      TextView info = rootView.findViewById(2131231484);
      if (info == null) {
        break missingId;
      }

      id = 2131231494;
      TextView subtitle = rootView.findViewById(2131231494);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131231615;
      TextView title = rootView.findViewById(2131231615);
      if (title == null) {
        break missingId;
      }

      id = 2131231757;
      View divider = rootView.findViewById(2131231757);
      if (divider == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout, which is checked only after
      // all lookups pass.
      return new MenuBinding((ConstraintLayout) rootView, toolbarBinding, group, list, info,
          subtitle, title, divider);
    }
    // For example, if the action bar, group and list are found but info is missing, the message
    // names info, and subtitle, title and divider are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
