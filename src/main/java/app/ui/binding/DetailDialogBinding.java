/*
 * Gathers the views of a detail layout into one object: three nested bindings for the included
 * action bar, status panel and info panel, plus two buttons, a title, a subtitle, eleven labels
 * and seven separators. inflate builds the tree from a layout resource and passes its root to
 * bind. bind walks the ids in a fixed order: it wraps each included subtree in its own binding as
 * soon as that subtree is found and checks plain views for null. Reaching the end calls the
 * constructor. A missing id leaves the labelled block and raises an exception naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;
import com.google.android.material.button.MaterialButton;

public final class DetailDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Binding over the included action bar subtree; its children are reached through it instead of
     * through this class.
     */
    @NonNull
    public final ActionBarBinding actionBar;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Binding created from the status panel's subtree, so this field's type is ItemBinding, not a
     * view type.
     */
    @NonNull
    public final ItemBinding statusPanel;

    /**
     * Binding created from the info panel's subtree by IncludeTopInfoBinding.bind.
     */
    @NonNull
    public final IncludeTopInfoBinding infoPanel;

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

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView label8;

    @NonNull
    public final TextView label9;

    @NonNull
    public final TextView label10;

    @NonNull
    public final TextView label11;

    @NonNull
    public final View separator1;

    @NonNull
    public final View separator2;

    @NonNull
    public final View separator3;

    @NonNull
    public final View separator4;

    @NonNull
    public final View separator5;

    @NonNull
    public final View separator6;

    @NonNull
    public final View separator7;

    /**
     * All twenty-six parameters are positional; eleven TextViews and seven Views appear in a row,
     * so a swapped pair compiles silently and only shows as text or styling landing in the wrong
     * view.
     */
    public DetailDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBarBinding actionBar,
            @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ItemBinding statusPanel,
            @NonNull IncludeTopInfoBinding infoPanel, @NonNull TextView label1, @NonNull TextView label2,
            @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
            @NonNull TextView label6, @NonNull TextView label7, @NonNull TextView label8,
            @NonNull TextView label9, @NonNull TextView label10, @NonNull TextView label11,
            @NonNull View separator1, @NonNull View separator2, @NonNull View separator3,
            @NonNull View separator4, @NonNull View separator5, @NonNull View separator6,
            @NonNull View separator7) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusPanel = statusPanel;
        this.infoPanel = infoPanel;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator3 = separator3;
        this.separator4 = separator4;
        this.separator5 = separator5;
        this.separator6 = separator6;
        this.separator7 = separator7;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated without attaching and added afterwards only when asked; parent must be
     * non-null if attachToParent is true, since addView is then called on it.
     */
    @NonNull
    public static DetailDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The integer literal is the layout resource id handed to the inflater.
        View root = inflater.inflate(2131427431, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailDialogBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and falls through to the throw, with id
        // still holding the value tried last.
        missingId: {
            id = R.id.action_bar;
            View actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }
            // ActionBarBinding.bind runs on the action bar subtree right away, so whatever it does
            // with a faulty subtree happens before the buttons are checked.
            ActionBarBinding actionBarBinding = ActionBarBinding.bind(actionBar);
            id = 2131230867;
            MaterialButton primaryButton = rootView.findViewById(id);
            if (primaryButton == null) {
                break missingId;
            }
            id = 2131230874;
            MaterialButton secondaryButton = rootView.findViewById(id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = 2131230887;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131231009;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }
            id = 2131231351;
            // The status panel is found as a plain View because only its subtree root is needed to
            // build the nested binding below.
            View statusPanel = rootView.findViewById(id);
            if (statusPanel == null) {
                break missingId;
            }
            // Searches after this nested bind continue from rootView, not from the status panel's
            // subtree.
            ItemBinding statusPanelBinding = ItemBinding.bind(statusPanel);
            id = 2131231455;
            View infoPanel = rootView.findViewById(id);
            if (infoPanel == null) {
                break missingId;
            }
            IncludeTopInfoBinding infoPanelBinding = IncludeTopInfoBinding.bind(infoPanel);
            id = 2131231495;
            // The eleven label lookups share one pattern; with the seventh label's id absent,
            // labels one to six are found, the block is left with id at the seventh label's value,
            // and that entry name goes into the exception.
            TextView label1 = rootView.findViewById(id);
            if (label1 == null) {
                break missingId;
            }
            id = 2131231512;
            TextView label2 = rootView.findViewById(id);
            if (label2 == null) {
                break missingId;
            }
            id = 2131231537;
            TextView label3 = rootView.findViewById(id);
            if (label3 == null) {
                break missingId;
            }
            id = 2131231538;
            TextView label4 = rootView.findViewById(id);
            if (label4 == null) {
                break missingId;
            }
            id = 2131231587;
            TextView label5 = rootView.findViewById(id);
            if (label5 == null) {
                break missingId;
            }
            id = 2131231599;
            TextView label6 = rootView.findViewById(id);
            if (label6 == null) {
                break missingId;
            }
            id = 2131231620;
            TextView label7 = rootView.findViewById(id);
            if (label7 == null) {
                break missingId;
            }
            id = 2131231625;
            TextView label8 = rootView.findViewById(id);
            if (label8 == null) {
                break missingId;
            }
            id = 2131231626;
            TextView label9 = rootView.findViewById(id);
            if (label9 == null) {
                break missingId;
            }
            id = 2131231643;
            TextView label10 = rootView.findViewById(id);
            if (label10 == null) {
                break missingId;
            }
            id = 2131231646;
            TextView label11 = rootView.findViewById(id);
            if (label11 == null) {
                break missingId;
            }
            // Separators are typed as plain View, so any view class under these ids passes; only
            // their presence is checked.
            id = 2131231752;
            View separator1 = rootView.findViewById(id);
            if (separator1 == null) {
                break missingId;
            }
            id = 2131231753;
            View separator2 = rootView.findViewById(id);
            if (separator2 == null) {
                break missingId;
            }
            id = 2131231754;
            View separator3 = rootView.findViewById(id);
            if (separator3 == null) {
                break missingId;
            }
            id = 2131231762;
            View separator4 = rootView.findViewById(id);
            if (separator4 == null) {
                break missingId;
            }
            id = 2131231764;
            View separator5 = rootView.findViewById(id);
            if (separator5 == null) {
                break missingId;
            }
            id = 2131231765;
            View separator6 = rootView.findViewById(id);
            if (separator6 == null) {
                break missingId;
            }
            id = 2131231766;
            View separator7 = rootView.findViewById(id);
            if (separator7 == null) {
                break missingId;
            }
            // The root must itself be a ConstraintLayout or this cast throws ClassCastException
            // after all the lookups have succeeded.
            return new DetailDialogBinding((ConstraintLayout) rootView, actionBarBinding, primaryButton,
                    secondaryButton, titleText, subtitleText, statusPanelBinding, infoPanelBinding, label1,
                    label2, label3, label4, label5, label6, label7, label8, label9, label10, label11,
                    separator1, separator2, separator3, separator4, separator5, separator6, separator7);
        }
        // The message joins a fixed prefix with getResourceName's package:type/entry string for
        // the id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
