/*
 * Holds typed references to the views of the pack pay order detail layout. inflate builds that
 * layout and passes its root to bind. bind looks up each required view by id in a fixed order,
 * wraps the two included sub-layouts in their own bindings, and stops at the first id it cannot
 * find. A missing view ends in a NullPointerException that names that id's resource name.
 */
package app.shared.core.databinding;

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

/**
 * It implements ViewBinding, so getRoot returns the LinearLayout that bind received.
 */
public final class ActivityPackPayOrderDetailBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's top-level view must be one.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * topInfo and timeInfo are bindings of included layouts, not plain views.
     */
    @NonNull
    public final IncludeTopInfoBinding topInfo;

    @NonNull
    public final ItemBinding timeInfo;

    @NonNull
    public final RecyclerView cardList;

    @NonNull
    public final TextView tvSaleMan;

    @NonNull
    public final TextView etRemark;

    @NonNull
    public final Button btnVoid;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final Button btnPrint;

    public ActivityPackPayOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull IncludeTopInfoBinding topInfo, @NonNull ItemBinding timeInfo, @NonNull RecyclerView cardList, @NonNull TextView tvSaleMan, @NonNull TextView etRemark, @NonNull Button btnVoid, @NonNull Button btnSave, @NonNull Button btnPrint) {
        this.rootView = rootView;
        this.topInfo = topInfo;
        this.timeInfo = timeInfo;
        this.cardList = cardList;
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
    public static ActivityPackPayOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPackPayOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // It always inflates with attach set to false and then adds the root to parent itself when
        // attachToParent is true, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_pack_pay_order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPackPayOrderDetailBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so after a break it names the view that was missing.
        int id;
        // The labeled block lets every failed lookup break to one shared error path, and only a
        // full match reaches the return.
        missingId: {
            id = R.id.top_info;
            View topInfoView = rootView.findViewById(id);
            if (topInfoView == null) break missingId;
            // The included view is wrapped at once, so its own bind runs before the later ids are
            // checked.
            IncludeTopInfoBinding topInfo = IncludeTopInfoBinding.bind(topInfoView);
            id = R.id.time_info;
            View timeInfoView = rootView.findViewById(id);
            if (timeInfoView == null) break missingId;
            ItemBinding timeInfo = ItemBinding.bind(timeInfoView);
            id = R.id.card_list;
            RecyclerView cardList = rootView.findViewById(id);
            if (cardList == null) break missingId;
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
            return new ActivityPackPayOrderDetailBinding((LinearLayout) rootView, topInfo, timeInfo, cardList, tvSaleMan, etRemark, btnVoid, btnSave, btnPrint);
        }
        // getResourceName returns the name in package:type/entry form, ending in id/card_list when
        // the list is the view that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
