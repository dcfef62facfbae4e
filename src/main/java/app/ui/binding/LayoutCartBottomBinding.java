/*
 * Binds layout_cart_bottom: a LinearLayout root containing a TextView, tvTotal, and a
 * MaterialButton, btnSettle. The three-argument inflate inflates without attaching, adds the root
 * to parent on request and calls bind. bind checks tvTotal and then btnSettle, and builds the
 * binding from both.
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

public final class LayoutCartBottomBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final MaterialButton btnSettle;

    public LayoutCartBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTotal, @NonNull MaterialButton btnSettle) {
        this.rootView = rootView;
        this.tvTotal = tvTotal;
        this.btnSettle = btnSettle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCartBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCartBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // If attachToParent is true and parent is null, the addView call below throws.
        View root = inflater.inflate(R.layout.layout_cart_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCartBottomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvTotal;
            TextView tvTotal = rootView.findViewById(id);
            if (tvTotal == null) {
                break missingId;
            }
            // Reached only if tvTotal was found. A missing tvTotal skips this lookup, and the
            // message then names id/tvTotal.
            id = R.id.btnSettle;
            MaterialButton btnSettle = rootView.findViewById(id);
            if (btnSettle == null) {
                break missingId;
            }
            return new LayoutCartBottomBinding((LinearLayout) rootView, tvTotal, btnSettle);
        }
        // If only btnSettle is missing, id was reassigned to R.id.btnSettle before the break, so
        // the message ends in id/btnSettle.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
