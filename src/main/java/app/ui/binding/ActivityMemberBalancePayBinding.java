/*
 * Wraps the member balance payment layout in typed view references, so callers look each view up
 * once. The inflate overloads inflate the layout and pass its root to bind, which can also be
 * called on a view that is already inflated. bind returns an instance only when every required
 * child is found. The included top info block gets its own nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityMemberBalancePayBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final IncludeTopInfoBinding topInfo;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final Button btnSettle;

    public ActivityMemberBalancePayBinding(@NonNull LinearLayout rootView, @NonNull IncludeTopInfoBinding topInfo, @NonNull RecyclerView recyclerView, @NonNull TextView amountText, @NonNull TextView totalText, @NonNull Button btnSettle) {
        this.rootView = rootView;
        this.topInfo = topInfo;
        this.recyclerView = recyclerView;
        this.amountText = amountText;
        this.totalText = totalText;
        this.btnSettle = btnSettle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMemberBalancePayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMemberBalancePayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps root pointing at the layout's own top view, which bind
        // needs. If attachToParent is true, parent must be non-null, since addView is called on
        // it.
        View root = inflater.inflate(R.layout.activity_member_balance_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMemberBalancePayBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break out of this block leaves id holding the view
        // that was not found.
        missingId: {
            id = R.id.top_info;
            View topInfoView = rootView.findViewById(id);
            if (topInfoView == null) break missingId;
            IncludeTopInfoBinding topInfo = IncludeTopInfoBinding.bind(topInfoView);
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = R.id.amount_text;
            TextView amountText = rootView.findViewById(id);
            if (amountText == null) break missingId;
            id = R.id.total_text;
            TextView totalText = rootView.findViewById(id);
            if (totalText == null) break missingId;
            id = R.id.btn_settle;
            Button btnSettle = rootView.findViewById(id);
            if (btnSettle == null) break missingId;
            // A root that is not a LinearLayout fails this cast with a ClassCastException.
            return new ActivityMemberBalancePayBinding((LinearLayout) rootView, topInfo, recyclerView, amountText, totalText, btnSettle);
        }
        // Resolves the numeric id to its resource name, so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
