/*
 * Holds one sellable project as read from a server response: its category, sale price, optional
 * member price, per-level member prices and a purchase count. genForSearchText reads name, so it
 * must run after name is set; until then forSearchText stays empty. isSame matches two instances
 * on id and name only. SelectedProjects writes the purchase count through setCount and uses
 * hasVipPrice to choose between vip_price and sale_price.
 */
package com.brabedex.sp.model;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ProjectInfo extends BaseResponse implements Serializable {
    private Long category_id;
    private String category_name;

    private Long id;

    /**
     * 会员价列表
     */
    private List<MemberInfo> member_info;

    private String name;

    /**
     * 原价
     */
    private double sale_price;

    /**
     * 会员价
     */
    private Double vip_price;

    /**
     * 购买该项目的数量
     */
    private Double count = 0D;

    /**
     * Stays empty until genForSearchText fills it.
     */
    private String forSearchText = "";

    /**
     * Joins three parts: the raw name, the full pinyin of the name with no separator, and the
     * first letter of each character's pinyin. For a two-character name with syllables P1 and P2,
     * the result is name + "P1P2" + the first letters of P1 and P2. A null name throws
     * NullPointerException.
     */
    public void genForSearchText() {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            builder.append(Pinyin.toPinyin(name.charAt(i)).charAt(0));
        }
        this.forSearchText = name + Pinyin.toPinyin(name, "") + builder;
    }

    public Long getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public Double getCount() {
        return count;
    }

    public String getForSearchText() {
        return forSearchText;
    }

    public Long getId() {
        return id;
    }

    public List<MemberInfo> getMemberInfo() {
        return member_info;
    }

    public String getName() {
        return name;
    }

    public double getSale_price() {
        return sale_price;
    }

    public Double getVip_price() {
        return vip_price;
    }

    /**
     * A member price counts only when it is present and not -1, so -1 acts as a "no member price"
     * marker. The comparison unboxes vip_price as a number.
     */
    public boolean hasVipPrice() {
        return vip_price != null && vip_price != -1;
    }

    /**
     * Objects.equals treats two null ids, or two null names, as equal. A null other throws
     * NullPointerException.
     */
    public boolean isSame(ProjectInfo other) {
        return Objects.equals(this.id, other.id)
                && Objects.equals(this.name, other.name);
    }

    public void setCategory_id(Long category_id) {
        this.category_id = category_id;
    }

    public void setCount(Double count) {
        this.count = count;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMemberInfo(List<MemberInfo> member_info) {
        this.member_info = member_info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSale_price(double sale_price) {
        this.sale_price = sale_price;
    }

    public void setVip_price(Double vip_price) {
        this.vip_price = vip_price;
    }

    @Override
    public String toString() {
        // Uses hashCode() in hex so that entries with the same id and name can still be told apart
        // in logs.
        return "ProjectInfo" + '@' + Integer.toHexString(hashCode()) + '{' +
                "id=" + id +
                ", name='" + name + '\'' +
                ", count=" + count +
                '}';
    }

    /**
     * One member-level price entry, with public fields and a no-argument constructor.
     */
    public static class MemberInfo implements Serializable {
        public Long member_level_id;
        public String member_level_name;
        public Double vip_price;

        public MemberInfo() {
        }

        public MemberInfo(Long member_level_id, String member_level_name, Double vip_price) {
            this.member_level_id = member_level_id;
            this.member_level_name = member_level_name;
            this.vip_price = vip_price;
        }
    }
}
