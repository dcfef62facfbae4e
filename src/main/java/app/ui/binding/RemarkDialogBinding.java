/*
 * Wraps the remark_dialog layout: an EditText, a TextView and a confirm button. bind checks the
 * three IDs in field order and returns a binding only when all are found. Otherwise it throws on
 * the first missing one, so a partly filled binding is never returned.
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

public final class RemarkDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText etRemark;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final MaterialButton btnConfirm;

    public RemarkDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etRemark, @NonNull TextView tvTime, @NonNull MaterialButton btnConfirm) {
        this.rootView = rootView;
        this.etRemark = etRemark;
        this.tvTime = tvTime;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RemarkDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach; the caller places the returned
        // root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RemarkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is passed as false on purpose. With true, inflate would return the
        // parent, and bind would then search from and cast the parent instead of this layout's
        // root.
        View root = inflater.inflate(R.layout.remark_dialog, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps the root returned above; parent must be non-null here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemarkDialogBinding bind(@NonNull View rootView) {
        // Holds the ID being checked, so the throw after the block can name whichever view was
        // missing.
        int id;
        missingId: {
            id = R.id.etRemark;
            EditText etRemark = rootView.findViewById(id);
            if (etRemark == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            MaterialButton btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }
            // Reached only when all three lookups succeeded; the root must be a LinearLayout for
            // the cast to pass.
            return new RemarkDialogBinding((LinearLayout) rootView, etRemark, tvTime, btnConfirm);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
