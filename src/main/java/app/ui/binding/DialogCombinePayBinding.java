/*
 * Binds six views of the dialog_combine_pay layout to final fields beside the LinearLayout root: a
 * ProgressBar, a RecyclerView, the spinnerCard Spinner, a remaining-value TextView, a price
 * EditText and a confirm MaterialButton. inflate creates the tree from the layout and forwards it
 * to bind, which looks up each ID in field order. Only a tree containing all six yields an
 * instance, so code using the fields needs no null checks. A tree missing one throws before any
 * field is read.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.R;

public final class DialogCombinePayBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Fields are bound once and never reassigned; this class sets no visibility or content, so
     * showing or hiding loadingView is left to callers.
     */
    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Spinner spinnerCard;

    @NonNull
    public final TextView tvRemainValue;

    @NonNull
    public final EditText etPrice;

    @NonNull
    public final MaterialButton btnConfirm;

    public DialogCombinePayBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loadingView, @NonNull RecyclerView recyclerView, @NonNull Spinner spinnerCard, @NonNull TextView tvRemainValue, @NonNull EditText etPrice, @NonNull MaterialButton btnConfirm) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.spinnerCard = spinnerCard;
        this.tvRemainValue = tvRemainValue;
        this.etPrice = etPrice;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCombinePayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent is required because addView is called on it. The view is
     * added after inflation so bind still receives the layout root.
     */
    @NonNull
    public static DialogCombinePayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_combine_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCombinePayBinding bind(@NonNull View rootView) {
        // Tracks the current lookup's ID. If spinnerCard is missing, loadingView and recyclerView
        // were found, id becomes R.id.spinnerCard, the break skips the last three lookups, and the
        // message names spinnerCard.
        int id;
        missingId: {
            id = R.id.loadingView;
            ProgressBar loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.spinnerCard;
            Spinner spinnerCard = rootView.findViewById(id);
            if (spinnerCard == null) {
                break missingId;
            }
            id = R.id.tvRemainValue;
            TextView tvRemainValue = rootView.findViewById(id);
            if (tvRemainValue == null) {
                break missingId;
            }
            id = R.id.etPrice;
            EditText etPrice = rootView.findViewById(id);
            if (etPrice == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            MaterialButton btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }
            return new DialogCombinePayBinding((LinearLayout) rootView, loadingView, recyclerView, spinnerCard, tvRemainValue, etPrice, btnConfirm);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
