/*
 * Shows a redemption-center screen with a two-tab month switcher above a child MonthFragment, and
 * loads exchange info for the selected month through the presenter. initView builds the tabs and
 * hosts the child. onResume refetches through initData. The presenter then calls back into
 * showExchangeInfo, which keeps the rule text for the rule screen and passes the data on to the
 * child.
 */
package com.ixvodor.hichat88.function.main.tabexchange

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.evnetor.baseframe.base.fragment.MVPBaseFragment
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.ExchangeInfo
import com.ixvodor.hichat88.function.chatroom.DecorateFragment
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.ixvodor.hichat88.view.SegmentedView

import java.util.Calendar
import java.util.Date

@DecorateFragment(tag = "com.ixvodor.hichat88.function.main.tabexchange.TabRedemptionCenterFragment")
class TabRedemptionCenterFragment : MVPBaseFragment<TabRedemptionCenterContract.View, TabRedemptionCenterPresenter>(),
    TabRedemptionCenterContract.View,
    View.OnClickListener {


    /**
     * Builds the fragment with an empty argument bundle.
     */
    companion object {
        fun newInstance() = TabRedemptionCenterFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Child that renders the data; it is created in initFragment during initView.
     */
    private var mfragment: MonthFragment ?= null

    // Tab 0: previous month (1-based number), tab 1: current month
    private val mTabItems = arrayOf(
        "${Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.get(Calendar.MONTH) + 1}月",
        "本月"
    )

    /**
     * Index of the selected tab: 1 is the current month and 0 is the previous one. The screen
     * starts on the current month.
     */
    private var currentSelectMonth = 1

    /**
     * Rule text from the latest response; it stays empty until a response arrives.
     */
    private var centerRuleDesc = ""

    /**
     * Month sent with the request, in year-month form; initData recomputes it on every call.
     */
    private var month = TimeUtil.dateToStr(Date(), "yyyy-MM")

    override fun initView(inflater: LayoutInflater): View {
        val rootview = inflater.inflate(R.layout.fragment_tab_redemption, null)
        rootview.findViewById<TextView>(R.id.tvRule).setOnClickListener(this)
        rootview.findViewById<TextView>(R.id.tvLeft).setOnClickListener(this)
        rootview.findViewById<SegmentedView>(R.id.iosTab).setTabs(mTabItems)
        rootview.findViewById<SegmentedView>(R.id.iosTab).setOnSelectedItemChange(object  : SegmentedView.OnSelectedItemChange{
            override fun onChange(select: Int) {
                // Reselecting the active tab does nothing.
                if (currentSelectMonth == select){
                    return
                }
                currentSelectMonth = select
                // Only the child is told about the switch; no new request is made here.
                mfragment?.changeMonth(select)

            }

        })
        initFragment()
        return rootview
    }

    override fun initData() {
        super.initData()
        month = TimeUtil.dateToStr(Date(), "yyyy-MM")
        if (currentSelectMonth == 1){
            month = TimeUtil.dateToStr(Date(), "yyyy-MM")
        }else{
            // Calendar handles the year boundary, so a January date rolls back to December and the
            // yyyy-MM text carries the earlier year.
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            calendar.add(Calendar.MONTH, -1)
            month = TimeUtil.dateToStr(calendar.time, "yyyy-MM")
        }
        mPresenter.getExchangeInfo(month)
    }

    private fun initFragment(){
        mfragment = MonthFragment.newInstance()
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.content, mfragment!!)
        // Commits even after the state has been saved, at the cost that the change may be lost
        // when state is restored.
        transaction.commitAllowingStateLoss()
    }

    private fun goToRule(rule: String){
        val intent = Intent(context, ActivityLinksWebViewActivity::class.java)
        intent.putExtra("title", "规则说明")
        intent.putExtra("richText", rule)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.tvRule -> {
                goToRule(centerRuleDesc)
            }

            R.id.tvLeft -> {
                // The back control closes the whole hosting activity.
                activity?.finish()
            }
        }
    }

    override fun showExchangeInfo(info: ExchangeInfo) {
        centerRuleDesc = info.centerRuleDesc
        // Relies on initView having created the child before this response arrives.
        mfragment!!.showExchangeInfo(info)
    }

    /**
     * Every resume reloads the data for the selected month.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

}
