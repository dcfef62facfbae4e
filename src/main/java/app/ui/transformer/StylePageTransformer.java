package app.ui.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Shrinks the pages beside the current one, so the neighbours peeking at the edges look smaller.
 */
public final class StylePageTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - distance);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
