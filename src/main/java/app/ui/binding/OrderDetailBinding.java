/*
 * Collects typed references to every view of the order_detail layout under a LinearLayout root:
 * two nested include bindings, two RecyclerViews, six TextViews and five Buttons. inflate builds
 * the tree and delegates to bind. bind resolves each ID in a fixed order and passes all fifteen
 * children to the constructor, so a binding only exists when every view was found. All fields are
 * final, so a binding mirrors one inflated tree for its whole lifetime.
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

public final class OrderDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final IncludeTopInfoBinding topInfo;

    @NonNull
    public final RecyclerView rvProjects;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvGift;

    @NonNull
    public final TextView tvAmountScore;

    @NonNull
    public final TextView tvGenScore;

    @NonNull
    public final TextView tvSaleMan;

    @NonNull
    public final TextView etRemark;

    @NonNull
    public final RecyclerView rvPays;

    @NonNull
    public final IncludeRecordBinding includeRecord;

    @NonNull
    public final Button btnRecord;

    @NonNull
    public final Button btnAgain;

    @NonNull
    public final Button btnVoid;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final Button btnPrint;

    /**
     * Stores the references exactly as given, with no checks of its own; the non-null guarantee
     * comes only from bind, which rejects any missing view before reaching here.
     */
    public OrderDetailBinding(@NonNull LinearLayout rootView, @NonNull IncludeTopInfoBinding topInfo, @NonNull RecyclerView rvProjects, @NonNull TextView tvTotal, @NonNull TextView tvGift, @NonNull TextView tvAmountScore, @NonNull TextView tvGenScore, @NonNull TextView tvSaleMan, @NonNull TextView etRemark, @NonNull RecyclerView rvPays, @NonNull IncludeRecordBinding includeRecord, @NonNull Button btnRecord, @NonNull Button btnAgain, @NonNull Button btnVoid, @NonNull Button btnSave, @NonNull Button btnPrint) {
        this.rootView = rootView;
        this.topInfo = topInfo;
        this.rvProjects = rvProjects;
        this.tvTotal = tvTotal;
        this.tvGift = tvGift;
        this.tvAmountScore = tvAmountScore;
        this.tvGenScore = tvGenScore;
        this.tvSaleMan = tvSaleMan;
        this.etRemark = etRemark;
        this.rvPays = rvPays;
        this.includeRecord = includeRecord;
        this.btnRecord = btnRecord;
        this.btnAgain = btnAgain;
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
    public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach. The root gets no layout params from a container and
        // stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the inflater returns the layout's own root rather than
        // the parent. bind needs that root for its LinearLayout cast.
        View root = inflater.inflate(R.layout.order_detail, parent, false);
        if (attachToParent) {
            // Adding the view after inflation gives the same placement as attaching during
            // inflation, and it keeps root pointing at the layout root. attachToParent true
            // requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderDetailBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup. On a break it still holds the ID that failed, and
        // with several absent views only the first in this order is reported.
        missingId: {
            id = R.id.top_info;
            View topInfoView = rootView.findViewById(id);
            if (topInfoView == null) break missingId;
            // The nested binding is built as soon as its include root is found, before the
            // remaining lookups. If a later view is missing, this binding is dropped along with
            // the exception.
            IncludeTopInfoBinding topInfo = IncludeTopInfoBinding.bind(topInfoView);
            id = R.id.rv_projects;
            // The generic findViewById takes its type from the assignment. A view with this ID but
            // a different class throws ClassCastException here instead of reaching the null check.
            RecyclerView rvProjects = rootView.findViewById(id);
            if (rvProjects == null) break missingId;
            id = R.id.tv_total;
            TextView tvTotal = rootView.findViewById(id);
            if (tvTotal == null) break missingId;
            id = R.id.tv_gift;
            TextView tvGift = rootView.findViewById(id);
            if (tvGift == null) break missingId;
            id = R.id.tv_amount_score;
            TextView tvAmountScore = rootView.findViewById(id);
            if (tvAmountScore == null) break missingId;
            id = R.id.tv_gen_score;
            TextView tvGenScore = rootView.findViewById(id);
            if (tvGenScore == null) break missingId;
            id = R.id.tv_sale_man;
            TextView tvSaleMan = rootView.findViewById(id);
            if (tvSaleMan == null) break missingId;
            id = R.id.et_remark;
            TextView etRemark = rootView.findViewById(id);
            if (etRemark == null) break missingId;
            id = R.id.rv_pays;
            RecyclerView rvPays = rootView.findViewById(id);
            if (rvPays == null) break missingId;
            id = R.id.include_record;
            View includeRecordView = rootView.findViewById(id);
            if (includeRecordView == null) break missingId;
            // The second include is bound the same way as top_info, from its own root view, midway
            // through the sequence.
            IncludeRecordBinding includeRecord = IncludeRecordBinding.bind(includeRecordView);
            id = R.id.btn_record;
            Button btnRecord = rootView.findViewById(id);
            if (btnRecord == null) break missingId;
            id = R.id.btn_again;
            Button btnAgain = rootView.findViewById(id);
            if (btnAgain == null) break missingId;
            id = R.id.btn_void;
            Button btnVoid = rootView.findViewById(id);
            if (btnVoid == null) break missingId;
            id = R.id.btn_save;
            Button btnSave = rootView.findViewById(id);
            if (btnSave == null) break missingId;
            id = R.id.btn_print;
            Button btnPrint = rootView.findViewById(id);
            if (btnPrint == null) break missingId;
            // Every child is non-null at this point. The root cast still throws ClassCastException
            // if the inflated root is not a LinearLayout.
            return new OrderDetailBinding((LinearLayout) rootView, topInfo, rvProjects, tvTotal, tvGift, tvAmountScore, tvGenScore, tvSaleMan, etRemark, rvPays, includeRecord, btnRecord, btnAgain, btnVoid, btnSave, btnPrint);
        }
        // getResourceName turns the numeric ID into its readable resource name. For example, a
        // missing tv_gift appears in the message under its id/tv_gift entry rather than as a raw
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
