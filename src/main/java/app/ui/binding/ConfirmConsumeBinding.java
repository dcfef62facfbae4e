/*
 * Collects six views of the confirm_consume layout (tvTotal, tvSaleMan, scoreGroup, tvGetScore,
 * etRemark and btnSure) plus its LinearLayout root into one immutable holder. inflate creates the
 * tree from the layout and passes it to bind. bind finds each view by ID in field order and only
 * then calls the constructor. Any absent view ends the search and raises a NullPointerException
 * naming that view's resource, so every field of a returned instance is non-null.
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

public final class ConfirmConsumeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvSaleMan;

    /**
     * scoreGroup is typed as LinearLayout, so the view with this ID in the layout must be a
     * LinearLayout or a subclass, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout scoreGroup;

    @NonNull
    public final TextView tvGetScore;

    @NonNull
    public final EditText etRemark;

    @NonNull
    public final MaterialButton btnSure;

    public ConfirmConsumeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTotal, @NonNull TextView tvSaleMan, @NonNull LinearLayout scoreGroup, @NonNull TextView tvGetScore, @NonNull EditText etRemark, @NonNull MaterialButton btnSure) {
        this.rootView = rootView;
        this.tvTotal = tvTotal;
        this.tvSaleMan = tvSaleMan;
        this.scoreGroup = scoreGroup;
        this.tvGetScore = tvGetScore;
        this.etRemark = etRemark;
        this.btnSure = btnSure;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmConsumeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmConsumeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.confirm_consume, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmConsumeBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, and each step overwrites it. After a break it
        // identifies exactly the view that was missing; for example, a failing fourth lookup
        // leaves R.id.tvGetScore here.
        int id;
        missingId: {
            id = R.id.tvTotal;
            TextView tvTotal = rootView.findViewById(id);
            if (tvTotal == null) {
                break missingId;
            }
            id = R.id.tvSaleMan;
            TextView tvSaleMan = rootView.findViewById(id);
            if (tvSaleMan == null) {
                break missingId;
            }
            id = R.id.scoreGroup;
            LinearLayout scoreGroup = rootView.findViewById(id);
            if (scoreGroup == null) {
                break missingId;
            }
            id = R.id.tvGetScore;
            TextView tvGetScore = rootView.findViewById(id);
            if (tvGetScore == null) {
                break missingId;
            }
            id = R.id.etRemark;
            // findViewById searches the whole tree under rootView, so etRemark may sit at any
            // depth, not only as a direct child.
            EditText etRemark = rootView.findViewById(id);
            if (etRemark == null) {
                break missingId;
            }
            id = R.id.btnSure;
            MaterialButton btnSure = rootView.findViewById(id);
            if (btnSure == null) {
                break missingId;
            }
            return new ConfirmConsumeBinding((LinearLayout) rootView, tvTotal, tvSaleMan, scoreGroup, tvGetScore, etRemark, btnSure);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
