/*
 * A ViewModel that runs the activity list, create, update and delete calls on viewModelScope
 * through the base request helper, with loading shown for each call. Each call stores its success
 * result in its own field of ActivityState. Create and update first turn the MemberActivityInfo
 * into a trimmed JSON request body.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.core.util.JsonUtils
import app.repository.ActivityRepository
import com.brabedex.sp.model.BaseResponse
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.MemberActivityInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class ActivityDayViewModel(
    var repository: ActivityRepository = ActivityRepository()
) : BaseViewModel<ActivityDayViewModel.ActivityState>() {
    val activityFlow = MutableSharedFlow<MemberActivityInfo>(replay = 1)
    override fun createInitialUiState(): ActivityState = ActivityState()

    fun queryActivityList() {
        viewModelScope.launch {
            // The first lambda builds the next state with copy, so only the list field changes and
            // the create, update and delete results keep their values.
            request({
                copy(list = ActivityListState.SUCCESS(it.activity_list))
            }, showLoading = true) {
                repository.queryActivity()
            }
        }
    }

    fun createActivityDay(activityInfo: MemberActivityInfo) {
        viewModelScope.launch {
            request({
                copy(create = ActionResult.SUCCESS(it))
            }, showLoading = true) {
                val requestBody = buildRequestBody(activityInfo)
                repository.createActivity(requestBody)
            }
        }
    }

    fun updateActivityDay(activityInfo: MemberActivityInfo) {
        viewModelScope.launch {
            request({
                copy(update = ActionResult.SUCCESS(it))
            }, showLoading = true) {
                val requestBody = buildRequestBody(activityInfo)
                // The id travels as a path argument converted to Long, because toRequestJson
                // strips "id" from the body.
                repository.updateActivity(activityInfo.id.toLong(), requestBody)
            }
        }
    }

    fun deleteActivityDay(id: Long) {
        viewModelScope.launch {
            request(
                {
                    copy(
                        delete = ActionResult.SUCCESS(it)
                    )
                },
                showLoading = true,
            ) {
                repository.deleteActivity(id)
            }
        }
    }

    private fun buildRequestBody(info: MemberActivityInfo): String {
        return info.toRequestJson()
    }

    /**
     * Serializes with JsonUtils, then re-parses with org.json so fields can be removed.
     * getJSONArray throws JSONException if "content" is missing or is not an array.
     */
    private fun MemberActivityInfo.toRequestJson(): String {
        val json = JsonUtils.toJson(this)
        val jsonObject = JSONObject(json)
        val content = jsonObject.getJSONArray("content")

        for (i in 0 until content.length()) {
            val item = content[i] as JSONObject
            // 检查是否存在 "score_ratio" 字段，并删除 "discount" 字段
            val scoreRatio = item.optDouble("score_ratio")
            // optDouble gives NaN for a missing or non-numeric value. So {score_ratio:0.5,
            // discount:9} keeps only score_ratio, while {discount:9} keeps discount.
            if (!scoreRatio.isNaN()) {
                item.remove("discount")
            } else {
                item.remove("score_ratio")
            }
            item.remove("member_level_name")
        }
        // These top-level keys are removed from every body, so create and update send the same
        // field set.
        jsonObject.remove("id")
        jsonObject.remove("disable")
        jsonObject.remove("desc")
        jsonObject.remove("status_code")
        jsonObject.remove("update_ts")
        // 输出修改后的 JSONObject
        return jsonObject.toString()
    }

    /**
     * A null field means that action has not succeeded yet in this ViewModel's lifetime.
     */
    data class ActivityState(
        val list: ActivityListState? = null,
        val create: ActionResult? = null,
        val update: ActionResult? = null,
        val delete: ActionResult? = null,
    ) : IUiState

    /**
     * Only a SUCCESS case exists, so failures never reach these state fields through this code.
     */
    sealed class ActivityListState {
        data class SUCCESS(val data: List<MemberActivityInfo>?) :
            ActivityListState()
    }

    sealed class ActionResult {
        data class SUCCESS(val data: BaseResponse) : ActionResult()
    }

}
