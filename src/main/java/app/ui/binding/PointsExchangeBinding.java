/*
 * Gives typed access to the points_exchange layout under a LinearLayout root: a title, three label
 * TextViews placed around two EditText inputs, and a cancel and a confirm MaterialButton. inflate
 * creates the tree and passes it to bind. bind resolves the eight IDs in declaration order and
 * builds the binding only when all of them are found; otherwise it throws NullPointerException
 * naming the first one missing.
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

public final class PointsExchangeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView leftLabel;

    @NonNull
    public final EditText et1;

    @NonNull
    public final TextView middleLabel;

    @NonNull
    public final EditText et2;

    @NonNull
    public final TextView unitLabel;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton confirmButton;

    /**
     * Takes the nine views in the same order bind looks them up and stores them without checks.
     * Calling it directly skips the non-null guarantee that bind provides.
     */
    public PointsExchangeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView leftLabel, @NonNull EditText et1, @NonNull TextView middleLabel, @NonNull EditText et2, @NonNull TextView unitLabel, @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.leftLabel = leftLabel;
        this.et1 = et1;
        this.middleLabel = middleLabel;
        this.et2 = et2;
        this.unitLabel = unitLabel;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PointsExchangeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the returned root is detached and lacks container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PointsExchangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is false here so that bind receives the inflated LinearLayout rather than the
        // parent. Attaching is done by hand below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.points_exchange, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PointsExchangeBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first stores its ID in id. A break exits with that ID, so only the first
        // missing view among the eight is reported.
        missingId: {
            id = R.id.titleText;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.leftLabel;
            TextView leftLabel = rootView.findViewById(id);
            if (leftLabel == null) {
                break missingId;
            }
            id = R.id.et1;
            // This generic lookup throws ClassCastException if the view under this ID is not an
            // EditText; the null check only covers a missing view.
            EditText et1 = rootView.findViewById(id);
            if (et1 == null) {
                break missingId;
            }
            id = R.id.middleLabel;
            TextView middleLabel = rootView.findViewById(id);
            if (middleLabel == null) {
                break missingId;
            }
            id = R.id.et2;
            // Looked up independently of et1; the two inputs are separate views and nothing here
            // ties their contents together.
            EditText et2 = rootView.findViewById(id);
            if (et2 == null) {
                break missingId;
            }
            id = R.id.unitLabel;
            TextView unitLabel = rootView.findViewById(id);
            if (unitLabel == null) {
                break missingId;
            }
            id = R.id.cancelButton;
            MaterialButton cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            MaterialButton confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }
            // Reached only with all eight children non-null; the remaining risk is the root cast.
            return new PointsExchangeBinding((LinearLayout) rootView, titleText, leftLabel, et1, middleLabel, et2, unitLabel, cancelButton, confirmButton);
        }
        // Turns the failing ID into its resource name. A missing middleLabel, for instance, is
        // reported as that entry rather than as a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
