// Stand-in for com.fondesa:recycler-view-divider (not served by the registry): only the members this app calls.
package com.fondesa.recyclerviewdivider;

/** The layout the dividers are drawn in: number of spans and orientation (RecyclerView.VERTICAL/HORIZONTAL). */
public final class Grid {
    public final int spanCount;
    public final int orientation;

    public Grid(int spanCount, int orientation) {
        this.spanCount = spanCount;
        this.orientation = orientation;
    }
}
