/*
 * Binds the activity_debt_order_detail layout: a LinearLayout root holding an action bar, a top
 * info block, a project RecyclerView with an add link, price and payment labels, a discount
 * container, discount and score includes, a remark field, and debit and settle buttons. bind walks
 * sixteen IDs in a fixed order, wraps each of the four includes in its own binding class, and
 * throws on the first ID not found. inflate builds the tree and delegates to bind, and callers
 * reach each part through the final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityDebtOrderDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ActionBarBinding actionBar;

    @NonNull
    public final IncludeTopInfoBinding topInfo;

    @NonNull
    public final RecyclerView rvProject;

    @NonNull
    public final TextView tvAddProject;

    @NonNull
    public final TextView tvTotalPrice;

    /**
     * Held as a plain LinearLayout alongside the orderDiscount include; both are looked up
     * independently and both must exist.
     */
    @NonNull
    public final LinearLayout layoutDiscount;

    @NonNull
    public final IncludeOrderDiscountBinding orderDiscount;

    @NonNull
    public final IncludeOrderScoreBinding orderScore;

    /**
     * Typed as plain View, so nothing beyond View methods is available on it; it is still
     * required, and bind throws if it is missing.
     */
    @NonNull
    public final View viewScoreLine;

    @NonNull
    public final TextView tvActivityDay;

    @NonNull
    public final TextView tvShouldPay;

    @NonNull
    public final TextView tvDebtTime;

    @NonNull
    public final TextView tvSaleMan;

    @NonNull
    public final EditText etRemark;

    @NonNull
    public final Button btnDebit;

    @NonNull
    public final Button btnSettle;

    /**
     * Sixteen child references plus the root. Argument order must match what bind passes, since
     * several parameters share the TextView type and a swapped pair would still compile.
     */
    public ActivityDebtOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding actionBar, @NonNull IncludeTopInfoBinding topInfo, @NonNull RecyclerView rvProject, @NonNull TextView tvAddProject, @NonNull TextView tvTotalPrice, @NonNull LinearLayout layoutDiscount, @NonNull IncludeOrderDiscountBinding orderDiscount, @NonNull IncludeOrderScoreBinding orderScore, @NonNull View viewScoreLine, @NonNull TextView tvActivityDay, @NonNull TextView tvShouldPay, @NonNull TextView tvDebtTime, @NonNull TextView tvSaleMan, @NonNull EditText etRemark, @NonNull Button btnDebit, @NonNull Button btnSettle) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.topInfo = topInfo;
        this.rvProject = rvProject;
        this.tvAddProject = tvAddProject;
        this.tvTotalPrice = tvTotalPrice;
        this.layoutDiscount = layoutDiscount;
        this.orderDiscount = orderDiscount;
        this.orderScore = orderScore;
        this.viewScoreLine = viewScoreLine;
        this.tvActivityDay = tvActivityDay;
        this.tvShouldPay = tvShouldPay;
        this.tvDebtTime = tvDebtTime;
        this.tvSaleMan = tvSaleMan;
        this.etRemark = etRemark;
        this.btnDebit = btnDebit;
        this.btnSettle = btnSettle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDebtOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebtOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout root, which bind
        // needs to cast to LinearLayout.
        View root = inflater.inflate(R.layout.activity_debt_order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebtOrderDetailBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup; with sixteen lookups, only the first absent one is
        // reported, since the break skips all later checks.
        int id;
        missingId: {
            id = R.id.action_bar;
            View actionBarView = rootView.findViewById(id);
            if (actionBarView == null) break missingId;
            // The include is found as a plain View and wrapped by its binding class; any exception
            // from that call propagates out of this method as well.
            ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);
            id = R.id.top_info;
            View topInfoView = rootView.findViewById(id);
            if (topInfoView == null) break missingId;
            IncludeTopInfoBinding topInfo = IncludeTopInfoBinding.bind(topInfoView);
            id = R.id.rv_project;
            RecyclerView rvProject = rootView.findViewById(id);
            if (rvProject == null) break missingId;
            id = R.id.tv_add_project;
            TextView tvAddProject = rootView.findViewById(id);
            if (tvAddProject == null) break missingId;
            id = R.id.tv_total_price;
            TextView tvTotalPrice = rootView.findViewById(id);
            if (tvTotalPrice == null) break missingId;
            id = R.id.layout_discount;
            // Typed lookup: an element under layout_discount that is not a LinearLayout throws
            // ClassCastException instead of taking the missing-ID path.
            LinearLayout layoutDiscount = rootView.findViewById(id);
            if (layoutDiscount == null) break missingId;
            id = R.id.order_discount;
            View orderDiscountView = rootView.findViewById(id);
            if (orderDiscountView == null) break missingId;
            IncludeOrderDiscountBinding orderDiscount = IncludeOrderDiscountBinding.bind(orderDiscountView);
            id = R.id.order_score;
            View orderScoreView = rootView.findViewById(id);
            if (orderScoreView == null) break missingId;
            // Same pattern as the discount include; the order of lookups matters only for which
            // missing ID gets reported.
            IncludeOrderScoreBinding orderScore = IncludeOrderScoreBinding.bind(orderScoreView);
            id = R.id.view_score_line;
            View viewScoreLine = rootView.findViewById(id);
            if (viewScoreLine == null) break missingId;
            id = R.id.tv_activity_day;
            TextView tvActivityDay = rootView.findViewById(id);
            if (tvActivityDay == null) break missingId;
            id = R.id.tv_should_pay;
            TextView tvShouldPay = rootView.findViewById(id);
            if (tvShouldPay == null) break missingId;
            id = R.id.tv_debt_time;
            TextView tvDebtTime = rootView.findViewById(id);
            if (tvDebtTime == null) break missingId;
            id = R.id.tv_sale_man;
            TextView tvSaleMan = rootView.findViewById(id);
            if (tvSaleMan == null) break missingId;
            id = R.id.et_remark;
            EditText etRemark = rootView.findViewById(id);
            if (etRemark == null) break missingId;
            id = R.id.btn_debit;
            Button btnDebit = rootView.findViewById(id);
            if (btnDebit == null) break missingId;
            id = R.id.btn_settle;
            Button btnSettle = rootView.findViewById(id);
            if (btnSettle == null) break missingId;
            // All sixteen checks passed; the root cast requires the layout's top element to be a
            // LinearLayout.
            return new ActivityDebtOrderDetailBinding((LinearLayout) rootView, actionBar, topInfo, rvProject, tvAddProject, tvTotalPrice, layoutDiscount, orderDiscount, orderScore, viewScoreLine, tvActivityDay, tvShouldPay, tvDebtTime, tvSaleMan, etRemark, btnDebit, btnSettle);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // shows the readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
