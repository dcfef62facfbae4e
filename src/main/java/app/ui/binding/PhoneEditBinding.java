/*
 * Holds the views of the phone_edit layout: a title TextView, an etName EditText and a confirm
 * MaterialButton inside a LinearLayout root. bind is the only path that fills the fields; inflate
 * creates the tree and calls it. bind checks tvTitle, etName and btnConfirm in that order and
 * throws NullPointerException with the name of the first missing one.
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

public final class PhoneEditBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final EditText etName;

    @NonNull
    public final MaterialButton btnConfirm;

    public PhoneEditBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull EditText etName, @NonNull MaterialButton btnConfirm) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.etName = etName;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhoneEditBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and nothing attached, so the root has no container layout params until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the inflater returns the layout root, which bind needs. With
        // attachToParent true, parent must be non-null for addView below.
        View root = inflater.inflate(R.layout.phone_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoneEditBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup leaves its ID in id and breaks out to the shared throw.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.etName;
            // A view with this ID that is not an EditText throws ClassCastException on this
            // generic lookup rather than failing the null check.
            EditText etName = rootView.findViewById(id);
            if (etName == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            MaterialButton btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }
            // All three lookups succeeded. The root cast throws ClassCastException if the layout
            // root is not a LinearLayout.
            return new PhoneEditBinding((LinearLayout) rootView, tvTitle, etName, btnConfirm);
        }
        // The resource name of the failed ID goes into the message, e.g. the btnConfirm entry when
        // only the button is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
