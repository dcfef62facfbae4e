/*
 * Base model for a card entry shown in a multi-type list. Subclasses supply getItemType and
 * getCardContent, while this class keeps the common id, name, disable flag and second-based
 * timestamps. The type constants split rows into card rows (100 to 106) and header rows (3 to 8).
 * Timestamps are multiplied by 1000 before formatting or comparing with System.currentTimeMillis,
 * and an expire_ts of 0 means permanently valid.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;

public abstract class BaseCardInfo implements MultiItemEntity {
    public static final int TYPE_CARD_STORE = 100;
    public static final int TYPE_CARD_PACK = 101;
    public static final int TYPE_STORE_DISABLE = 102;
    public static final int TYPE_PACK_DISABLE = 103;
    public static final int TYPE_STORE_EXPIRE = 104;
    public static final int TYPE_PACK_EXPIRE = 105;
    /**
     * 空的item
     */
    public static final int TYPE_EMPTY = 106;

    public static final int TYPE_HEAD_ENABLE = 3;
    public static final int TYPE_HEAD_DISABLE = 4;
    public static final int TYPE_HEAD_EXPIRE = 5;
    public static final int TYPE_HEAD_PACK_ENABLE = 6;
    public static final int TYPE_HEAD_PACK_DISABLE = 7;
    public static final int TYPE_HEAD_PACK_EXPIRE = 8;
    @Nullable
    private Long active_ts;
    @Expose(deserialize = false, serialize = false)
    public int cardType;
    private Long card_id;
    private int disable;
    private Long expire_ts;
    private Long id;
    private String name;

    @Expose(deserialize = false, serialize = false)
    public String headName;
    @Expose(deserialize = false, serialize = false)
    protected int itemType;

    /**
     * 显示有效日期
     */
    public String displayValidDate() {
        // A null expire_ts gives an empty string, and 0 means permanently valid. Otherwise both
        // ends are formatted (only the expiry when active_ts is null), and the pattern's leading
        // space puts a space before each date.
        if (expire_ts == null) {
            return "";
        } else if (expire_ts == 0) {
            //永久有效
            return "永久有效";
        } else if (active_ts == null) {
            // Example: with active_ts null and expire_ts 86400, only the expiry is returned,
            // formatted from 86400000 ms.
            return TimeUtils.millis2String(expire_ts * 1000, " yyyy/MM/dd");
        } else {
            String s = TimeUtils.millis2String(active_ts * 1000, " yyyy/MM/dd") + "~" + TimeUtils.millis2String(expire_ts * 1000, " yyyy/MM/dd");
            return s;
        }
    }

    @Nullable
    public Long getActive_ts() {
        return active_ts;
    }

    public int getCardType() {
        return cardType;
    }

    @Nullable
    public Long getCard_id() {
        return card_id;
    }

    public abstract String getCardContent();

    public int getDisable() {
        return disable;
    }

    @Override
    public abstract int getItemType();

    /**
     * A null expire_ts gives an empty string and 0 gives the permanent label; any other value
     * gives the expiry date with a leading space.
     */
    public String getExpireDate() {
        if (expire_ts == null) {
            return "";
        } else if (expire_ts == 0) {
            return "永久有效";
        } else {
            return TimeUtils.millis2String(expire_ts * 1000, " yyyy/MM/dd");
        }
    }

    public String getExpireStr() {
        if (expire_ts == null) {
            return "";
        } else if (expire_ts == 0) {
            return "永久有效";
        } else {
            return TimeUtils.millis2String(expire_ts * 1000, " yyyy/MM/dd");
        }
    }

    @Nullable
    public Long getExpire_ts() {
        return expire_ts;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Only the value 1 counts as disabled, while isExpireCard checks for exactly 0, so any other
     * value is neither.
     */
    public boolean isDisable() {
        return disable == 1;
    }

    /**
     * A null or 0 expire_ts never counts as expired. Otherwise the seconds are turned into
     * milliseconds, so expire_ts 1 becomes 1000 ms, which is already past and gives true.
     */
    public boolean isExpire() {
        if (expire_ts == null) {
            return false;
        }

        if (expire_ts == 0) {
            //永久有效
            return false;
        } else {
            return expire_ts * 1000 < System.currentTimeMillis();
        }
    }

    /**
     * True only for an expired card that is not disabled: disable 0 with a past expiry gives true,
     * and disable 1 gives false whatever the expiry.
     */
    public boolean isExpireCard() {
        return isExpire() && disable == 0;
    }

    /**
     * Reads only the argument, not this instance: it is true for TYPE_CARD_PACK or TYPE_CARD_STORE
     * and false for the empty and header types.
     */
    public boolean isRealCard(int type) {
        return type == BaseCardInfo.TYPE_CARD_PACK || type == BaseCardInfo.TYPE_CARD_STORE;
    }

    public void setActive_ts(Long active_ts) {
        this.active_ts = active_ts;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCard_id(Long card_id) {
        this.card_id = card_id;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public void setExpire_ts(Long expire_ts) {
        this.expire_ts = expire_ts;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }
}
