/*
 * Holds typed references to the views of the dialog_contact_us layout: a progress bar, two text
 * views, an image view and a button under a LinearLayout root. Both inflate overloads end in bind,
 * which looks each child up by id in a fixed order and either builds the holder or throws naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.R;

public final class DialogContactUsBinding implements ViewBinding {
    /**
     * bind casts the view it is given to LinearLayout, so a layout with another root type fails
     * with ClassCastException rather than the missing-view message.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final MaterialButton btnCopy;

    public DialogContactUsBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loadingView, @NonNull TextView tvTips, @NonNull TextView tvPhone, @NonNull ImageView ivQrCode, @NonNull MaterialButton btnCopy) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.tvTips = tvTips;
        this.tvPhone = tvPhone;
        this.ivQrCode = ivQrCode;
        this.btnCopy = btnCopy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is inflated without parent layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here so this call returns the inflated root; with true it
        // would return parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.dialog_contact_us, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogContactUsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so after a break id holds the first view not
        // found; e.g. if only btnCopy is absent, four lookups succeed and the exception names
        // btnCopy's resource.
        missingId: {
            id = R.id.loadingView;
            ProgressBar loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.tvTips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }
            id = R.id.tvPhone;
            TextView tvPhone = rootView.findViewById(id);
            if (tvPhone == null) {
                break missingId;
            }
            id = R.id.ivQrCode;
            ImageView ivQrCode = rootView.findViewById(id);
            if (ivQrCode == null) {
                break missingId;
            }
            id = R.id.btnCopy;
            MaterialButton btnCopy = rootView.findViewById(id);
            if (btnCopy == null) {
                break missingId;
            }
            return new DialogContactUsBinding((LinearLayout) rootView, loadingView, tvTips, tvPhone, ivQrCode, btnCopy);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
