// Stand-in for com.fondesa:recycler-view-divider (not served by the registry): only the members this app calls.
package com.fondesa.recyclerviewdivider.visibility;

import com.fondesa.recyclerviewdivider.Divider;
import com.fondesa.recyclerviewdivider.Grid;

/** Decides for each divider whether it is drawn (and takes space). */
public interface VisibilityProvider {
    boolean isDividerVisible(Grid grid, Divider divider);
}
