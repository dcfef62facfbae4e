/*
 * Pairs a project id with a count for uploading a card rule's projects. count is a primitive
 * double, so it cannot be null, unlike project_id.
 */
package com.brabedex.sp.model;

public class CardRuleUploadProject {

    /**
     * 项目的ID
     */
    private Long project_id;
    /**
     * 项目的次数
     */
    private double count;

    public CardRuleUploadProject(Long project_id, double count) {
        this.project_id = project_id;
        this.count = count;
    }

    public double getCount() {
        return count;
    }

    public Long getProject_id() {
        return project_id;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public void setProject_id(Long project_id) {
        this.project_id = project_id;
    }
}
