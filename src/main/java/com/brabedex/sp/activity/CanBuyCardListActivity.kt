/*
 * Lists the card rules of one card type, stored-value (1) or times card (2), as chosen by the
 * launching intent, and returns the tapped rule to the caller as JSON. Each onResume shows the
 * loading indicator and asks BuyCardViewModel to query the list. initData collects the view
 * model's state flow while the activity is started, and handleState fills the adapter or shows an
 * error, dismissing the loading indicator in both cases. The toolbar button opens
 * UpdateCardRuleActivity to add a rule, and for times cards an extra view opens
 * ProjectListActivity with the member.
 */
package com.brabedex.sp.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brabedex.sp.R
import com.brabedex.sp.activity.setting.ProjectListActivity
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.CardRuleInfo
import com.brabedex.sp.model.MemberInfo
import app.adapter.CardRuleAdapter
import app.core.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import app.repository.OrderRepository
import app.ui.binding.MenuBinding
import app.util.cancelNotify
import app.util.setClickListener
import app.viewmodel.BuyCardViewModel
import app.viewmodel.BuyCardViewModel.CardRuleResult
import app.viewmodel.RepositoryViewModelFactoryJ
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class CanBuyCardListActivity : BaseActivity(), View.OnClickListener {

  private lateinit var binding: MenuBinding
  private val viewModel by viewModels<BuyCardViewModel> { RepositoryViewModelFactoryJ(OrderRepository()) }
  private lateinit var mAdapter: CardRuleAdapter
  private var memberInfo: MemberInfo? = null
  /**
   * When true, the times-card group stays hidden; stored-value cards hide it regardless.
   */
  private var onlyShowCanBuy = false

  // 1: stored-value card, 2: times card
  private var cardType = 1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = MenuBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // A missing extra defaults to 1. Any value other than 1 or 2 leaves the title unset and the
    // group as laid out, and item clicks then cancel no notification.
    cardType = intent.getIntExtra("EXTRA_CARD_TYPE", 1)
    // Null when the caller passes no member; this is only logged, and a null is forwarded to
    // ProjectListActivity.
    memberInfo = intent.getSerializableExtra("EXTRA_MEMBER_INFO") as MemberInfo?
    onlyShowCanBuy = intent.getBooleanExtra("ONLY_SHOW_CAN_BUY", false)
    if (memberInfo == null) {
      LogUtils.i("无会员信息?")
    }
    initView()
    initData()
  }

  private fun initData() {
    // launchWhenStarted suspends collection while the activity is stopped, so results that arrive
    // in the background are handled when it returns.
    lifecycleScope.launchWhenStarted {
      viewModel.run {
        // Only the queryCardRule field is watched, and an equal value emitted again is skipped, so
        // changes to other state fields don't reset the list.
        uiStateFlow.map { it.queryCardRule }
            .distinctUntilChanged()
            .collect {
              handleState(it)
            }
      }
    }
  }

  private fun handleState(result: CardRuleResult?) {
    when (result) {
      is CardRuleResult.SUCCESS -> {
        mAdapter.setList(result.data.card_list)
        dismissLoading()
      }

      is CardRuleResult.FAIl -> {
        result.data.showErrorToast()
        dismissLoading()
      }

      // Null means no query result yet, so the loading indicator is left as it is.
      null -> Unit
    }
  }

  private fun initView() {
    when (cardType) {
      1 -> {
        initActionBar("储值卡列表")
        binding.group.visibility = View.GONE
      }

      2 -> {
        initActionBar("次卡列表")
        setClickListener(binding.info)
        // The group is shown only for times cards when the caller did not limit the list to
        // buyable cards.
        binding.group.visibility = if (!onlyShowCanBuy) View.VISIBLE else View.GONE
      }
    }

    binding.toolbar.ivActionRBtn.setImageResource(R.drawable.icon_add_card)
    binding.toolbar.ivActionRBtn.visibility = View.VISIBLE
    setClickListener(binding.toolbar.ivActionRBtn)
    mAdapter = CardRuleAdapter()
    mAdapter.setOnItemClickListener { adapter, view, position ->
      when (cardType) {
        1 -> {
          cancelNotify(127)
        }
        2 -> {
          cancelNotify(129)
        }
      }
      val intent = Intent()
      // The cast assumes every adapter item is a CardRule.
      val item = mAdapter.getItem(position) as CardRuleInfo.CardRule
      intent.putExtra("EXTRA_CARD_TYPE", cardType)
      // The rule is sent as JSON for the caller to parse, with the card type alongside so it knows
      // which kind it received.
      intent.putExtra("CAN_BUY_CARD", JsonUtils.toJson(item))
      setResult(Activity.RESULT_OK, intent)
      finish()
    }
    binding.list.layoutManager = LinearLayoutManager(binding.list.context)
    binding.list.adapter = mAdapter
  }

  override fun onClick(view: View?) {
    when (view) {
      binding.toolbar.ivActionRBtn -> {
        when (cardType) {
          1 -> {
            cancelNotify(126)
          }
          2 -> {
            cancelNotify(128)
          }
        }
        //新增
        val intent = Intent(this, UpdateCardRuleActivity::class.java)
        intent.putExtra("EXTRA_CARD_TYPE", cardType)
        startActivityByRightTransferAnim(intent)
      }
      // binding.info gets a listener only when cardType is 2, so this branch runs only for times
      // cards.
      binding.info -> {
        cancelNotify(125)
        val intent = Intent(this, ProjectListActivity::class.java)
        intent.putExtra("EXTRA_MODE", 5)
        intent.putExtra("EXTRA_MEMBER_INFO", memberInfo)
        startActivityByRightTransferAnim(intent)
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // The query runs on every resume, not only on creation, so rules added in
    // UpdateCardRuleActivity appear on return.
    showLoading()
    viewModel.queryCanBuyCardList(cardType)
  }

  companion object
}
