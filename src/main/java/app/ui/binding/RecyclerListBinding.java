/*
 * Binds a list layout's divider, RecyclerView, header text and empty-state text to typed fields.
 * inflate creates the tree and passes its root to bind. bind checks four ids in order and builds
 * the instance, or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    /**
     * bind only finds this view; setting up an adapter or layout manager is left to the caller.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView emptyText;

    public RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull RecyclerView recyclerView, @NonNull TextView headerText,
            @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.headerText = headerText;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The integer literal is the layout resource to inflate; parent, when given, only supplies
        // layout params until addView attaches the root.
        View root = inflater.inflate(2131427503, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The divider is checked first, so a layout missing both it and the header is reported
            // as missing the divider.
            id = 2131230954;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }
            id = 2131231315;
            // A view under this id that is not a RecyclerView fails the implicit cast with
            // ClassCastException rather than returning null.
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = 2131231658;
            TextView headerText = rootView.findViewById(id);
            if (headerText == null) {
                break missingId;
            }
            id = 2131231683;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }
            // Requires the root to be a ConstraintLayout; the cast throws otherwise.
            return new RecyclerListBinding((ConstraintLayout) rootView, divider, recyclerView, headerText,
                    emptyText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
