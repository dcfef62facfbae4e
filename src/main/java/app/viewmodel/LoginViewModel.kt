/*
 * Drives the phone-based account flows: each public method launches a coroutine in viewModelScope,
 * awaits one LoginRepository call, and passes the result to the inherited sendUiState. The success
 * and failure lambdas rebuild the shared LoginState with copy, setting only the field that belongs
 * to that operation, so results from other operations stay in place. Each field holds a small
 * sealed class whose SUCCESS carries the response data and whose FAIL carries the
 * ApiResult.Failure. No method here depends on another having run first, and separately launched
 * calls may finish in any order.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.NetworkManager.ApiResult
import app.repository.LoginRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.PreSignInfo
import com.brabedex.sp.model.RegisterInfo
import com.brabedex.sp.model.VerifyCodeInfo
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.launch

/**
 * The state type parameter makes LoginState the receiver of every update lambda below, which is
 * why they can call this.copy.
 */
class LoginViewModel(private val repository: LoginRepository) :
    BaseViewModel<LoginViewModel.LoginState>() {
    /**
     * Every field starts as null, meaning no operation has reported a result yet.
     */
    override fun createInitialUiState() = LoginState()

    fun getVerifyCode(phoneNum: String) {
        viewModelScope.launch {
            val res = repository.getVerifyCode(phoneNum)
            sendUiState(
                res,
                onFailure = {
                    sendUiState {
                        // Failure updates state through a nested sendUiState block, while success
                        // returns the new state directly from successByUiState; `it` here is the
                        // ApiResult.Failure.
                        this.copy(verifyCode = VerifyCodeState.FAIL(it))
                    }
                },
                successByUiState = {
                    this.copy(verifyCode = VerifyCodeState.SUCCESS(it))
                }
            )
        }
    }

    fun preSign(phoneNum: String) {
        viewModelScope.launch {
            val res = repository.querySigningInfo(phoneNum)
            sendUiState(
                res,
                onFailure = {
                    sendUiState {
                        this.copy(preSign = PreSignState.FAIL(it))
                    }
                },
                successByUiState = {
                    this.copy(preSign = PreSignState.SUCCESS(it))
                }
            )
        }
    }

    fun register(map: Map<String, String>) {
        viewModelScope.launch {
            val res = repository.register(map)
            sendUiState(
                res,
                codeCallback = *arrayOf(
                    302 to {
                        // A 302 code has its own callback that stores NEEDPRESIGN with the failure
                        // as its payload, so observers can tell it apart from an ordinary FAIL.
                        this.copy(register = RegisterState.NEEDPRESIGN(it))
                    }
                ),
                onFailure = {
                    sendUiState {
                        this.copy(register = RegisterState.FAIL(it))
                    }
                },
                successByUiState = {
                    LogUtils.iTag("注册", "发送${it}")
                    this.copy(register = RegisterState.SUCCESS(it))
                }
            )
        }

    }

    fun login(map: Map<String, String>) {
        viewModelScope.launch {
            // A successful login carries RegisterInfo as its payload, the same type that register
            // returns.
            val res = repository.signing(map)
            sendUiState(
                res,
                onFailure = {
                    sendUiState {
                        this.copy(login = LoginResultState.FAIL(it))
                    }
                },
                successByUiState = {
                    this.copy(login = LoginResultState.SUCCESS(it))
                }
            )
        }
    }

    fun resetPassword(map: Map<String, String>) {
        viewModelScope.launch {
            val res = repository.resetPassword(map)
            sendUiState(
                res,
                onFailure = {
                    sendUiState {
                        this.copy(resetPw = ResetPasswordState.FAIL(it))
                    }
                },
                successByUiState = {
                    this.copy(resetPw = ResetPasswordState.SUCCESS(it))
                }
            )
        }
    }

    fun disableTenant(verifyCode: String) {
        viewModelScope.launch {
            // Tenant cancellation calls repository.logout with the verification code and records
            // the result in the cancellation field.
            val res = repository.logout(verifyCode)
            sendUiState(
                res,
                onFailure = {
                    sendUiState {
                        this.copy(cancellation = CancellationState.FAIL(it))
                    }
                },
                successByUiState = {
                    this.copy(cancellation = CancellationState.SUCCESS(it))
                }
            )
        }
    }

    /**
     * There is one nullable field per operation. Because updates use copy, an earlier result stays
     * in its field until the same operation reports again, and it is still there when observers
     * see a later change to another field.
     */
    data class LoginState(
        val preSign: PreSignState? = null,
        val verifyCode: VerifyCodeState? = null,
        val register: RegisterState? = null,
        val login: LoginResultState? = null,
        val resetPw: ResetPasswordState? = null,
        val cancellation : CancellationState?=null
    ) : IUiState

    sealed class PreSignState {
        data class SUCCESS(val data: PreSignInfo) : PreSignState()
        data class FAIL(val data: ApiResult.Failure) : PreSignState()
    }

    sealed class VerifyCodeState {
        data class SUCCESS(val data: VerifyCodeInfo) : VerifyCodeState()
        data class FAIL(val data: ApiResult.Failure) : VerifyCodeState()
    }

    /**
     * Register is the only operation with a third outcome, NEEDPRESIGN, which is set only by the
     * 302 callback in register.
     */
    sealed class RegisterState {
        data class SUCCESS(val data: RegisterInfo) : RegisterState()
        data class NEEDPRESIGN(val data: ApiResult.Failure) : RegisterState()
        data class FAIL(val data: ApiResult.Failure) : RegisterState()
    }

    sealed class LoginResultState {
        data class SUCCESS(val data: RegisterInfo) : LoginResultState()
        data class FAIL(val data: ApiResult.Failure) : LoginResultState()
    }

    /**
     * Password reset and cancellation both carry the plain BaseResponse on success rather than a
     * dedicated model.
     */
    sealed class ResetPasswordState {
        data class SUCCESS(val data: BaseResponse) : ResetPasswordState()
        data class FAIL(val data: ApiResult.Failure) : ResetPasswordState()
    }

    sealed class CancellationState {
        data class SUCCESS(val data: BaseResponse) : CancellationState()
        data class FAIL(val data: ApiResult.Failure) : CancellationState()
    }
}
