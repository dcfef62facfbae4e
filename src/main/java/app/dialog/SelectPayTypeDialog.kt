/*
 * Full-width dialog that lists pay types from PayRepository and returns the one the user taps to a
 * listener. Loading starts in init with the refresh spinner on, and it runs again on
 * pull-to-refresh. scene chooses two filter flags and payType chooses which repository call is
 * made. Tapping a row passes that item to the listener set by showWithListener and closes the
 * dialog.
 */
package app.dialog

import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brabedex.sp.R
import com.brabedex.sp.dialog.BaseDialog
import com.brabedex.sp.model.PayTypeListInfo
import app.network.NetworkManager
import app.repository.PayRepository
import app.ui.binding.SelectPayTypeBinding
import com.fondesa.recyclerviewdivider.DividerDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectPayTypeDialog(
    private val ctx: AppCompatActivity,
    val payType: Int,
    val scene: Int
) : BaseDialog(ctx) {

    val binding = SelectPayTypeBinding.inflate(ctx.layoutInflater)
    private val repository = PayRepository()
    private val adapter = PayTypeAdapter()
    private var onPayTypeSelected: ((PayTypeListInfo.PayBean) -> Unit)? = null

    init {
        setContentView(binding.root)
        // 初始化 UI 组件和事件处理逻辑
        setFullWidth()

        binding.btnClose.setOnClickListener {
            // 点击关闭按钮关闭对话框
            dismiss()
        }

        // If showWithListener was never called, the listener is null and a tap only closes the
        // dialog.
        adapter.setOnItemClickListener { _, _, position ->
            // 点击列表项选择支付方式并关闭对话框
            val item = adapter.getItem(position)
            onPayTypeSelected?.invoke(item)
            dismiss()
        }

        // 初始化 RecyclerView
        binding.rvPayType.run {
            DividerDecoration.builder(context)
                .colorRes(2131034182)
                .size(1, TypedValue.COMPLEX_UNIT_DIP)
                .insetProvider(SpacingDecoration())
                .build()
                .addTo(binding.rvPayType)
            layoutManager = LinearLayoutManager(context)
            adapter = this@SelectPayTypeDialog.adapter
        }

        // 设置 SwipeRefreshLayout 的下拉刷新监听器
        binding.refreshLayout.apply {
            isRefreshing = true
            // The first request starts during construction, before the dialog is shown.
            loadData(repository)
            setOnRefreshListener {
                loadData(repository)
            }
        }
    }

    // 加载数据，包含数据过滤逻辑
    fun loadData(repository: PayRepository) {
        ctx.lifecycleScope.launch {
            // scene 1 sets only the card filter, 2 sets only the print filter, 3 sets both, and
            // any other value sets neither.
            val isFilterCard = when (scene) {
                1 -> 1
                3 -> 1
                else -> 0
            }
            val isFilterPrint = when (scene) {
                2 -> 1
                3 -> 1
                else -> 0
            }

            // A payType other than 1 or 2 returns without a request or any change to the list.
            val response = when (payType) {
                1 -> repository.getPayTypes(isFilterCard, isFilterPrint, 0)
                2 -> repository.getPayTypesByStatus(isFilterCard, isFilterPrint)
                else -> return@launch
            }
            when (response) {
                is NetworkManager.ApiResult.Success -> {
                    withContext(Dispatchers.Main) {
                        binding.refreshLayout.isRefreshing = false
                        // On success the whole list is replaced with pay_type_list.
                        adapter.setList(response.value.pay_type_list)
                    }
                }
                is NetworkManager.ApiResult.Failure -> {
                    withContext(Dispatchers.Main) {
                        // On failure the previous list stays in place and only the spinner stops.
                        response.showErrorToast()
                        binding.refreshLayout.isRefreshing = false
                    }
                }
            }
        }
    }

    // 显示对话框并设置支付方式选择监听器
    fun showWithListener(listener: (PayTypeListInfo.PayBean) -> Unit) {
        onPayTypeSelected = listener
        super.show()
    }
}
