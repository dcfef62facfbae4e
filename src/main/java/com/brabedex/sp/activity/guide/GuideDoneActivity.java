/*
 * Shows the last screen of the guide, where the home button is the only way forward. A tap opens
 * MainActivity with the right-transfer animation and finishes this screen. onCreate inflates the
 * binding and sets it as content before it wires the button, so setupHomeButton and onClick find
 * the binding already set.
 */
package com.brabedex.sp.activity.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.brabedex.sp.activity.MainActivity;
import com.brabedex.sp.base.BaseActivity;

import app.ui.binding.GuideDoneBinding;
import app.util.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class GuideDoneActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Null until onCreate inflates it. Each read below throws an uninitialized-property exception
   * instead of going on with null.
   */
  public GuideDoneBinding binding;

  public final void setupHomeButton() {
    GuideDoneBinding guideDoneBinding = binding;
    if (guideDoneBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      guideDoneBinding = null;
    }
    MaterialButton materialButton = guideDoneBinding.btnHome;
    Intrinsics.checkNotNullExpressionValue(materialButton, "binding.btnHome");
    AppUtilsKt.setClickListener(this, materialButton);
  }

  @Override
  public void onClick(View view) {
    GuideDoneBinding guideDoneBinding = binding;
    if (guideDoneBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      guideDoneBinding = null;
    }
    if (Intrinsics.areEqual(view, guideDoneBinding.btnHome)) {
      startActivityByRightTransferAnim(new Intent(this, MainActivity.class));
      // Finishing takes this screen off the back stack, so going back from MainActivity does not
      // return here.
      finish();
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    binding = GuideDoneBinding.inflate(getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
    GuideDoneBinding guideDoneBinding = binding;
    if (guideDoneBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      guideDoneBinding = null;
    }
    setContentView(guideDoneBinding.getRoot());
    setupHomeButton();
  }

  /**
   * Because super is not called, the default back handling never finishes this screen.
   */
  @Override
  public void onBackPressed() {
    // 不允许返回
  }
}
