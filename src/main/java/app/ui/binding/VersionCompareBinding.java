/*
 * Collects the views of a comparison screen: a title, an action button, three icons, a TabLayout,
 * five labels and three VersionCompareItemView widgets. inflate inflates a layout resource without
 * attaching it, adds it to parent when asked and passes the root to bind. bind resolves fifteen
 * ids in a fixed order, stopping at the first one absent and throwing with that id's resource
 * name. When all are present it builds the instance, which only exposes the views through final
 * fields and getRoot.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.brabedex.sp.widget.VersionCompareItemView;

public final class VersionCompareBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    /**
     * The three compare items are instances of the app's own widget class; bind only locates them
     * and sets nothing on them.
     */
    @NonNull
    public final VersionCompareItemView compareItem1;

    @NonNull
    public final VersionCompareItemView compareItem2;

    @NonNull
    public final VersionCompareItemView compareItem3;

    /**
     * The arguments in bind must follow this order; the three ImageViews, five TextViews and three
     * compare items each share a type, so misordering within a group still compiles.
     */
    public VersionCompareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull MaterialButton actionButton, @NonNull ImageView icon1, @NonNull ImageView icon2,
            @NonNull ImageView icon3, @NonNull TabLayout tabLayout, @NonNull TextView label1,
            @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
            @NonNull TextView label5, @NonNull VersionCompareItemView compareItem1,
            @NonNull VersionCompareItemView compareItem2, @NonNull VersionCompareItemView compareItem3) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.tabLayout = tabLayout;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.compareItem1 = compareItem1;
        this.compareItem2 = compareItem2;
        this.compareItem3 = compareItem3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VersionCompareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached; parent, if given, lends its layout params, and attachToParent
     * true needs a non-null parent for addView.
     */
    @NonNull
    public static VersionCompareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The integer literal is the layout resource id to inflate.
        View root = inflater.inflate(2131427432, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VersionCompareBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup below first stores its id, so a break out of this block leaves the missing
        // view's id in place for the message.
        missingId: {
            id = 2131230792;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131230835;
            MaterialButton actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }
            id = 2131231121;
            // The icons must be ImageViews or subclasses; a view of another class under one of
            // these ids throws ClassCastException on assignment.
            ImageView icon1 = rootView.findViewById(id);
            if (icon1 == null) {
                break missingId;
            }
            id = 2131231123;
            ImageView icon2 = rootView.findViewById(id);
            if (icon2 == null) {
                break missingId;
            }
            id = 2131231139;
            ImageView icon3 = rootView.findViewById(id);
            if (icon3 == null) {
                break missingId;
            }
            id = 2131231407;
            // Only the TabLayout is found here; tabs and listeners are not added by this class.
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }
            id = 2131231508;
            TextView label1 = rootView.findViewById(id);
            if (label1 == null) {
                break missingId;
            }
            id = 2131231523;
            TextView label2 = rootView.findViewById(id);
            if (label2 == null) {
                break missingId;
            }
            id = 2131231532;
            TextView label3 = rootView.findViewById(id);
            if (label3 == null) {
                break missingId;
            }
            id = 2131231568;
            TextView label4 = rootView.findViewById(id);
            if (label4 == null) {
                break missingId;
            }
            id = 2131231709;
            TextView label5 = rootView.findViewById(id);
            if (label5 == null) {
                break missingId;
            }
            id = 2131231771;
            // The compare items are resolved last, so a layout missing one of them still passes
            // all earlier checks, and only the first missing item's id is reported.
            VersionCompareItemView compareItem1 = rootView.findViewById(id);
            if (compareItem1 == null) {
                break missingId;
            }
            id = 2131231772;
            VersionCompareItemView compareItem2 = rootView.findViewById(id);
            if (compareItem2 == null) {
                break missingId;
            }
            id = 2131231773;
            VersionCompareItemView compareItem3 = rootView.findViewById(id);
            if (compareItem3 == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout for this cast to succeed.
            return new VersionCompareBinding((ConstraintLayout) rootView, titleText, actionButton, icon1,
                    icon2, icon3, tabLayout, label1, label2, label3, label4, label5, compareItem1,
                    compareItem2, compareItem3);
        }
        // getResourceName maps the kept id to its package:type/entry name; with the second compare
        // item missing, the message names that item's entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
