/*
 * Fills each row of the item_child layout with the name of a pay-type entry.
 */
package app.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brabedex.sp.R
import com.brabedex.sp.model.PayTypeListInfo

class PayTypeAdapter : BaseQuickAdapter<PayTypeListInfo.PayBean, BaseViewHolder>(R.layout.item_child) {

    /**
     * 将支付类型的名称设置到 TextView 中.
     */
    override fun convert(holder: BaseViewHolder, item: PayTypeListInfo.PayBean) {
        holder.setText(2131231577, item.name)
    }
}
