/*
 * Shows the membership settings screen. onCreate inflates VipConfigBinding, sets it as content and
 * then calls initViews, which titles the action bar and makes this activity the click listener of
 * tv1 and tv2. onClick then opens the list screen that matches the tapped view.
 */
package com.brabedex.sp.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabedex.sp.base.BaseActivity;

import com.app.main.databinding.VipConfigBinding;
import app.util.AppUtilsKt;

/**
 * 会员配置
 */
public final class VipConfigActivity extends BaseActivity implements View.OnClickListener {

    public VipConfigBinding binding;

    public final void initViews() {
        initActionBar("会员配置");
        AppUtilsKt.setClickListener(this, binding.tv1);
        AppUtilsKt.setClickListener(this, binding.tv2);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the binding, so only tv1 and tv2 lead anywhere and
        // any other view does nothing.
        if (v == binding.tv1) {
            AppUtilsKt.cancelNotify(this, 82);
            startActivityByRightTransferAnim(new Intent(this, MemberLevelListActivity.class));
        } else if (v == binding.tv2) {
            AppUtilsKt.cancelNotify(this, 81);
            startActivityByRightTransferAnim(new Intent(this, CardRuleListActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VipConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
    }
}
