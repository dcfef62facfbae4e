package d.d.a.z;

import d.d.a.d_2;
import d.d.a.j_2;

/**
 * Insets of a divider in pixels: a = at its start, b = at its end.
 */
public interface b_2 {
    int a(j_2 grid, d_2 divider);

    int b(j_2 grid, d_2 divider);
}
