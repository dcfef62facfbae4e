/*
 * Wraps the pay_amount layout so callers get the payTypeName label, the etPrice input and the
 * confirm MaterialButton as typed final fields instead of repeated lookups. Bindings are only
 * built through bind, either directly or from inflate. bind checks the three IDs in order and
 * throws NullPointerException naming the first one that is absent.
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

public final class PayAmountBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView payTypeName;

    @NonNull
    public final EditText etPrice;

    @NonNull
    public final MaterialButton confirmButton;

    public PayAmountBinding(@NonNull LinearLayout rootView, @NonNull TextView payTypeName, @NonNull EditText etPrice, @NonNull MaterialButton confirmButton) {
        this.rootView = rootView;
        this.payTypeName = payTypeName;
        this.etPrice = etPrice;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayAmountBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root comes back detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false here even when a parent is given, so root is the inflated LinearLayout
        // that bind casts, not the parent.
        View root = inflater.inflate(R.layout.pay_amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayAmountBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup records its ID in id first, so a break leaves the failing ID there for the
        // message below.
        missingId: {
            id = R.id.payTypeName;
            TextView payTypeName = rootView.findViewById(id);
            if (payTypeName == null) {
                break missingId;
            }
            id = R.id.etPrice;
            // The lookup is generic, so a view with this ID that is not an EditText throws
            // ClassCastException at this assignment.
            EditText etPrice = rootView.findViewById(id);
            if (etPrice == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            MaterialButton confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }
            // All three children are known to be non-null here. Only the root cast can still fail.
            return new PayAmountBinding((LinearLayout) rootView, payTypeName, etPrice, confirmButton);
        }
        // The message carries the resource name of the ID that failed, e.g. the etPrice entry when
        // only the price input is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
