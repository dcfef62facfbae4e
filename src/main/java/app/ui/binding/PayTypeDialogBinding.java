/*
 * Exposes the views of the pay_type_dialog layout under a LinearLayout root: a price TextView, a
 * discountRow LinearLayout with its discountText, and the aliPay and wechatPay TextViews. inflate
 * produces the tree and bind resolves the five IDs in declaration order. A binding is built only
 * when every lookup succeeds; otherwise NullPointerException names the first absent ID.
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

import com.brabedex.sp.R;

public final class PayTypeDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView priceText;

    /**
     * A container, not a text view, so it can be referenced as a whole row, separately from
     * discountText.
     */
    @NonNull
    public final LinearLayout discountRow;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final TextView aliPay;

    @NonNull
    public final TextView wechatPay;

    public PayTypeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView priceText, @NonNull LinearLayout discountRow, @NonNull TextView discountText, @NonNull TextView aliPay, @NonNull TextView wechatPay) {
        this.rootView = rootView;
        this.priceText = priceText;
        this.discountRow = discountRow;
        this.discountText = discountText;
        this.aliPay = aliPay;
        this.wechatPay = wechatPay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The short form inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayTypeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so that bind receives the layout root and not the parent. The parent
        // is attached to by hand below and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.pay_type_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayTypeDialogBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to the ID being checked; after a break it still names the
        // one that returned null.
        missingId: {
            id = R.id.priceText;
            TextView priceText = rootView.findViewById(id);
            if (priceText == null) {
                break missingId;
            }
            id = R.id.discountRow;
            // The generic lookup returns whatever class the layout holds under this ID. A
            // non-LinearLayout throws ClassCastException here instead of reaching the null check.
            LinearLayout discountRow = rootView.findViewById(id);
            if (discountRow == null) {
                break missingId;
            }
            id = R.id.discountText;
            TextView discountText = rootView.findViewById(id);
            if (discountText == null) {
                break missingId;
            }
            id = R.id.aliPay;
            TextView aliPay = rootView.findViewById(id);
            if (aliPay == null) {
                break missingId;
            }
            id = R.id.wechatPay;
            TextView wechatPay = rootView.findViewById(id);
            if (wechatPay == null) {
                break missingId;
            }
            // Reached only with all five children non-null; the root cast is the last thing that
            // can throw.
            return new PayTypeDialogBinding((LinearLayout) rootView, priceText, discountRow, discountText, aliPay, wechatPay);
        }
        // The ID is converted to its resource name, so a missing wechatPay is reported by that
        // name and not as an integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
