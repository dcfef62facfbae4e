/*
 * Shows a full-width list of tenants and reports the pick, with an optional chain, through
 * onSelected. showTenants stores that callback, then either shows the list or, for exactly one
 * tenant, selects it without showing anything. Tapped rows and that shortcut both go through
 * dispatchSelection, which in chain mode may open a ChainSelectDialog. The register entry
 * dismisses the dialog and forwards to onRegisterClick.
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

import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration;
import com.fondesa.recyclerviewdivider.DividerDecoration;

import app.ui.binding.TenantSelectBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class TenantSelectDialog extends BaseDialog {
    /**
     * Set by showTenants and read only when a selection fires, so while it is null selections are
     * dropped.
     */
    public Function2<? super PreSignInfo.Tenant, ? super PreSignInfo.Chain, Unit> onSelected;
    public Function0<Unit> onDismiss;
    public Function0<Unit> onRegisterClick;
    /**
     * Created on the first tenant with several chains and reused for later ones.
     */
    public ChainSelectDialog chainDialog;
    public boolean autoDismiss;
    public final AppCompatActivity activity;
    /**
     * Decides whether dispatchSelection must resolve a single chain before reporting.
     */
    public final boolean chainMode;
    public TenantSelectBinding binding;
    public BaseQuickAdapter<PreSignInfo.Tenant, BaseViewHolder> adapter;

    public TenantSelectDialog(AppCompatActivity ctx, boolean chainMode) {
        super(ctx);
        this.activity = ctx;
        this.chainMode = chainMode;
        this.binding = TenantSelectBinding.inflate(ctx.getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        setFullWidth();
        adapter = new TenantAdapter();
        // The row is dispatched before this dialog is dismissed, so in chain mode the chain picker
        // may already be opening as this one closes.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            PreSignInfo.Tenant tenant = adapter.getItem(position);
            dispatchSelection(tenant, activity);
            dismiss();
        });
        RecyclerView recyclerView = binding.rvTenant;
        // Draws a 1 dp divider between rows in the given colour resource.
        BaseDividerItemDecoration divider = DividerDecoration.builder(ctx).colorRes(2131034182).size(1, TypedValue.COMPLEX_UNIT_DIP).build();
        divider.addTo(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        // Inflated against the RecyclerView without attaching it, then given to the adapter to
        // show "暂无门店" when the list is empty.
        View emptyView =
                LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.empty_view, recyclerView, false);
        ((TextView) emptyView.findViewById(R.id.empty_text)).setText("暂无门店");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // The register entry closes the picker and hands over to the caller.
        binding.tvRegister.setOnClickListener(view -> {
            dismiss();
            if (onRegisterClick != null) {
                onRegisterClick.invoke();
            }
        });
    }

    public final void setOnRegisterClickListener(Function0<Unit> callback) {
        this.onRegisterClick = callback;
    }

    /**
     * Shows the register entry only when registering is allowed.
     */
    public final void setRegisterEnabled(boolean enabled) {
        binding.tvRegister.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public final void setOnDismiss(Function0<Unit> callback) {
        this.onDismiss = callback;
    }

    public final void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public final void showTenants(List<PreSignInfo.Tenant> list,
            Function2<? super PreSignInfo.Tenant, ? super PreSignInfo.Chain, Unit> callback) {
        this.onSelected = callback;
        // Example: one tenant never shows the dialog and is dispatched directly, while null, empty
        // or two-plus tenants show it.
        if (list != null && list.size() == 1) {
            dispatchSelection(list.get(0), activity);
        } else {
            super.show();
        }
        adapter.setList(list);
    }

    /**
     * In chain mode, a tenant with no chains reports nothing and one chain is passed directly. Two
     * or more chains open the chain picker, which reports the tenant with the chain picked there.
     * Outside chain mode the first chain, or null, is passed at once.
     */
    public final void dispatchSelection(PreSignInfo.Tenant item, AppCompatActivity activity) {
        if (chainMode) {
            if (!item.getChain_list().isEmpty()) {
                if (item.getChain_list().size() > 1) {
                    if (chainDialog == null) {
                        chainDialog = new ChainSelectDialog(activity);
                    }
                    ChainSelectDialog dialog = chainDialog;
                    if (dialog != null) {
                        dialog.showTenantChains(item, chain -> {
                            // onSelected is read when the chain is picked, not when the picker
                            // opens, so a callback replaced in between is the one called.
                            Function2<? super PreSignInfo.Tenant, ? super PreSignInfo.Chain, Unit> callback = onSelected;
                            if (callback != null) {
                                callback.invoke(item, chain);
                            }
                            return Unit.INSTANCE;
                        });
                    }
                } else {
                    Function2<? super PreSignInfo.Tenant, ? super PreSignInfo.Chain, Unit> callback = onSelected;
                    if (callback != null) {
                        callback.invoke(item, item.getChain_list().get(0));
                    }
                }
            }
        } else {
            Function2<? super PreSignInfo.Tenant, ? super PreSignInfo.Chain, Unit> callback = onSelected;
            if (callback != null) {
                List<PreSignInfo.Chain> chainList = item.getChain_list();
                // Example: chains [A, B] pass A, and no chains pass null.
                callback.invoke(item, chainList.isEmpty() ? null : chainList.get(0));
            }
        }
    }

    // chainMode omitted: falls back to true
    public TenantSelectDialog(AppCompatActivity activity) {
        this(activity, true);
    }
}
