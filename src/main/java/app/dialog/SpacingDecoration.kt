/*
 * Insets every divider 18 dp from both its start and its end, converting dp to pixels on each
 * call.
 */
package app.dialog

import com.blankj.utilcode.util.SizeUtils
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.inset.InsetProvider

class SpacingDecoration : InsetProvider {

    override fun getDividerInsetStart(grid: Grid, divider: Divider): Int {
        // 返回间距
        return SizeUtils.dp2px(18f)
    }

    override fun getDividerInsetEnd(grid: Grid, divider: Divider): Int {
        // 返回间距
        return SizeUtils.dp2px(18f)
    }
}
