/*
 * Wraps the dialog_date_range layout, exposing start and end date text views plus cancel and OK
 * buttons under a LinearLayout root. inflate builds the view tree and delegates to bind, which
 * resolves every child by id and fails with a NullPointerException naming the first absent one.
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

public final class DialogDateRangeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvStartDt;

    @NonNull
    public final TextView tvEndDt;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton okButton;

    public DialogDateRangeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStartDt, @NonNull TextView tvEndDt, @NonNull MaterialButton cancelButton, @NonNull MaterialButton okButton) {
        this.rootView = rootView;
        this.tvStartDt = tvStartDt;
        this.tvEndDt = tvEndDt;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDateRangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDateRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view as the inflated root itself; parent, when given,
        // supplies only layout parameters.
        View root = inflater.inflate(R.layout.dialog_date_range, parent, false);
        // addView on a null parent would throw, so callers passing true must supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDateRangeBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump past the constructor to the single throw,
        // with id still set to the view that was searched last.
        missingId: {
            id = R.id.tvStartDt;
            // The result is cast to TextView by the assignment, so a view with this id but another
            // type throws ClassCastException instead.
            TextView tvStartDt = rootView.findViewById(id);
            if (tvStartDt == null) {
                break missingId;
            }
            id = R.id.tvEndDt;
            TextView tvEndDt = rootView.findViewById(id);
            if (tvEndDt == null) {
                break missingId;
            }
            id = R.id.cancelButton;
            MaterialButton cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.okButton;
            MaterialButton okButton = rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }
            return new DialogDateRangeBinding((LinearLayout) rootView, tvStartDt, tvEndDt, cancelButton, okButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
