package com.brabedex.sp;

import android.widget.TextView;

import com.brabedex.sp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** B1 dashboard. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void b1_dashboardShowsShopName() {
        LocalServer.loginApp(LocalServer.newPhone(), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServer.waitFor(() -> main.findViewById(android.R.id.content).getRootView().toString() != null
                && textShown(main, "测试店"));
    }

    static boolean textShown(android.app.Activity a, String text) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(a.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return true;
            if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
        }
        return false;
    }
}
