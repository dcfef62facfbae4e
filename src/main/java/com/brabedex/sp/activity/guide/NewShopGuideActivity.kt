/*
 * Runs a three-step new-shop setup wizard in a ViewPager2 whose swiping is turned off, so pages
 * change only through the back, next and skip buttons. currentStep drives showStep, which moves
 * the pager, progress bar and indicators, and going past step 3 asks the view model to finish the
 * guide. The activity collects the view model's finishGuide result and, on SUCCESS, opens the done
 * screen, or the main screen when the result's skip flag is set, then finishes itself.
 */
package com.brabedex.sp.activity.guide

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.brabedex.sp.activity.MainActivity
import com.brabedex.sp.base.BaseActivity
import app.guide.AddProjectFragment
import app.guide.GuideAddCardFragment
import app.guide.GuideShopInfoFragment
import app.ui.binding.GuideBinding
import app.dialog.ConfirmDialog
import app.viewmodel.MultiRepoViewModelFactory
import app.viewmodel.NewShopGuideViewModel
import app.repository.HomeRepository
import app.repository.OrderRepository
import app.repository.ProjectRepository
import app.util.setClickListener
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.mapNotNull

class NewShopGuideActivity : BaseActivity(), View.OnClickListener {


    private lateinit var binding: GuideBinding

    private var stepOneFragment: GuideShopInfoFragment? = null

    private var stepTwoFragment: AddProjectFragment? = null

    /**
     * One-based, while pager pages are zero-based: step n shows page n-1, and 4 means the guide is
     * being finished.
     */
    private var currentStep = 1

    /**
     * 所需要的仓库都通过单一工厂类进行注册和提供
     */
    private val viewModel: NewShopGuideViewModel by viewModels {
        // One factory receives all three repositories, so the view model is built with every one
        // of them.
        MultiRepoViewModelFactory(
            HomeRepository(), ProjectRepository(), OrderRepository()
        )
    }


    /**
     * 处理返回按钮操作
     */
    override fun onBackPressed() {
        // On steps 2 and 3, back only returns one page. On step 1 it asks for confirmation and
        // then calls finishGuide(true) instead of closing the activity here.
        if (currentStep > 1) {
            currentStep--
            showStep(currentStep)
        } else {
            val confirmDialog = ConfirmDialog(this, "是否确认跳过引导?")
            confirmDialog.showWithCallback {
                viewModel.finishGuide(true)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // The toolbar close icon behaves exactly like the back button.
            binding.actionBar.ivFinsh -> onBackPressed()
            binding.btnNext -> {
                // Branches on the visible page, not on currentStep. The two stay in sync because
                // only showStep moves the pager.
                when (binding.viewPager.currentItem) {
                    // Page 0 advances only when updateShopInfo runs its callback. The
                    // fragment-manager lookup covers a null field, as when the pager restores the
                    // fragment without calling createFragment. If neither finds it, nothing
                    // happens.
                    0 -> (stepOneFragment ?: supportFragmentManager.fragments
                        .filterIsInstance<GuideShopInfoFragment>().firstOrNull())?.updateShopInfo {
                        currentStep++
                        showStep(currentStep)
                    }

                    1 -> {
                        currentStep++
                        showStep(currentStep)
                    }

                    // Here the increment makes currentStep 4, so showStep takes its else branch
                    // and finishes the guide.
                    2 -> {
                        currentStep++
                        showStep(currentStep)
                    }
                }
            }

            // Skip advances without calling the page's save logic. From page 2 it also reaches
            // step 4 and calls finishGuide().
            binding.btnSkip -> {
                currentStep++
                showStep(currentStep)
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initViews sets currentStep, the listeners and the adapter before initData starts
        // collecting state.
        initViews()
        initData()
    }

    /**
     * 显示指定步骤的引导界面
     */
    fun showStep(step: Int) {
        // Each step selects its own indicator and those of all earlier steps. The progress bar
        // reads 33, 66 and 100 for steps 1 to 3.
        when (step) {
            1 -> {
                binding.viewPager.setCurrentItem(0)
                binding.progressBar.setProgress(33)
                binding.indicatorOne.isSelected = true
                binding.indicatorTwo.isSelected = false
                binding.indicatorThree.isSelected = false
                binding.indicatorDone.isSelected = false
            }


            2 -> {
                binding.viewPager.setCurrentItem(1)
                binding.progressBar.setProgress(66)
                binding.indicatorOne.isSelected = true
                binding.indicatorTwo.isSelected = true
                binding.indicatorThree.isSelected = false
                binding.indicatorDone.isSelected = false
            }


            3 -> {
                binding.viewPager.setCurrentItem(2)
                binding.progressBar.setProgress(100)
                binding.indicatorOne.isSelected = true
                binding.indicatorTwo.isSelected = true
                binding.indicatorThree.isSelected = true
                binding.indicatorDone.isSelected = false
            }

            else -> {
                // Any step outside 1 to 3 sets currentStep to 4 and calls finishGuide with no
                // argument. Pressing next again calls it again.
                currentStep = 4
                viewModel.finishGuide()
            }

        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        initDefaultLoadingShow(viewModel.loadingStateFlow)
        lifecycleScope.launch {
            // mapNotNull drops states without a finishGuide result. distinctUntilChanged ignores
            // an equal repeat, so the same result does not open the next screen twice.
            viewModel.uiStateFlow
                .mapNotNull { it.finishGuide }
                .distinctUntilChanged()
                .collect(DoneCollector(this@NewShopGuideActivity))
        }

    }

    /**
     * 初始化页面视图
     */
    private fun initViews() {
        //初始化顶部栏
        initActionBar("新店设置 ")
        setClickListener(binding.actionBar.ivFinsh)
        setClickListener(binding.btnNext)
        setClickListener(binding.btnSkip)
        currentStep = 1
        showStep(currentStep)
        //禁用viewPager滑动
        binding.viewPager.isUserInputEnabled = false
        //设置viewpager的适配器
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // Positions 0 and 1 store the new fragment in fields so onClick can reach it. The
            // final else is never reached, because getItemCount limits positions to 0 through 2.
            override fun createFragment(position: Int): Fragment {
                return if (position == 0) {
                    GuideShopInfoFragment().also {
                        stepOneFragment = it
                    }
                } else if (position == 1) {
                    AddProjectFragment().also {
                        stepTwoFragment = it
                    }
                } else if (position == 2) {
                    GuideAddCardFragment()
                } else {
                    GuideShopInfoFragment()
                }

            }

            override fun getItemCount(): Int {
                return 3
            }
        }

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Left empty, so page changes trigger nothing here.
            override fun onPageSelected(position: Int) {
            }
        })

    }


    /**
     * 处理发射数据到底部业务逻辑
     */
    private class DoneCollector(
        private val activity: NewShopGuideActivity
    ) :
        FlowCollector<NewShopGuideViewModel.ResultState> {

        override suspend fun emit(value: NewShopGuideViewModel.ResultState) {
            handleState(value)
        }


        //处理发射的数据,结果进行结果的显示操作
        suspend fun handleState(it: NewShopGuideViewModel.ResultState) {
            // Only SUCCESS acts, and other states are ignored. Both branches finish this activity
            // after starting the next one, so back cannot return to the guide.
            if (it is NewShopGuideViewModel.ResultState.SUCCESS) {
                if (!it.skip) {
                    val intent = Intent(activity, GuideDoneActivity::class.java)
                    activity.startActivityByRightTransferAnim(intent)
                    activity.finish()
                } else {
                    //直接跳转到主页
                    val intent = Intent(activity, MainActivity::class.java)
                    activity.startActivityByRightTransferAnim(intent)
                    activity.finish()
                }
            }
        }
    }


}
