/*
 * Inflates the include order-discount layout and holds its single discount price input. inflate
 * always goes through bind, which checks that et_discount_price exists.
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
import com.brabedex.sp.R;

public final class IncludeOrderDiscountBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText etDiscountPrice;

    public IncludeOrderDiscountBinding(@NonNull LinearLayout rootView, @NonNull EditText etDiscountPrice) {
        this.rootView = rootView;
        this.etDiscountPrice = etDiscountPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root that bind cast from the inflated view.
        return rootView;
    }

    @NonNull
    public static IncludeOrderDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeOrderDiscountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so bind gets the layout root. The root is added to
        // parent below only when attachToParent is true.
        View root = inflater.inflate(R.layout.include_order_discount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeOrderDiscountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.et_discount_price;
            EditText etDiscountPrice = rootView.findViewById(id);
            // With one lookup, a break here means et_discount_price is missing, and id already
            // names it for the message below.
            if (etDiscountPrice == null) break missingId;
            // The cast requires the layout root to be a LinearLayout.
            return new IncludeOrderDiscountBinding((LinearLayout) rootView, etDiscountPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
