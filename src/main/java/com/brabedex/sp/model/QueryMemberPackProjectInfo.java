/*
 * Lists a member's pack projects. Each Project presents itself through VipPoolListBean: project_id
 * becomes the id, project_name the name, and remain_value the value, with a fixed type code of 3.
 * That lets pack projects sit beside member levels (type 1) and store cards (type 2) wherever the
 * interface is used.
 */
package com.brabedex.sp.model;

import androidx.annotation.NonNull;

import java.util.List;

public class QueryMemberPackProjectInfo extends BaseResponse {
    private List<Project> project_list;

    public List<Project> getProject_list() {
        return project_list;
    }

    public void setProject_list(List<Project> project_list) {
        this.project_list = project_list;
    }

    public static class Project implements VipPoolListBean {
        private long chain_id;

        /**
         * 项目Id
         */
        private Long project_id;

        /**
         * 剩余值
         */
        private Double remain_value;

        /**
         * 项目名称
         */
        private String project_name;

        @Override
        public long getChain_id() {
            return chain_id;
        }

        /**
         * Unboxes project_id into a long, so a project without an id throws NullPointerException.
         */
        @Override
        public long getId() {
            return project_id;
        }

        @Override
        @NonNull
        public String getName() {
            return project_name;
        }

        public Long getProject_id() {
            return project_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public Double getRemain_value() {
            return remain_value;
        }

        /**
         * A constant 3 marks pack projects; the member-level and store-card beans return 1 and 2.
         */
        @Override
        public int getType() {
            return 3;
        }

        /**
         * Reports the remaining value as the bean's value; a null remain_value throws
         * NullPointerException on unboxing.
         */
        @Override
        public double getValue() {
            return remain_value;
        }

        public void setChain_id(long chain_id) {
            this.chain_id = chain_id;
        }

        public void setProject_id(Long project_id) {
            this.project_id = project_id;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public void setRemain_value(Double remain_value) {
            this.remain_value = remain_value;
        }
    }
}
