/*
 * Gives typed access to the views of version_compare_item: a name, four count texts, three level
 * icons and a period text, under a LinearLayout root. Each inflate overload inflates detached and
 * hands the root to bind, optionally adding it to the parent first. bind resolves nine ids one
 * after another and only then builds the binding, so a caller never receives a partly filled one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

/**
 * Binds one edition column of the version comparison: name, limits, feature ticks and backup period.
 */
public final class VersionCompareItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView maxMemberCount;

  @NonNull
  public final TextView maxCardCount;

  @NonNull
  public final TextView maxMemberLevelCount;

  @NonNull
  public final TextView accountsCount;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final ImageView levelIcon2;

  @NonNull
  public final ImageView levelIcon3;

  @NonNull
  public final TextView periodText;

  public VersionCompareItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name, @NonNull TextView maxMemberCount, @NonNull TextView maxCardCount, @NonNull TextView maxMemberLevelCount, @NonNull TextView accountsCount, @NonNull ImageView levelIcon, @NonNull ImageView levelIcon2, @NonNull ImageView levelIcon3, @NonNull TextView periodText) {
    this.rootView = rootView;
    this.name = name;
    this.maxMemberCount = maxMemberCount;
    this.maxCardCount = maxCardCount;
    this.maxMemberLevelCount = maxMemberLevelCount;
    this.accountsCount = accountsCount;
    this.levelIcon = levelIcon;
    this.levelIcon2 = levelIcon2;
    this.levelIcon3 = levelIcon3;
    this.periodText = periodText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionCompareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionCompareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed for layout parameters only. Attaching is done by addView, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.version_compare_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionCompareItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every findViewById, so a break carries the first missing view out of
    // the block. For instance, a layout that has name and max_member_count but lacks
    // max_card_count reports max_card_count, and the six later lookups are never tried.
    missingId: {
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.max_member_count;
      TextView maxMemberCount = rootView.findViewById(id);
      if (maxMemberCount == null) {
        break missingId;
      }

      id = R.id.max_card_count;
      TextView maxCardCount = rootView.findViewById(id);
      if (maxCardCount == null) {
        break missingId;
      }

      id = R.id.max_member_level_count;
      TextView maxMemberLevelCount = rootView.findViewById(id);
      if (maxMemberLevelCount == null) {
        break missingId;
      }

      id = R.id.accounts_count;
      TextView accountsCount = rootView.findViewById(id);
      if (accountsCount == null) {
        break missingId;
      }

      // The three icons are separate ids and each is required, so a layout with only level_icon
      // and level_icon2 fails at level_icon3.
      id = R.id.level_icon;
      ImageView levelIcon = rootView.findViewById(id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.level_icon2;
      ImageView levelIcon2 = rootView.findViewById(id);
      if (levelIcon2 == null) {
        break missingId;
      }

      id = R.id.level_icon3;
      ImageView levelIcon3 = rootView.findViewById(id);
      if (levelIcon3 == null) {
        break missingId;
      }

      id = R.id.period_text;
      TextView periodText = rootView.findViewById(id);
      if (periodText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new VersionCompareItemBinding((LinearLayout) rootView, name, maxMemberCount, maxCardCount, maxMemberLevelCount, accountsCount, levelIcon, levelIcon2, levelIcon3, periodText);
    }
    // getResourceName expands the failing id into its full resource name, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
