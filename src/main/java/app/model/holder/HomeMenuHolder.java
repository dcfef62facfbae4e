/*
 * Wraps a list of home menus, returning the same list object it was constructed with.
 */
package app.model.holder;

import com.brabedex.sp.model.HomeMenu;

import java.util.List;

public final class HomeMenuHolder {
    public final List<HomeMenu> menus;

    public HomeMenuHolder(List<HomeMenu> data) {
        this.menus = data;
    }

    public final List<HomeMenu> getMenus() {
        return this.menus;
    }
}
