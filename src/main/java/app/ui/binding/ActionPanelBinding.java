/*
 * Holds typed references to the views of one inflated layout: a ConstraintLayout root with an
 * included action bar, a button, a title and three labels and separators. Callers either inflate a
 * new tree, which is handed straight to bind, or pass an existing tree to bind. bind looks the
 * views up by id in a fixed order and throws at the first one absent. Otherwise it hands all of
 * them to the constructor, and the instance then only exposes them through final fields and
 * getRoot.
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

public final class ActionPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ActionBarBinding actionBar;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final View separator1;

    @NonNull
    public final View separator2;

    @NonNull
    public final View separator3;

    /**
     * Parameter order must match the argument list in bind; the three labels and the three
     * separators share types, so swapping two of them would still compile.
     */
    public ActionPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBarBinding actionBar,
            @NonNull MaterialButton actionButton, @NonNull TextView titleText, @NonNull TextView label1,
            @NonNull TextView label2, @NonNull TextView label3, @NonNull View separator1,
            @NonNull View separator2, @NonNull View separator3) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.separator3 = separator3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false still applies parent's layout params when parent is given;
     * the root is then added by hand, so parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131427405, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionPanelBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a null result that breaks out of this block leaves id
        // naming the missing view; a layout lacking only the second label stops here with id at
        // that label's value, after the first label was found.
        missingId: {
            id = R.id.action_bar;
            View actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }
            // The nested binding is built as soon as the action bar is found, before any later
            // view is looked up.
            ActionBarBinding actionBarBinding = ActionBarBinding.bind(actionBar);
            id = 2131230862;
            MaterialButton actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }
            id = 2131231543;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131231552;
            TextView label1 = rootView.findViewById(id);
            if (label1 == null) {
                break missingId;
            }
            id = 2131231575;
            TextView label2 = rootView.findViewById(id);
            if (label2 == null) {
                break missingId;
            }
            id = 2131231607;
            TextView label3 = rootView.findViewById(id);
            if (label3 == null) {
                break missingId;
            }
            id = 2131231732;
            View separator1 = rootView.findViewById(id);
            if (separator1 == null) {
                break missingId;
            }
            id = 2131231733;
            View separator2 = rootView.findViewById(id);
            if (separator2 == null) {
                break missingId;
            }
            id = 2131231734;
            View separator3 = rootView.findViewById(id);
            if (separator3 == null) {
                break missingId;
            }
            // The cast requires the root itself to be a ConstraintLayout; any other root class
            // throws ClassCastException here even when all children were found.
            return new ActionPanelBinding((ConstraintLayout) rootView, actionBarBinding, actionButton,
                    titleText, label1, label2, label3, separator1, separator2, separator3);
        }
        // getResourceName turns the kept id into a package:type/entry string, so the message names
        // the view's resource entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
