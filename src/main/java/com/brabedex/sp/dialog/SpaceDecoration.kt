package com.brabedex.sp.dialog

import d.d.a.d_2
import d.d.a.j_2
import d.d.a.z.b_2
import app.core.util.DensityUtils

class SpaceDecoration : b_2 {
    /**
     * Both overrides return the same DensityUtils.c(18f). Change them together.
     */
    override fun b(grid: j_2, divider: d_2): Int {
        return DensityUtils.c(18f)
    }

    override fun a(grid: j_2, divider: d_2): Int {
        return DensityUtils.c(18f)
    }
}
