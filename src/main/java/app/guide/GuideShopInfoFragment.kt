/*
 * Loads a shop's name, address and phone into editable fields and sends the user's edits back
 * through a view model shared at activity scope. When the view is created, it inflates the layout,
 * starts two collectors on the view model's UI state, then requests the shop data. One collector
 * fills the fields when a load succeeds; the other, while started, shows a toast and runs the
 * stored callback after an update succeeds. updateShopInfo stores that callback and sends only the
 * fields that are not blank.
 */
package app.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.model.ShopInfo
import app.base.BaseFragment
import app.repository.HomeRepository
import app.repository.OrderRepository
import app.repository.ProjectRepository
import app.ui.binding.GuideShopInfoBinding
import app.viewmodel.MultiRepoViewModelFactory
import app.viewmodel.NewShopGuideViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class GuideShopInfoFragment : BaseFragment() {

    private lateinit var binding: GuideShopInfoBinding
    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * state; the factory's repositories are used only when the view model is first created.
     */
    private val viewModel: NewShopGuideViewModel by activityViewModels<NewShopGuideViewModel> {
        MultiRepoViewModelFactory(
            HomeRepository(), ProjectRepository(),
            OrderRepository()
        )
    }

    private var shopInfo: ShopInfo? = null

    /**
     * Replaced on each updateShopInfo call and read by the update-result collector, so only the
     * latest caller is notified.
     */
    private var callback: (() -> Unit)? = null

    fun updateShopInfo(call: (() -> Unit)) {
        callback = call
        val shopName = binding.tvShopName.text.trim().toString()
        val shopAddress = binding.tvAddress.text.trim().toString()
        val shopTel = binding.tvTel.text.trim().toString()
        val map = mutableMapOf<String, String>()
        if (shopName.isNotEmpty()) {
            map["chain_name"] = shopName
        }
        if (shopAddress.isNotEmpty()) {
            map["chain_addr"] = shopAddress
        }
        if (shopTel.isNotEmpty()) {
            map["chain_tel"] = shopTel
        }
        // If every field is blank, no request is sent and the callback runs at once. If only a
        // phone number is entered, the map holds just chain_tel.
        if (map.isEmpty()) {
            call.invoke()
            return
        }
        viewModel.updateShopData(map)
    }

    fun setupViews() {

    }

    fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)

        viewLifecycleOwner.lifecycleScope.launch {
            // distinctUntilChanged skips equal shop states, so an unchanged state does not
            // overwrite what the user has typed.
            viewModel.uiStateFlow.map { uiState ->
                uiState.shop
            }.distinctUntilChanged().collect { state ->
                // 请求成功的时候，展示对应的数据
                if (state is NewShopGuideViewModel.ShopState.SUCCESS) {
                    shopInfo = state.data
                    val name = shopInfo!!.chain_info.chain_name
                    // When the loaded name equals this string, the fields stay as the layout
                    // defines them.
                    if (name != "我的门店") {
                        binding.tvShopName.setText(name)
                        binding.tvAddress.setText(shopInfo!!.chain_info.chain_addr)
                        binding.tvTel.setText(shopInfo!!.chain_info.chain_tel)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is suspended while the view is below STARTED, so the toast and callback
            // run only while the view is started.
            whenStarted {
                viewModel.uiStateFlow.map {
                    it.updateShopInfo
                }.distinctUntilChanged().collect { result ->
                    if (result is NewShopGuideViewModel.ResultState.SUCCESS) {
                        ToastUtils.showShort("设置完成")
                        callback?.invoke()
                    }
                }
            }
        }

        viewModel.queryShopData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned before initData, since the collectors and updateShopInfo read
        // it.
        binding = GuideShopInfoBinding.inflate(layoutInflater)
        setupViews()
        initData()
        return binding.root
    }
}
