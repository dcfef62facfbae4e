/*
 * Dialog base that dismisses itself once its host activity is destroyed. The constructor picks a
 * hook by host type. An AppCompatActivity gets a lifecycle observer that reacts to ON_DESTROY. Any
 * other activity gets activity lifecycle callbacks, but only on API 29 or higher, so on older
 * versions a plain Activity host gets no automatic dismissal. setFullWidth changes the window's
 * layout attributes to full width and content height.
 */
package com.brabedex.sp.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.brabedex.sp.R;

/**
 * 基础Dialog，宿主Activity销毁时自动关闭
 */
public class BaseDialog extends Dialog {

    /**
     * 使用默认的Dialog主题
     */
    public BaseDialog(Activity ctx) {
        this(ctx, 2131755309);
    }

    public BaseDialog(Activity ctx, int themeResId) {
        super(ctx, themeResId);

        if (ctx instanceof AppCompatActivity) {
            ((AppCompatActivity) ctx).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // Only ON_DESTROY matters here, and the isShowing check keeps an already
                    // hidden dialog from being dismissed again.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }
            });
        } else {
            //Activity#registerActivityLifecycleCallbacks 需要 android 10
            if (Build.VERSION.SDK_INT >= 29) {
                // Registered on the host activity itself, so these callbacks follow that activity.
                // Every callback except onActivityDestroyed is empty.
                ctx.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }
        }
    }

    public final void setFullWidth() {
        Window window = getWindow();
        // getWindow can return null, and in that case nothing is changed.
        if (window == null) return;

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes != null) {
            // MATCH_PARENT width with WRAP_CONTENT height spreads the dialog across the screen
            // while its height follows its content.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }
}
