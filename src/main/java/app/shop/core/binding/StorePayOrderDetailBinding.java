/*
 * Inflates or binds the store_pay_order_detail layout into typed fields: two nested bindings for
 * included sections, a list, four text views, and void, save and print buttons. bind resolves the
 * children in declaration order and wraps each included root in its own binding class before
 * moving on. It builds the object only when every lookup succeeds. A missing view ends in a
 * NullPointerException naming the first absent id. Both inflate overloads delegate to bind, and
 * getRoot returns the LinearLayout root.
 */
package app.shop.core.binding;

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
import app.ui.binding.IncludeTopInfoBinding;
import app.ui.binding.ItemBinding;
import com.brabedex.sp.R;

public final class StorePayOrderDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Built by IncludeTopInfoBinding.bind from the view found under top_info, so that section's
     * own children are reached through this object.
     */
    @NonNull
    public final IncludeTopInfoBinding topInfo;

    /**
     * Built by ItemBinding.bind from the view found under create_time_info, in the same way as
     * topInfo.
     */
    @NonNull
    public final ItemBinding createTimeInfo;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvTotalPrice;

    @NonNull
    public final TextView tvGenScore;

    @NonNull
    public final TextView tvSaleMan;

    /**
     * Typed as TextView, so code that needs EditText-only methods on et_remark has to cast.
     */
    @NonNull
    public final TextView etRemark;

    @NonNull
    public final Button btnVoid;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final Button btnPrint;

    public StorePayOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull IncludeTopInfoBinding topInfo, @NonNull ItemBinding createTimeInfo, @NonNull RecyclerView recyclerView, @NonNull TextView tvTotalPrice, @NonNull TextView tvGenScore, @NonNull TextView tvSaleMan, @NonNull TextView etRemark, @NonNull Button btnVoid, @NonNull Button btnSave, @NonNull Button btnPrint) {
        this.rootView = rootView;
        this.topInfo = topInfo;
        this.createTimeInfo = createTimeInfo;
        this.recyclerView = recyclerView;
        this.tvTotalPrice = tvTotalPrice;
        this.tvGenScore = tvGenScore;
        this.tvSaleMan = tvSaleMan;
        this.etRemark = etRemark;
        this.btnVoid = btnVoid;
        this.btnSave = btnSave;
        this.btnPrint = btnPrint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StorePayOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the result is detached and has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorePayOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is left to the addView below,
        // which runs only when asked.
        View root = inflater.inflate(R.layout.store_pay_order_detail, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StorePayOrderDetailBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so a break out of this block leaves it naming the
        // missing view.
        missingId: {
            id = R.id.top_info;
            View topInfoView = rootView.findViewById(id);
            if (topInfoView == null) break missingId;
            // The included view is found by the include's id in this layout and then handed to the
            // nested binding class. Any failure inside that nested bind propagates out of this
            // method before the later lookups run.
            IncludeTopInfoBinding topInfo = IncludeTopInfoBinding.bind(topInfoView);
            id = R.id.create_time_info;
            View createTimeInfoView = rootView.findViewById(id);
            if (createTimeInfoView == null) break missingId;
            ItemBinding createTimeInfo = ItemBinding.bind(createTimeInfoView);
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = R.id.tv_total_price;
            TextView tvTotalPrice = rootView.findViewById(id);
            if (tvTotalPrice == null) break missingId;
            id = R.id.tv_gen_score;
            TextView tvGenScore = rootView.findViewById(id);
            if (tvGenScore == null) break missingId;
            id = R.id.tv_sale_man;
            TextView tvSaleMan = rootView.findViewById(id);
            if (tvSaleMan == null) break missingId;
            id = R.id.et_remark;
            TextView etRemark = rootView.findViewById(id);
            if (etRemark == null) break missingId;
            id = R.id.btn_void;
            Button btnVoid = rootView.findViewById(id);
            if (btnVoid == null) break missingId;
            id = R.id.btn_save;
            Button btnSave = rootView.findViewById(id);
            if (btnSave == null) break missingId;
            id = R.id.btn_print;
            Button btnPrint = rootView.findViewById(id);
            if (btnPrint == null) break missingId;
            // The cast requires the inflated root to be a LinearLayout. Any other root type fails
            // here with a ClassCastException rather than the missing-view error.
            return new StorePayOrderDetailBinding((LinearLayout) rootView, topInfo, createTimeInfo, recyclerView, tvTotalPrice, tvGenScore, tvSaleMan, etRemark, btnVoid, btnSave, btnPrint);
        }
        // Example: if every view up to tv_gen_score exists but tv_sale_man does not, id equals
        // R.id.tv_sale_man. The message then names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
