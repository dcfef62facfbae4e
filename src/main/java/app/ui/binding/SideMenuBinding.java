/*
 * Wraps the side_menu layout, whose root is a FrameLayout rather than a LinearLayout, and keeps
 * the selection bar, tvSelectTotal and btnSelectDone. bind looks up the three views in that order
 * and throws on the first that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the selection bar: the running total and the done button.
 */
public final class SideMenuBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Held as a LinearLayout container, so a caller can show or hide the whole bar through this one
   * reference.
   */
  @NonNull
  public final LinearLayout selectBar;

  @NonNull
  public final TextView tvSelectTotal;

  @NonNull
  public final MaterialButton btnSelectDone;

  public SideMenuBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout selectBar, @NonNull TextView tvSelectTotal, @NonNull MaterialButton btnSelectDone) {
    this.rootView = rootView;
    this.selectBar = selectBar;
    this.tvSelectTotal = tvSelectTotal;
    this.btnSelectDone = btnSelectDone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns FrameLayout, matching the cast in bind; a layout with another root type fails in
    // bind, not here.
    return rootView;
  }

  @NonNull
  public static SideMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Unattached inflation keeps the returned view as the layout root; the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.side_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SideMenuBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the error below can name it.
    int id;
    missingId: {
      id = R.id.select_bar;
      LinearLayout selectBar = rootView.findViewById(id);
      if (selectBar == null) {
        break missingId;
      }

      id = R.id.tv_select_total;
      TextView tvSelectTotal = rootView.findViewById(id);
      if (tvSelectTotal == null) {
        break missingId;
      }

      id = R.id.btn_select_done;
      MaterialButton btnSelectDone = rootView.findViewById(id);
      if (btnSelectDone == null) {
        break missingId;
      }

      // All three views were found; the cast to FrameLayout throws ClassCastException for any
      // other root type.
      return new SideMenuBinding((FrameLayout) rootView, selectBar, tvSelectTotal, btnSelectDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
