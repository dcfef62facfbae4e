/*
 * Binds the dialog_edit_project layout: a name label, minus and plus buttons around a count field,
 * four further edit texts for prices and a remark, and a confirm button, all under a LinearLayout
 * root. inflate produces the view tree and hands it to bind, which finds the nine children in
 * field order and either returns the holder or throws naming the first missing id. The fields are
 * final and set once by the constructor.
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

public final class DialogEditProjectBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final MaterialButton btnMinus;

    @NonNull
    public final EditText etCount;

    @NonNull
    public final MaterialButton btnPlus;

    @NonNull
    public final EditText etOriPrice;

    @NonNull
    public final EditText etUnitPrice;

    @NonNull
    public final EditText etTotalPrice;

    @NonNull
    public final EditText etRemark;

    @NonNull
    public final MaterialButton btnConfirm;

    /**
     * Stores the given views as they are, with no lookup or checks; bind is the path that verifies
     * they exist.
     */
    public DialogEditProjectBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull MaterialButton btnMinus, @NonNull EditText etCount, @NonNull MaterialButton btnPlus, @NonNull EditText etOriPrice, @NonNull EditText etUnitPrice, @NonNull EditText etTotalPrice, @NonNull EditText etRemark, @NonNull MaterialButton btnConfirm) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.btnMinus = btnMinus;
        this.etCount = etCount;
        this.btnPlus = btnPlus;
        this.etOriPrice = etOriPrice;
        this.etUnitPrice = etUnitPrice;
        this.etTotalPrice = etTotalPrice;
        this.etRemark = etRemark;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditProjectBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is built without a parent and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The third argument is fixed at false so this call returns the root of
        // dialog_edit_project; attachment, if requested, happens in the next step.
        View root = inflater.inflate(R.layout.dialog_edit_project, parent, false);
        if (attachToParent) {
            // NullPointerException here if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditProjectBinding bind(@NonNull View rootView) {
        int id;
        // Nine lookups run in field order; e.g. if etUnitPrice is absent, tvName through
        // etOriPrice are found, id is left at R.id.etUnitPrice, and etTotalPrice onward are not
        // searched.
        missingId: {
            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.btnMinus;
            MaterialButton btnMinus = rootView.findViewById(id);
            if (btnMinus == null) {
                break missingId;
            }
            id = R.id.etCount;
            EditText etCount = rootView.findViewById(id);
            if (etCount == null) {
                break missingId;
            }
            id = R.id.btnPlus;
            MaterialButton btnPlus = rootView.findViewById(id);
            if (btnPlus == null) {
                break missingId;
            }
            id = R.id.etOriPrice;
            EditText etOriPrice = rootView.findViewById(id);
            if (etOriPrice == null) {
                break missingId;
            }
            id = R.id.etUnitPrice;
            EditText etUnitPrice = rootView.findViewById(id);
            if (etUnitPrice == null) {
                break missingId;
            }
            id = R.id.etTotalPrice;
            EditText etTotalPrice = rootView.findViewById(id);
            if (etTotalPrice == null) {
                break missingId;
            }
            id = R.id.etRemark;
            EditText etRemark = rootView.findViewById(id);
            if (etRemark == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            MaterialButton btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }
            return new DialogEditProjectBinding((LinearLayout) rootView, tvName, btnMinus, etCount, btnPlus, etOriPrice, etUnitPrice, etTotalPrice, etRemark, btnConfirm);
        }
        // Only a break reaches this line; the id is turned into its resource name so the message
        // says which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
