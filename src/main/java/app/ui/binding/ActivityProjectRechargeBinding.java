/*
 * Holds typed references to the views of the activity_project_recharge layout, so screen code
 * reads fields instead of repeating lookups. The inflate overloads build the view tree from that
 * layout and hand its root to bind. bind finds each required view by ID, wraps the top_info
 * include in its own binding, and builds the holder. bind can also be called directly on a tree
 * inflated elsewhere. Every field is final and set once, and a failed lookup throws an exception
 * that names the missing ID instead of leaving a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.brabedex.sp.R;

public final class ActivityProjectRechargeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final IncludeTopInfoBinding topInfo;

    @NonNull
    public final ImageView ivAddPro;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final EditText etPrice;

    @NonNull
    public final TextView tvValid;

    @NonNull
    public final TextView tvSaleMan;

    @NonNull
    public final CheckBox cbCreate;

    @NonNull
    public final Button btnSettle;

    /**
     * Stores the given views without checking them; only bind guarantees each one was actually
     * found in the tree.
     */
    public ActivityProjectRechargeBinding(@NonNull LinearLayout rootView, @NonNull IncludeTopInfoBinding topInfo, @NonNull ImageView ivAddPro, @NonNull RecyclerView recyclerView, @NonNull EditText etPrice, @NonNull TextView tvValid, @NonNull TextView tvSaleMan, @NonNull CheckBox cbCreate, @NonNull Button btnSettle) {
        this.rootView = rootView;
        this.topInfo = topInfo;
        this.ivAddPro = ivAddPro;
        this.recyclerView = recyclerView;
        this.etPrice = etPrice;
        this.tvValid = tvValid;
        this.tvSaleMan = tvSaleMan;
        this.cbCreate = cbCreate;
        this.btnSettle = btnSettle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProjectRechargeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout parameters from a container and is not
        // attached, so the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProjectRechargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the returned root is the layout's own
        // root. A non-null parent only supplies layout parameters. Attaching happens by hand
        // below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_project_recharge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProjectRechargeBinding bind(@NonNull View rootView) {
        // id lives outside the labelled block so that, after any break, it still holds the ID of
        // the lookup that failed.
        int id;
        // Lookups run in a fixed order and stop at the first null. If iv_add_pro is absent, id is
        // R.id.iv_add_pro at the break, and recycler_view and later views are never searched.
        missingId: {
            id = R.id.top_info;
            View topInfoView = rootView.findViewById(id);
            if (topInfoView == null) break missingId;
            IncludeTopInfoBinding topInfo = IncludeTopInfoBinding.bind(topInfoView);
            id = R.id.iv_add_pro;
            ImageView ivAddPro = rootView.findViewById(id);
            if (ivAddPro == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = R.id.et_price;
            EditText etPrice = rootView.findViewById(id);
            if (etPrice == null) break missingId;
            id = R.id.tv_valid;
            TextView tvValid = rootView.findViewById(id);
            if (tvValid == null) break missingId;
            id = R.id.tv_sale_man;
            TextView tvSaleMan = rootView.findViewById(id);
            if (tvSaleMan == null) break missingId;
            id = R.id.cb_create;
            CheckBox cbCreate = rootView.findViewById(id);
            if (cbCreate == null) break missingId;
            id = R.id.btn_settle;
            Button btnSettle = rootView.findViewById(id);
            if (btnSettle == null) break missingId;
            // The cast requires the root of the bound tree to be a LinearLayout; any other root
            // type throws ClassCastException here.
            return new ActivityProjectRechargeBinding((LinearLayout) rootView, topInfo, ivAddPro, recyclerView, etPrice, tvValid, tvSaleMan, cbCreate, btnSettle);
        }
        // Converts the numeric ID into its resource name, in the form package:id/entry, so the
        // message shows something like id/et_price instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
