/*
 * Shows one tab of paged reward records (cash gifts, lottery tickets or diamonds) inside a parent
 * CashGiftAndLuckDrawFragment, which supplies the selected month and receives the totals back.
 * newInstance stores the tab index and reward type as arguments. initView reads them and calls
 * init, which picks the row layout and the status codes for each tab, and wires refresh and
 * load-more. loadData requests pages of 20 for the current page, month and status code, then
 * replaces or appends rows and turns load-more on or off from hasNext. The inner adapter draws
 * each row according to the reward type and the tab index.
 */
package com.ixvodor.hichat88.function.main.tabexchange

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnetor.baseframe.base.fragment.LazyBaseFragment
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.CashDrawLotteryBean
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.util.PhoneUtil
import com.ixvodor.hichat88.network.Constants
import com.ixvodor.hichat88.network.HttpObserver
import com.ixvodor.hichat88.view.CornerLabelView

class CashGiftAndLuckDrawPageFragment : LazyBaseFragment() {
    private var position = 0 // 页签下标，按下标取 dataStatus
    private var rewardType = CashGiftAndLuckDrawActivity.TYPE_CASH_GIFT // 1为礼金 2为抽奖券 3为钻石
    /**
     * One-based page for the next request: refresh and month changes reset it to 1, load-more
     * raises it, and a failed later page lowers it again.
     */
    var page = 1
    private lateinit var recyclerView: RecyclerView
    lateinit var refreshView: SmartRefreshLayout
    lateinit var mAdapter: CashGiftAndLuckDrawAdapter
    /**
     * Stays true until the first successful response, so onResume keeps reloading until data has
     * arrived once.
     */
    var needRefresh = true
    /**
     * init fills this with three codes for cash gifts and lottery tickets and one for diamonds;
     * loadData sends dataStatus[position].
     */
    private var dataStatus = IntArray(0)  // 对应服务器的值
    /**
     * Built once, on the first empty result, so rewardType has already been read from the
     * arguments by then.
     */
    private val noDataView by lazy {
        initEmptyView()
    }
    /**
     * The month sent with the last request; onResume compares it with the parent's current month
     * to decide whether to reload.
     */
    private var lastSelectMonth = ""
    private var isHarmonyOS = false

    companion object {
        @JvmStatic
        fun newInstance(position: Int, rewardType: Int): CashGiftAndLuckDrawPageFragment {
            val bundle = Bundle()
            val fragment = CashGiftAndLuckDrawPageFragment()
            with(bundle) {
                putInt("position", position)
                putInt("rewardType", rewardType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Starts again from the first page; loadData reads the current month from the parent fragment
     * itself.
     */
    fun onMonthChange(month: String) {
        page = 1
        loadData()
    }

    override fun initView(inflater: LayoutInflater): View {
        @SuppressLint("InflateParams") val rootView = inflater.inflate(R.layout.fragment_cash_gift_page, null)
        refreshView = rootView.findViewById(R.id.smart_refresh_layout)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        // Read before init, because init branches on rewardType and position.
        position = requireArguments().getInt("position")
        rewardType = requireArguments().getInt("rewardType")
        init()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Reloads only inside the expected parent, and only if nothing has loaded yet or the month
        // changed since the last request; page is not reset here.
        if (requireParentFragment() is CashGiftAndLuckDrawFragment) {
            (requireParentFragment() as CashGiftAndLuckDrawFragment).let {
                if (needRefresh || lastSelectMonth != it.getSelectMonth()) loadData()
            }
        }
    }

    private fun init() {
        // Cached once so that convert does not query the platform for every row.
        isHarmonyOS = PhoneUtil.isHarmonyOS()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        if (rewardType == CashGiftAndLuckDrawActivity.TYPE_CASH_GIFT) {
            // The same tab index maps to different server codes per type: cash-gift tab 0 sends
            // 10, but lottery tab 0 sends 1.
            dataStatus = intArrayOf(10, 1, 20)
            mAdapter = CashGiftAndLuckDrawAdapter(R.layout.item_cash_gift)
        }
        else if (rewardType == CashGiftAndLuckDrawActivity.TYPE_LUCK_DRAW) {
            dataStatus = intArrayOf(1, 10, 20)
            mAdapter = CashGiftAndLuckDrawAdapter(R.layout.item_luck_draw)
            // Only the first lottery tab gets the reward button click; the adapter shows tvReward
            // on tab 0 and hides it on tabs 1 and 2.
            if (position == 0) {
                mAdapter.addChildClickViewIds(R.id.tvReward)
                mAdapter.setOnItemChildClickListener{adapter, view, position ->
                    if (view.id == R.id.tvReward) {
                        Constants.goTurntable(requireContext())
                    }
                }
            }
        }
        else if (rewardType == CashGiftAndLuckDrawActivity.TYPE_CASH_DIAMONDS) {
            mAdapter = CashGiftAndLuckDrawAdapter(R.layout.item_cash_gift)
            dataStatus = intArrayOf(10)
        }
        recyclerView.adapter = mAdapter

        // Pull-to-refresh restarts from the first page, which loadData then replaces rather than
        // appends to.
        refreshView.setOnRefreshListener {
            page = 1
            loadData()
        }
        // Example: after page 2 has loaded, load-more requests page 3, and a successful response
        // appends its rows.
        refreshView.setOnLoadMoreListener {
            page++
            loadData()
        }
    }

    private fun loadData() {
        // Does nothing unless hosted by the expected parent, since both the month and the tab
        // totals go through it.
        if (requireParentFragment() !is CashGiftAndLuckDrawFragment) return
        showLoadingDialog()
        // Recorded before the request, so onResume compares against the month that was last
        // requested even if the request failed.
        lastSelectMonth = (requireParentFragment() as CashGiftAndLuckDrawFragment).getSelectMonth()
        // Asks for 20 rows per page, filtered by reward type, month and this tab's status code.
        ApiManager.getCashDrawLottery(page, 20, rewardType, lastSelectMonth, dataStatus[position])
            .subscribe(
                object : HttpObserver<TDataBean<CashDrawLotteryBean>>(this) {
                    override fun onSucceed(value: TDataBean<CashDrawLotteryBean>?) {
                        // Both indicators are stopped whatever started the load, so neither
                        // spinner is left running.
                        refreshView.finishRefresh()
                        refreshView.finishLoadMore()
                        needRefresh = false
                        value?.let {
                            // Each successful response with data also pushes its amount, bmount
                            // and cmount totals to the parent.
                            if (null != it.data && null != it.data.data) {
                                (requireParentFragment() as CashGiftAndLuckDrawFragment).updateTab(
                                    it.data.amount, it.data.bmount, it.data.cmount)
                                // The first page replaces the list, showing the empty view if it
                                // has no rows; later pages are appended.
                                if (page == 1) {
                                    if (it.data.data.size == 0) {
                                        mAdapter.setNewInstance(null)
                                        mAdapter.setEmptyView(noDataView)
                                    }
                                    else mAdapter.setNewInstance(it.data.data)
                                }
                                else mAdapter.addData(it.data.data)
                                // Load-more stays on only when hasNext is exactly 1; any other
                                // value disables it.
                                refreshView.setEnableLoadMore(it.data.hasNext == 1)
                                return
                            }
                        }
                        // A response without data clears the list only for the first page; on a
                        // later page the rows and the load-more state stay as they are, and page
                        // is not stepped back.
                        if (page == 1) {
                            mAdapter.setNewInstance(null)
                            mAdapter.setEmptyView(noDataView)
                            refreshView.setEnableLoadMore(false)
                        }
                    }
                    override fun onError(e: Throwable) {
                        refreshView.finishRefresh()
                        refreshView.finishLoadMore()
                        // Only a failed first page clears the list; a failed later page leaves the
                        // rows in place and steps page back so it is requested again.
                        if (page == 1) {
                            mAdapter.setNewInstance(null)
                            mAdapter.setEmptyView(noDataView)
                            refreshView.setEnableLoadMore(false)
                        }
                        else page--
                    }
                }
            )
    }

    /**
     * Defaults to the cash-gift icon and text; the lottery type swaps both, while diamonds change
     * only the text.
     */
    private fun initEmptyView(): View {
        val infoView = UiUtil.inflate(R.layout.layout_no_data)
        val tvTip = infoView.findViewById<TextView>(R.id.tv_tip)
        var resId = R.drawable.icon_cash_gift
        tvTip.text = "暂无礼金记录"
        if (rewardType == CashGiftAndLuckDrawActivity.TYPE_LUCK_DRAW) {
            resId = R.drawable.icon_luck_draw
            tvTip.text = "暂无抽奖券"
        }
        else if (rewardType == CashGiftAndLuckDrawActivity.TYPE_CASH_DIAMONDS) {
            tvTip.text = "暂无钻石记录"
        }
        // setCompoundDrawables draws a drawable only if its bounds are already set, so this relies
        // on UiUtil.getDrawable returning one with bounds.
        tvTip.setCompoundDrawables(null, UiUtil.getDrawable(resId), null, null)
        return infoView
    }

    /**
     * Inner, so each bind reads the fragment's rewardType, position and isHarmonyOS.
     */
    inner class CashGiftAndLuckDrawAdapter(layoutResId: Int) : BaseQuickAdapter<CashDrawLotteryBean.DataBean, BaseViewHolder>(layoutResId, null) {
        override fun convert(holder: BaseViewHolder, item: CashDrawLotteryBean.DataBean) {
            item?.also {
                val tvTime = holder.getView<TextView>(R.id.tvTime)
                // Set in both branches because holders are recycled, so spacing left over from an
                // earlier bind must be overwritten.
                if (isHarmonyOS) {
                    tvTime.letterSpacing = -0.05f
                }
                else {
                    tvTime.letterSpacing = 0f
                }
                if (rewardType == CashGiftAndLuckDrawActivity.TYPE_CASH_GIFT) {
                    holder.setText(R.id.tvTitle, it.taskCatName)
                    holder.setText(R.id.tvContent, it.taskName)
                    val strTime = String.format("领取时间:%1\$s", it.rewardReceiveTime)
                    tvTime.text = strTime
                    holder.setText(R.id.tvValue, "${it.rewardAmount}元")
                    holder.setText(R.id.tvStatus, it.dataStatusName)
                    // The remark line shows only on tab index 2 and is hidden on other tabs, so a
                    // recycled row does not keep an old remark.
                    if (position == 2) {
                        holder.setGone(R.id.tvHint, false)
                        holder.setText(R.id.tvHint, "备注:${it.sendRemark}")
                    }
                    else holder.setGone(R.id.tvHint, true)
                }
                else if (rewardType == CashGiftAndLuckDrawActivity.TYPE_CASH_DIAMONDS) {
                    holder.setText(R.id.tvTitle, it.taskCatName)
                    holder.setText(R.id.tvContent, it.taskName)
                    val strTime = String.format("领取时间:%1\$s", it.rewardReceiveTime)
                    tvTime.text = strTime
                    holder.setText(R.id.tvValue, "${it.rewardAmount}钻石")
                    val tvStatus = holder.getView<TextView>(R.id.tvStatus)
                    // Diamond rows never show a status.
                    tvStatus.visibility = View.GONE
                    if (position == 2) {
                        holder.setGone(R.id.tvHint, false)
                        holder.setText(R.id.tvHint, "备注:${it.sendRemark}")
                    }
                    else holder.setGone(R.id.tvHint, true)
                }
                else if (rewardType == CashGiftAndLuckDrawActivity.TYPE_LUCK_DRAW) {
                    holder.setText(R.id.tvTitle, it.taskCatName)
                    holder.setText(R.id.tvContent, it.taskName)
                    // Shows the validity period as start and end, both reformatted to minutes and
                    // joined by " 至 ".
                    val strTime = TimeUtil.strToStr(it.useStartTime, "yyyy-MM-dd HH:mm") + " 至 " +
                            TimeUtil.strToStr(it.useEndTime, "yyyy-MM-dd HH:mm")
                    tvTime.text = strTime
                    val tvReward = holder.getView<TextView>(R.id.tvReward)
                    val ivBg = holder.getView<ImageView>(R.id.ivBg)
                    val tvLabel = holder.getView<CornerLabelView>(R.id.tvLabel)
                    tvLabel.setText("${it.rewardAmount}张")
                    val cardView = holder.getView<CardView>(R.id.cardView)
                    val tvDeadline = holder.getView<TextView>(R.id.tvDeadline)
                    val tvStatus = holder.getView<TextView>(R.id.tvStatus)
                    // Tab 0 draws active tickets in orange with the reward button; tabs 1 and 2
                    // draw them in gray and show a status instead.
                    when (position) {
                        0 -> {
                            tvReward.visibility = View.VISIBLE
                            tvStatus.visibility = View.GONE
                            cardView.setCardBackgroundColor(Color.parseColor("#FC7F00"))
                            tvLabel.setBgColor(Color.parseColor("#FC7F00"))
                            ivBg.setImageResource(R.drawable.cash_gift_bg)
                            // The deadline hint shows only when isQuickExpire is 1.
                            holder.setVisible(R.id.tvDeadline, it.isQuickExpire == 1)
                        }
                        1, 2 -> {
                            cardView.setCardBackgroundColor(Color.parseColor("#B5B5B5"))
                            tvLabel.setBgColor(Color.parseColor("#B5B5B5"))
                            ivBg.setImageResource(R.drawable.cash_gift_bg_gray)
                            tvDeadline.visibility = View.GONE
                            tvReward.visibility = View.GONE
                            tvStatus.visibility = View.VISIBLE
                            // receiveStatus 10 is shown as used and 20 as expired.
                            if (it.receiveStatus == 10) tvStatus.text = "已使用"
                            else if (it.receiveStatus == 20) tvStatus.text = "已过期"
                        }
                    }
                }
            }
        }
    }
}
