/*
 * Wraps the recycler_dialog layout and exposes its list and a single button. Callers either
 * inflate it or pass an existing root to bind, which looks up recyclerView, then btnCustom, and
 * throws with the resource name of the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.R;

public final class RecyclerDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialButton btnCustom;

    public RecyclerDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull MaterialButton btnCustom) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.btnCustom = btnCustom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is neither attached nor given layout parameters from a
        // container, so the caller must add it to a view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerDialogBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so after a break it still holds the ID that came back
        // null.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.btnCustom;
            MaterialButton btnCustom = rootView.findViewById(id);
            if (btnCustom == null) {
                break missingId;
            }
            return new RecyclerDialogBinding((LinearLayout) rootView, recyclerView, btnCustom);
        }
        // getResourceName turns the int ID into its package:type/entry name, so the message names
        // the view rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
