/*
 * Binds the two_button layout: a title text above top and bottom MaterialButtons in a LinearLayout
 * root. Both inflate overloads feed the new root to bind, which finds all three ids or throws a
 * NullPointerException naming the missing one.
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

public final class TwoButtonBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialButton btnTop;

    @NonNull
    public final MaterialButton btnBottom;

    public TwoButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull MaterialButton btnTop, @NonNull MaterialButton btnBottom) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.btnTop = btnTop;
        this.btnBottom = btnBottom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached with the parent's layout parameters. It is then added by
        // addView only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.two_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoButtonBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run title, top, bottom. A break leaves id on the failing view, so a missing
        // btnTop is reported as btnTop even if btnBottom is also absent.
        missingId: {
            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.btnTop;
            MaterialButton btnTop = rootView.findViewById(id);
            if (btnTop == null) {
                break missingId;
            }
            id = R.id.btnBottom;
            MaterialButton btnBottom = rootView.findViewById(id);
            if (btnBottom == null) {
                break missingId;
            }
            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new TwoButtonBinding((LinearLayout) rootView, titleText, btnTop, btnBottom);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
