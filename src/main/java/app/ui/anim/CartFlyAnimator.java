/*
 * Flies a small dot from a tapped point toward the cart view. A transparent overlay FrameLayout is
 * added to the window's decor view on the first startFly and reused afterwards. Each call places a
 * 20dp dot at the start point and runs two translations, a linear horizontal one and an
 * accelerating vertical one, which together trace a curve. The dot is set to gone when the
 * animation ends.
 */
package app.ui.anim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brabedex.sp.R;

import app.core.util.DensityUtils;

public class CartFlyAnimator {

    public Activity activity;

    public FrameLayout overlayLayout; // 动画层
    public View flyView; // 飞溅点（小球）
    public View cartView; // 购物车view
    public AnimationSet animationSet; // 动画

    public CartFlyAnimator(Activity activity, View cartView) {
        this.activity = activity;
        this.cartView = cartView;
    }

    public final FrameLayout createOverlay() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(activity);
        animLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay gets a fixed id and fills the decor view, so the dot's margins act as
        // positions in the window.
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(R.color.transparent);
        decorView.addView(animLayout);
        return animLayout;
    }

    public final View addViewAt(FrameLayout animLayout, View view, int[] start) {
        int x = start[0];
        int y = start[1];

        // start must hold at least two entries, x then y, measured in the overlay's coordinate
        // space.
        int size = DensityUtils.dp2px(20);
        FrameLayout.LayoutParams parma = new FrameLayout.LayoutParams(size,size);
        parma.leftMargin = x;
        parma.topMargin = y;
        view.setLayoutParams(parma);
        animLayout.addView(view);
        return view;
    }

    public void startFly(int startX, int startY) {

        int[] start = new int[]{startX, startY};

        flyView = new View(activity);
        flyView.setBackgroundResource(R.drawable.shape_cross_dot);

        /**
         * 核心代码。在进行多次快速点击时，我们需要将之前动画的view移除。
         */
        if (overlayLayout != null) {
            // 每次移除掉之前所有飞溅点
            overlayLayout.removeAllViews();
            View view = addViewAt(overlayLayout, flyView, start);
            animateToCart(view, start);
        } else {
            // First call only: the overlay is created here and kept in overlayLayout for reuse.
            overlayLayout = createOverlay();
            View view = addViewAt(overlayLayout, flyView, start);
            animateToCart(view, start);
        }
    }


    public final void animateToCart(View view, int[] start) {
        int[] end = new int[2];
        // Only the cart's y position is used; the horizontal target comes from size below.
        cartView.getLocationInWindow(end);

        // The dot ends at x equal to size, 65dp, from the overlay's left edge, because its offset
        // is that position minus the start x.
        int size = DensityUtils.dp2px(65);
        // 计算位移
        int endX = 0 - start[0] + size;// 动画位移的X坐标
        int endY = end[1] - start[1];// 动画位移的y坐标

        // 抛物线动画
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX,
                0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
                endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationY.setFillAfter(true);

        // false lets each translation keep its own interpolator instead of sharing one from the
        // set.
        animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateAnimationY);
        animationSet.addAnimation(translateAnimationX);

        // 距离较近时使用较短的动画时长
        if (-endX <= size && endY <= size) {
            // The short duration needs a start x of at most twice size and a drop of at most size;
            // with size 130px, start (200, 300) and cart top 380, the offsets are -70 and 80,
            // giving 150 ms.
            animationSet.setDuration(150);
        } else {
            animationSet.setDuration(400);
        }

        view.startAnimation(animationSet);
        // 为加入购物车的动画添加监听器
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the dot at the end keeps it from lingering at the target; the next
                // startFly also clears it from the overlay.
                view.setVisibility(View.GONE);
            }
        });

    }

}
