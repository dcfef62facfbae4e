/*
 * Wraps the qr_code_dialog layout, which holds a single ImageView under a LinearLayout root.
 * Callers get the image through the qrImage field. inflate builds the tree and calls bind, which
 * returns a binding when qrImage is found and otherwise throws NullPointerException naming that
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brabedex.sp.R;

public final class QrCodeDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView qrImage;

    public QrCodeDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView qrImage) {
        this.rootView = rootView;
        this.qrImage = qrImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QrCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root comes back detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QrCodeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; attaching is done below, so root stays the
        // inflated LinearLayout. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.qr_code_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QrCodeDialogBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup, but it uses the same labeled-break pattern as the other
        // bindings, so a failure still reaches the shared throw with id set.
        missingId: {
            id = R.id.qrImage;
            ImageView qrImage = rootView.findViewById(id);
            if (qrImage == null) {
                break missingId;
            }
            // qrImage is non-null here. The root cast throws ClassCastException if the layout root
            // is not a LinearLayout.
            return new QrCodeDialogBinding((LinearLayout) rootView, qrImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
