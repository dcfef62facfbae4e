/*
 * Shows one member's cards of a single type, taken from the intent, in a list, and opens the
 * detail screen when a real card is tapped. onCreate reads the member info extra first. initViews
 * then checks the member id, sets the title and the view model's card type, and attaches the
 * adapter. initData starts collecting list results after that, and each onResume asks for the
 * member's cards again, so the list reloads whenever the screen returns to the front.
 */
package com.brabedex.sp.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.brabedex.sp.base.BaseActivity
import com.brabedex.sp.model.BaseCardInfo
import com.brabedex.sp.model.MemberInfo
import com.brabedex.sp.model.StoreCard
import com.chad.library.adapter.base.BaseQuickAdapter
import app.adapter.CardInfoAdapter
import app.repository.CardRepository
import app.ui.binding.MemberCardListBinding
import app.viewmodel.CardDetailViewModel
import app.viewmodel.SearchRepositoryViewModelFactory
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * 全部会员卡
 */
class MemberCardListActivity : BaseActivity() {

    lateinit var binding: MemberCardListBinding
    private val viewModel: CardDetailViewModel by viewModels { SearchRepositoryViewModelFactory(CardRepository()) }
    private lateinit var allCardAdapter: CardInfoAdapter
    /**
     * -1 marks a missing member id, and initViews closes the screen when the intent carries none.
     */
    private var memberId: Long = -1L
    private var memberInfo: MemberInfo? = null

    private fun onCardClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val cardInfo = allCardAdapter.getItem(position) as BaseCardInfo
        // Items that isRealCard rejects for their item type are ignored, so no detail screen opens
        // for them.
        if (!cardInfo.isRealCard(cardInfo.itemType)) return

        val intent = Intent(this, MemberCardDetailActivity::class.java)
        intent.putExtra("EXTRA_CARD_ID", cardInfo.id.toLong())
        intent.putExtra("EXTRA_MEMBER_ID", memberId)
        intent.putExtra("EXTRA_MEMBER_INFO", memberInfo)
        // The disable flag is passed on from this screen's own intent, or -1 when that intent
        // lacks it.
        intent.putExtra(
            "EXTRA_MEMBER_DISABLE",
            this.intent.getIntExtra("EXTRA_MEMBER_DISABLE", -1)
        )
        // 1: stored-value card, 2: count card
        intent.putExtra(
            "EXTRA_CARD_TYPE",
            if (cardInfo is StoreCard) 1 else 2
        )
        startActivityByRightTransferAnim(intent)
    }

    private fun initData() {
        // launchWhenStarted pauses collection while the activity is below STARTED.
        lifecycleScope.launchWhenStarted {
            // Mapping to allCardList and then distinctUntilChanged reacts only when the card list
            // result changes; results other than SUCCESS leave the current list on screen.
            viewModel.uiStateFlow.map { it.allCardList }.distinctUntilChanged().collect {
                if (it is CardDetailViewModel.AllCardListResult.SUCCESS) {
                    allCardAdapter.setList(it.data)
                }
            }
        }
    }

    private fun initViews() {
        memberId = intent.getLongExtra("EXTRA_MEMBER_ID", -1)
        if (memberId == -1L) {
            ToastUtils.showShort("会员错误")
            finish()
            return
        }
        // Defaults to 1. Values other than 1 or 2 set no action bar title but still reach the view
        // model.
        val cardType = intent.getIntExtra("EXTRA_CARD_TYPE", 1)
        when (cardType) {
            1 -> {
                initActionBar("全部储值卡")
            }
            2 -> {
                initActionBar("全部次卡")
            }
        }
        viewModel.cardType = cardType
        allCardAdapter = CardInfoAdapter(null).apply {
            setOnItemClickListener { adapter, view, position -> onCardClick(adapter, view, position)}
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@MemberCardListActivity)
            adapter = allCardAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MemberCardListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read before initViews so onCardClick can forward it; it stays null when the extra is
        // absent.
        intent.getSerializableExtra("EXTRA_MEMBER_INFO")?.let { memberInfo = it as MemberInfo }
        initViews()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the list loads initially and refreshes
        // after coming back from the detail screen.
        viewModel.queryMemberCard(memberId)
    }


}
