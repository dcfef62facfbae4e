/*
 * Wraps the project endpoints of a lazily built OrderApi service so that callers get a single
 * result instead of a stream. Each method switches to the injected dispatcher, passes its API call
 * to NetworkManager.request, and returns the first ApiResult that the resulting flow emits. The
 * only state the methods share is the service instance.
 */
package app.datasource

import app.network.NetworkManager
import app.network.OrderApi
import com.brabedex.sp.model.AddProjectListInfo
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.ProjectInfo
import com.brabedex.sp.model.ProjectListInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * 项目数据源：提供项目相关的网络操作。
 * 所有挂起函数均在指定 [ioDispatcher]（默认 IO）中执行。
 */
class ProjectDataSource(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * The service is built on first use, so constructing this class does no network setup.
     * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
     */
    private val apiService: OrderApi by lazy {
        NetworkManager.createService("https://service.example/", OrderApi::class.java)
    }

    /** 查询项目列表。 */
    suspend fun queryProject(): NetworkManager.ApiResult<ProjectListInfo> = withContext(ioDispatcher) {
        // first() returns the first emission and cancels the rest of the flow. It throws
        // NoSuchElementException if the flow completes empty.
        NetworkManager
            .request { apiService.queryProject() }
            .first()
    }

    /** 查询项目详情。 */
    suspend fun queryProjectDetail(projectName: String): NetworkManager.ApiResult<ProjectInfo> = withContext(ioDispatcher) {
        NetworkManager
            .request { apiService.queryProjectDetail(projectName) }
            .first()
    }

    /** 按 ID 查询项目列表。 */
    suspend fun queryProject(memberId: Long): NetworkManager.ApiResult<ProjectListInfo> = withContext(ioDispatcher) {
        // This overload differs only by its Long parameter and calls a separate member endpoint.
        NetworkManager
            .request { apiService.queryMemberProjects(memberId) }
            .first()
    }

    /** 新增项目列表。 */
    suspend fun addProjectList(jsonString: String): NetworkManager.ApiResult<AddProjectListInfo> = withContext(ioDispatcher) {
        // The JSON string is passed through without any checks.
        NetworkManager
            .request { apiService.addProjectList(jsonString) }
            .first()
    }

    /** 更新项目信息。 */
    suspend fun updateProject(params: Map<String, String>): NetworkManager.ApiResult<BaseResponse> = withContext(ioDispatcher) {
        NetworkManager
            .request { apiService.updateProject(params) }
            .first()
    }

    /** 删除指定项目。 */
    suspend fun delProject(id: Long): NetworkManager.ApiResult<BaseResponse> = withContext(ioDispatcher) {
        NetworkManager
            .request { apiService.deleteProject(id) }
            .first()
    }
}
