/*
 * Binds include_top_info, whose root is a ConstraintLayout, unlike the LinearLayout roots of the
 * other bindings in this package. The root holds two LinearLayout containers, emptyLayout and
 * memberLayout, plus seven TextViews. inflate creates the layout detached from parent, attaches it
 * only on request and passes it to bind. bind resolves nine IDs one after another; the first that
 * findViewById cannot find ends the search and becomes the ID named in the NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

/**
 * Binds the member summary block shown at the top of order screens, with its empty state and disabled tag.
 */
public final class IncludeTopInfoBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as ConstraintLayout, so callers need no cast to use
   * ConstraintLayout methods on it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Both containers are required like every other field. bind throws if either is missing,
   * whatever its visibility, because findViewById also finds views that are GONE.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout memberLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView disableTag;

  public IncludeTopInfoBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout emptyLayout, @NonNull LinearLayout memberLayout, @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull TextView tvLevel, @NonNull TextView tvBalance, @NonNull TextView tvScore, @NonNull TextView tvRemark, @NonNull TextView disableTag) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.memberLayout = memberLayout;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvLevel = tvLevel;
    this.tvBalance = tvBalance;
    this.tvScore = tvScore;
    this.tvRemark = tvRemark;
    this.disableTag = disableTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTopInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_top_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTopInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, so these views may sit inside
      // emptyLayout or memberLayout rather than directly under the root.
      id = R.id.empty_layout;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.member_layout;
      LinearLayout memberLayout = rootView.findViewById(id);
      if (memberLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = rootView.findViewById(id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.disable_tag;
      TextView disableTag = rootView.findViewById(id);
      if (disableTag == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the inflated root is not a ConstraintLayout,
      // even after all nine lookups have passed.
      return new IncludeTopInfoBinding((ConstraintLayout) rootView, emptyLayout, memberLayout, tvName, tvPhone, tvLevel, tvBalance, tvScore, tvRemark, disableTag);
    }
    // If, say, tv_balance is missing, the four earlier lookups pass and id holds R.id.tv_balance
    // when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
