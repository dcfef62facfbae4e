/*
 * Binds the activity_debt_order_list layout: a LinearLayout root with an included top card, a
 * search EditText and a RecyclerView. bind checks the three children in that order and throws
 * naming the first absent one; inflate inflates the resource and hands its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityDebtOrderListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * There is no action bar field here; the top card is the first child bind requires.
     */
    @NonNull
    public final TopCardBinding topCard;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final RecyclerView recyclerView;

    public ActivityDebtOrderListBinding(@NonNull LinearLayout rootView, @NonNull TopCardBinding topCard, @NonNull EditText etSearch, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.topCard = topCard;
        this.etSearch = etSearch;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebtOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebtOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from the parent
        // without attaching it; attaching is done below only when requested.
        View root = inflater.inflate(R.layout.activity_debt_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebtOrderListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.top_card;
            View topCardView = rootView.findViewById(id);
            if (topCardView == null) break missingId;
            // The top card is bound before the search field, so a layout missing both reports
            // top_card.
            TopCardBinding topCard = TopCardBinding.bind(topCardView);
            id = R.id.et_search;
            EditText etSearch = rootView.findViewById(id);
            if (etSearch == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            // The cast means a root other than LinearLayout throws ClassCastException here.
            return new ActivityDebtOrderListBinding((LinearLayout) rootView, topCard, etSearch, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
