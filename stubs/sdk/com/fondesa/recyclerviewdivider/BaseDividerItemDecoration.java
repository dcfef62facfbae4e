// Stand-in for com.fondesa:recycler-view-divider (not served by the registry): only the members this app calls.
package com.fondesa.recyclerviewdivider;

import androidx.recyclerview.widget.RecyclerView;

/** A divider decoration that can be attached to a RecyclerView. */
public abstract class BaseDividerItemDecoration extends RecyclerView.ItemDecoration {
    /** Adds this decoration to the list (once). */
    public void addTo(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(this);
        recyclerView.addItemDecoration(this);
    }
}
