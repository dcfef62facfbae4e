/*
 * Binds a list screen layout: a nested toolbar binding, a RecyclerView, a SwipeRefreshLayout, a
 * divider, a footer wrapped in its own binding, nine text views and two separators. inflate
 * creates the view tree from a layout resource and feeds its root to bind. bind looks up each
 * child by id, builds the two nested bindings from the views it finds, and passes everything to
 * the constructor. If any child is absent, bind throws a NullPointerException naming that id, so a
 * returned instance has all seventeen fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a nested binding built in bind from the child found under the toolbar id.
   */
  @NonNull
  public final ToolbarBinding actionBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final View divider;

  /**
   * This is a binding built from the footer view, not the view itself, so the footer's own
   * children are reached through this object.
   */
  @NonNull
  public final CheckableCardBinding footer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final View separatorBottom;

  /**
   * The constructor stores its arguments as given. Only bind checks that each one was found.
   */
  public RefreshListBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding actionBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull View divider, @NonNull CheckableCardBinding footer, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView nameText, @NonNull TextView dateText,
      @NonNull TextView statusText, @NonNull TextView amountText, @NonNull TextView noteText,
      @NonNull TextView typeText, @NonNull TextView countText, @NonNull View separatorTop,
      @NonNull View separatorBottom) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.divider = divider;
    this.footer = footer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.nameText = nameText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.amountText = amountText;
    this.noteText = noteText;
    this.typeText = typeText;
    this.countText = countText;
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
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to true, inflate would return the parent instead of the inflated root,
    // so attaching is deferred to the branch below. That branch needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(2131427386, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each null lookup breaks out of this block with id left at the failed lookup's value. For
    // example, if the footer view is missing, id keeps the footer's id, the toolbar binding
    // already built is discarded, and the throw below reports the footer.
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The toolbar binding is built immediately after its view is found, ahead of every other
      // lookup.
      ToolbarBinding binding_actionBar = ToolbarBinding.bind(actionBar);

      id = 2131231314;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131231395;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131231453;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = 2131231454;
      View footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }
      // Like the toolbar, the footer binding is created as soon as its view is found, before the
      // text-view lookups that follow.
      CheckableCardBinding binding_footer = CheckableCardBinding.bind(footer);

      id = 2131231539;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131231544;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131231553;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131231559;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131231588;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131231589;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131231632;
      TextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131231634;
      TextView typeText = rootView.findViewById(id);
      if (typeText == null) {
        break missingId;
      }

      id = 2131231635;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = 2131231743;
      View separatorTop = rootView.findViewById(id);
      if (separatorTop == null) {
        break missingId;
      }

      id = 2131231751;
      View separatorBottom = rootView.findViewById(id);
      if (separatorBottom == null) {
        break missingId;
      }

      // Reached only after every lookup passes. The cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new RefreshListBinding((ConstraintLayout) rootView, binding_actionBar, recyclerView,
          refreshLayout, divider, binding_footer, titleText, subtitleText, nameText, dateText,
          statusText, amountText, noteText, typeText, countText, separatorTop, separatorBottom);
    }
    // Converts the failed numeric id to its resource name for the message. getResourceName throws
    // Resources.NotFoundException if the id is not known.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
