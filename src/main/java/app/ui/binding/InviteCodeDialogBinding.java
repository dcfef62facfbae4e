/*
 * Binds invite_code_dialog, a LinearLayout that holds one EditText and two MaterialButtons.
 * inflate produces the view tree, and bind resolves input, cancelButton and submitButton in that
 * order. The binding is constructed only once all three are found, and callers then reach them
 * through the public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.R;

public final class InviteCodeDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText input;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton submitButton;

    public InviteCodeDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText input, @NonNull MaterialButton cancelButton, @NonNull MaterialButton submitButton) {
        this.rootView = rootView;
        this.input = input;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InviteCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InviteCodeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated with attachToRoot false. When parent is given, it only shapes the root's
        // layout parameters until addView below.
        View root = inflater.inflate(R.layout.invite_code_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteCodeDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.input;
            EditText input = rootView.findViewById(id);
            if (input == null) {
                break missingId;
            }
            id = R.id.cancelButton;
            // This relies on the generic findViewById. A view with this ID that is not a
            // MaterialButton throws ClassCastException at the assignment, not the missing-view
            // exception.
            MaterialButton cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.submitButton;
            MaterialButton submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }
            // Reached only after input, cancelButton and submitButton are all non-null.
            return new InviteCodeDialogBinding((LinearLayout) rootView, input, cancelButton, submitButton);
        }
        // id names the first of the three views that returned null. With input present and both
        // buttons absent, the message names id/cancelButton, because submitButton is never
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
