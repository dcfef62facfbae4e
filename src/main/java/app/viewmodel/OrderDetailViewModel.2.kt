package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.core.util.JsonUtils
import kotlinx.coroutines.launch

class OrderDetailViewModel : LifecycleViewModel<ApiService>() {
    fun updateStorePayOrder(paramsMap: MutableMap<String, String>) {
        viewModelScope.launch {
            // A missing salesperson still sends the field, as an empty JSON array, so the server
            // always receives a list.
            val salesUserIds = if (saleMan == null) emptyList() else listOf(saleMan?.id)
            val salesUserIdsJsonArray = JsonUtils.toJson(salesUserIds)
            // This writes into the caller's map and overwrites any value it already had for this
            // key.
            paramsMap["sales_user_id_list"] = salesUserIdsJsonArray
            request(OrderDetailReducer, showLoading = true) {
                val response = repository.updateStorePayOrder(paramsMap)
                response
            }
        }
    }
}
