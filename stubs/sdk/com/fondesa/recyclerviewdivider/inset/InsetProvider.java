// Stand-in for com.fondesa:recycler-view-divider (not served by the registry): only the members this app calls.
package com.fondesa.recyclerviewdivider.inset;

import com.fondesa.recyclerviewdivider.Divider;
import com.fondesa.recyclerviewdivider.Grid;

/** Insets, in pixels, applied at the start and at the end of each divider. */
public interface InsetProvider {
    int getDividerInsetStart(Grid grid, Divider divider);

    int getDividerInsetEnd(Grid grid, Divider divider);
}
