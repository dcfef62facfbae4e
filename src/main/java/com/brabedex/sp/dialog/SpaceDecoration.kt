/*
 * Gives the divider of every row an equal 18dp inset at its start and its end, so dividers stop
 * short of the row edges.
 */
package com.brabedex.sp.dialog

import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.inset.InsetProvider
import app.core.util.DensityUtils

/**
 * Grid and divider are ignored, so every divider gets the same inset.
 */
class SpaceDecoration : InsetProvider {
    /**
     * Both overrides return the same DensityUtils.dp2px(18f). Change them together.
     */
    override fun getDividerInsetEnd(grid: Grid, divider: Divider): Int {
        return DensityUtils.dp2px(18f)
    }

    override fun getDividerInsetStart(grid: Grid, divider: Divider): Int {
        return DensityUtils.dp2px(18f)
    }
}
