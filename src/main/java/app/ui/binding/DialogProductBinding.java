/*
 * Binds the dialog_product layout's two edit texts and OK button under a LinearLayout root.
 * inflate creates the views and passes the root to bind, which requires etName, etPrice and
 * okButton in that order.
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

public final class DialogProductBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etPrice;

    @NonNull
    public final MaterialButton okButton;

    public DialogProductBinding(@NonNull LinearLayout rootView, @NonNull EditText etName, @NonNull EditText etPrice, @NonNull MaterialButton okButton) {
        this.rootView = rootView;
        this.etName = etName;
        this.etPrice = etPrice;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProductBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without parent layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind expects.
        View root = inflater.inflate(R.layout.dialog_product, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProductBinding bind(@NonNull View rootView) {
        int id;
        // If etPrice were missing, etName is found first, id becomes R.id.etPrice, and control
        // skips to the throw without searching for okButton.
        missingId: {
            id = R.id.etName;
            EditText etName = rootView.findViewById(id);
            if (etName == null) {
                break missingId;
            }
            id = R.id.etPrice;
            EditText etPrice = rootView.findViewById(id);
            if (etPrice == null) {
                break missingId;
            }
            id = R.id.okButton;
            MaterialButton okButton = rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }
            // Casting rootView requires the layout's root to be a LinearLayout.
            return new DialogProductBinding((LinearLayout) rootView, etName, etPrice, okButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
