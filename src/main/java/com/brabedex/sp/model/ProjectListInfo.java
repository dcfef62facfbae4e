/*
 * Response wrapper for a list of ProjectInfo; the getter is marked nullable, so callers must
 * handle a response that carries no project list.
 */
package com.brabedex.sp.model;

import androidx.annotation.Nullable;

import java.util.List;

public class ProjectListInfo extends BaseResponse {
    private List<ProjectInfo> project_list;

    @Nullable
    public List<ProjectInfo> getProject_list() {
        return project_list;
    }

    public void setProject_list(List<ProjectInfo> project_list) {
        this.project_list = project_list;
    }
}
