/*
 * Holds the employee screen's UI state and turns each user action into one field of EmployeeState
 * through the base class's request helper, with loading shown. queryUserList feeds two paths: it
 * emits the raw user list into userListFlow and publishes a sectioned list built by buildUserList.
 * searchEmployee later reads the replayed raw list from that flow and publishes a filtered copy
 * into the same list field, so it has data only once a list query has emitted. The mode field
 * decides whether section header rows are inserted.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.NetworkManager.ApiResult
import app.repository.UserRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.PreAddUserInfo
import com.brabedex.sp.model.UserInfo
import com.brabedex.sp.model.UserListInfo
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EmployeeViewModel(val repo: UserRepository) : BaseViewModel<EmployeeViewModel.EmployeeState>() {

    // 数据流：保留最后一次发射的结果
    val userListFlow = MutableSharedFlow<List<UserInfo>?>(replay = 1) // ⭐ 关键

    /**
     * 0 makes buildUserList insert section header rows; any other value yields only the employees.
     */
    var mode = 0;

    override fun createInitialUiState(): EmployeeState = EmployeeState()

    /**
     * 员工列表页面展示数据状态
     */
    data class EmployeeState(
        val list: ListState? = null,
        val preAdd: PreAddState? = null,
        val add: AddState? = null,
        val update: SimpleActionState? = null,
        val resetPw: SimpleActionState? = null,
        val enable: ToggleState? = null,
        val disable: ToggleState? = null,
        val detail: DetailState? = null,
    ) : IUiState

    sealed class ListState {
        data class SUCCESS(val data: List<UserInfo>) : ListState()
    }

    sealed class PreAddState {
        data class SUCCESS(val data: PreAddUserInfo) : PreAddState()
        data class EXIST(val data: ApiResult.Failure) : PreAddState()
    }

    sealed class AddState {
        data class SUCCESS(val data: BaseResponse) : AddState()
    }

    sealed class SimpleActionState {
        data class SUCCESS(val data: BaseResponse) : SimpleActionState()
    }

    sealed class ToggleState {
        data class SUCCESS(val data: BaseResponse) : ToggleState()
    }

    sealed class DetailState {
        data class SUCCESS(val data: UserInfo) : DetailState()
    }

    fun searchEmployee(searchKey: CharSequence) {
        LogUtils.i("call searchEmployee:$searchKey")
        viewModelScope.launch {
            // Gets the replayed list, or suspends until the first emission if none has happened
            // yet. Cancelling the launched coroutine after the first value ends this collector, so
            // repeated searches don't pile up listeners; a null list sends no state but still
            // cancels.
            userListFlow.collectLatest { data ->
                LogUtils.i("searchEmployee:$searchKey collectLatest 最新数据: $data")
                if (data != null) {
                    // An empty key returns the list unchanged. Otherwise matching is a
                    // case-sensitive substring test on username, phone number or remark, and a
                    // null remark never matches. The raw list has no header rows, so neither does
                    // the result.
                    val filtered = if (searchKey.isEmpty()) {
                        data
                    } else {
                        data.filter { employee ->
                            employee.username.contains(searchKey)
                                    || employee.phonenum.contains(searchKey)
                                    || (employee.remark?.contains(searchKey) == true)
                        }
                    }

                    sendUiState { copy(list = ListState.SUCCESS(filtered)) }
                }

                //⭐ 执行一次后应当取消订阅，不然 一直监听，而且重叠监听
                this.cancel()
            }
        }
    }


    fun updateUserInfo(map: Map<String, String>) {
        viewModelScope.launch {
            request(
                success = { copy(update = SimpleActionState.SUCCESS(it)) },
                showLoading = true
            ) { repo.updateTag(map) }
        }
    }

    /**
     * 新增员工
     */
    fun addUser(map: Map<String, String>) {
        viewModelScope.launch {
            request(
                success = {
                    copy(add = AddState.SUCCESS(it))
                },
                showLoading = true
            ) { repo.addUsers(map) }
        }
    }


    fun disableUser(
        userId: Long,
        disable_dt: String,
        remark: String?,
    ) {
        // A null remark is sent as an empty string.
        viewModelScope.launch {
            request(
                success = {
                    copy(disable = ToggleState.SUCCESS(it))
                },
                showLoading = true
            ) { repo.changePhone(userId, disable_dt, remark ?: "") }
        }
    }

    /**
     * Example with mode 0 and users A(disable 0), B(disable 1), C(disable 0): the result is
     * [header type 1, A, C, header type 3, B], five rows. A null or empty user_list gives an empty
     * list.
     */
    fun buildUserList(response: UserListInfo): List<UserInfo> {
        val dataList = response.user_list;
        if (dataList.isNullOrEmpty()) {
            return emptyList();
        }
        val handleUserList = mutableListOf<UserInfo>()
        // Users whose disable is neither 0 nor 1 land in no group and are left out.
        val onTheJobEmployees = dataList.filter { item -> item.disable == 0 }
        if (!onTheJobEmployees.isNullOrEmpty()) {
            if (mode == 0) {
                val onWorkTypeHeader = UserInfo()
                // Header rows are blank UserInfo objects marked by item type 1 or 3, carrying the
                // section title in username; a group with no members gets no header.
                onWorkTypeHeader.setItemType(1);
                onWorkTypeHeader.username = "在职员工"
                handleUserList.add(onWorkTypeHeader);
            }
            handleUserList.addAll(onTheJobEmployees)
        }
        val offTheJobEmployees = dataList.filter { item -> item.disable == 1 }
        if (!offTheJobEmployees.isNullOrEmpty()) {
            if (mode == 0) {
                val offWorkTypeHeader = UserInfo()
                offWorkTypeHeader.setItemType(3);
                offWorkTypeHeader.username = "离职员工"
                handleUserList.add(offWorkTypeHeader)
            }
            handleUserList.addAll(offTheJobEmployees)
        }
        return handleUserList
    }

    fun enableUser(userId: Long) {
        viewModelScope.launch {
            request(
                success = {
                    copy(enable = ToggleState.SUCCESS(it))
                },
                showLoading = true
            ) { repo.delete(userId) }
        }
    }

    fun preAddUser(phonenum: String) {
        viewModelScope.launch {
            request(
                success = {
                    copy(preAdd = PreAddState.SUCCESS(it))
                },
                codeCallbacks = *arrayOf(
                    599 to {
                        copy(preAdd = PreAddState.EXIST(it))
                    }
                ),
                showLoading = true
            ) { repo.queryPreAddUser(phonenum) }
        }
    }

    fun queryUserInfo(userId: Long) {
        viewModelScope.launch {
            request(
                success = {
                    copy(detail = DetailState.SUCCESS(it))
                },
                showLoading = true
            ) { repo.queryUser(userId) }
        }
    }

    /**
     * page and pageSize both default to 1 and go to the repository unchanged.
     */
    fun queryUserList(page: Int = 1, pageSize: Int = 1) {
        viewModelScope.launch {
            request(
                success = {
                    //先发射数据，再展示页面
                    userListFlow.tryEmit(it.user_list)
                    LogUtils.i("allEmployeeFlow 发射数据")
                    copy(list = ListState.SUCCESS(buildUserList(it)))
                },
                showLoading = true
            ) { repo.queryUserList(page, pageSize) }
        }
    }

    fun resetPw(map: Map<String, String>) {
        viewModelScope.launch {
            request(
                success = {
                    copy(resetPw = SimpleActionState.SUCCESS(it))
                },
                showLoading = true
            ) { repo.updateTag(map) }
        }
    }

}
