/*
 * Holds the admin account screen's state and runs its account actions through AccountRepository.
 * Each public method launches a coroutine in viewModelScope and calls the base class's request
 * with showLoading = true, a repository call and a reducer. Each reducer copies AdminState with
 * one field set to a Success that wraps the result, so other fields keep their earlier values.
 * Several methods share one repository call and differ only in the map they send.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.AccountRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.UserInfo
import com.brabedex.sp.model.UserListInfo
import com.brabedex.sp.model.VerifyCodeInfo
import kotlinx.coroutines.launch

class UpdateAdminViewModel(val repo: AccountRepository) : BaseViewModel<UpdateAdminViewModel.AdminState>() {

    /**
     * The initial state has every field null, so a null field means that action has not yet stored
     * a result.
     */
    override fun createInitialUiState() = AdminState()

    /**
     * The user id and the code go to bindAccount unchanged, and the response is stored in
     * changeAdmin.
     */
    fun changeAdminUser(userId: Long, verify_code: String) {
        viewModelScope.launch {
            request(
                { copy(changeAdmin = ChangeAdminResult.Success(it)) }, showLoading = true
            ) {
                repo.bindAccount(userId, verify_code)
            }
        }
    }

    fun changePhone(newPhone: String, old_verify_code: String, verify_code: String) {
        viewModelScope.launch {
            request(
                { copy(changePhone = ChangePhoneResult.Success(it)) }, showLoading = true
            ) {
                // The map keys are sent as given. Both the old and the new verify code go in one
                // updateAdminInfo call with the new number.
                repo.updateAdminInfo(
                    mapOf(
                        "phonenum" to newPhone,
                        "old_verify_code" to old_verify_code,
                        "verify_code" to verify_code
                    )
                )
            }
        }
    }

    /**
     * This uses the same updateAdminInfo call as changePhone and updateAdminName, so the keys in
     * the map are the only difference between these requests.
     */
    fun changePw(old_password: String, password: String) {
        viewModelScope.launch {
            request(
                { copy(changePw = ChangePwResult.Success(it)) }, showLoading = true
            ) {
                repo.updateAdminInfo(mapOf("old_password" to old_password, "password" to password))
            }
        }
    }

    /**
     * clickGetCode is never sent to the repository. It is copied into the Success with the result,
     * so getVerifyCode(phone, 2) stores VerifyCodeResult.Success(info, 2). Without the argument it
     * stores null.
     */
    fun getVerifyCode(phone_num: String, clickGetCode: Int? = null) {
        viewModelScope.launch {
            request(
                { copy(verifyCode = VerifyCodeResult.Success(it, clickGetCode)) }, showLoading = true
            ) {
                repo.getVerifyCode(phone_num)
            }
        }
    }

    /**
     * queryMemberList always gets the fixed arguments 1 and 0, and no value from the caller
     * changes them.
     */
    fun queryEnableUserList() {
        viewModelScope.launch {
            request(
                { copy(employeeList = UserListResult.Success(it)) }, showLoading = true
            ) {
                repo.queryMemberList(1, 0)
            }
        }
    }

    fun queryUserInfo(userId: Long) {
        viewModelScope.launch {
            request(
                { copy(detail = UserDetailResult.Success(it)) }, showLoading = true
            ) {
               repo.queryMember(userId)
            }
        }
    }

    /**
     * The map is passed through as given. The result goes to resetPw, not update, though both
     * fields have the type UpdateResult.
     */
    fun resetPw(map: Map<String, String>) {
        viewModelScope.launch {
            request(
                { copy(resetPw = UpdateResult.Success(it)) }, showLoading = true
            ) {
               repo.resetPassword(map)
            }
        }
    }

    fun updateAdminName(username: String) {
        viewModelScope.launch {
            request(
                { copy(update = UpdateResult.Success(it)) }, showLoading = true
            ) {
               repo.updateAdminInfo(mapOf("username" to username))
            }
        }
    }


    /**
     * A field is replaced only by its own action's reducer, and nothing here sets a field back to
     * null.
     */
    data class AdminState(
        val changeAdmin: ChangeAdminResult? = null,
        val changePhone: ChangePhoneResult? = null,
        val changePw: ChangePwResult? = null,
        val update: UpdateResult? = null,
        val verifyCode: VerifyCodeResult? = null,
        val detail: UserDetailResult? = null,
        val employeeList: UserListResult? = null,
        val resetPw: UpdateResult? = null
    ) : IUiState

    /**
     * Each result class here has Success as its only subclass, so a non-null field in AdminState
     * always holds a Success.
     */
    sealed class ChangeAdminResult {
        data class Success(val data: BaseResponse) :
            ChangeAdminResult()
    }

    sealed class ChangePhoneResult {
        data class Success(val data: BaseResponse) :
            ChangePhoneResult()

    }
    sealed class ChangePwResult {
        data class Success(val data: BaseResponse) :
            ChangePwResult()

    }
    sealed class VerifyCodeResult {
        data class Success(val data: VerifyCodeInfo, val clickGetCode: Int?) :
            VerifyCodeResult()

    }
    sealed class UpdateResult {
        data class Success(val data: BaseResponse) :
            UpdateResult()

    }
    sealed class UserListResult {
        data class Success(val data: UserListInfo) :
            UserListResult()

    }

    sealed class UserDetailResult {
        data class Success(val data: UserInfo) :
            UserDetailResult()

    }

}
