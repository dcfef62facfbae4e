/*
 * Shows an about screen with an action-bar title, the app name and version, and an external action
 * started by a long press on the image. onCreate inflates the layout, stores it through setBinding
 * and sets it as content. It then runs initView and the empty initData. Every later read goes
 * through getBinding, which throws if that order was not kept.
 */
package com.brabedex.sp.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabedex.sp.base.BaseActivity;

import app.ui.binding.OrderItemBinding;
import app.util.AppUtilsKt;
import com.blankj.utilcode.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

/** 关于页面 */
public final class AboutActivity extends BaseActivity implements View.OnClickListener {

    public OrderItemBinding binding;

    /**
     * Starts an activity for the given action and passes this app's package name as an extra. Any
     * exception is swallowed, such as when no activity handles the action. It returns true either
     * way, so the long press is always consumed.
     */
    public static final boolean onVersionLongClick(AboutActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        try {
            Intent intent = new Intent("com.draveto.operation.action.GetKeystoreMD5");
            intent.putExtra("extra_package_name", this$0.getPackageName());
            this$0.startActivity(intent);
            return true;
        } catch (Exception exception) {
            return true;
        }
    }

    /**
     * Throws when onCreate has not yet set the binding. The null return after the throw is never
     * reached.
     */
    public final OrderItemBinding getBinding() {
        OrderItemBinding orderItemBinding = this.binding;
        if (orderItemBinding != null) {
            return orderItemBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void initData() {
    }

    public final void initView() {
        initActionBar("关于");
        TextView textView = getBinding().actionBar.tvActionRBtn;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.actionBar.tvActionRBtn");
        AppUtilsKt.setClickListener(this, textView);
        // Two-line version text: the app name, then "v" followed by the version name.
        getBinding().titleText.setText(AppUtils.getAppName() + "\n v" + AppUtils.getAppVersionName());
        // Held so the anonymous listener can pass the activity to the static helper.
        AboutActivity activity = this;
        getBinding().image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                return AboutActivity.onVersionLongClick(activity, view);
            }
        });
    }

    public final void setBinding(OrderItemBinding orderItemBinding) {
        Intrinsics.checkNotNullParameter(orderItemBinding, "<set-?>");
        this.binding = orderItemBinding;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.areEqual(v, getBinding().actionBar.tvActionRBtn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderItemBinding inflate = OrderItemBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setBinding(inflate);
        setContentView(getBinding().getRoot());
        initView();
        initData();
    }
}
