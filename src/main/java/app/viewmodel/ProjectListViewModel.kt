/*
 * Turns project repository calls (add, delete, list, detail, save) into copies of an immutable
 * ProjectState, where each operation writes only its own field as a success or failure result.
 * Each public method launches a coroutine in viewModelScope and passes the repository result to
 * sendUiState together with a mapper that copies the state. Listing also caches the fetched list
 * in a replay-one flow, and searchProject filters that cache without calling the repository. A
 * list query must therefore finish before a search can show anything.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.NetworkManager.ApiResult
import app.repository.ProjectRepository
import com.brabedex.sp.model.AddProjectListInfo
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.ProjectInfo
import com.brabedex.sp.model.SelectedProjects
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProjectListViewModel(val repo: ProjectRepository) :
    BaseViewModel<ProjectListViewModel.ProjectState>() {
    /**
     * Each field stays null until its operation reports, and a later operation does not clear the
     * fields of the others.
     */
    data class ProjectState(
        val list: ProjectListResult? = null,
        val add: AddResult? = null,
        val details: DetailResult? = null,
        val edit: ActionResult? = null,
        val del: ActionResult? = null,
    ) : IUiState

    // 已选项目，保留最近一次的值
    val selectedProjects: MutableSharedFlow<List<SelectedProjects>> = MutableSharedFlow(replay = 1)

    override fun createInitialUiState() = ProjectState()

    fun addProjectList(project_list: String) {
        viewModelScope.launch {
            sendUiState(repo.getAddProjectList(project_list),
                successByUiState = {
                    copy(add = AddResult.SUCCESS(it))
                },
                onFailure = {
                    sendUiState {
                        // A failed add is sent as a separate state update that sets add to FAIL.
                        copy(add = AddResult.FAIL(it))
                    }
                })
        }
    }

    /**
     * 删除项目
     * @param id 项目id
     */
    fun delProject(id: Long) {
        viewModelScope.launch {
            // No onFailure is given here, so this method only ever sets del to SUCCESS.
            sendUiState(repo.deleteProject(id),
                successByUiState = {
                    copy(del = ActionResult.SUCCESS(it))
                })
        }
    }

    /**
     * 查询项目列表
     * @param sceneId 为空时查询全部项目
     */
    fun queryAllProject(sceneId: Long?) {
        viewModelScope.launch {
            // A null sceneId selects getAllProjects. For example, sceneId 5 fetches only that
            // scene's projects.
            sendUiState((if(sceneId != null) repo.getProjectList(sceneId) else repo.getAllProjects()),
                successByUiState = {
                    it.project_list?.forEach { project ->
                        // 生成用于搜索过滤的文本
                        project.genForSearchText()
                    }
                    projectListFlow.tryEmit(it.project_list)
                    copy(list = ProjectListResult.SUCCESS(it.project_list, true))
                },
                onFailure = {
                    sendUiState {
                        copy(list = ProjectListResult.FAIL(it))
                    }
                })
        }
    }

    /**
     * 查询项目详情
     * @param id 项目id
     */
    fun queryProjectDetail(id: Long) {
        viewModelScope.launch {
            sendUiState(repo.getProjectInfo(id.toString()),
                successByUiState = {
                    copy(details = DetailResult.SUCCESS(it))
                },
                onFailure = {
                    sendUiState {
                        copy(details = DetailResult.FAIL(it))
                    }
                })
        }
    }

    // 最近一次查询到的项目列表，供搜索过滤使用
    private val projectListFlow: MutableSharedFlow<List<ProjectInfo>?> = MutableSharedFlow(replay = 1)

    /**
     * 搜索项目
     */
    fun searchProject(searchKey: CharSequence) {
        viewModelScope.launch {
            // The replayed list arrives at once if one was cached. Otherwise the collector waits
            // until queryAllProject emits a list.
            projectListFlow.collectLatest {
                if (it != null) {
                    // An empty key passes the whole list through. The key "ab" matches a
                    // forSearchText of "Lab Site" because case is ignored.
                    val filterList = if (searchKey.isNotEmpty()) {
                        it.filter { pro -> pro.forSearchText.contains(searchKey, ignoreCase = true) }
                    } else it
                    sendUiState {
                        // isAll keeps its false default here, which tells search output apart from
                        // a full fetch.
                        copy(list = ProjectListResult.SUCCESS(filterList))
                    }
                }
                // Cancelling the launched coroutine after the first value means each search
                // handles one snapshot and stops listening. This also happens when the cached list
                // is null.
                cancel()
            }
        }
    }

    /**
     * 更新项目
     */
    fun updateProject(map: Map<String, String>) {
        viewModelScope.launch {
            sendUiState(repo.saveProject(map),
                successByUiState = {
                    copy(edit = ActionResult.SUCCESS(it))
                },
                onFailure = {
                    sendUiState {
                        copy(edit = ActionResult.FAIL(it))
                    }
                })
        }
    }

    sealed class ProjectListResult {
        /**
         * isAll is set to true only by queryAllProject.
         */
        data class SUCCESS(val data: List<ProjectInfo>?, val isAll: Boolean = false) : ProjectListResult()
        data class FAIL(val data: ApiResult.Failure) : ProjectListResult()
    }

    sealed class AddResult {
        data class SUCCESS(val data: AddProjectListInfo) : AddResult()
        data class FAIL(val data: ApiResult.Failure) : AddResult()
    }

    sealed class DetailResult {
        data class SUCCESS(val data: ProjectInfo) : DetailResult()
        data class FAIL(val data: ApiResult.Failure) : DetailResult()
    }

    /**
     * Shared by the edit and del fields, and carries the plain BaseResponse.
     */
    sealed class ActionResult {
        data class SUCCESS(val data: BaseResponse) : ActionResult()
        data class FAIL(val data: ApiResult.Failure) : ActionResult()
    }
}
