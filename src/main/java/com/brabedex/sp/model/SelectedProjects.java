/*
 * Wraps a ProjectInfo chosen for an order with its final unit price, a remark and a member
 * discount factor. The count is not stored here: it lives on the wrapped ProjectInfo, so wrappers
 * sharing one ProjectInfo share its count. equals and hashCode defer to the project's own. The
 * price is set at construction, and only resetPrice applies the discount.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;

import java.util.Objects;

public class SelectedProjects {
    private ProjectInfo project;

    private double finalPrice;

    private String remark;

    /**
     * 会员折扣
     */
    private Double vipDiscount = 1D;

    /**
     * Writes count into the passed project and sets the starting price to the member price if
     * there is one, else the sale price. The discount is not applied yet. A null project leaves
     * the price at 0 and no count stored.
     */
    public SelectedProjects(ProjectInfo project, double count) {
        this.project = project;
        if (project != null) {
            project.setCount(count);
            if (project.hasVipPrice()) {
                finalPrice = project.getVip_price();
            } else {
                finalPrice = project.getSale_price();
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SelectedProjects that = (SelectedProjects) o;
        return Objects.equals(this.project, that.project);
    }

    /**
     * Reads the count from the project, or returns 0 when there is none.
     */
    public double getCount() {
        if (project != null) {
            return project.getCount();
        }
        return 0;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public ProjectInfo getProject() {
        return project;
    }

    public String getRemark() {
        return remark;
    }

    @Nullable
    public Double getVipDiscount() {
        return vipDiscount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(project);
    }

    /**
     * @param vipDiscount 折扣系数，无会员价时原价乘上该项
     */
    public void resetPrice(@Nullable Double vipDiscount) {
        if (vipDiscount == null) {
            return;
        }

        this.vipDiscount = vipDiscount;
        if (project.hasVipPrice()) {
            finalPrice = project.getVip_price();
            LogUtils.iTag("order", project.getName() + "使用会员价:" + finalPrice);
        } else {
            if (this.vipDiscount != null) {
                finalPrice = project.getSale_price() * this.vipDiscount;
                LogUtils.iTag("order", project.getName() + "使用会员折扣系数价格:" + finalPrice);
            } else {
                finalPrice = project.getSale_price();
                LogUtils.iTag("order", project.getName() + "原价:" + finalPrice);
            }
        }
    }

    public void setCount(double count) {
        if (project != null) {
            project.setCount(count);
        }
    }

    /**
     * Overrides the computed price; a later resetPrice replaces it.
     */
    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setProject(ProjectInfo project) {
        this.project = project;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Stores only the factor; the price is not recomputed until resetPrice runs.
     */
    public void setVipDiscount(Double vipDiscount) {
        this.vipDiscount = vipDiscount;
    }

    @Override
    public String toString() {
        return "SelectedProjects{" +
                "project=" + project +
                ", finalPrice=" + finalPrice +
                ", remark='" + remark + '\'' +
                ", vipDiscount=" + vipDiscount +
                '}';
    }
}
