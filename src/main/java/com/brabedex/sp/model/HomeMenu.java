/*
 * Describes one home-menu entry for a multi-type list adapter: an item type the adapter uses to
 * pick the view type, an optional header text, and a pair of (title and icon resource id) with a
 * click action. Fields are final, so an entry cannot change after it is built. createMoreBtn
 * builds the "更多" (more) entry, calling the given factory once, right away, with the list to
 * obtain the action it stores.
 */
package com.brabedex.sp.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brabedex.sp.R;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

/**
 * 类功能：首页菜单
 */

public final class HomeMenu implements MultiItemEntity, Serializable {
    public static final Companion Companion = new Companion(null);
    private final int itemType;
    /**
     * First holds the title and an icon resource id; second is the click action. The whole pair is
     * null when the no-argument constructor is used.
     */
    private final Pair<Pair<String, Integer>, Function0<Unit>> pair;
    private final String head;

    public HomeMenu() {
        this(null, 0, null, 7, null);
    }

    public HomeMenu(Pair<Pair<String, Integer>, ? extends Function0> pair, int itemType, String head) {
        // Unchecked cast that only narrows the generic type; nothing inside the pair is inspected.
        this.pair = (Pair<Pair<String, Integer>, Function0<Unit>>) (Pair) pair;
        this.itemType = itemType;
        this.head = head;
    }

    /* synthetic */ public HomeMenu(Pair pair, int itemType, String head, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2 and 4 of mask replace pair with null, itemType with 1 and head with null; the
        // no-argument constructor passes 7, giving (null, 1, null).
        this((mask & 1) != 0 ? null : pair, (mask & 2) != 0 ? 1 : itemType, (mask & 4) != 0 ? null : head);
    }

    /**
     * @return java.lang.String
     * @parameter []
     * @decribe:获取标题
     */
    public final String getHead() {
        return this.head;
    }

    /**
     * @return int
     * @parameter []
     * @decribe:获取条目类型
     */
    @Override // com.chad.library.adapter.base.entity.MultiItemEntity
    public int getItemType() {
        return this.itemType;
    }

    /**
     * @return kotlin.Pair<kotlin.Pair<java.lang.String,java.lang.Integer>,kotlin.jvm.functions.Function0<kotlin.Unit>>
     * @parameter []
     * @decribe:获取点击数据
     */
    public final Pair<Pair<String, Integer>, Function0<Unit>> getPair() {
        return this.pair;
    }

    /** Static form of Companion.createMoreBtn, so Kotlin callers reach it as HomeMenu.createMoreBtn. */
    public static HomeMenu createMoreBtn(List<HomeMenu> list, Function1<? super List<HomeMenu>, ? extends Function0<Unit>> func) {
        return Companion.createMoreBtn(list, func);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final HomeMenu createMoreBtn(List<HomeMenu> list, Function1<? super List<HomeMenu>, ? extends Function0<Unit>> func) {
            Intrinsics.checkNotNullParameter(list, "list");
            Intrinsics.checkNotNullParameter(func, "func");
            // Mask 6 sets bits 2 and 4, so the 0 passed for itemType is replaced by 1 and head
            // becomes null; func.invoke(list) runs now, not on click.
            return new HomeMenu(TuplesKt.to(TuplesKt.to("更多", Integer.valueOf((int) R.mipmap.ic_home_more)), func.invoke(list)), 0, null, 6, null);
        }
    }
}
