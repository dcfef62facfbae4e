/*
 * Lists a tenant's chains in a full-width dialog and reports the one tapped. The constructor
 * builds the list once, with its adapter, divider and empty view. showTenantChains then loads the
 * tenant's name and chains, stores the callback and shows the dialog. A row tap hands that chain
 * to the stored callback and then dismisses the dialog.
 */
package app.dialog;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;
import com.brabedex.sp.dialog.BaseDialog;
import com.brabedex.sp.model.PreSignInfo;
import com.fondesa.recyclerviewdivider.DividerDecoration;

import app.ui.binding.RecyclerListBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChainSelectDialog extends BaseDialog {
    public BaseQuickAdapter<PreSignInfo.Chain, BaseViewHolder> chainAdapter;
    public RecyclerListBinding binding;
    /**
     * Replaced on every showTenantChains call; while null, a row tap only dismisses.
     */
    public Function1<? super PreSignInfo.Chain, Unit> onChainSelected;

    /**
     * Binds each chain to one row of the item layout, filling only the name text view.
     */
    public static final class ChainAdapter extends BaseQuickAdapter<PreSignInfo.Chain, BaseViewHolder> {
        public ChainAdapter() {
            super(R.layout.item_merchant);
        }

        @Override
        public void convert(BaseViewHolder holder, PreSignInfo.Chain item) {
            Intrinsics.checkNotNullParameter((Object) holder, "holder");
            Intrinsics.checkNotNullParameter((Object) item, "item");
            holder.setText(R.id.tvMerchantName, item.getChain_name());
        }
    }

    /**
     * Calls back before dismissing; getItem reads from the list last loaded by showTenantChains,
     * at the position the adapter's click reports.
     */
    public static final void onChainClick(ChainSelectDialog dialog, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter((Object) dialog, "this$0");
        Intrinsics.checkNotNullParameter((Object) adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter((Object) view, "<anonymous parameter 1>");
        Function1<? super PreSignInfo.Chain, Unit> callback = dialog.onChainSelected;
        if (callback != null) {
            callback.invoke(dialog.chainAdapter.getItem(position));
        }
        dialog.dismiss();
    }

    /**
     * Loads the list before showing; an empty chain list makes the adapter show the empty view set
     * up in the constructor.
     */
    public final void showTenantChains(PreSignInfo.Tenant tenant, Function1<? super PreSignInfo.Chain, Unit> callback) {
        Intrinsics.checkNotNullParameter((Object) tenant, "tenant");
        this.binding.headerText.setText(tenant.getTenant_name());
        this.chainAdapter.setList(tenant.getChain_list());
        this.onChainSelected = callback;
        super.show();
    }

    public ChainSelectDialog(AppCompatActivity ctx) {
        super(ctx);
        Intrinsics.checkNotNullParameter((Object) ctx, "ctx");
        RecyclerListBinding inflate = RecyclerListBinding.inflate(ctx.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(ctx.layoutInflater)");
        this.binding = inflate;
        setContentView(inflate.getRoot());
        // Touching outside doesn't close it, but cancelable is left unchanged here, so back can
        // still dismiss without a selection.
        setCanceledOnTouchOutside(false);
        setFullWidth();
        ChainSelectDialog dialog = this;
        ChainAdapter adapter = new ChainAdapter();
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> onChainClick(dialog, quickAdapter, itemView, position));
        this.chainAdapter = adapter;
        RecyclerView recyclerView = this.binding.recyclerView;
        // Draws a 1dp divider in the primary color between rows, and also after the last row.
        DividerDecoration.builder(ctx).colorRes(R.color.colorPrimary).size(1, TypedValue.COMPLEX_UNIT_DIP).showLastDivider().build().addTo(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        // Inflated against the list for its layout params but not attached; the adapter shows it
        // whenever its list is empty, with the tip text set on the next line.
        View empty = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.viewpage_timeout_layout, recyclerView, false);
        ((TextView) empty.findViewById(R.id.tips)).setText("暂无门店");
        BaseQuickAdapter<PreSignInfo.Chain, BaseViewHolder> currentAdapter = this.chainAdapter;
        Intrinsics.checkNotNullExpressionValue(empty, "empty");
        currentAdapter.setEmptyView(empty);
        recyclerView.setAdapter(this.chainAdapter);
    }
}
