package com.ixvodor.hichat88.function.conversation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.base.fragment.LazyBaseFragment
import com.evnetor.baseframe.utils.PreferUtil
import com.google.android.material.tabs.TabLayout
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.function.main.tabfriends.adapter.FragPagerAdapter
import com.ixvodor.hichat88.function.conversation.friends.friendnew.NewFriendFragment
import com.ixvodor.hichat88.function.conversation.group.groupnotify.GroupNotifyFragment
import com.ixvodor.hichat88.function.manage.UserDataManege

/**
 * 通知
 */
class NoticeActivity : BaseActivity() {

    private val fragments: MutableList<LazyBaseFragment> by lazy {
        mutableListOf<LazyBaseFragment>(LqbOfficialFragment.newInstance(),
                NewFriendFragment.newInstance(1),
                GroupNotifyFragment.newInstance())
    }

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout

    protected lateinit var tvTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        setIsLoadTitleBar(false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice)
        initView()
    }

    private fun initView() {
        tvTitle = findViewById(R.id.tvTitle)
        viewPager = findViewById(R.id.vpNews)
        tabLayout = findViewById(R.id.tabNews)
        findViewById<ImageView>(com.ixvodor.push.R.id.ivBack).setOnClickListener {
            finish()
        }
        tvTitle.text = "通知"
        var mTabItems: Array<String> = arrayOf("系统公告", "好友通知", "群通知")
        if (UserDataManege.getInstance().userData.accountType == 3) {
            mTabItems = arrayOf("系统公告", "好友通知")
            fragments.removeAt(2)
        }
        val adapper = FragPagerAdapter(supportFragmentManager, fragments)
        viewPager.adapter = adapper
        tabLayout.setupWithViewPager(viewPager, false)
        tabLayout.removeAllTabs()
        for (i in mTabItems.indices) {
            val tab = tabLayout.newTab()
            tab.customView = getTabView(i, mTabItems[i])
            tabLayout.addTab(tab)
        }
        viewPager.currentItem = 0
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val view = tab?.customView
                if (view != null) {
                    val tb_badge = view.findViewById<View>(R.id.tb_badge) as TextView
                    tb_badge.visibility = View.INVISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun getTabView(position: Int, tabName: String): View {
        val toolBarTable = LayoutInflater.from(getActivity()).inflate(R.layout.view_tablayout_badge, null)
        val tvTitle = toolBarTable.findViewById<TextView>(R.id.tv_title)
        val tvBadge = toolBarTable.findViewById<TextView>(R.id.tb_badge)
        if (position == 0) {
            tvBadge.visibility = View.INVISIBLE
        }
        var count = 0
        when (position) {
            1 -> count = PreferUtil.getInt("friend_red_point_count", 0)
            2 -> count = PreferUtil.getInt("group_red_point_count", 0)
        }
        tvBadge.visibility = if (count > 0) View.VISIBLE else View.INVISIBLE
        tvTitle.text = tabName
        return toolBarTable
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, NoticeActivity::class.java)
            context.startActivity(intent)
        }
    }

}
