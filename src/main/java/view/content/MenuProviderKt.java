package view.content;

import android.view.Menu;

import androidx.core.view.MenuProvider;

/**
 * Default no-op menu hooks for a {@link MenuProvider}.
 */
public final class MenuProviderKt {
    /**
     * Both hooks have empty bodies and read neither argument, so nulls are accepted.
     */
    public static void noOpMenuHook(MenuProvider menuProvider, Menu menu) {
    }

    public static void noOpMenuCallback(MenuProvider menuProvider, Menu menu) {
    }
}
