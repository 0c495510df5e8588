/*
 * Runs a search screen for reviews. Recent searches appear as wrapped tags and popular searches as
 * a two-column grid; a non-empty query hides that history area and shows a two-tab pager of result
 * pages. onCreate calls initView before initData, because the network callbacks write into the
 * adapter and FlexboxLayout that initView creates. Recent and popular lists load independently:
 * recents go through recordingList and showHistoryData, while popular items go straight into
 * searchValueAdapter. Every way of searching first puts text into edSearch, and search() stores
 * the trimmed text in content.
 */
package com.ixvodor.hichat88.function.main.comment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.base.fragment.LazyBaseFragment
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.KeyboardHelper
import com.evnetor.baseframe.utils.UiUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.comment.SearchValueBean
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

class CommentSearchActivity : BaseActivity() ,View.OnClickListener {

    private lateinit var tvCancel : TextView
    private lateinit var recyclerView : RecyclerView
    private lateinit var flexBoxLayout : FlexboxLayout
    private lateinit var edSearch : EditText
    private lateinit var searchText : TextView
    private lateinit var vpSearch: ViewPager2
    private lateinit var searchHistoryLayout: LinearLayout
    private lateinit var tabSearch: TabLayout
    /**
     * Index order matters here: it matches mFrags, so tab 0 gets the page built with 0 and tab 1
     * the page built with 6.
     */
    private val titles = arrayOf("全部", "点评")
    private lateinit var mFrags: MutableList<LazyBaseFragment>
    private lateinit var mAdapter: FragmentStateAdapter
    lateinit var searchValueAdapter : SearchValueAdapter
    /**
     * Nullable but starts as an empty list, which initData appends to through !!.
     */
    var recordingList: MutableList<SearchValueBean>? = ArrayList()
    private var isHistoryPage = true
    /**
     * After initFragments this refers to the second tab's page, the last one created in the loop.
     */
    private lateinit var mfragment: SearchPageFragment

    /*搜索内容*/
    var content: String = ""
    /**
     * The value can be read from outside, but only search() assigns it.
     */
    private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.fragment_comment_search)
        initView()
        initData()
        // Posted with a 500 ms delay, so focus and the keyboard request run once the field is on
        // screen rather than during onCreate.
        edSearch.postDelayed({
            //让EditText获取焦点
            edSearch.requestFocus()
            edSearch.requestFocusFromTouch()
            //弹出键盘
            KeyboardHelper.showKeyboard(getActivity(), edSearch)
        }, 500)
    }

    private fun initView() {
        tvCancel = findViewById(R.id.tvCancel)
        tvCancel.setOnClickListener(this)
        flexBoxLayout = findViewById(R.id.flexBoxLayout)
        edSearch = findViewById(R.id.edSearch)
        searchText = findViewById(R.id.searchText)
        vpSearch = findViewById(R.id.vpSearch)
        searchHistoryLayout = findViewById(R.id.searchHistoryLayout)
        tabSearch = findViewById(R.id.tabSearch)

        recyclerView = findViewById(R.id.recyclerView)
        initFragments()

        edSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs after search().
            false
        }) //键盘动作监听（回车键）

        searchValueAdapter = SearchValueAdapter()
        searchValueAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as SearchValueBean
            edSearch.setText(bean.searchValue)
            search()
        }
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = searchValueAdapter
    }
    fun initData() {
        ApiManager.getSearchLately().subscribe(object :
            HttpObserver<TDataBean<MutableList<SearchValueBean>>>(this) {
            override fun onSucceed(value: TDataBean<MutableList<SearchValueBean>>?) {
                value?.apply {
                    if (data != null) {
                        // Appends to what is already in recordingList, then redraws the tags from
                        // the whole list.
                        recordingList!!.addAll(data!!)
                        showHistoryData()
                    }
                }
            }
        })
        ApiManager.getSearchPopular().subscribe(object :
            HttpObserver<TDataBean<MutableList<SearchValueBean>>>(this) {
            override fun onSucceed(value: TDataBean<MutableList<SearchValueBean>>?) {
                value?.apply {
                    if (data != null) {
                        searchValueAdapter.setNewInstance(data)
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> {
                finish()
            }
        }
    }

    private fun search() {
        // For example, "  cafe " becomes "cafe". Whitespace-only input sets content to "" and
        // leaves the views unchanged.
        content =  edSearch.text.toString().trim()
        if (!TextUtils.isEmpty(content)) {
            // Nothing in this class switches the history area back on once results are shown.
            searchHistoryLayout.visibility = View.GONE
            vpSearch.visibility = View.VISIBLE
            tabSearch.visibility = View.VISIBLE
        }
    }

    private fun initFragments() {
        mFrags = ArrayList()
        for (i in titles.indices) {
            val fragment  = if (i == 0) SearchPageFragment.newInstance(0)
            else SearchPageFragment.newInstance(6)
            mfragment = fragment
            mFrags.add(fragment)
        }
        mAdapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {

            override fun getItemCount() = titles.size

            // Hands out the fragments built above instead of creating new ones per position.
            override fun createFragment(position: Int) = mFrags[position]

            // FragmentStateAdapter's default item id is the position, so valid ids are exactly 0
            // until itemCount.
            override fun containsItem(itemId: Long) = itemId in 0 until itemCount
        }
        vpSearch.adapter = mAdapter
        // Tab labels come from titles by position, so titles and mFrags must stay the same length
        // and order.
        TabLayoutMediator(tabSearch, vpSearch) { tab: TabLayout.Tab, position: Int -> tab.text = titles[position] }.attach()
    }
    fun showHistoryData(){
        // A null or empty list hides both the label and the tag container.
        if (recordingList == null || recordingList!!.isEmpty()) {
            searchText.visibility = View.GONE
            flexBoxLayout.visibility = View.GONE
        } else {
            searchText.visibility = View.VISIBLE
            flexBoxLayout.visibility = View.VISIBLE
            setTag(flexBoxLayout, recordingList)
        }
    }
    /**
     * Builds one TextView per entry. Every tag shares a single LayoutParams object, with 15dp
     * right and 5dp bottom margins, plus 12dp horizontal and 5dp vertical padding. listTags must
     * be non-null; showHistoryData only calls this with a non-empty list.
     */
    private fun setTag(fbl_flow: FlexboxLayout, listTags: MutableList<SearchValueBean>?) {
        val paddingHPx = UiUtil.dip2px(5)
        val paddingWPx = UiUtil.dip2px(12)
        val marginBottomPx = UiUtil.dip2px(5)
        val marginRightPx = UiUtil.dip2px(15)
        val oLayoutParam = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        oLayoutParam.setMargins(0, 0, marginRightPx, marginBottomPx)
        // Cleared first so each call replaces the old tags instead of stacking new ones after
        // them.
        fbl_flow.removeAllViews()

        for (i in 0 until listTags!!.size) {
            val btn = TextView(this)
            btn.layoutParams = oLayoutParam
            btn.text = listTags[i].searchValue
            btn.maxLines = 1
            btn.ellipsize = TextUtils.TruncateAt.END
            btn.setBackgroundResource(R.drawable.corner_gray)
            btn.setTextColor(Color.parseColor("#262626"))
            btn.textSize = 14f
            btn.setPadding(paddingWPx, paddingHPx, paddingWPx, paddingHPx) // 设置边距
            fbl_flow.addView(btn, oLayoutParam)
            btn.setOnClickListener {
                edSearch.setText(btn.text.toString())
                // Moves the cursor to the end of the copied text, then runs the same search as the
                // keyboard action.
                edSearch.setSelection(btn.text.toString().length)
                search()
            }
        }
    }
    /**
     * Binds each popular entry's searchValue into tvTagName and clears that view's background, so
     * grid items show as plain text.
     */
    class SearchValueAdapter: BaseQuickAdapter<SearchValueBean, BaseViewHolder>(R.layout.item_screen_layout) {
        override fun convert(holder: BaseViewHolder, item: SearchValueBean) {
            val tvTagName = holder.getView<TextView>(R.id.tvTagName)
            tvTagName.background = null
            tvTagName.text = item.searchValue
        }
    }

}
