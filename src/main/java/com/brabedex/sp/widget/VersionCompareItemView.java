/*
 * Shows one fee tier's limits in an inflated row layout. setInfo writes the name and count fields
 * as text, then picks an icon and a period label by comparing the tier's level id with the edition
 * constants in AppConstants. Every constructor ends in the three-argument one, which inflates the
 * binding and attaches it to this LinearLayout.
 */
package com.brabedex.sp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.brabedex.sp.R;
import com.brabedex.sp.model.ShopUpgradeInfo;

import app.config.AppConstants;
import app.ui.binding.VersionCompareItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 版本对比项
 */
public final class VersionCompareItemView extends LinearLayout {

    public final VersionCompareItemBinding binding;

    /**
     * Bit 2 of i replaces attrs with null and bit 4 replaces defStyleAttr with 0. For example, the
     * two-argument constructor passes i = 4, which gives (context, attrs, 0).
     */
    public VersionCompareItemView(Context context, AttributeSet attrs, int defStyleAttr, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setInfo(ShopUpgradeInfo.Fee fee) {
        binding.name.setText(fee.getName());
        binding.maxMemberCount.setText(String.valueOf(fee.getMax_member_count()));
        binding.maxCardCount.setText(String.valueOf(fee.getMax_card_count()));
        binding.maxMemberLevelCount.setText(String.valueOf(fee.getMax_member_level_count()));
        binding.accountsCount.setText(String.valueOf(fee.getAccounts_count()));
        Number level_id = fee.getLevel_id();
        long longValue = level_id.longValue();
        Number FREE_EDITION = AppConstants.FREE_EDITION;
        int levelIcon;
        // Levels at or below FREE_EDITION get one icon and all higher levels get the other; the
        // same icon goes on all three icon views.
        if (longValue <= FREE_EDITION.longValue()) {
            levelIcon = R.drawable.icon_value_ok;
        } else {
            levelIcon = R.drawable.icon_reminder_ok;
        }
        binding.levelIcon.setImageResource(levelIcon);
        binding.levelIcon2.setImageResource(levelIcon);
        binding.levelIcon3.setImageResource(levelIcon);
        Number level_id2 = fee.getLevel_id();
        long longValue2 = level_id2.longValue();
        Number BASIC_EDITION = AppConstants.BASIC_EDITION;
        // Returns early so lower tiers never reach the ULTIMATE check. A level above BASIC but
        // below ULTIMATE gets the per-day label, and ULTIMATE or higher gets the unlimited one.
        if (longValue2 <= BASIC_EDITION.longValue()) {
            binding.periodText.setText("7天/次");
            return;
        }
        Number level_id3 = fee.getLevel_id();
        long longValue3 = level_id3.longValue();
        Number ULTIMATE_EDITION = AppConstants.ULTIMATE_EDITION;
        if (longValue3 < ULTIMATE_EDITION.longValue()) {
            binding.periodText.setText("1天/次");
        } else {
            binding.periodText.setText("无限制");
        }
    }

    public VersionCompareItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {

        super(context, attributeSet, defStyleAttr);
        LayoutInflater from = LayoutInflater.from(context);
        VersionCompareItemBinding inflate = VersionCompareItemBinding.inflate(from, this, true);
        binding = inflate;
    }

    public VersionCompareItemView(Context context, AttributeSet attributeSet) {

        this(context, attributeSet, 0, 4, null);
    }
}
