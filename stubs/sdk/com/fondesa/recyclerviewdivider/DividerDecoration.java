// Stand-in for com.fondesa:recycler-view-divider (not served by the registry): only the members this app calls.
package com.fondesa.recyclerviewdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.inset.InsetProvider;
import com.fondesa.recyclerviewdivider.visibility.VisibilityProvider;

/**
 * Dividers for linear and grid lists: a line after each item along the orientation (not after the last one unless
 * showLastDivider, and before the first one with showFirstDivider), plus lines between grid columns; side dividers
 * (showSideDividers) also frame the outer columns. A visibilityProvider can hide the dividers of single items.
 */
public class DividerDecoration extends BaseDividerItemDecoration {
    private final Drawable drawable;
    private final int size;
    private final InsetProvider insetProvider;
    private final VisibilityProvider visibilityProvider;
    private final boolean showFirst;
    private final boolean showLast;
    private final boolean showSides;

    DividerDecoration(Drawable drawable, int size, InsetProvider insetProvider, VisibilityProvider visibilityProvider, boolean showFirst, boolean showLast,
                      boolean showSides) {
        this.drawable = drawable;
        this.size = size;
        this.insetProvider = insetProvider;
        this.visibilityProvider = visibilityProvider;
        this.showFirst = showFirst;
        this.showLast = showLast;
        this.showSides = showSides;
    }

    public static DividerBuilder builder(Context context) {
        return new DividerBuilder(context);
    }

    private static Grid gridOf(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int orientation = lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).getOrientation() : RecyclerView.VERTICAL;
        return new Grid(span, orientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        Grid grid = gridOf(parent);
        // The visibility provider is asked once per item here, and a false answer drops every
        // divider around that item, while the library asks it separately for each divider.
        if (visibilityProvider != null
                && !visibilityProvider.isDividerVisible(grid, new Divider(position, grid.orientation == RecyclerView.VERTICAL))) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int count = adapter.getItemCount();
        int span = grid.spanCount;
        // Rows and columns come from position divided by span, so a SpanSizeLookup is ignored,
        // unlike the library, which honours span sizes; left and right are also used as they are,
        // without the library's handling of right-to-left layouts and reverseLayout.
        int lastLine = (count - 1) / span;
        int line = position / span;
        int column = position % span;
        boolean vertical = grid.orientation == RecyclerView.VERTICAL;
        int after = line < lastLine || showLast ? size : 0;
        int before = line == 0 && showFirst ? size : 0;
        int sideStart = column == 0 ? (showSides ? size : 0) : 0;
        int sideEnd = column < span - 1 ? size : (showSides ? size : 0);
        if (vertical) {
            outRect.set(sideStart, before, sideEnd, after);
        } else {
            outRect.set(before, sideStart, after, sideEnd);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Grid grid = gridOf(parent);
        boolean vertical = grid.orientation == RecyclerView.VERTICAL;
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            getItemOffsets(offsets, child, parent, state);
            Divider divider = new Divider(position, vertical);
            int insetStart = insetProvider == null ? 0 : insetProvider.getDividerInsetStart(grid, divider);
            int insetEnd = insetProvider == null ? 0 : insetProvider.getDividerInsetEnd(grid, divider);
            if (vertical) {
                draw(c, child.getLeft() + insetStart, child.getBottom(), child.getRight() - insetEnd, child.getBottom() + offsets.bottom);
                draw(c, child.getLeft() + insetStart, child.getTop() - offsets.top, child.getRight() - insetEnd, child.getTop());
                draw(c, child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom());
                draw(c, child.getLeft() - offsets.left, child.getTop(), child.getLeft(), child.getBottom());
            } else {
                draw(c, child.getRight(), child.getTop() + insetStart, child.getRight() + offsets.right, child.getBottom() - insetEnd);
                draw(c, child.getLeft() - offsets.left, child.getTop() + insetStart, child.getLeft(), child.getBottom() - insetEnd);
                draw(c, child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + offsets.bottom);
                draw(c, child.getLeft(), child.getTop() - offsets.top, child.getRight(), child.getTop());
            }
        }
    }

    private void draw(Canvas c, int left, int top, int right, int bottom) {
        if (right <= left || bottom <= top) {
            return;
        }
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(c);
    }
}
