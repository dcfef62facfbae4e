// Stand-in for com.fondesa:recycler-view-divider (not served by the registry): only the members this app calls.
package com.fondesa.recyclerviewdivider;

/** One divider: the adapter position of the item it follows and whether it is horizontal (a line between rows). */
public final class Divider {
    public final int position;
    public final boolean horizontal;

    public Divider(int position, boolean horizontal) {
        this.position = position;
        this.horizontal = horizontal;
    }
}
