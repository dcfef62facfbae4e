/*
 * Binds the pack recharge order detail screen. It holds an included top info block, an included
 * create info block, card and payment lists, a salesperson label, and void, save and print
 * buttons. The inflate overloads inflate the layout detached and hand its root to bind, which
 * resolves children in field order. bind returns a binding only if all children are present. The
 * two included blocks are found by id on this root and then passed to their own binding classes'
 * bind, so their inner views are resolved within those subtrees.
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

public final class ActivityPackRechargeOrderDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final IncludeTopInfoBinding topInfo;

    @NonNull
    public final ItemBinding createInfo;

    @NonNull
    public final RecyclerView cardList;

    @NonNull
    public final RecyclerView payList;

    @NonNull
    public final TextView tvSaleMan;

    @NonNull
    public final Button btnVoid;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final Button btnPrint;

    public ActivityPackRechargeOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull IncludeTopInfoBinding topInfo, @NonNull ItemBinding createInfo, @NonNull RecyclerView cardList, @NonNull RecyclerView payList, @NonNull TextView tvSaleMan, @NonNull Button btnVoid, @NonNull Button btnSave, @NonNull Button btnPrint) {
        this.rootView = rootView;
        this.topInfo = topInfo;
        this.createInfo = createInfo;
        this.cardList = cardList;
        this.payList = payList;
        this.tvSaleMan = tvSaleMan;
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
    public static ActivityPackRechargeOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPackRechargeOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps root as the layout's own top view. addView attaches it only on
        // request, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_pack_recharge_order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPackRechargeOrderDetailBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that after a break it names the view that was not found.
        missingId: {
            id = R.id.top_info;
            View topInfoView = rootView.findViewById(id);
            if (topInfoView == null) break missingId;
            // The nested bind runs as soon as its container is found, before the remaining ids of
            // this layout are checked.
            IncludeTopInfoBinding topInfo = IncludeTopInfoBinding.bind(topInfoView);
            id = R.id.create_info;
            View createInfoView = rootView.findViewById(id);
            if (createInfoView == null) break missingId;
            ItemBinding createInfo = ItemBinding.bind(createInfoView);
            id = R.id.card_list;
            RecyclerView cardList = rootView.findViewById(id);
            if (cardList == null) break missingId;
            id = R.id.pay_list;
            RecyclerView payList = rootView.findViewById(id);
            if (payList == null) break missingId;
            id = R.id.tv_sale_man;
            TextView tvSaleMan = rootView.findViewById(id);
            if (tvSaleMan == null) break missingId;
            id = R.id.btn_void;
            Button btnVoid = rootView.findViewById(id);
            if (btnVoid == null) break missingId;
            id = R.id.btn_save;
            Button btnSave = rootView.findViewById(id);
            if (btnSave == null) break missingId;
            id = R.id.btn_print;
            Button btnPrint = rootView.findViewById(id);
            if (btnPrint == null) break missingId;
            // The root must be a LinearLayout for this cast to succeed.
            return new ActivityPackRechargeOrderDetailBinding((LinearLayout) rootView, topInfo, createInfo, cardList, payList, tvSaleMan, btnVoid, btnSave, btnPrint);
        }
        // Resolves the id to its resource name, so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
