/*
 * Shows the privacy policy in a WebView with agree and disagree buttons. onCreate sets the layout.
 * initViews then wires both buttons, configures the WebView and loads the policy page. Disagree
 * only finishes this screen. Agree stores consent as true in the preference store and then
 * replaces this screen with LoginActivity, so login is reached only on the agree path.
 */
package com.brabedex.sp.activity.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabedex.sp.InitApp;
import com.brabedex.sp.activity.LoginActivity;
import com.brabedex.sp.base.BaseActivity;

import app.ui.binding.PrivacyPolicyBinding;
import app.util.AppUtilsKt;
import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Null until onCreate inflates it; each read throws if it is unset.
   */
  public PrivacyPolicyBinding binding;

  /**
   * finish only schedules the end of this activity, so the login screen still starts after it.
   * Back from login then does not return here.
   */
  public final void goToLogin() {
    finish();
    startActivityByAlphaAnim(new Intent(this, LoginActivity.class));
  }

  /**
   * initWebView must run before loadUrl so the settings and the client are in place for the first
   * load.
   */
  public final void initViews() {
    PrivacyPolicyBinding privacyPolicyBinding = binding;
    PrivacyPolicyBinding privacyPolicyBinding2 = null;
    if (privacyPolicyBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      privacyPolicyBinding = null;
    }
    privacyPolicyBinding.btnDisagree.setOnClickListener(this);
    PrivacyPolicyBinding privacyPolicyBinding3 = binding;
    if (privacyPolicyBinding3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      privacyPolicyBinding3 = null;
    }
    privacyPolicyBinding3.btnAgree.setOnClickListener(this);
    initWebView();
    PrivacyPolicyBinding privacyPolicyBinding4 = binding;
    if (privacyPolicyBinding4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    } else {
      privacyPolicyBinding2 = privacyPolicyBinding4;
    }
    privacyPolicyBinding2.web.loadUrl("https://files.shop-app.example/sp/privacy_policy.html");
  }

  /**
   * Turns on JavaScript, DOM storage, file access, zoom without on-screen controls and
   * script-opened windows, with an app cache in the app's cache directory. The cache cap of
   * 8388608 bytes is 8 × 1024 × 1024, which is 8 MiB.
   */
  public final void initWebView() {
    PrivacyPolicyBinding privacyPolicyBinding = binding;
    if (privacyPolicyBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      privacyPolicyBinding = null;
    }
    WebSettings webSettings = privacyPolicyBinding.web.getSettings();
    Intrinsics.checkNotNullExpressionValue(webSettings, "binding.web.settings");
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAppCacheMaxSize(8388608L);
    webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
    webSettings.setAllowFileAccess(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setCacheMode(2);
    PrivacyPolicyBinding privacyPolicyBinding2 = binding;
    if (privacyPolicyBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      privacyPolicyBinding2 = null;
    }
    privacyPolicyBinding2.web.setWebViewClient(new WebViewClient() {
      @Override // android.webkit.WebViewClient
      public void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageFinished(view, url);
      }

      // Below API 26 the WebView loads the link itself and true is returned. From API 26 up, false
      // lets the WebView carry on with the load. Either way, links open inside this WebView.
      @Override // android.webkit.WebViewClient
      public boolean shouldOverrideUrlLoading(WebView view, String murl) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(murl, "murl");
        if (PrivacyPolicyActivity.this.isLegacyAndroid()) {
          view.loadUrl(murl);
          return true;
        }
        return false;
      }
    });
  }

  /**
   * True on releases before API 26, Android 8.0. Only shouldOverrideUrlLoading uses it.
   */
  public final boolean isLegacyAndroid() {
    return Build.VERSION.SDK_INT < 26;
  }

  /**
   * A view that matches neither button does nothing. Disagree leaves without writing anything.
   */
  @Override
  public void onClick(View view) {
    PrivacyPolicyBinding privacyPolicyBinding = this.binding;
    if (privacyPolicyBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      privacyPolicyBinding = null;
    }
    if (Intrinsics.areEqual(view, privacyPolicyBinding.btnDisagree)) {
      finish();
    } else {
      PrivacyPolicyBinding privacyPolicyBinding3 = this.binding;
      if (privacyPolicyBinding3 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        privacyPolicyBinding3 = null;
      }
      if (Intrinsics.areEqual(view, privacyPolicyBinding3.btnAgree)) {
        LogUtils.i("初始化友盟");
        // The consent flag is written under getAgreePrivacyKey in the store returned by
        // getDataStore, before leaving for login.
        AppUtilsKt.putPreference(AppUtilsKt.getDataStore(InitApp.companion.getContext()), AppUtilsKt.getAgreePrivacyKey(), Boolean.TRUE);
        // Reached only after the consent write has been called, never on the disagree path.
        goToLogin();
      }
    }
  }

  /**
   * The binding must be set before initViews, which reads it several times.
   */
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    binding = PrivacyPolicyBinding.inflate(getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
    PrivacyPolicyBinding privacyPolicyBinding = binding;
    if (privacyPolicyBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      privacyPolicyBinding = null;
    }
    setContentView(privacyPolicyBinding.getRoot());
    initViews();
  }
}
