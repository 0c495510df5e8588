/*
 * Shows news categories as scrollable tabs over a pager holding one list page per category. When
 * online it asks the presenter for all categories, and the callback stores them and builds the
 * pager adapter and custom text tabs in the same order, so tab i and page i share a category. Tab
 * listeners swap the selected styling, page changes stop videos, and list pages can jump to a
 * category by name.
 */
package com.ixvodor.hichat88.function.main.tabnews

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.jzvd.Jzvd

import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.utils.UiUtil
import com.google.android.material.tabs.TabLayout
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.news.NewsType
import com.ixvodor.hichat88.function.constant.IntentKey
import com.ixvodor.hichat88.function.main.tabnews.newslist.NewsListFragment

class TabNewsActivity : MVPBaseActivity<TabNewsContract.View, TabNewsPresenter>(), TabNewsContract.View {

    lateinit var viewPageNotice: ViewPager
    lateinit var tabTypes: TabLayout
    /**
     * Holds the latest categories so name lookups can map to tab and page indices; it is empty
     * until the presenter answers.
     */
    var allTypes: List<NewsType> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(true)
        setContentView(R.layout.activity_tabnews)

        initView()
        initData()
    }

    fun initView(){
        titleBar.setTitle("合作伙伴")
        viewPageNotice = findViewById(R.id.viewPageNotice)
        tabTypes = findViewById(R.id.tabTypes)
    }

    fun initData(){
        // Without a network connection no request is made, so the pager and tabs stay empty.
        if (isNetworkerConnectHint) {
            showLoadingDialog()
            mPresenter.loadAllNewsType()
        }
    }

    override fun whenGetDataBack(data: MutableList<NewsType>) {
        allTypes = data
        setTabViewAndViewpage(data)
    }

    private fun setTabViewAndViewpage(allTypes: MutableList<NewsType>) {
        viewPageNotice.adapter = NoticeTypePagerAdapter(supportFragmentManager, allTypes)
        tabTypes.tabMode = TabLayout.MODE_SCROLLABLE
        // With autoRefresh false the tabs are not rebuilt when the adapter changes; the default
        // tabs created here are removed next and replaced by custom views in adapter order.
        tabTypes.setupWithViewPager(viewPageNotice, false)
        tabTypes.removeAllTabs()
        for (i in 0 until allTypes.size) {
            val newTab: TabLayout.Tab = tabTypes.newTab()
            val childTab = TextView(activity)
            childTab.layoutParams = TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            childTab.setPadding(7, 4, 7, 4)
            childTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            childTab.gravity = Gravity.CENTER
            var typeName = allTypes[i].categoryName
            val space = " "
            typeName = "$space$typeName$space"
            childTab.text = typeName
            childTab.setTextColor(UiUtil.getColor(R.color.bg_black))

            newTab.customView = childTab
            tabTypes.addTab(newTab)
        }
        //选中与取消选中时切换标签样式
        tabTypes.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabTextState(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                setTabTextState(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        viewPageNotice.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Any page change stops all video players, so a video on the page left behind does not
            // keep playing.
            override fun onPageSelected(position: Int) {
                viewPageNotice.currentItem = position
                //关掉视频播放
                Jzvd.releaseAllVideos()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The first tab is auto-selected when it is added, before the selection listener exists,
        // so its selected style is applied here by hand.
        tabTypes.getTabAt(0)?.let { setTabTextState(it, true) }
        viewPageNotice.currentItem = 0
    }

    /**
     * Toggles bold text, highlight color and rounded background. The tab must be non-null because
     * the !! throws otherwise, and tabs whose custom view is not a TextView are left alone.
     */
    private fun setTabTextState(item: TabLayout.Tab?, isSelect: Boolean) {
        if (item!!.customView is TextView) {
            val tabTextTemp = item.customView as TextView
            tabTextTemp.paint.isFakeBoldText = isSelect
            if (isSelect) {
                tabTextTemp.setTextColor(UiUtil.getColor(R.color.color_00B1FE))
                tabTextTemp.background = UiUtil.getDrawable(R.drawable.corner_e5faff_15)
            } else {
                tabTextTemp.setTextColor(UiUtil.getColor(R.color.bg_black))
                tabTextTemp.background = null
            }
        }
    }

    /**
     * Null or empty tags do nothing; the loop does not stop at a match, so if two categories share
     * a name the last one wins.
     */
    fun switchToTypeByTag(tag: String?) {
        if (!TextUtils.isEmpty(tag)) {
            for (i in 0 until allTypes.size) {
                if (allTypes[i].categoryName == tag) {
                    setTabTextState(tabTypes.getTabAt(i), true)
                    viewPageNotice.currentItem = i
                }
            }
        }
    }

    class NoticeTypePagerAdapter(fm: FragmentManager, types: List<NewsType>) :
        FragmentStatePagerAdapter(fm) {
        private val data: List<NewsType> = types

        override fun getCount(): Int = data.size

        /**
         * Each page gets a new list fragment carrying its category under PARCELABLE_OBJECT, which
         * the fragment reads back when it first loads.
         */
        override fun getItem(position: Int): Fragment {
            val bundle = Bundle()
            bundle.putParcelable(IntentKey.PARCELABLE_OBJECT, data[position])
            return NewsListFragment.newInstance(bundle)
        }

    }
}
