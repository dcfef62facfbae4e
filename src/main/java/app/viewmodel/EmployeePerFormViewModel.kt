/*
 * Turns a selected date-range type into query parameters, fetches sales data through the
 * repository, and publishes the result as UI state. The activity calls bindTabs first, which
 * labels four checkable tabs and sends their debounced clicks back to the activity. loadSalesInfo
 * stores the chosen dateType, builds start_dt/end_dt from it, and querySalesInfo then launches a
 * request whose result is wrapped as PerformanceData.Success. loadDateRange reads the same
 * dateType to pass the matching range to a callback, and the custom type takes its dates from
 * startDt and endDt.
 */
package app.viewmodel

import android.view.View
import android.widget.CheckedTextView
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.SalesRepository
import app.ui.binding.EmployeePerformanceBinding
import com.brabedex.sp.activity.statistics.EmployeePerformanceActivity
import com.brabedex.sp.model.IUiState
import com.brabedex.sp.model.SalesInfo
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar
import kotlinx.coroutines.launch

class EmployeePerFormViewModel(private val repo: SalesRepository) : BaseViewModel<EmployeePerFormViewModel.PerformanceState>() {
    override fun createInitialUiState(): PerformanceState {
        return PerformanceState()
    }

    /**
     * A null action keeps the previous dateType, so a reload repeats the last selected range.
     */
    fun loadSalesInfo(action: Int? = null) {
        val params = buildDateParams(action)
        querySalesInfo(params)
    }

    fun querySalesInfo(map: Map<String, String>) {
        viewModelScope.launch {
            // The state lambda swaps in Success wrapping the fetched SalesInfo, and the request
            // asks for a loading indicator.
            request({ copy(list = PerformanceData.Success(it)) }, showLoading = true, block = {
                getRepo().fetchSales(map)
            })
        }
    }

    sealed class PerformanceData {
        data class Success(val data: SalesInfo) : PerformanceData()
    }

    var startDt = ""

    var endDt = ""

    /**
     * Per the code's labels, 1 is today, 2 yesterday, 3 this month and 4 custom; the screen starts
     * at 1.
     */
    var dateType = 1

    /**
     * Only bindTabs assigns this, so selectTab fails with UninitializedPropertyAccessException if
     * it runs before bindTabs.
     */
    lateinit var tabBtnList: List<CheckedTextView>

    fun getRepo(): SalesRepository {
        return repo
    }

    fun buildDateParams(action: Int?): Map<String, String> {
        // Storing the action here lets later loadDateRange calls report the same range that was
        // queried.
        action?.let { dateType = it }
        var startDate: String? = null
        var endDate: String? = null

        // Type 1 and any unlisted value match no branch, so both dates stay null and the returned
        // map has no keys.
        when (dateType) {
            2 -> { // 昨天
                val cal = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_MONTH, -1)
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                val start = cal.timeInMillis
                // Yesterday at 00:00 plus 86,399,999 ms is 23:59:59.999 on the same day, so both
                // strings show that single date.
                val end = start + 24 * 60 * 60 * 1000 - 1
                endDate = TimeUtils.millis2String(end, "yyyy/MM/dd")
                startDate = TimeUtils.millis2String(start, "yyyy/MM/dd")
            }

            3 -> { // 本月
                val cal = Calendar.getInstance()
                // The end is read before the fields are reset, so it is the current moment. On the
                // 15th, for example, the range runs from the 1st to the 15th.
                val end = cal.timeInMillis
                cal.set(Calendar.DAY_OF_MONTH, 1)
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                val start = cal.timeInMillis
                endDate = TimeUtils.millis2String(end, "yyyy/MM/dd")
                startDate = TimeUtils.millis2String(start, "yyyy/MM/dd")
            }

            4 -> { // 自定义
                // These values are copied exactly as the caller set them, with no format check.
                startDate = startDt
                endDate = endDt
            }

        }
        val params = mutableMapOf<String, String>()
        // A key is added only for a non-null date.
        startDate?.let { params["start_dt"] = it }
        endDate?.let { params["end_dt"] = it }
        return params
    }

    data class PerformanceState(val list: PerformanceData? = null) : IUiState

    /**
     * Views other than CheckedTextView are ignored. Every other tab is unchecked by reference, so
     * only the tapped one stays checked.
     */
    fun selectTab(tv: View) {
        if (tv is CheckedTextView) {
            tv.isChecked = true
            tabBtnList.filter { it != tv }.forEach { it.isChecked = false }
        }
    }

    /**
     * Repeats the date rules of buildDateParams but also handles type 1, using today for both
     * ends. Any unmatched type passes two empty strings.
     */
    fun loadDateRange(callBack: (String, String) -> Unit) {
        var startDate: String = ""
        var endDate: String = ""
        when (dateType) {
            1 -> { // 今天
                endDate = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy/MM/dd")
                startDate = endDate
            }

            2 -> { // 昨天
                val cal = Calendar.getInstance()
                cal.add(Calendar.DAY_OF_MONTH, -1)
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                val start = cal.timeInMillis
                val end = start + 24 * 60 * 60 * 1000 - 1
                endDate = TimeUtils.millis2String(end, "yyyy/MM/dd")
                startDate = TimeUtils.millis2String(start, "yyyy/MM/dd")
            }

            3 -> { // 本月
                val cal = Calendar.getInstance()
                val end = cal.timeInMillis
                cal.set(Calendar.DAY_OF_MONTH, 1)
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                val start = cal.timeInMillis
                endDate = TimeUtils.millis2String(end, "yyyy/MM/dd")
                startDate = TimeUtils.millis2String(start, "yyyy/MM/dd")
            }

            4 -> { // 自定义
                endDate = endDt
                startDate = startDt
            }

        }
        callBack(startDate, endDate)
    }

    fun bindTabs(act: EmployeePerformanceActivity, binding: EmployeePerformanceBinding) {
        binding.topCard.tab1.text = "今天"
        binding.topCard.tab2.text = "昨天"
        binding.topCard.tab3.text = "本月"
        binding.topCard.tab4.text = "自定义"
        // selectTab relies on this list to uncheck the tabs that were not tapped.
        tabBtnList = listOf(
            binding.topCard.tab1,
            binding.topCard.tab2,
            binding.topCard.tab3,
            binding.topCard.tab4,
        )
        // The activity is the click listener, and debouncing drops rapid repeated taps.
        ClickUtils.applySingleDebouncing(binding.topCard.tab1, act)
        ClickUtils.applySingleDebouncing(binding.topCard.tab2, act)
        ClickUtils.applySingleDebouncing(binding.topCard.tab3, act)
        ClickUtils.applySingleDebouncing(binding.topCard.tab4, act)
    }
}
