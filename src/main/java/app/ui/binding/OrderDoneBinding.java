/*
 * Binds the order_done layout: a LinearLayout root holding one status TextView and two Buttons.
 * inflate creates the tree and passes it to bind. bind looks up tv_status, btn_done and btn_print
 * in that order and builds the binding only if all three exist; otherwise it throws with the name
 * of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class OrderDoneBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final Button btnDone;

    @NonNull
    public final Button btnPrint;

    public OrderDoneBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStatus, @NonNull Button btnDone, @NonNull Button btnPrint) {
        this.rootView = rootView;
        this.tvStatus = tvStatus;
        this.btnDone = btnDone;
        this.btnPrint = btnPrint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderDoneBinding inflate(@NonNull LayoutInflater inflater) {
        // The short form has no parent and attaches nothing, so the returned root is detached and
        // carries no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderDoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attaching happens below, so root stays the
        // layout's own view; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.order_done, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderDoneBinding bind(@NonNull View rootView) {
        int id;
        // Each failed check breaks to the throw after the block, with id still set to the view
        // that was not found.
        missingId: {
            id = R.id.tv_status;
            TextView tvStatus = rootView.findViewById(id);
            if (tvStatus == null) break missingId;
            id = R.id.btn_done;
            Button btnDone = rootView.findViewById(id);
            if (btnDone == null) break missingId;
            id = R.id.btn_print;
            Button btnPrint = rootView.findViewById(id);
            if (btnPrint == null) break missingId;
            // Reached only when all three lookups succeeded. The root cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new OrderDoneBinding((LinearLayout) rootView, tvStatus, btnDone, btnPrint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
