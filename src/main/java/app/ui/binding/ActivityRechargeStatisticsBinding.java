/*
 * Binds the activity_recharge_statistics layout to typed fields: four summary text views, a list,
 * and the included top_card layout. inflate creates the tree from the layout and delegates to
 * bind. bind resolves each view by ID, in order, under the root it is given. The resulting object
 * only holds references and keeps no other state. If any required view is absent, bind throws and
 * names that view's ID, so no partially filled binding is ever returned.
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

public final class ActivityRechargeStatisticsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Binding of the included top_card layout, created by TopCardBinding.bind on the container
     * found under this root.
     */
    @NonNull
    public final TopCardBinding topCard;

    @NonNull
    public final TextView tvTotalAmount;

    @NonNull
    public final TextView tvTotalCount;

    @NonNull
    public final TextView tvStoredIncome;

    @NonNull
    public final TextView tvTimesCardIncome;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Plain field assignment; callers normally go through bind so that every argument is known to
     * be non-null.
     */
    public ActivityRechargeStatisticsBinding(@NonNull LinearLayout rootView, @NonNull TopCardBinding topCard, @NonNull TextView tvTotalAmount, @NonNull TextView tvTotalCount, @NonNull TextView tvStoredIncome, @NonNull TextView tvTimesCardIncome, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.topCard = topCard;
        this.tvTotalAmount = tvTotalAmount;
        this.tvTotalCount = tvTotalCount;
        this.tvStoredIncome = tvStoredIncome;
        this.tvTimesCardIncome = tvTimesCardIncome;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRechargeStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent: the root carries no container layout parameters
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRechargeStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater, so the result is the layout root, not
        // the parent. When attaching is requested, parent must not be null or addView fails.
        View root = inflater.inflate(R.layout.activity_recharge_statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRechargeStatisticsBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up; the failure path below reads it to report
        // exactly which view was missing.
        int id;
        missingId: {
            id = R.id.top_card;
            View topCardView = rootView.findViewById(id);
            if (topCardView == null) break missingId;
            // The include's own binding is built immediately, before tv_total_amount is searched,
            // so its children are resolved as part of this call.
            TopCardBinding topCard = TopCardBinding.bind(topCardView);
            id = R.id.tv_total_amount;
            TextView tvTotalAmount = rootView.findViewById(id);
            if (tvTotalAmount == null) break missingId;
            id = R.id.tv_total_count;
            TextView tvTotalCount = rootView.findViewById(id);
            if (tvTotalCount == null) break missingId;
            id = R.id.tv_stored_income;
            TextView tvStoredIncome = rootView.findViewById(id);
            if (tvStoredIncome == null) break missingId;
            id = R.id.tv_times_card_income;
            TextView tvTimesCardIncome = rootView.findViewById(id);
            if (tvTimesCardIncome == null) break missingId;
            // findViewById searches the root and all its descendants, so recycler_view is found at
            // any depth under the root.
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            // The root must be a LinearLayout for this cast to succeed.
            return new ActivityRechargeStatisticsBinding((LinearLayout) rootView, topCard, tvTotalAmount, tvTotalCount, tvStoredIncome, tvTimesCardIncome, recyclerView);
        }
        // Reached only through a break, with id set to the first view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
