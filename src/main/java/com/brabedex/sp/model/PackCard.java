/*
 * Card model whose display text lists each project with its remaining value, built on BaseCardInfo
 * with cardType fixed to 101.
 */
package com.brabedex.sp.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.util.AppUtilsKt;

import java.util.List;

public class PackCard extends BaseCardInfo {
    private List<CardProjectInfo> project_list;

    public PackCard() {
        this.cardType = 101;
    }

    @Override
    public String getCardContent() {
        // A null list yields an empty string; an empty list does too, since the loop never runs.
        if (this.project_list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.project_list.size(); i++) {
            // A newline goes before every entry but the first, so projects A and B give A*x, a
            // newline, then B*y, with no trailing newline, where x and y are what formatMoney
            // returns for each remaining value.
            if (i != 0) {
                sb.append("\n");
            }
            CardProjectInfo remainBean = this.project_list.get(i);
            sb.append(remainBean.getName()).append("*").append(AppUtilsKt.formatMoney(remainBean.getRemain_value()));
        }
        return sb.toString();
    }

    @Override
    public int getItemType() {
        // A null or empty headName falls back to 101; otherwise the inherited itemType is used.
        if (TextUtils.isEmpty(this.headName)) {
            return 101;
        }
        return this.itemType;
    }

    @Nullable
    public List<CardProjectInfo> getProject_list() {
        return this.project_list;
    }

    public void setProject_list(List<CardProjectInfo> project_list) {
        this.project_list = project_list;
    }
}
