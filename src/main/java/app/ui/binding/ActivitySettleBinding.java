/*
 * Provides typed access to every view of the activity_settle layout, including three included
 * sub-layouts that each get their own binding. Callers create it through inflate, which inflates
 * the layout and calls bind, or call bind on an existing tree. bind looks up fifteen child entries
 * in a fixed order, turning the include containers into nested bindings as it goes, and then
 * builds one holder with final fields. The first missing ID ends the lookup with an exception, so
 * a returned binding always has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivitySettleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Binding of the included top_info layout rather than a raw view.
     */
    @NonNull
    public final IncludeTopInfoBinding topInfo;

    @NonNull
    public final RecyclerView rvProject;

    @NonNull
    public final TextView tvAddProject;

    @NonNull
    public final TextView tvProjectTotal;

    /**
     * Binding of the included order_discount layout; its inner views are reached through this
     * object, not through this class.
     */
    @NonNull
    public final IncludeOrderDiscountBinding orderDiscount;

    @NonNull
    public final ImageView ivEditFinalPrice;

    /**
     * Binding of the included order_score layout, built from the container found by
     * R.id.order_score.
     */
    @NonNull
    public final IncludeOrderScoreBinding orderScore;

    /**
     * Typed only as View because the binding exposes no widget-specific methods for it; any view
     * type with this ID satisfies the lookup.
     */
    @NonNull
    public final View viewScoreLine;

    @NonNull
    public final TextView tvActivityDay;

    @NonNull
    public final TextView tvFinalPrice;

    @NonNull
    public final TextView tvSaleMan;

    @NonNull
    public final EditText etRemark;

    @NonNull
    public final Button btnDebit;

    @NonNull
    public final Button btnSettle;

    /**
     * The constructor trusts its arguments; bind is the path that checks all of them before
     * calling it.
     */
    public ActivitySettleBinding(@NonNull LinearLayout rootView, @NonNull IncludeTopInfoBinding topInfo, @NonNull RecyclerView rvProject, @NonNull TextView tvAddProject, @NonNull TextView tvProjectTotal, @NonNull IncludeOrderDiscountBinding orderDiscount, @NonNull ImageView ivEditFinalPrice, @NonNull IncludeOrderScoreBinding orderScore, @NonNull View viewScoreLine, @NonNull TextView tvActivityDay, @NonNull TextView tvFinalPrice, @NonNull TextView tvSaleMan, @NonNull EditText etRemark, @NonNull Button btnDebit, @NonNull Button btnSettle) {
        this.rootView = rootView;
        this.topInfo = topInfo;
        this.rvProject = rvProject;
        this.tvAddProject = tvAddProject;
        this.tvProjectTotal = tvProjectTotal;
        this.orderDiscount = orderDiscount;
        this.ivEditFinalPrice = ivEditFinalPrice;
        this.orderScore = orderScore;
        this.viewScoreLine = viewScoreLine;
        this.tvActivityDay = tvActivityDay;
        this.tvFinalPrice = tvFinalPrice;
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
    public static ActivitySettleBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching; the caller is responsible for adding the
        // returned root to the screen.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only provides layout parameters here. Attaching is deferred to the
        // explicit addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_settle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettleBinding bind(@NonNull View rootView) {
        // The last assigned ID survives the labelled block, so the error path can name the lookup
        // that failed.
        int id;
        // Order matters for the error message. If both tv_add_project and et_remark are absent,
        // only tv_add_project is reported, because the break happens at the first null.
        missingId: {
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
            id = R.id.tv_project_total;
            TextView tvProjectTotal = rootView.findViewById(id);
            if (tvProjectTotal == null) break missingId;
            id = R.id.order_discount;
            // Only the container is checked here. The nested IncludeOrderDiscountBinding.bind runs
            // right away, before iv_edit_final_price is looked up.
            View orderDiscountView = rootView.findViewById(id);
            if (orderDiscountView == null) break missingId;
            IncludeOrderDiscountBinding orderDiscount = IncludeOrderDiscountBinding.bind(orderDiscountView);
            id = R.id.iv_edit_final_price;
            ImageView ivEditFinalPrice = rootView.findViewById(id);
            if (ivEditFinalPrice == null) break missingId;
            id = R.id.order_score;
            View orderScoreView = rootView.findViewById(id);
            if (orderScoreView == null) break missingId;
            IncludeOrderScoreBinding orderScore = IncludeOrderScoreBinding.bind(orderScoreView);
            id = R.id.view_score_line;
            // findViewById accepts any view type for this ID, and no cast beyond View is applied.
            View viewScoreLine = rootView.findViewById(id);
            if (viewScoreLine == null) break missingId;
            id = R.id.tv_activity_day;
            TextView tvActivityDay = rootView.findViewById(id);
            if (tvActivityDay == null) break missingId;
            id = R.id.tv_final_price;
            TextView tvFinalPrice = rootView.findViewById(id);
            if (tvFinalPrice == null) break missingId;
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
            // The cast requires the bound root to be a LinearLayout; otherwise ClassCastException
            // is thrown instead of the missing-view error.
            return new ActivitySettleBinding((LinearLayout) rootView, topInfo, rvProject, tvAddProject, tvProjectTotal, orderDiscount, ivEditFinalPrice, orderScore, viewScoreLine, tvActivityDay, tvFinalPrice, tvSaleMan, etRemark, btnDebit, btnSettle);
        }
        // getResourceName yields a readable name such as package:id/btn_debit for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
