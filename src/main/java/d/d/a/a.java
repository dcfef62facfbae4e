package d.d.a;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import d.d.a.z.b_2;

/**
 * The divider decoration built by {@link f_2}: a line below every item of a vertical list except
 * the last one (unless asked for).
 */
public final class a extends RecyclerView.ItemDecoration {
    public final Drawable drawable;
    public final int sizePx;
    public final b_2 insets;
    public final boolean showLast;
    public final j_2 grid = new j_2();

    public a(Drawable drawable, int sizePx, b_2 insets, boolean showLast) {
        this.drawable = drawable;
        this.sizePx = sizePx;
        this.insets = insets;
        this.showLast = showLast;
    }

    /** Adds this divider to the list (addTo). */
    public void b(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(this);
        recyclerView.addItemDecoration(this);
    }

    public boolean hasDivider(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        return position != RecyclerView.NO_POSITION && (showLast || position < count - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(parent, view) ? sizePx : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            d_2 divider = new d_2(parent.getChildAdapterPosition(child));
            int start = insets == null ? 0 : insets.a(grid, divider);
            int end = insets == null ? 0 : insets.b(grid, divider);
            int top = child.getBottom() + Math.round(child.getTranslationY());
            drawable.setBounds(parent.getPaddingLeft() + start, top, parent.getWidth() - parent.getPaddingRight() - end,
                    top + sizePx);
            drawable.draw(c);
        }
    }
}
