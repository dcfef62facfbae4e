/*
 * Resolves the four child views of the action_bar layout against a ConstraintLayout root. It is
 * used standalone through inflate, and also nested. ActivityAccountCancellationBinding,
 * ActivityAddEmployeeBinding and ActivityAddMemberBinding call its bind on the view found under
 * their action_bar id. A missing child here therefore fails their binding too, and the message
 * names this layout's child id rather than action_bar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

/**
 * Binds the included action bar: back button, title and the right-hand text and image actions.
 */
public final class ActionBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFinsh;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvActionRBtn;

  @NonNull
  public final ImageView ivActionRBtn;

  public ActionBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFinsh, @NonNull TextView tvTitle, @NonNull TextView tvActionRBtn, @NonNull ImageView ivActionRBtn) {
    this.rootView = rootView;
    this.ivFinsh = ivFinsh;
    this.tvTitle = tvTitle;
    this.tvActionRBtn = tvActionRBtn;
    this.ivActionRBtn = ivActionRBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the bar is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params. Attaching, when requested, is done by the addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break from this block leaves it pointing at the view that
    // was not found.
    missingId: {
      id = R.id.iv_finsh;
      ImageView ivFinsh = rootView.findViewById(id);
      if (ivFinsh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_action_r_btn;
      TextView tvActionRBtn = rootView.findViewById(id);
      if (tvActionRBtn == null) {
        break missingId;
      }

      id = R.id.iv_action_r_btn;
      ImageView ivActionRBtn = rootView.findViewById(id);
      if (ivActionRBtn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. When this bind runs on an included view, that view
      // itself must be a ConstraintLayout, or this line throws ClassCastException even when all
      // four children exist.
      return new ActionBarBinding((ConstraintLayout) rootView, ivFinsh, tvTitle, tvActionRBtn, ivActionRBtn);
    }
    // Example: if iv_finsh and tv_title exist but tv_action_r_btn does not, id is
    // R.id.tv_action_r_btn. The message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
