/*
 * Shows the comments of one site in two swipeable tabs, each holding a DiscussListFragment built
 * for the same websiteId, with the first tab's fragment created with a true flag and the second
 * with false. Tab titles come from mTabItems through TabLayoutMediator, so tab count and page
 * count both follow that array. Every fragment gets the same send listener, which turns the
 * reported string into a discuss id and opens MyCommentDetailActivity for that id and site.
 * Leaving the screen releases all playing videos.
 */
package com.ixvodor.hichat88.function.main.comment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.jzvd.JzvdStd

import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.base.fragment.LazyBaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.comment.CommentDetailBean

class DiscussListActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mTab: TabLayout
    private lateinit var vpDiscuss: ViewPager2
    private lateinit var ivBack: ImageView
    private lateinit var mAdapter: FragmentStateAdapter
    private val mTabItems = arrayOf("精选","全部")
    private val mFrags = mutableListOf<LazyBaseFragment>()
    private var websiteId: Int = 0

    private var commentDetailBean : CommentDetailBean? = null

    /**
     * The content string must be a whole number, because toInt throws otherwise and the detail
     * screen is never started.
     */
    private val mOnSendClickListener = object : DiscussListFragment.OnSendClickListener{
        override fun onSendClick(content: String) {
            val intent = Intent(this@DiscussListActivity, MyCommentDetailActivity::class.java)
            intent.putExtra("discussId", content.toInt())
            intent.putExtra("websiteId", websiteId)
            startActivity(intent)
        }
    }

    /**
     * Fragments the system recreates after a state restore are not the instances kept in mFrags,
     * so the listener is set again here as each one attaches.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is DiscussListFragment) {
            fragment.setmOnSendClickListener(mOnSendClickListener)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.activity_discuss_list)
        // Read before initView, because the fragments are built with this value; a missing extra
        // gives 0.
        websiteId = intent.getIntExtra("websiteId",0)
        initView()
    }

    private fun initView() {
        mTab = findViewById(R.id.tabDiscuss)
        vpDiscuss = findViewById(R.id.vpDiscuss)
        ivBack = findViewById(com.ixvodor.push.R.id.ivBack)

        ivBack.setOnClickListener(this)
        initFragments()
    }

    private fun initFragments() {
        for (i in mTabItems.indices){
            // Only index 0 passes true, so the first tab differs from the second.
            val frag = DiscussListFragment.newInstance(i == 0,websiteId)
            frag.let {
                it.setmOnSendClickListener(mOnSendClickListener)
            }
            mFrags.add(frag)
        }

        mAdapter = object : FragmentStateAdapter(
            supportFragmentManager,
            lifecycle){
            override fun getItemCount(): Int {
                return mTabItems.size
            }

            override fun createFragment(position: Int): Fragment {
                return mFrags[position]
            }

            // Matches the adapter's default ids, which equal the page position, so ids 0 and 1 are
            // valid for the two tabs.
            override fun containsItem(itemId: Long): Boolean {
                return itemId >= 0 && itemId < itemCount
            }
        }
        vpDiscuss.adapter = mAdapter

        TabLayoutMediator(mTab,vpDiscuss) { tab: TabLayout.Tab, position: Int -> tab.text = mTabItems[position] }.attach()
    }

    override fun onClick(v: View?) {
        if (v?.id == com.ixvodor.push.R.id.ivBack){
            this.finish()
        }
    }

    override fun onPause() {
        super.onPause()
        JzvdStd.releaseAllVideos()
    }

}
