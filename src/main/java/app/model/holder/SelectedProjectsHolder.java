/*
 * Wraps a list of selected projects, storing the list object as given and returning it unchanged
 * from getSelectedProjects.
 */
package app.model.holder;

import com.brabedex.sp.model.SelectedProjects;

import java.util.List;

public final class SelectedProjectsHolder {
    public final List<SelectedProjects> selectedProjects;

    public SelectedProjectsHolder(List<SelectedProjects> data) {
        this.selectedProjects = data;
    }

    public final List<SelectedProjects> getSelectedProjects() {
        return this.selectedProjects;
    }
}
