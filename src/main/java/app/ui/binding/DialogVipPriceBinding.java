/*
 * Holds the views of the dialog_vip_price layout: two text views, an edit text and an OK button
 * inside a LinearLayout root. The inflate overloads build the tree and call bind, which locates
 * each child by id and either constructs the holder or throws naming the first id it cannot find.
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

public final class DialogVipPriceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvProjectName;

    @NonNull
    public final TextView tvSalePrice;

    @NonNull
    public final EditText etVipPrice;

    @NonNull
    public final MaterialButton okButton;

    public DialogVipPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProjectName, @NonNull TextView tvSalePrice, @NonNull EditText etVipPrice, @NonNull MaterialButton okButton) {
        this.rootView = rootView;
        this.tvProjectName = tvProjectName;
        this.tvSalePrice = tvSalePrice;
        this.etVipPrice = etVipPrice;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVipPriceBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the root is detached and has no parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVipPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed for attachToRoot even when attaching, so the view returned is the layout
        // root rather than parent.
        View root = inflater.inflate(R.layout.dialog_vip_price, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null while attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVipPriceBinding bind(@NonNull View rootView) {
        int id;
        // The four lookups run in field order and stop at the first miss; id then identifies that
        // view for the message below.
        missingId: {
            id = R.id.tvProjectName;
            TextView tvProjectName = rootView.findViewById(id);
            if (tvProjectName == null) {
                break missingId;
            }
            id = R.id.tvSalePrice;
            TextView tvSalePrice = rootView.findViewById(id);
            if (tvSalePrice == null) {
                break missingId;
            }
            id = R.id.etVipPrice;
            EditText etVipPrice = rootView.findViewById(id);
            if (etVipPrice == null) {
                break missingId;
            }
            id = R.id.okButton;
            MaterialButton okButton = rootView.findViewById(id);
            if (okButton == null) {
                break missingId;
            }
            // The LinearLayout cast assumes the layout root type; another root type would throw
            // ClassCastException.
            return new DialogVipPriceBinding((LinearLayout) rootView, tvProjectName, tvSalePrice, etVipPrice, okButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
