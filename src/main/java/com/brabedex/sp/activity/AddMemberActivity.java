/*
 * Shows two pages, a manual member form and a self-service one, in a ViewPager2 linked to a
 * TabLayout. An action-bar button opens FastEntryMemberActivity. onCreate inflates and stores the
 * binding, then runs initViews, which attaches the adapter and the tab mediator, and then restores
 * the last selected page from a preference. onDestroy writes the selected tab position back to
 * that preference, so the screen reopens on the page last shown. Switching pages and pressing the
 * action button each cancel a notification by numeric id.
 */
package com.brabedex.sp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brabedex.sp.activity.setting.FastEntryMemberActivity;
import com.brabedex.sp.base.BaseActivity;

import app.member.add.AddMemberFragment;
import app.member.add.SelfAddMemberFragment;
import app.ui.binding.ActivityAddMemberBinding;
import app.util.AppUtilsKt;

/**
 * Screen for adding a member, with a manual and a self-service tab.
 */
public final class AddMemberActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Called by the TabLayoutMediator for each page. Positions 0 and 1 each get a fixed title. Any
     * other position keeps no text, which cannot happen while the adapter reports two items.
     */
    public static final void setTabTitle(final TabLayout.Tab tab, final int i) {
        switch (i) {
            case 0:
                tab.setText(("手动开卡"));
                break;
            case 1:
                tab.setText(("自助开卡"));
                break;
        }
    }

    /**
     * Set once in onCreate. Every getBinding caller assumes onCreate has already run, because
     * before that the field is null.
     */
    public ActivityAddMemberBinding binding;

    public final ActivityAddMemberBinding getBinding() {
        return binding;
    }


    public final void initViews() {

        initActionBar("新增会员");
        getBinding().actionBar.tvActionRBtn.setVisibility(View.VISIBLE);
        getBinding().actionBar.tvActionRBtn.setText(("老会员录入"));
        getBinding().viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Selecting page 0 cancels notification id 52, and page 1 (or any nonzero
                // position) cancels id 55.
                AppUtilsKt.cancelNotify(AddMemberActivity.this, position == 0 ? 52 : 55);
            }
        });
        TextView tvActionRBtn = getBinding().actionBar.tvActionRBtn;
        AppUtilsKt.setClickListener(this, tvActionRBtn);
        // Fragments are built on demand: position 0 gives AddMemberFragment and position 1 gives
        // SelfAddMemberFragment. getItemCount fixes the page count at 2.
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? new AddMemberFragment() : new SelfAddMemberFragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        };

        getBinding().viewPager.setAdapter(adapter);
        // attach must follow setAdapter, because the mediator builds its tabs from the adapter's
        // item count (here two) and rejects a pager that has no adapter.
        new TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager, (tab, position) ->
                setTabTitle(tab, position)).attach();
    }

    public final void setBinding(ActivityAddMemberBinding activityAddMemberBinding) {
        binding = activityAddMemberBinding;
    }

    @Override
    public void onClick(View v) {

        // Only the right action-bar button is handled, and clicks on any other view are ignored.
        // Pressing it cancels notification id 49 before starting the next screen.
        if (v == getBinding().actionBar.tvActionRBtn) {
            AppUtilsKt.cancelNotify(this, 49);
            Intent intent = new Intent(this, FastEntryMemberActivity.class);
            startActivityByRightTransferAnim(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAddMemberBinding inflate = ActivityAddMemberBinding.inflate(getLayoutInflater());
        setBinding(inflate);
        setContentView(getBinding().getRoot());
        initViews();
        initData();
        // This runs after initViews, so the adapter exists when the saved page is applied. A
        // missing value (null) leaves the pager on page 0.
        Integer savedPosition = (Integer) AppUtilsKt.getPreference(AppUtilsKt.getDataStore(this), AppUtilsKt.getAddMemberPagePosKey(), null);

        if (savedPosition != null) {
            int intValue = savedPosition.intValue();
            getBinding().viewPager.setCurrentItem(intValue);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saved on every destroy and read back in onCreate. getSelectedTabPosition returns -1 when
        // no tab is selected.
        AppUtilsKt.putPreference(AppUtilsKt.getDataStore(this), AppUtilsKt.getAddMemberPagePosKey(), getBinding().tabLayout.getSelectedTabPosition());
    }

    public final void initData() {

    }
}
