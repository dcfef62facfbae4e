/*
 * Runs the account screen's actions (logout, shop query and update, self info, gift code binding
 * and lookup) as coroutines on viewModelScope. Each action calls HomeRepository and folds the
 * outcome into a single AccountState. Each action writes only its own field through copy, so
 * earlier results stay in the state until that same action runs again. The query and update calls
 * split a repository result into SUCCESS or FAIL variants, while the gift code calls go through
 * request with only a success mapping.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.NetworkManager.ApiResult
import app.repository.HomeRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.GiftCodeInfo
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.ShopInfo
import com.brabedex.sp.model.UserInfo
import kotlinx.coroutines.launch

class AccountInfoViewModel(val repo: HomeRepository) : BaseViewModel<AccountInfoViewModel.AccountState>() {

    override fun createInitialUiState(): AccountState = AccountState()

    fun logout() {
        viewModelScope.launch {
            repo.logout()
            // The state is updated only after repo.logout() returns, and there is no failure
            // branch, so LoggedOut is written whenever the suspend call completes without
            // throwing.
            sendUiState {
                copy(logout = LogoutResult.LoggedOut)
            }
        }//启动一个协程
    }

    fun updateShopData(map: Map<String, String>) {
        viewModelScope.launch {
            val result = repo.updateShopData(map)
            // onFailure receives the ApiResult.Failure and issues its own state update wrapping it
            // in FAIL. The trailing lambda copies the current AccountState with the success
            // payload in SUCCESS.
            sendUiState(result, onFailure = {
                sendUiState {
                    copy(updateShop = UpdateShopResult.FAIL(it))
                }
            }) {
                copy(updateShop = UpdateShopResult.SUCCESS(it))
            }
        }
    }

    fun bindGiftCode(gift_code: String) {
        viewModelScope.launch {
            // Only a success mapping is passed here, and BindGiftResult has no failure variant, so
            // bindGift can hold only null or SUCCESS.
            request({
                copy(bindGift = BindGiftResult.SUCCESS(it))
            }) {
                repo.bindGiftCode(gift_code)
            }
        }
    }

    fun queryShopData() {
        viewModelScope.launch {
            val result = repo.queryShopData()
            sendUiState(result, onFailure = {
                sendUiState {
                    copy(shop = ShopResult.FAIL(it))
                }
            }) {
                copy(shop = ShopResult.SUCCESS(it))
            }
        }
    }

    fun querySelfInfo() {
        viewModelScope.launch {
            val result = repo.querySelfInfo()
            sendUiState(result, onFailure = {
                sendUiState {
                    copy(selfInfo = UserResult.FAIL(it))
                }
            }) {
                copy(selfInfo = UserResult.SUCCESS(it))
            }
        }
    }

    fun querySelfGiftCode() {
        viewModelScope.launch {
            request({
                copy(giftCode = GiftCodeResult.SUCCESS(it))
            }) {
                repo.querySelfGiftCode()
            }
        }
    }

    /**
     * Every field starts as null, meaning that action has not reported yet; a field changes only
     * when its own action produces a result.
     */
    data class AccountState(
        val user: UserResult? = null,
        val shop: ShopResult? = null,
        val logout: LogoutResult? = null,
        val updateShop: UpdateShopResult? = null,
        val selfInfo: UserResult? = null,
        val bindGift: BindGiftResult? = null,
        val giftCode: GiftCodeResult? = null
    ) : IUiState

    sealed class UserResult {
        data class SUCCESS(val data: UserInfo) : UserResult()
        data class FAIL(val data: ApiResult.Failure) : UserResult()
    }

    sealed class ShopResult {
        data class SUCCESS(val data: ShopInfo) : ShopResult()
        data class FAIL(val data: ApiResult.Failure) : ShopResult()
    }

    sealed class UpdateShopResult {
        data class SUCCESS(val data: BaseResponse) : UpdateShopResult()
        data class FAIL(val data: ApiResult.Failure) : UpdateShopResult()
    }

    sealed class BindGiftResult {
        data class SUCCESS(val data: BaseResponse) : BindGiftResult()
    }

    sealed class GiftCodeResult {
        data class SUCCESS(val data: GiftCodeInfo) : GiftCodeResult()
    }

    sealed class LogoutResult {
        /**
         * An object because logout carries no payload. Nothing in this class resets the logout
         * field to null once it is set.
         */
        object LoggedOut : LogoutResult()
    }
}
