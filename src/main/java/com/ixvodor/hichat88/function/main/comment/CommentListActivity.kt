/*
 * Shows a paged list of reviewed websites under four category tabs, where each tab opens a grid of
 * tags that narrows the list. On creation the activity shows the user's avatar, fetches the
 * categories into categoryList and requests the first unfiltered page. The tab handlers read
 * categoryList by index 0 to 3. The fields page, key and keyId are shared by the tab handlers, the
 * tag grid listener and the refresh listener, so each new request reuses the current category key
 * and tag id. Every list request goes through getWebsiteInformation, whose success handler uses
 * the stored page to decide whether to replace or append rows.
 */
package com.ixvodor.hichat88.function.main.comment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.decoration.BaseItemBottomDecoration
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.comment.CommentCategoryBean
import com.ixvodor.hichat88.bean.comment.CommentListBean
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.tabmine.PersonalCenterActivity
import com.ixvodor.hichat88.network.HttpObserver
import com.ixvodor.hichat88.view.ratingbar.AndRatingBar

/**
 * Implements View.OnClickListener so that one onClick handles the back button, the avatar, the
 * search view and the four category tabs.
 */
class CommentListActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in initRecyclerView, which initView calls; any response handler that ran before
     * initView would throw on this lateinit field.
     */
    internal lateinit var commentAdapter: CommentAdapter
    private var ivBack: ImageView? = null
    private var ivHead: ImageView? = null
    private var tvSearch: TextView? = null

    lateinit var tvAllPlatforms: TextView
    lateinit var tvService: TextView
    lateinit var tvSecurity: TextView
    lateinit var tvSort: TextView
    private var screenAdapter: ScreenAdapter? = null
    private var rvComm: RecyclerView? = null
    private var rvScreen: RecyclerView? = null
    lateinit var commRefresh: SmartRefreshLayout

    /**
     * Filled only by the category response, which clears it first so a repeated load does not
     * duplicate entries. Tab index n reads entry n.
     */
    internal val categoryList = mutableListOf<CommentCategoryBean>()
    /**
     * The last page number shown. It is set to 1 by a refresh or a tag pick and is otherwise
     * written only in the list response handler.
     */
    var page = 1
    private var limit = 15
    /**
     * key and keyId are the category key and tag id sent with every list request. Both start
     * empty, so the first list is unfiltered.
     */
    private var key = ""
    private var keyId = ""
    /**
     * initView must run before initData, because initData writes into ivHead and its response
     * handlers use commRefresh and commentAdapter, which initView assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.activity_comment_list)
        initView()
        initData()
    }

    private fun initView() {
        rvComm = findViewById(R.id.rvComm)
        rvScreen = findViewById(R.id.rvScreen)
        commRefresh = findViewById(R.id.commRefresh)
        // This id comes from the com.ixvodor.push R class, and onClick matches the same id to
        // finish the screen.
        ivBack = findViewById(com.ixvodor.push.R.id.ivBack)
        ivHead = findViewById(R.id.ivHead)
        tvSearch = findViewById(R.id.tvSearch)

        tvAllPlatforms = findViewById(R.id.tvAllPlatforms)
        tvService = findViewById(R.id.tvService)
        tvSecurity = findViewById(R.id.tvSecurity)
        tvSort = findViewById(R.id.tvSort)

        // These `!!` calls throw if the layout lacks any of these views.
        ivBack!!.setOnClickListener(this)
        ivHead!!.setOnClickListener(this)
        tvSearch!!.setOnClickListener(this)
        tvAllPlatforms.setOnClickListener(this)
        tvService.setOnClickListener(this)
        tvSecurity.setOnClickListener(this)
        tvSort.setOnClickListener(this)
        initRecyclerView()
        // Both refresh and load-more pass the current key and keyId, so a pull keeps whatever
        // category and tag filter is active.
        commRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getWebsiteInformation(limit, page, key, keyId)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The next page is requested without advancing page; the handler stores it when
                // the response arrives, sees a page above 1 and appends.
                getWebsiteInformation(limit, page + 1, key, keyId)
            }

        })

    }

    private fun initRecyclerView() {
        rvComm!!.layoutManager = LinearLayoutManager(activity)
        rvComm!!.addItemDecoration(BaseItemBottomDecoration(15))
        commentAdapter = CommentAdapter()
        // The row's record id goes to the detail screen under the extra name "commentId".
        commentAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as CommentListBean.RecordsBean
            val intent = Intent(this, CommentDetailActivity::class.java)
            intent.putExtra("commentId", bean.id)
            startActivity(intent)
        }
        // The adapter fires the child click listener only for view ids registered here, so
        // tvToComment must be added before the listener below can react.
        commentAdapter.addChildClickViewIds(R.id.tvToComment)
        commentAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvToComment) {
                val intent = Intent(this, PublishCommentActivity::class.java)
                // The whole record is passed as an extra, so its type must be Parcelable or
                // Serializable for this putExtra overload to compile.
                intent.putExtra("RecordsBean", commentAdapter.getItem(position))
                activity?.startActivity(intent)
            }
        }
        rvComm!!.adapter = commentAdapter
        screenAdapter = ScreenAdapter()
        // Only one tag can be selected. All flags are cleared and the tapped tag is set, its id is
        // kept in keyId for later pages, and page 1 is requested with the current key. Tapping the
        // selected tag again requests the same list again rather than deselecting it.
        screenAdapter!!.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as CommentCategoryBean.ListBean
            for (bean1 in screenAdapter!!.data) {
                bean1.isSelected = false
            }
            bean.isSelected = true
            keyId = bean.id
            page = 1
            getWebsiteInformation(limit, 1, key, bean.id)
            // A full redraw is used because two cells may change at once: the old highlight goes
            // off and the new one comes on.
            screenAdapter!!.notifyDataSetChanged()
        }
        // Three tags per row, so a category with 7 tags fills 3 rows.
        rvScreen!!.layoutManager = GridLayoutManager(activity, 3)
        rvScreen!!.adapter = screenAdapter

    }

    /**
     * The four tab branches follow one pattern. At most one tab is selected at a time, and tapping
     * the selected tab unselects it and hides the tag grid. Each branch does nothing until the
     * category list holds that index. Tapping a tab never requests the list; only picking a tag
     * does.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.ixvodor.push.R.id.ivBack -> {
                finish()
            }
            R.id.ivHead -> {
                startActivity(Intent(this, PersonalCenterActivity::class.java))
            }
            R.id.tvSearch -> {
                startActivity(Intent(this, CommentSearchActivity::class.java))
            }
            R.id.tvAllPlatforms -> {
                if (categoryList.size > 0 && categoryList[0] != null) {
                    tvAllPlatforms.isSelected = !tvAllPlatforms.isSelected
                    tvService.isSelected = false
                    tvSecurity.isSelected = false
                    tvSort.isSelected = false
                    // key is taken from this category even when the tap closes the tag grid, so
                    // later requests use it. keyId keeps the last tag picked only while the
                    // category stays the same.
                    if (key != categoryList[0].key) keyId = ""
                    key = categoryList[0].key
                    if (tvAllPlatforms.isSelected) {
                        rvScreen!!.visibility = View.VISIBLE
                    } else {
                        rvScreen!!.visibility = View.GONE
                    }
                    // The flags are cleared on every tab tap, so the grid opens with no tag
                    // highlighted even when keyId still holds a tag from this category.
                    for (tag in categoryList[0].list) {
                        tag.isSelected = false
                    }
                    // setNewInstance hands the category's own list to the adapter, so the
                    // selection flags set by the grid listener are written into the categoryList
                    // entries.
                    screenAdapter!!.setNewInstance(categoryList[0].list)
                }

            }
            R.id.tvService -> {
                if (categoryList.size > 1 && categoryList[1] != null) {
                    tvAllPlatforms.isSelected = false
                    tvService.isSelected = !tvService.isSelected
                    tvSecurity.isSelected = false
                    tvSort.isSelected = false
                    if (key != categoryList[1].key) keyId = ""
                    key = categoryList[1].key
                    if (tvService.isSelected) {
                        rvScreen!!.visibility = View.VISIBLE
                    } else {
                        rvScreen!!.visibility = View.GONE
                    }
                    for (tag in categoryList[1].list) {
                        tag.isSelected = false
                    }
                    screenAdapter!!.setNewInstance(categoryList[1].list)
                }
            }
            R.id.tvSecurity -> {
                if (categoryList.size > 2 && categoryList[2] != null) {
                    tvAllPlatforms.isSelected = false
                    tvService.isSelected = false
                    tvSecurity.isSelected = !tvSecurity.isSelected
                    tvSort.isSelected = false
                    if (key != categoryList[2].key) keyId = ""
                    key = categoryList[2].key
                    if (tvSecurity.isSelected) {
                        rvScreen!!.visibility = View.VISIBLE
                    } else {
                        rvScreen!!.visibility = View.GONE
                    }
                    for (tag in categoryList[2].list) {
                        tag.isSelected = false
                    }
                    screenAdapter!!.setNewInstance(categoryList[2].list)
                }
            }
            R.id.tvSort -> {
                if (categoryList.size > 3 && categoryList[3] != null) {
                    tvAllPlatforms.isSelected = false
                    tvService.isSelected = false
                    tvSecurity.isSelected = false
                    tvSort.isSelected = !tvSort.isSelected
                    if (key != categoryList[3].key) keyId = ""
                    key = categoryList[3].key
                    if (tvSort.isSelected) {
                        rvScreen!!.visibility = View.VISIBLE
                    } else {
                        rvScreen!!.visibility = View.GONE
                    }
                    for (tag in categoryList[3].list) {
                        tag.isSelected = false
                    }
                    screenAdapter!!.setNewInstance(categoryList[3].list)
                }
            }
            else -> {
            }
        }
    }

    /**
     * The avatar falls back to the default image resource. The category request and the first list
     * request are both started here without waiting on each other, so their responses may arrive
     * in either order.
     */
    private fun initData() {
        val confing =
            ImageLoader.load(UserDataManege.getInstance().getUserData().avatar, R.mipmap.img_avatar_default)
        confing.into(ivHead!!)

        showLoadingDialog()
        ApiManager.getWebsiteByCategory().subscribe(object : HttpObserver<TDataBean<List<CommentCategoryBean>>>(this) {
            override fun onSucceed(value: TDataBean<List<CommentCategoryBean>>?) {
                categoryList.clear()
                value?.data?.let {
                    categoryList.addAll(it)
                    // The tab labels are replaced only when at least four categories arrive. With
                    // three, for example, the labels keep their layout text, tabs 0 to 2 still
                    // work from categoryList, and tvSort does nothing.
                    if (it.size >= 4) {
                        tvAllPlatforms.text = it[0].name
                        tvService.text = it[1].name
                        tvSecurity.text = it[2].name
                        tvSort.text = it[3].name
                    }
                }

            }

        })

        // The first request uses page 1 with an empty key and tag id.
        getWebsiteInformation(limit, page, "", "")
    }

    /**
     * The pageNo argument is a 1-based page number. With limit 15, page 3 requests items starting
     * at offset (3 - 1) * 15 = 30.
     */
    private fun getWebsiteInformation(limit: Int, pageNo: Int, key: String, id: String) {
        showLoadingDialog()
        // pageNo is a 1-based page number, converted here to an item offset
        ApiManager.getWebsiteInformation(limit, (pageNo - 1) * limit, key, id)
            .subscribe(object : HttpObserver<TDataBean<CommentListBean>>(this) {
                override fun onSucceed(value: TDataBean<CommentListBean>?) {
                    // page is written here, when the response arrives, rather than when the
                    // request is made.
                    page = pageNo
                    // Both indicators are finished whichever gesture started the request, so this
                    // one call path serves refresh, load-more and tag picks.
                    commRefresh.finishRefresh()
                    commRefresh.finishLoadMore()
                    val commentListBean = value?.data
                    if (commentListBean != null) {
                        // The response handler stores the requested page in the page field and
                        // reads it. Page 1 replaces the list and later pages append to it.
                        if (page == 1) {
                            if (commentListBean.records.size == 0) {
                                // A null list clears the rows before the no-data layout is set as
                                // the empty view.
                                commentAdapter.setNewInstance(null)
                                commentAdapter.setEmptyView(R.layout.layout_no_data)
                            } else {
                                commentAdapter.setNewInstance(commentListBean.records)
                            }
                        } else {
                            commentAdapter.addData(commentListBean.records)
                        }
                        // Load-more stays on while pages remain. For example, with pages 3, the
                        // response for page 2 leaves it enabled and the response for page 3 turns
                        // it off.
                        commRefresh.setEnableLoadMore(page < commentListBean.pages.toInt())
                    } else if (page == 1) {
                        commentAdapter.setNewInstance(null)
                        commentAdapter.setEmptyView(R.layout.layout_no_data)
                        commRefresh.setEnableLoadMore(false)
                    }

                }

            })
    }

    internal inner class CommentAdapter :
        BaseQuickAdapter<CommentListBean.RecordsBean, BaseViewHolder>(R.layout.item_search_comm_layout) {
        /**
         * Binds one website record. Glide loads the logo from item.logo into the icon view.
         */
        override fun convert(holder: BaseViewHolder, item: CommentListBean.RecordsBean) {
            Glide.with(context).load(item.logo).into(holder.getView<ImageView>(R.id.ivIcon))
            val tvName = holder.getView<TextView>(R.id.tvName)
            val tvIntroduction = holder.getView<TextView>(R.id.tvIntroduction)
            val tvPraise = holder.getView<TextView>(R.id.tvPraise)
            val tvComments = holder.getView<TextView>(R.id.tvComments)
            val tvScore = holder.getView<TextView>(R.id.tvScore)
            val avgScore = holder.getView<AndRatingBar>(R.id.avgScore)
            // The same average score sets the rating bar and the score text.
            avgScore.setRating(item.avgScore)
            // The score is wrapped in a red font tag followed by a fixed suffix, so an avgScore of
            // 4.5 shows a red 4.5 before that suffix.
            tvScore.text = Html.fromHtml("<font color='#FF0000'>" + item.avgScore + "</font>分")
            tvName.text = item.name
            // The browse count is followed by a fixed text suffix.
            tvPraise.text = "${item.browse}人浏览过"
            val introduction = item.introduction
            // The introduction is trimmed, stripped of HTML tags, then trimmed again. When nothing
            // is left, the text view is cleared.
            val content = UiUtil.filterHTMLTags(introduction.trim())
            if (!TextUtils.isEmpty(content)) {
                tvIntroduction.text = content.trim()
            } else {
                tvIntroduction.text = ""
            }
            // The comment total is shown as plain digits.
            tvComments.text = item.commentTotal.toString()
        }
    }

    private inner class ScreenAdapter :
        BaseQuickAdapter<CommentCategoryBean.ListBean, BaseViewHolder>(R.layout.item_screen_layout) {
        /**
         * Binds one tag cell.
         */
        override fun convert(holder: BaseViewHolder, item: CommentCategoryBean.ListBean) {
            val tvTagName = holder.getView<TextView>(R.id.tvTagName)
            tvTagName.text = item.name
            // The cell's selected state follows the item's flag, so the full redraw in the grid
            // listener moves the highlight to the new tag.
            tvTagName.isSelected = item.isSelected
        }
    }
}
