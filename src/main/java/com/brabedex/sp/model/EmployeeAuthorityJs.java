/*
 * Bridges JavaScript in a WebView to native code for employee permissions: each
 * @JavascriptInterface method logs its call and then hands its argument, unchanged, to the
 * CallBack fixed at construction. An instance built without a callback only logs. Android calls
 * these methods on a WebView background thread, not the main thread, so a CallBack that touches
 * views must switch threads itself.
 */
package com.brabedex.sp.model;

import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 类功能：员工权限js桥接
 */

public final class EmployeeAuthorityJs {
    public static final Companion Companion = new Companion(null);
    public static final int CODE_DIALOG = 1;
    public static final int CODE_NORMAL = 0;

    /**
     * May be null; all three bridge methods check it before calling.
     */
    private final CallBack callBack;

    public EmployeeAuthorityJs() {
        this(null, 1, null);
    }

    public EmployeeAuthorityJs(CallBack callBack) {
        this.callBack = callBack;
    }

    /* synthetic */ public EmployeeAuthorityJs(CallBack callBack, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 1 of mask is set, the callback argument is ignored and null is used; the
        // no-argument constructor passes mask 1, so it ends up with no callback.
        this((mask & 1) != 0 ? null : callBack);
    }

    /**
     * @return com.brabedex.sp.model.EmployeeAuthorityJs.CallBack
     * @parameter []
     * @decribe:获取callBack数据
     */
    public final CallBack getCallBack() {
        return this.callBack;
    }

    @JavascriptInterface
    public final void jsNeedData() {
        LogUtils.i("jsNeedData:");
        CallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onJsNeedData();
        }
    }

    @JavascriptInterface
    public final void saveEmployeeAuthority(int code) {
        LogUtils.i("saveEmployeeAuthority: " + code);
        CallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onSaveAuthority(code);
        }
    }

    @JavascriptInterface
    public final void updateAuthority(String json) {
        // A null json from the page throws here, before anything is logged or forwarded.
        Intrinsics.checkNotNullParameter(json, "json");
        LogUtils.i("updateAuthority: " + json);
        CallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onUpdateAuthority(json);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public interface CallBack {
        void onJsNeedData();

        void onSaveAuthority(int code);

        void onUpdateAuthority(String json);
    }
}
