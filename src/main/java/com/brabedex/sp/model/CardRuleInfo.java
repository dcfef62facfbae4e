/*
 * Response listing card rules, split into card_list and disable_card_list. Each CardRule describes
 * a card with its value, sale price, validity in days and a list of Project entries, and serves as
 * a multi-type list item through an itemType set in code. Project identity rests on raw id and
 * name only, so two entries for the same project with different counts compare equal.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Objects;

public class CardRuleInfo extends BaseResponse {

    private List<CardRule> card_list;
    private List<CardRule> disable_card_list;

    @Nullable
    public List<CardRule> getCard_list() {
        return card_list;
    }

    public List<CardRule> getDisable_card_list() {
        return disable_card_list;
    }

    public void setCard_list(List<CardRule> card_list) {
        this.card_list = card_list;
    }

    public void setDisable_card_list(List<CardRule> disable_card_list) {
        this.disable_card_list = disable_card_list;
    }



    /**
     * Project entry inside a card rule: a raw project id, a name and a Double count.
     */
    public static class Project {

        private Long project_raw_id;
        private String name;

        private Double count;

        public Project() {
        }


        /**
         * Leaves project_raw_id null, so such an entry matches another only when that one also has
         * a null id and the same name.
         */
        public Project(String name,Double count) {
            this.name = name;
            this.count = count;
        }

        /**
         * count is left out of the check: with both raw ids null, Project("A", 2.0) equals
         * Project("A", 5.0), so list lookups treat them as the same entry.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Because getClass is compared, a subclass instance never equals a plain Project.
            if (o == null || getClass() != o.getClass()) return false;
            Project project = (Project) o;
            if (Objects.equals(project_raw_id, project.project_raw_id)) {
                return Objects.equals(name, project.name);
            }
            return false;
        }

        public Double getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public Long getProject_raw_id() {
            return project_raw_id;
        }

        /**
         * Built from the same two fields as equals, as 31 * idHash + nameHash with 0 for null, so
         * equal projects hash alike; both fields null give 0.
         */
        @Override
        public int hashCode() {
            int result = project_raw_id != null ? project_raw_id.hashCode() : 0;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            return result;
        }

        public void setCount(Double count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProject_raw_id(Long project_raw_id) {
            this.project_raw_id = project_raw_id;
        }


    }



    /**
     * Card rule item for multi-type lists; getItemType returns the itemType field, which stays 0
     * until setItemType is called.
     */
    public static class CardRule implements MultiItemEntity {
        private Long id;
        private String name;
        private List<Project> project_list;
        private Double value;
        private String remark;
        private int type_id;
        @Expose(deserialize = false, serialize = false)
        private int itemType;
        private String type_name;
        private Double sale_price;
        /**
         * valid_days -1表示永久有效
         */
        private Long valid_days;

        public Long getId() {
            return id;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getName() {
            return name;
        }

        public @Nullable List<Project> getProject_list() {
            return project_list;
        }

        public String getRemark() {
            return remark;
        }

        public Double getSale_price() {
            return sale_price;
        }

        /**
         * null gives an empty string and -1 gives the permanent label; any other count gives the
         * number with a day suffix, so 30 becomes "30天".
         */
        public String getStringValidDays() {
            if (valid_days == null) {
                return "";
            } else if (valid_days == -1) {
                return "永久有效";
            } else {
                return valid_days + "天";
            }
        }

        public int getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public Long getValid_days() {
            return valid_days;
        }

        public Double getValue() {
            return value;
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

        public void setProject_list(List<Project> project_list) {
            this.project_list = project_list;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSale_price(Double sale_price) {
            this.sale_price = sale_price;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setValid_days(Long valid_days) {
            this.valid_days = valid_days;
        }

        public void setValue(Double value) {
            this.value = value;
        }

    }
}
