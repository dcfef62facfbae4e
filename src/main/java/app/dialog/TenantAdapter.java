/*
 * Binds tenant rows for the list in TenantSelectDialog, inflating one item layout per row.
 */
package app.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brabedex.sp.R;
import com.brabedex.sp.model.PreSignInfo;

public final class TenantAdapter extends BaseQuickAdapter<PreSignInfo.Tenant, BaseViewHolder> {

    public TenantAdapter() {
        super(R.layout.layout_tenant_item);
    }

    @Override
    public void convert(BaseViewHolder holder, PreSignInfo.Tenant item) {
        // "(免费版)" is appended only when the level id is non-null and exactly 1, so null or 2 adds
        // nothing.
        holder.setText(R.id.tvTenantName, item.getTenant_name() + ((item.getSystem_level_id() == null || item.getSystem_level_id().longValue() != 1) ? "" : "(免费版)"));
    }
}
