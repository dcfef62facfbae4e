/*
 * Shows an order settings screen with two entries. tv1 cancels notification 79 and opens
 * ProjectListActivity; tv2 cancels notification 80 and opens AllPayTypeListActivity; both use the
 * right-transfer animation. onCreate inflates and sets the layout before initViews sets the title
 * and click listeners, so the binding is already set for every later read.
 */
package com.brabedex.sp.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabedex.sp.base.BaseActivity;

import app.ui.binding.OrderConfigBinding;
import app.util.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class OrderConfigActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Null until onCreate inflates it; each read throws if it is unset.
   */
  public OrderConfigBinding binding;

  /**
   * Makes this activity the click listener of both entries through the shared helper. onClick
   * tells the two apart by view identity.
   */
  public final void initViews() {
    initActionBar("订单配置");
    OrderConfigBinding orderConfigBinding = binding;
    if (orderConfigBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      orderConfigBinding = null;
    }
    TextView textView = orderConfigBinding.tv1;
    Intrinsics.checkNotNullExpressionValue(textView, "binding.tv1");
    AppUtilsKt.setClickListener(this, textView);
    OrderConfigBinding orderConfigBinding3 = binding;
    if (orderConfigBinding3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      orderConfigBinding3 = null;
    }
    TextView textView2 = orderConfigBinding3.tv2;
    Intrinsics.checkNotNullExpressionValue(textView2, "binding.tv2");
    AppUtilsKt.setClickListener(this, textView2);
  }

  /**
   * Checks the clicked view against tv1 and then tv2. A view that matches neither does nothing.
   */
  @Override
  public void onClick(View view) {
    OrderConfigBinding orderConfigBinding = this.binding;
    if (orderConfigBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      orderConfigBinding = null;
    }
    if (Intrinsics.areEqual(view, orderConfigBinding.tv1)) {
      AppUtilsKt.cancelNotify(this, 79);
      startActivityByRightTransferAnim(new Intent(this, ProjectListActivity.class));
    } else {
      OrderConfigBinding orderConfigBinding2 = this.binding;
      if (orderConfigBinding2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        orderConfigBinding2 = null;
      }
      if (Intrinsics.areEqual(view, orderConfigBinding2.tv2)) {
        AppUtilsKt.cancelNotify(this, 80);
        startActivityByRightTransferAnim(new Intent(this, AllPayTypeListActivity.class));
      }
    }
  }

  /**
   * Inflation must come first, because initViews and onClick read the binding and throw if it is
   * unset.
   */
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    binding = OrderConfigBinding.inflate(getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
    OrderConfigBinding orderConfigBinding = binding;
    if (orderConfigBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      orderConfigBinding = null;
    }
    setContentView(orderConfigBinding.getRoot());
    initViews();
  }
}
