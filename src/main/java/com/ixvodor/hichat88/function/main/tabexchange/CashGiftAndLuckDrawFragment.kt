/*
 * Shows one reward type's records for a chosen month, split into status tabs backed by a
 * ViewPager2 of CashGiftAndLuckDrawPageFragment pages. initView reads the arguments, then init
 * picks the tab labels, computes the yyyy-MM month string, builds one page per tab and binds the
 * pager to the tabs. The host activity calls changeMonth to refresh the visible page and updateTab
 * to write counts into the tab titles; both rely on the views and lists that init builds. Pages
 * can read the current month string through getSelectMonth.
 */
package com.ixvodor.hichat88.function.main.tabexchange

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.evnetor.baseframe.base.fragment.LazyBaseFragment
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lcw.library.imagepicker.utils.Utils
import com.ixvodor.hichat88.R
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * @Description : 礼金和抽奖券
 */
class CashGiftAndLuckDrawFragment : LazyBaseFragment() {

    private lateinit var viewPager: ViewPager2
    /**
     * One page per tab, built in initFragments; the adapter hands out these same instances instead
     * of creating new ones.
     */
    private var pageFragments: MutableList<CashGiftAndLuckDrawPageFragment>? = null
    private lateinit var tabLayout: TabLayout
    private lateinit var line: View
    private lateinit var content: RelativeLayout

    //1:礼金，2：抽奖券，3：钻石
    private var rewardType = CashGiftAndLuckDrawActivity.TYPE_CASH_GIFT
    /**
     * Holds plain labels until the mediator is attached, then format templates such as 已派发\n%1$s元
     * that updateTab fills in.
     */
    private var tabs: List<String>? = null
    private lateinit var month:String
    private var currentSelectMonth = 1

    companion object {
        @JvmStatic
        fun newInstance(rewardType: Int,currentSelectMonth:Int): CashGiftAndLuckDrawFragment {
            val fragment = CashGiftAndLuckDrawFragment()
            val args = Bundle()
            args.putInt("rewardType", rewardType)
            args.putInt("currentSelectMonth", currentSelectMonth)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only the page at viewPager.currentItem is told about the new month. Before initView,
     * pageFragments is null and the call only updates month.
     */
    fun changeMonth(select: Int) {
        setMonth(select)
        pageFragments?.let {
            val curr = it.get(viewPager.currentItem)
            curr.onMonthChange(month)
        }
    }

    /**
     * 1 selects the current month and any other value selects the previous one. Calendar.add rolls
     * the year back, so in January the result is December of the previous year, formatted as
     * yyyy-MM.
     */
    private fun setMonth(select: Int) {
        if (select == 1) {
            month = TimeUtil.dateToStr(Date(), "yyyy-MM")
        } else {
            val instance = Calendar.getInstance()
            instance.time = Date()
            instance.add(Calendar.MONTH, -1)
            month = TimeUtil.dateToStr(instance.time, "yyyy-MM")
        }
    }

    override fun initView(inflater: LayoutInflater): View {
        val root = inflater.inflate(R.layout.fragment_cash_gift, null)
        viewPager = root.findViewById(R.id.viewPager)
        tabLayout = root.findViewById(R.id.tabLayout)
        line = root.findViewById<View>(R.id.v_line)
        // Arguments must be read before init, which branches on both values; requireArguments
        // throws if the fragment was not made with newInstance.
        rewardType = requireArguments().getInt("rewardType")
        currentSelectMonth = requireArguments().getInt("currentSelectMonth")
        init()
        return root
    }

    private fun init() {
        if (rewardType == CashGiftAndLuckDrawActivity.TYPE_CASH_GIFT) {
            tabs = mutableListOf("已派发", "审核中", "派发失败")
        } else if (rewardType == CashGiftAndLuckDrawActivity.TYPE_LUCK_DRAW) {
            tabs = mutableListOf("未使用", "已使用", "已过期")
        } else {
            // Diamonds have no status split: the tab bar and divider are hidden and a single
            // unlabeled page is shown.
            tabLayout.visibility = View.GONE
            line.visibility = View.GONE
            tabs = mutableListOf("")
        }
        setMonth(currentSelectMonth)
        initFragments()
        viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, requireActivity().lifecycle) {
            override fun getItemCount(): Int {
                return tabs!!.size
            }

            override fun createFragment(position: Int): Fragment {
                return pageFragments!!.get(position)
            }

        }

        val params = viewPager.layoutParams
        params.width = UiUtil.getScreenWidth()
        // The height is the screen height minus 145 dp converted to pixels.
        params.height = UiUtil.getScreenHeight() - UiUtil.dip2px(122 + 23)
        viewPager.layoutParams = params
        // attach fills the tabs right away from the plain labels, which is why tabs is rewritten
        // into templates only afterwards.
        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            tab.setText(tabs!!.get(position))
        }.attach()
        if (rewardType == CashGiftAndLuckDrawActivity.TYPE_CASH_GIFT) {
            tabs = tabs!!.map {
                "$it\n%1\$s元"
            }
        } else if (rewardType == CashGiftAndLuckDrawActivity.TYPE_LUCK_DRAW) {
            tabs = tabs!!.map {
                "$it(%1\$s)"
            }
        }
    }

    private fun initFragments() {
        pageFragments = ArrayList()
        val size = tabs!!.size
        for (i in 0 until size) {
            val pageFragment = CashGiftAndLuckDrawPageFragment.newInstance(i, rewardType)
            pageFragments?.add(pageFragment)
        }
    }

    /**
     * Must run while the view exists, since onDestroyView sets tabs to null. For lottery tickets,
     * an amount of 3 turns the first template 未使用(%1$s) into 未使用(3). Cash amounts are passed
     * through Utils.formatMoney first. The diamond type changes nothing.
     */
    fun updateTab(amount: Int, bmount: Int, cmount: Int) {
        //礼金=已派发，审核中，派发失败
        //    抽奖券=未使用，已使用， 已过期
        if (rewardType == CashGiftAndLuckDrawActivity.TYPE_CASH_GIFT) {
            tabLayout.getTabAt(0)?.text = String.format(tabs!!.get(0), Utils.formatMoney(amount, "万"))
            tabLayout.getTabAt(1)?.text = String.format(tabs!!.get(1), Utils.formatMoney(bmount, "万"))
            tabLayout.getTabAt(2)?.text = String.format(tabs!!.get(2), Utils.formatMoney(cmount, "万"))
        } else if (rewardType == CashGiftAndLuckDrawActivity.TYPE_LUCK_DRAW) {
            tabLayout.getTabAt(0)?.text = String.format(tabs!!.get(0), amount)
            tabLayout.getTabAt(1)?.text = String.format(tabs!!.get(1), bmount)
            tabLayout.getTabAt(2)?.text = String.format(tabs!!.get(2), cmount)
        }
    }

    /**
     * Throws if called before initView has set month, because month is lateinit.
     */
    fun getSelectMonth(): String {
        return month;
    }

    override fun onDestroyView() {
        // Drops the page list and labels along with the view; init rebuilds both if the view is
        // created again.
        pageFragments?.let {
            it.clear()
        }
        tabs = null
        super.onDestroyView()
    }
}
