/*
 * Binds the dialog_custom_date_range layout to fields for its start and end date text views and
 * its cancel and confirm buttons under a LinearLayout root. Each inflate overload ends in bind,
 * which requires all four children and throws on the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.R;

public final class DialogCustomDateRangeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvStartDate;

    @NonNull
    public final TextView tvEndDate;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnConfirm;

    public DialogCustomDateRangeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStartDate, @NonNull TextView tvEndDate, @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm) {
        this.rootView = rootView;
        this.tvStartDate = tvStartDate;
        this.tvEndDate = tvEndDate;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomDateRangeBinding inflate(@NonNull LayoutInflater inflater) {
        // One-argument form: there is no parent, so the root gets no parent layout params and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomDateRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the layout's own root; with true it
        // would return parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.dialog_custom_date_range, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomDateRangeBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order; a missing tvEndDate, say, leaves id at R.id.tvEndDate
        // and skips to the throw below, so btnCancel and btnConfirm are never searched.
        missingId: {
            id = R.id.tvStartDate;
            TextView tvStartDate = rootView.findViewById(id);
            if (tvStartDate == null) {
                break missingId;
            }
            id = R.id.tvEndDate;
            TextView tvEndDate = rootView.findViewById(id);
            if (tvEndDate == null) {
                break missingId;
            }
            id = R.id.btnCancel;
            MaterialButton btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            MaterialButton btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }
            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new DialogCustomDateRangeBinding((LinearLayout) rootView, tvStartDate, tvEndDate, btnCancel, btnConfirm);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
