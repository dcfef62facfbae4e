/*
 * Binds one_day_business_statistics, a LinearLayout root with six required children. tvDate,
 * tvTotal, tvCash and tvStore are TextViews, etSearch is an EditText and recyclerView is a
 * RecyclerView. inflate creates the tree detached, attaches it when asked and calls bind. bind
 * checks the six IDs in declaration order and builds the binding only when every one is found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class OneDayBusinessStatisticsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvCash;

    @NonNull
    public final TextView tvStore;

    @NonNull
    public final RecyclerView recyclerView;

    public OneDayBusinessStatisticsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate, @NonNull EditText etSearch, @NonNull TextView tvTotal, @NonNull TextView tvCash, @NonNull TextView tvStore, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.etSearch = etSearch;
        this.tvTotal = tvTotal;
        this.tvCash = tvCash;
        this.tvStore = tvStore;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OneDayBusinessStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OneDayBusinessStatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When parent is non-null, it provides layout parameters for the root. The root is added
        // to parent only below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.one_day_business_statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OneDayBusinessStatisticsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_date;
            TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) break missingId;
            // Each one-line check breaks out on the first null, so no later ID is searched once
            // one is missing.
            id = R.id.et_search;
            EditText etSearch = rootView.findViewById(id);
            if (etSearch == null) break missingId;
            id = R.id.tv_total;
            TextView tvTotal = rootView.findViewById(id);
            if (tvTotal == null) break missingId;
            id = R.id.tv_cash;
            TextView tvCash = rootView.findViewById(id);
            if (tvCash == null) break missingId;
            id = R.id.tv_store;
            TextView tvStore = rootView.findViewById(id);
            if (tvStore == null) break missingId;
            // MemberCardListBinding uses the same recycler_view ID name, but findViewById searches
            // only this layout's subtree, so the two do not clash.
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            // A root that is not a LinearLayout fails this cast after all six lookups have passed.
            return new OneDayBusinessStatisticsBinding((LinearLayout) rootView, tvDate, etSearch, tvTotal, tvCash, tvStore, recyclerView);
        }
        // If etSearch is missing, the tvDate lookup has passed and id was set to R.id.et_search,
        // so the message ends in id/et_search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
