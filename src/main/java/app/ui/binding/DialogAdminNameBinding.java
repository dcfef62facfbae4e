/*
 * Exposes the dialog_admin_name layout's label TextView, input EditText and MaterialButton as
 * final fields on one object. inflate builds the LinearLayout tree and calls bind. bind searches
 * for labelText, input and button in turn and either returns the filled holder or throws, naming
 * the first absent view.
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

public final class DialogAdminNameBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final EditText input;

    @NonNull
    public final MaterialButton button;

    public DialogAdminNameBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText, @NonNull EditText input, @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.input = input;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAdminNameBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers that place the view themselves: the root is neither attached nor given
        // layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAdminNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_admin_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAdminNameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.labelText;
            TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.input;
            // Assigning the lookup to EditText checks the found view's type at runtime. A view of
            // another class with this ID makes bind throw ClassCastException rather than the
            // missing-view error.
            EditText input = rootView.findViewById(id);
            if (input == null) {
                break missingId;
            }
            id = R.id.button;
            MaterialButton button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }
            return new DialogAdminNameBinding((LinearLayout) rootView, labelText, input, button);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
