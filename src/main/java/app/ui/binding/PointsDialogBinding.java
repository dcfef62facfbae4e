/*
 * Binds the points_dialog layout: a title TextView, two EditText inputs for score and remark, a
 * cancel MaterialButton, and a submit area made of a LinearLayout with its own submitLabel
 * TextView. inflate builds the tree and hands it to bind. bind resolves six IDs in a fixed order
 * and only constructs the binding when each is present. The fields are final, so a binding always
 * refers to the tree it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.R;

public final class PointsDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final EditText scoreInput;

    @NonNull
    public final EditText remarkInput;

    @NonNull
    public final MaterialButton cancelButton;

    /**
     * Typed as LinearLayout, not a button class, because bind assigns it from a generic lookup.
     * The visible text lives in the separate submitLabel field below.
     */
    @NonNull
    public final LinearLayout submitButton;

    /**
     * This label is looked up from the root like every other field, not from inside submitButton.
     */
    @NonNull
    public final TextView submitLabel;

    public PointsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull EditText scoreInput, @NonNull EditText remarkInput, @NonNull MaterialButton cancelButton, @NonNull LinearLayout submitButton, @NonNull TextView submitLabel) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.scoreInput = scoreInput;
        this.remarkInput = remarkInput;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.submitLabel = submitLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PointsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The short form inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PointsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false gives container layout params while still returning the
        // layout root for bind. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.points_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PointsDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each of the six lookups, so a break always reports the first
        // missing view in this order.
        missingId: {
            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.scoreInput;
            EditText scoreInput = rootView.findViewById(id);
            if (scoreInput == null) {
                break missingId;
            }
            id = R.id.remarkInput;
            EditText remarkInput = rootView.findViewById(id);
            if (remarkInput == null) {
                break missingId;
            }
            id = R.id.cancelButton;
            MaterialButton cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.submitButton;
            // A view with this ID that is not a LinearLayout throws ClassCastException here rather
            // than reaching the null check.
            LinearLayout submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }
            id = R.id.submitLabel;
            TextView submitLabel = rootView.findViewById(id);
            if (submitLabel == null) {
                break missingId;
            }
            // Reached only once all six children are non-null. The root cast can still throw
            // ClassCastException.
            return new PointsDialogBinding((LinearLayout) rootView, titleText, scoreInput, remarkInput, cancelButton, submitButton, submitLabel);
        }
        // For example, if only remarkInput is absent, the message names that entry, because id was
        // last set to it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
