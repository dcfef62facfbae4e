/*
 * Binds the employee_performance layout: a nested TopCardBinding for an included card, four text
 * views and a RecyclerView under a LinearLayout root. bind finds the included card and wraps it
 * first, then the other five views in field order, throwing on the first missing id; inflate
 * builds the tree and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class EmployeePerformanceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Holds a binding for the included top card, not a view; its children are reached through it.
     */
    @NonNull
    public final TopCardBinding topCard;

    @NonNull
    public final TextView revenueAmount;

    @NonNull
    public final TextView revenueCount;

    @NonNull
    public final TextView rechargeAmount;

    @NonNull
    public final TextView rechargeCount;

    @NonNull
    public final RecyclerView recyclerView;

    public EmployeePerformanceBinding(@NonNull LinearLayout rootView, @NonNull TopCardBinding topCard, @NonNull TextView revenueAmount, @NonNull TextView revenueCount, @NonNull TextView rechargeAmount, @NonNull TextView rechargeCount, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.topCard = topCard;
        this.revenueAmount = revenueAmount;
        this.revenueCount = revenueCount;
        this.rechargeAmount = rechargeAmount;
        this.rechargeCount = rechargeCount;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmployeePerformanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmployeePerformanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the inflated root, which is what bind searches; the
        // parent only lends layout params.
        View root = inflater.inflate(R.layout.employee_performance, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true with a null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmployeePerformanceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.top_card;
            // Found as a plain View and handed to TopCardBinding.bind, which runs before any of
            // the text views are searched.
            View topCardView = rootView.findViewById(id);
            if (topCardView == null) break missingId;
            TopCardBinding topCard = TopCardBinding.bind(topCardView);
            id = R.id.revenue_amount;
            TextView revenueAmount = rootView.findViewById(id);
            if (revenueAmount == null) break missingId;
            id = R.id.revenue_count;
            TextView revenueCount = rootView.findViewById(id);
            if (revenueCount == null) break missingId;
            id = R.id.recharge_amount;
            TextView rechargeAmount = rootView.findViewById(id);
            if (rechargeAmount == null) break missingId;
            id = R.id.recharge_count;
            TextView rechargeCount = rootView.findViewById(id);
            if (rechargeCount == null) break missingId;
            id = R.id.recycler_view;
            // Assigning to RecyclerView casts the result, so a view with this id of another class
            // throws ClassCastException.
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            return new EmployeePerformanceBinding((LinearLayout) rootView, topCard, revenueAmount, revenueCount, rechargeAmount, rechargeCount, recyclerView);
        }
        // Only a break reaches here; e.g. if recharge_count is missing, the top card and three
        // text views are found and id names recharge_count in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
