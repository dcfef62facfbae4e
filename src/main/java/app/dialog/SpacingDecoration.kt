package app.dialog

import d.d.a.d_2
import d.d.a.j_2
import d.d.a.z.b_2

/**
 * Both overrides return the same spacing, derived from 18f.
 */
class SpacingDecoration : b_2 {

    override fun a(grid: j_2, divider: d_2): Int {
        // 返回间距
        return d.a.a.d.j_2.c(18f)
    }

    override fun b(grid: j_2, divider: d_2): Int {
        // 返回间距
        return d.a.a.d.j_2.c(18f)
    }
}
