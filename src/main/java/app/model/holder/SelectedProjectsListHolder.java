/*
 * Wraps a selected-projects list under the name projectList, holding the passed list itself
 * without copying it.
 */
package app.model.holder;

import com.brabedex.sp.model.SelectedProjects;

import java.util.List;

public final class SelectedProjectsListHolder {
    public final List<SelectedProjects> projectList;

    public SelectedProjectsListHolder(List<SelectedProjects> data) {
        this.projectList = data;
    }

    public final List<SelectedProjects> getProjectList() {
        return this.projectList;
    }
}
