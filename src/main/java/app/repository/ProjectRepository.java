/*
 * Lists, fetches, adds, saves and deletes projects through one project data source. Each method
 * forwards its arguments and continuation to a single source call and returns that call's result.
 * The repository keeps no state but the source reference. The no-argument constructor builds a new
 * source through the mask constructor.
 */
package app.repository;

import com.brabedex.sp.model.AddProjectListInfo;
import com.brabedex.sp.model.BaseResponse;
import com.brabedex.sp.model.ProjectInfo;
import com.brabedex.sp.model.ProjectListInfo;

import app.datasource.ProjectDataSource;
import app.network.NetworkManager;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ProjectRepository {
    public final ProjectDataSource projectSource;

    public ProjectRepository(ProjectDataSource projectDataSource) {
        Intrinsics.checkNotNullParameter(projectDataSource, "dataSource");
        this.projectSource = projectDataSource;
    }

    // Uses a fresh data source when bit 0 of the mask is set.
    public ProjectRepository(ProjectDataSource projectDataSource, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? new ProjectDataSource() : projectDataSource);
    }

    public final Object getAddProjectList(String ids, Continuation<? super NetworkManager.ApiResult<? extends AddProjectListInfo>> continuation) {
        // The ids arrive as one string, not a list, and are passed on without being split or
        // checked here.
        return this.projectSource.addProjectList(ids, continuation);
    }

    public final Object deleteProject(long projectId, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> continuation) {
        return this.projectSource.delProject(projectId, continuation);
    }

    public final Object getProjectList(long id, Continuation<? super NetworkManager.ApiResult<? extends ProjectListInfo>> continuation) {
        // Both list methods use queryProject: this one passes the id, while getAllProjects uses
        // the overload without one.
        return this.projectSource.queryProject(id, continuation);
    }

    public final Object getAllProjects(Continuation<? super NetworkManager.ApiResult<? extends ProjectListInfo>> continuation) {
        return this.projectSource.queryProject(continuation);
    }

    public final Object getProjectInfo(String projectId, Continuation<? super NetworkManager.ApiResult<? extends ProjectInfo>> continuation) {
        // Takes the project id as a String, whereas deleteProject takes a long, so callers holding
        // one form must convert for the other.
        return this.projectSource.queryProjectDetail(projectId, continuation);
    }

    public final Object saveProject(Map<String, String> map, Continuation<? super NetworkManager.ApiResult<? extends BaseResponse>> continuation) {
        return this.projectSource.updateProject(map, continuation);
    }

    public ProjectRepository() {
        // Mask 1 swaps the null for a new ProjectDataSource before the null check.
        this(null, 1, null);
    }
}
