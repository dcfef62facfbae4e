/*
 * Wraps the dialog_card_count layout, pairing a project-name TextView with a count EditText and an
 * okButton under a LinearLayout root. inflate constructs the tree, and bind collects the three
 * children by ID, failing fast if any is absent. Instances are immutable holders, so a second bind
 * on the same tree yields a new object pointing at the same views.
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

public final class DialogCardCountBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvProjectName;

    @NonNull
    public final EditText etCount;

    @NonNull
    public final MaterialButton okButton;

    public DialogCardCountBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProjectName, @NonNull EditText etCount, @NonNull MaterialButton okButton) {
        this.rootView = rootView;
        this.tvProjectName = tvProjectName;
        this.etCount = etCount;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCardCountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCardCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With false, inflate returns the layout's own root. With true it would return parent, and
        // bind would then search from the parent and cast it instead.
        View root = inflater.inflate(R.layout.dialog_card_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCardCountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvProjectName;
            TextView tvProjectName = rootView.findViewById(id);
            if (tvProjectName == null) {
                break missingId;
            }
            id = R.id.etCount;
            EditText etCount = rootView.findViewById(id);
            if (etCount == null) {
                break missingId;
            }
            id = R.id.okButton;
            MaterialButton okButton = rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }
            return new DialogCardCountBinding((LinearLayout) rootView, tvProjectName, etCount, okButton);
        }
        // Only reached after a break; at that point id is the first of tvProjectName, etCount and
        // okButton whose lookup came back null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
