/*
 * Wraps the score_deduct layout: a TextView tvRule, two EditTexts et1 and et2, and cancel and
 * confirm buttons. The binding only holds these references; any reading of the fields or handling
 * of the buttons happens in the code that uses it. bind looks the five views up in field order and
 * throws on the first that is missing.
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

public final class ScoreDeductBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvRule;

    /**
     * et1 and et2 are separate fields bound to separate IDs; the binding neither reads nor checks
     * their text.
     */
    @NonNull
    public final EditText et1;

    @NonNull
    public final EditText et2;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnConfirm;

    public ScoreDeductBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRule, @NonNull EditText et1, @NonNull EditText et2, @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm) {
        this.rootView = rootView;
        this.tvRule = tvRule;
        this.et1 = et1;
        this.et2 = et2;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScoreDeductBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScoreDeductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached so the returned view is this layout's root; passing true
        // would hand back the parent instead.
        View root = inflater.inflate(R.layout.score_deduct, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScoreDeductBinding bind(@NonNull View rootView) {
        // Updated before each of the five lookups, so it names the view that failed when the block
        // exits early.
        int id;
        missingId: {
            id = R.id.tvRule;
            TextView tvRule = rootView.findViewById(id);
            if (tvRule == null) {
                break missingId;
            }
            id = R.id.et1;
            EditText et1 = rootView.findViewById(id);
            if (et1 == null) {
                break missingId;
            }
            id = R.id.et2;
            EditText et2 = rootView.findViewById(id);
            if (et2 == null) {
                break missingId;
            }
            id = R.id.btnCancel;
            MaterialButton btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            MaterialButton btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }
            // All five views were found; the cast fails with ClassCastException if the root is not
            // a LinearLayout.
            return new ScoreDeductBinding((LinearLayout) rootView, tvRule, et1, et2, btnCancel, btnConfirm);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
