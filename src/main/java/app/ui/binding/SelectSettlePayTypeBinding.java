/*
 * Wraps the select_settle_pay_type layout and holds six views: tvAmount, a ProgressBar, a
 * RecyclerView, tvGetScore, tvCombinePay and btnRight. The binding stores references only; setting
 * text, visibility or list content is left to its callers. bind resolves the six IDs in field
 * order and either constructs the binding around the LinearLayout root or throws at the first ID
 * that has no view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.R;

public final class SelectSettlePayTypeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvAmount;

    /**
     * Only the widget is held; showing, hiding or updating it is left to the caller.
     */
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvGetScore;

    @NonNull
    public final TextView tvCombinePay;

    @NonNull
    public final MaterialButton btnRight;

    public SelectSettlePayTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount, @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView, @NonNull TextView tvGetScore, @NonNull TextView tvCombinePay, @NonNull MaterialButton btnRight) {
        this.rootView = rootView;
        this.tvAmount = tvAmount;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.tvGetScore = tvGetScore;
        this.tvCombinePay = tvCombinePay;
        this.btnRight = btnRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectSettlePayTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout parameters; the caller adds the root
        // where it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectSettlePayTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached even when attachToParent is true, because inflate would otherwise
        // return the parent and bind would search and cast that instead.
        View root = inflater.inflate(R.layout.select_settle_pay_type, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectSettlePayTypeBinding bind(@NonNull View rootView) {
        // Reassigned before each of the six lookups; after a break it names the lookup that
        // returned null.
        int id;
        missingId: {
            id = R.id.tvAmount;
            TextView tvAmount = rootView.findViewById(id);
            if (tvAmount == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }
            // The same recyclerView ID name is used by the recycler_dialog layout; each binding
            // searches only under its own root, so the two do not clash.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tvGetScore;
            TextView tvGetScore = rootView.findViewById(id);
            if (tvGetScore == null) {
                break missingId;
            }
            id = R.id.tvCombinePay;
            TextView tvCombinePay = rootView.findViewById(id);
            if (tvCombinePay == null) {
                break missingId;
            }
            id = R.id.btnRight;
            MaterialButton btnRight = rootView.findViewById(id);
            if (btnRight == null) {
                break missingId;
            }
            // Reached only when all six views were found; the cast needs the layout root to be a
            // LinearLayout.
            return new SelectSettlePayTypeBinding((LinearLayout) rootView, tvAmount, progress, recyclerView, tvGetScore, tvCombinePay, btnRight);
        }
        // The exception names only the first missing view; later IDs are not checked once one
        // fails.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
