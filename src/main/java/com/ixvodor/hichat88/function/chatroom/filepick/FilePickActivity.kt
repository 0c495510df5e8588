/*
 * Lets the user pick files from three tabbed pages, each backed by its own PickFileFragment. The
 * fragments are created in tab order, and a ViewPager linked to a TabLayout of custom tab views
 * displays them. Switching pages clears the new page's selection and restyles every tab. Send
 * reads the selection of the current page only. If that selection is non-empty, Send posts it on
 * EventBus with the single-select flag and closes the screen.
 */
package com.ixvodor.hichat88.function.chatroom.filepick

import android.content.Context
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.evnetor.baseframe.base.MVPBaseActivity
import com.evnetor.baseframe.interfaces.BaseEven
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.UiUtil
import com.google.android.material.tabs.TabLayout
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.even.EvenName
import com.ixvodor.hichat88.function.chatroom.filepick.pickfile.PickFileFragment

import org.greenrobot.eventbus.EventBus

/**
 * 选择文件页面
 *
 * @约定：1000 选择文件返回
 */
class FilePickActivity : MVPBaseActivity<FilePickContract.View, FilePickPresenter?>(), FilePickContract.View {

    /**
     * Index into fragments of the visible page, kept in step by onPageSelected; Send reads the
     * selection from fragments[currentPage].
     */
    var currentPage: Int = 0
    /**
     * Read from the intent in onCreate, defaulting to false. It is passed to every fragment and
     * copied onto the posted event.
     */
    var isSingleSelect: Boolean = false
    lateinit var viewPageNotice: ViewPager
    lateinit var tabTypes: TabLayout

    /**
     * The three titles set the tab count, and index i lines up with iconNormals, iconSelecteds and
     * fragments, so tab i shows page i.
     */
    val tabNames = arrayOf("视频", "音乐", "文件")
    private val iconNormals = intArrayOf(R.drawable.icon_video_normal, R.drawable.icon_music_normal, R.drawable.icon_file_normal)
    private val iconSelecteds = intArrayOf(R.drawable.icon_video_selected, R.drawable.icon_music_selected, R.drawable.icon_file_selected)

    /**
     * Starts as the newInstance fragments but is overwritten by instantiateItem with the instances
     * the pager actually attaches.
     */
    lateinit var fragments: MutableList<PickFileFragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is in place when the base activity's onCreate
        // runs.
        isLoadTitleBar = false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filepick)
        // Must be read before initView, because initFragment passes it to each fragment.
        isSingleSelect = intent.getBooleanExtra("isSingleSelect", false)
        initView()
    }

    fun initView() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvSend).setOnClickListener {
            val files = fragments[currentPage].getSelectedFils()
            // An empty selection only shows a toast and the screen stays open.
            if (files.size > 0) { //选择了文件
                val event = BaseEven(EvenName.CHAT_FUNCTION_PICK_FILE, files)
                event.setBoolData(isSingleSelect)
                EventBus.getDefault().post(event)
                finish()
            } else {
                ToastUtil.showInfo("请选择文件")
            }
        }
        // Order matters: the adapter's getCount reads the lateinit fragments list, so it must be
        // filled before the pager gets its adapter.
        initFragment()
        initTabViewAndViewpage()
    }

    fun initFragment() {
        fragments = ArrayList<PickFileFragment>()
        fragments.add(PickFileFragment.newInstance(1, isSingleSelect))
        fragments.add(PickFileFragment.newInstance(2, isSingleSelect))
        fragments.add(PickFileFragment.newInstance(3, isSingleSelect))
    }

    private fun initTabViewAndViewpage() {
        viewPageNotice = findViewById<ViewPager>(R.id.viewPageNotice)
        tabTypes = findViewById<TabLayout>(R.id.tabTypes)
        //设置tab切换效果，要先关联VP在添加tab
        viewPageNotice.adapter = FilePickPagerAdapter(supportFragmentManager)
        tabTypes.tabMode = TabLayout.MODE_FIXED
        // With autoRefresh false, the adapter's untitled tabs are removed next and replaced by
        // custom views. Tab clicks still move the pager through the listener that
        // setupWithViewPager installs.
        tabTypes.setupWithViewPager(viewPageNotice, false)
        tabTypes.removeAllTabs()
        for (i in tabNames.indices) {
            val tab = tabTypes.newTab()
            tab.customView = getTabView(i)
            tabTypes.addTab(tab)
        }

        //vp切换的时候tab的切换显示
        viewPageNotice.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                viewPageNotice.currentItem = position
                // The page the user lands on starts with nothing selected. Selections never carry
                // across pages, so Send only ever sees the current page's picks.
                fragments[position].clearAllSelected()
                currentPage = position
                // Every tab is restyled: bold blue for the selected position, plain black for the
                // rest.
                for (i in 0 until tabTypes.tabCount) setTabTextState(tabTypes.getTabAt(i), i == position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The first tab gets the selected style here, matching the starting page 0; page changes
        // restyle every tab above.
        setTabTextState(tabTypes.getTabAt(0), true)
        viewPageNotice.currentItem = currentPage
    }

    private fun setTabTextState(item: TabLayout.Tab?, isSelect: Boolean) {
        // Throws if the tab is null; custom views without a title TextView are left unstyled.
        val textView = item!!.customView?.findViewById<TextView>(R.id.tv_title)
        if (textView != null) {
            textView.paint.isFakeBoldText = isSelect //是否加粗
            if (isSelect) {
                textView.setTextColor(UiUtil.getColor(R.color.lqb_blue))
            } else {
                textView.setTextColor(UiUtil.getColor(R.color.black_040404))
            }
        }
    }

    /**
     * Position must be 0..2, because it indexes the three-entry icon arrays and tabNames. The
     * badge view is hidden and the icon is shown.
     */
    private fun getTabView(position: Int): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.view_tablayout_badge, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvBadge = view.findViewById<TextView>(R.id.tb_badge)
        val img = view.findViewById<ImageView>(R.id.img)
        val iconNormal = iconNormals[position]
        val iconSelected = iconSelecteds[position]
        addSelectorFromDrawable(iconNormal, iconSelected, img)
        // The cast assumes the icon sits in a LinearLayout. Its end margin is set to 10dp,
        // converted to pixels.
        val params = img.layoutParams as LinearLayout.LayoutParams
        params.marginEnd = UiUtil.dip2px(10)
        tvBadge.visibility = View.INVISIBLE //默认角标不显示
        img.visibility = View.VISIBLE
        tvTitle.text = tabNames[position]
        return view
    }

    /**
     * The icon switches between the two drawables as the tab view's selected state changes.
     * Selected uses idSelect, and any other state uses idNormal.
     */
    private fun addSelectorFromDrawable(idNormal: Int, idSelect: Int, iv: ImageView) {
        val drawable = StateListDrawable()
        val normal = getDrawable(idNormal)
        val select = getDrawable(idSelect)
        drawable.addState(intArrayOf(android.R.attr.state_selected), select)
        drawable.addState(intArrayOf(-android.R.attr.state_selected), normal)
        iv.setBackgroundDrawable(drawable)
    }

    /**
     * getItem hands out the prebuilt fragments. instantiateItem writes back whichever instance
     * FragmentStatePagerAdapter returns, which may be one restored from saved state. This keeps
     * getSelectedFils and clearAllSelected acting on the fragments on screen.
     */
    inner class FilePickPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return fragments.size
        }
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as PickFileFragment
            fragments[position] = fragment
            return fragment
        }
    }

    companion object {
        /**
         * No extra is set, so the screen opens in multi-select mode. The NEW_TASK flag allows
         * starting it from a non-Activity context.
         */
        fun start(context: Context) {
            val intent = Intent(context, FilePickActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * @param context 上下文
         * @param isSingleSelect true即单选，false即多选
         */
        fun start(context: Context, isSingleSelect: Boolean) {
            val intent = Intent(context, FilePickActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("isSingleSelect", isSingleSelect)
            context.startActivity(intent)
        }
    }
}
