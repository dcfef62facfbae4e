/*
 * Binds a dialog layout's three buttons, divider, Guideline, title and message to typed final
 * fields. inflate builds the tree without attaching it, adds it to parent on request and delegates
 * to bind. bind checks seven ids in order and either builds the instance or throws, naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ConfirmDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton neutralButton;

    @NonNull
    public final View divider;

    /**
     * Guideline is a ConstraintLayout positioning helper, yet it is required like the visible
     * views, so a layout without it fails to bind.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    public ConfirmDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton confirmButton,
            @NonNull MaterialButton cancelButton, @NonNull MaterialButton neutralButton,
            @NonNull View divider, @NonNull Guideline guideline, @NonNull TextView titleText,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.neutralButton = neutralButton;
        this.divider = divider;
        this.guideline = guideline;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, inflation gives the root no layout params; whoever later adds the root to a
     * container supplies them.
     */
    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The integer literal is used as the layout resource to inflate.
        View root = inflater.inflate(2131427476, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131230860;
            // findViewById's generic result is cast at this assignment, so a view of another class
            // under this id throws ClassCastException instead of reaching the null check.
            MaterialButton confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }
            id = 2131230863;
            MaterialButton cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }
            id = 2131230873;
            MaterialButton neutralButton = rootView.findViewById(id);
            if (neutralButton == null) {
                break missingId;
            }
            id = 2131230954;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }
            // The lookups run in this fixed order, so when several views are absent only the first
            // of them is reported.
            id = 2131231148;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }
            id = 2131231576;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = 2131231683;
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }
            // Arguments follow the constructor's parameter order; the three MaterialButtons are
            // interchangeable by type, so their positions are the only thing keeping confirm,
            // cancel and neutral apart.
            return new ConfirmDialogBinding((ConstraintLayout) rootView, confirmButton, cancelButton,
                    neutralButton, divider, guideline, titleText, messageText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
