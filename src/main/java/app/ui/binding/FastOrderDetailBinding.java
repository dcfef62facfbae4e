/*
 * Inflates the fast order detail screen and keeps typed references to two nested includes, the
 * tvPayPrice, tvAmountScore, tvGenScore and tvSaleMan text views, the rvPay RecyclerView, the
 * remark view and the void, save and print buttons. inflate always defers to bind, which checks
 * each ID in turn, wraps both includes in their own bindings, and builds the holder only when
 * every lookup succeeds. A missing child ends in a NullPointerException naming that child's
 * resource, so the lookup order decides which absence is reported.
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

public final class FastOrderDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final IncludeTopInfoBinding topInfo;

    @NonNull
    public final ItemBinding timeInfo;

    @NonNull
    public final TextView tvPayPrice;

    @NonNull
    public final RecyclerView rvPay;

    @NonNull
    public final TextView tvAmountScore;

    @NonNull
    public final TextView tvGenScore;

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

    public FastOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull IncludeTopInfoBinding topInfo, @NonNull ItemBinding timeInfo, @NonNull TextView tvPayPrice, @NonNull RecyclerView rvPay, @NonNull TextView tvAmountScore, @NonNull TextView tvGenScore, @NonNull TextView tvSaleMan, @NonNull TextView etRemark, @NonNull Button btnVoid, @NonNull Button btnSave, @NonNull Button btnPrint) {
        this.rootView = rootView;
        this.topInfo = topInfo;
        this.timeInfo = timeInfo;
        this.tvPayPrice = tvPayPrice;
        this.rvPay = rvPay;
        this.tvAmountScore = tvAmountScore;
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
    public static FastOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FastOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; the root is added by hand below. This
        // way bind receives the layout root in both cases rather than the parent.
        View root = inflater.inflate(R.layout.fast_order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FastOrderDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // top_info and time_info are looked up as plain views, and each is passed to its own
            // binding's bind before the next ID is tried.
            id = R.id.top_info;
            View topInfoView = rootView.findViewById(id);
            if (topInfoView == null) break missingId;
            IncludeTopInfoBinding topInfo = IncludeTopInfoBinding.bind(topInfoView);
            id = R.id.time_info;
            View timeInfoView = rootView.findViewById(id);
            if (timeInfoView == null) break missingId;
            ItemBinding timeInfo = ItemBinding.bind(timeInfoView);
            id = R.id.tv_pay_price;
            // findViewById's generic return type is inferred from the variable, so a view with
            // this ID of an unrelated class throws ClassCastException at the assignment.
            TextView tvPayPrice = rootView.findViewById(id);
            if (tvPayPrice == null) break missingId;
            id = R.id.rv_pay;
            RecyclerView rvPay = rootView.findViewById(id);
            if (rvPay == null) break missingId;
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
            // etRemark is typed TextView, so the lookup accepts either a TextView or an EditText,
            // which extends it.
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
            // All eleven children have been found by this point; the root cast to LinearLayout is
            // the last check that can fail.
            return new FastOrderDetailBinding((LinearLayout) rootView, topInfo, timeInfo, tvPayPrice, rvPay, tvAmountScore, tvGenScore, tvSaleMan, etRemark, btnVoid, btnSave, btnPrint);
        }
        // id still holds the ID of the failed lookup, and getResourceName turns it into the
        // readable resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
