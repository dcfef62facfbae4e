/*
 * Gives typed access to the views of the store recharge order detail layout. inflate builds the
 * layout and always ends in bind, which looks up each required view by id in a fixed order: two
 * included layouts wrapped in their own bindings, then text fields, a list, and three buttons. The
 * first view not found stops the lookup and raises an exception that names its id; otherwise every
 * final field is filled once through the constructor.
 */
package app.core.main.databinding;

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

public final class ActivityStoreRechargeOrderDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Bindings of included layouts, not views; the views inside them are reached through these
     * objects.
     */
    @NonNull
    public final IncludeTopInfoBinding topInfo;

    @NonNull
    public final ItemBinding timeInfo;

    @NonNull
    public final TextView tvOrderType;

    @NonNull
    public final TextView tvStoreCardName;

    @NonNull
    public final TextView tvPayPrice;

    /**
     * Only the RecyclerView itself is held here; its adapter and layout manager are left to the
     * code that uses the binding.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvSaleMan;

    @NonNull
    public final Button btnVoid;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final Button btnPrint;

    /**
     * Takes views that have already been found; it does no checks of its own.
     */
    public ActivityStoreRechargeOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull IncludeTopInfoBinding topInfo, @NonNull ItemBinding timeInfo, @NonNull TextView tvOrderType, @NonNull TextView tvStoreCardName, @NonNull TextView tvPayPrice, @NonNull RecyclerView recyclerView, @NonNull TextView tvSaleMan, @NonNull Button btnVoid, @NonNull Button btnSave, @NonNull Button btnPrint) {
        this.rootView = rootView;
        this.topInfo = topInfo;
        this.timeInfo = timeInfo;
        this.tvOrderType = tvOrderType;
        this.tvStoreCardName = tvStoreCardName;
        this.tvPayPrice = tvPayPrice;
        this.recyclerView = recyclerView;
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
    public static ActivityStoreRechargeOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent and no attach, so the root keeps no layout params taken from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStoreRechargeOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root for bind; a non-null parent
        // still supplies the root's layout params before the optional addView below.
        View root = inflater.inflate(R.layout.activity_store_recharge_order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStoreRechargeOrderDetailBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that a failed lookup leaves the missing view's id here for
        // the message.
        int id;
        // A break lands after this block at the throw; a full set of views returns from inside it.
        missingId: {
            id = R.id.top_info;
            View topInfoView = rootView.findViewById(id);
            if (topInfoView == null) break missingId;
            // The included view is wrapped only once it is known not to be null.
            IncludeTopInfoBinding topInfo = IncludeTopInfoBinding.bind(topInfoView);
            id = R.id.time_info;
            View timeInfoView = rootView.findViewById(id);
            if (timeInfoView == null) break missingId;
            ItemBinding timeInfo = ItemBinding.bind(timeInfoView);
            id = R.id.tv_order_type;
            // findViewById is generic, so the type comes from the variable; a view of another
            // class with this id fails with ClassCastException at the assignment.
            TextView tvOrderType = rootView.findViewById(id);
            if (tvOrderType == null) break missingId;
            id = R.id.tv_store_card_name;
            TextView tvStoreCardName = rootView.findViewById(id);
            if (tvStoreCardName == null) break missingId;
            id = R.id.tv_pay_price;
            TextView tvPayPrice = rootView.findViewById(id);
            if (tvPayPrice == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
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
            // The given root is cast to LinearLayout rather than searched for, so the layout root
            // must be one.
            return new ActivityStoreRechargeOrderDetailBinding((LinearLayout) rootView, topInfo, timeInfo, tvOrderType, tvStoreCardName, tvPayPrice, recyclerView, tvSaleMan, btnVoid, btnSave, btnPrint);
        }
        // The full resource name of the id in hand, e.g. ending in id/btn_print, becomes part of
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
