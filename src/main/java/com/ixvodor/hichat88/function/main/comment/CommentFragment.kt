/*
 * Shows a comments home screen built from a four-column quick menu, a two-column platform rating
 * grid, a one-image horizontal row, a comment list with reply previews, and an image banner.
 * initView binds the views and calls initRecyclerView, which creates every adapter and its click
 * routing. initData runs on each onResume and on pull-to-refresh: it loads the avatar and fires
 * four presenter requests. Each presenter callback stops the refresh animation and replaces one
 * adapter's data. The lateinit views and adapters are only assigned in initView, so that must run
 * before initData or any callback touches them.
 */
package com.ixvodor.hichat88.function.main.comment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnetor.baseframe.base.fragment.MVPBaseFragment
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.UiUtil
import com.evnetor.baseframe.utils.decoration.BaseDecoration
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.evnetor.baseframe.view.webview.BaseWebViewActivity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.BannersBean
import com.ixvodor.hichat88.bean.QuickConversationBean
import com.ixvodor.hichat88.bean.comment.CommentListBean
import com.ixvodor.hichat88.bean.comment.CommentsBean
import com.ixvodor.hichat88.function.anchorfamily.AnchorFamilyActivity
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity
import com.ixvodor.hichat88.function.conversation.adapter.ImageAdapter
import com.ixvodor.hichat88.function.main.DecorateActivity
import com.ixvodor.hichat88.function.main.tabexchange.TabRedemptionCenterFragment
import com.ixvodor.hichat88.function.manage.UserDataManege
import com.ixvodor.hichat88.function.tabmine.PersonalCenterActivity
import com.ixvodor.hichat88.view.ratingbar.AndRatingBar
import com.youth.banner.Banner

class CommentFragment : MVPBaseFragment<CommentContract.View, CommentPresenter>(), CommentContract.View,
    View.OnClickListener {

    /**
     * Drawable resource ids for the horizontal relation row, copied from mTabItems in
     * initRecyclerView.
     */
    private val imgLists: MutableList<Int> = ArrayList()
    /**
     * Replaced wholesale by each getCommentBanner result before being handed to
     * loadAdFloatingDialog.
     */
    private var bannerList: MutableList<BannersBean> = ArrayList()
    private lateinit var commentAdapter: CommentAdapter
    private lateinit var platformCommAdapter: PlatformCommAdapter
    private lateinit var relationAdapter: RelationAdapter
    private lateinit var mAdapter: ActivitiesAdapter
    private lateinit var commBanner: Banner<BannersBean, ImageAdapter>
    private lateinit var tvSearchComm: TextView
    private lateinit var tvMore: TextView
    private lateinit var rvCommPlatform: RecyclerView
    private lateinit var rvCommQuick: RecyclerView
    private lateinit var rvComms: RecyclerView
    private lateinit var rvRelation : RecyclerView
    private lateinit var ivHead : ImageView
    private lateinit var refreshLayout : SmartRefreshLayout

    /**
     * Holds a single entry, so the relation row shows one image and its click handler only acts on
     * position 0.
     */
    private val mTabItems = arrayOf(
        R.mipmap.bg_exchange
    )

    override fun initView(inflater: LayoutInflater): View {
        val mRootView = inflater.inflate(R.layout.fragment_comment, null)
        refreshLayout = mRootView.findViewById(R.id.refreshLayout)
        ivHead = mRootView.findViewById(R.id.rivHead)
        ivHead.setOnClickListener(this)
        tvSearchComm = mRootView.findViewById(R.id.tvSearchComm)
        tvMore = mRootView.findViewById(R.id.tv_comm_more)
        tvMore.setOnClickListener(this)
        tvSearchComm.setOnClickListener(this)
        commBanner = mRootView.findViewById(R.id.banner_comm)
        rvCommQuick = mRootView.findViewById(R.id.rv_comm_quick)
        rvCommPlatform = mRootView.findViewById(R.id.rv_platform_comm)
        rvRelation = mRootView.findViewById(R.id.rv_relation)
        rvComms = mRootView.findViewById(R.id.rv_comm)
        initRecyclerView()
        // Pull-to-refresh reruns initData, which issues all four requests again; each of the four
        // data callbacks calls finishRefresh to end the spinner.
        refreshLayout.setOnRefreshListener { initData() }
        return mRootView
    }

    private fun initRecyclerView() {
        rvCommQuick.layoutManager = GridLayoutManager(activity, 4)
        mAdapter = ActivitiesAdapter()
        rvCommQuick.adapter = mAdapter
        // Routes by pointUrl, and a null or empty pointUrl makes the tap do nothing. The codes
        // "ZBJZ" and "HDQ" open AnchorFamilyActivity, while any other value is treated as a link
        // and opened in ActivityLinksWebViewActivity. For example, pointUrl "HDQ" starts
        // AnchorFamilyActivity with "HDQ" as its "url" extra.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val quickConversationBean: QuickConversationBean? = mAdapter.getItem(position)
            if (quickConversationBean != null && !TextUtils.isEmpty(quickConversationBean.pointUrl)
            ) {
                if (quickConversationBean.pointUrl == "ZBJZ") {
                    // AnchorFamilyActivity anchor
                    val intent = Intent(
                        activity,
                        AnchorFamilyActivity::class.java
                    )
                    // AnchorFamilyActivity receives the code itself as "url", not a web address.
                    intent.putExtra("title", quickConversationBean.name)
                    intent.putExtra("url", quickConversationBean.pointUrl)
                    startActivity(intent)
                } else if (quickConversationBean.pointUrl == "HDQ") {
                    // AnchorFamilyActivity anchor
                    val intent = Intent(
                        activity,
                        AnchorFamilyActivity::class.java
                    )
                    intent.putExtra("title", quickConversationBean.name)
                    intent.putExtra("url", quickConversationBean.pointUrl)
                    startActivity(intent)
                } else {
                    // Every pointUrl other than the two codes reaches here and is passed on
                    // unchanged as the page to load.
                    val intent = Intent(
                        activity,
                        ActivityLinksWebViewActivity::class.java
                    )
                    intent.putExtra("title", quickConversationBean.name)
                    intent.putExtra("url", quickConversationBean.pointUrl)
                    startActivity(intent)

                }
            }
        }
        // run only groups the platform grid setup; it returns nothing that is used.
        run {
            rvCommPlatform.layoutManager = GridLayoutManager(activity, 2)
            platformCommAdapter = PlatformCommAdapter()
            rvCommPlatform.adapter = platformCommAdapter
            // Registering tvToComment routes taps on that button to the child click listener
            // below, while taps elsewhere in the row go to the item click listener.
            platformCommAdapter.addChildClickViewIds(R.id.tvToComment)
            // Opens the detail screen with the record's id under "commentId", the same extra the
            // comment list uses below.
            platformCommAdapter.setOnItemClickListener { adapter, view, position ->
                val clickItem = platformCommAdapter.data[position]

                val intent = Intent(context, CommentDetailActivity::class.java)
                intent.putExtra("commentId", clickItem.id)
                activity?.startActivity(intent)
            }
            platformCommAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tvToComment) {
                    // Passes the whole platform record under the "RecordsBean" extra, so
                    // PublishCommentActivity gets it without another lookup.
                    val intent = Intent(context, PublishCommentActivity::class.java)
                    intent.putExtra("RecordsBean",platformCommAdapter.getItem(position))
                    activity?.startActivity(intent)
                }
            }
        }

        for (item in mTabItems) {
            imgLists.add(item)
        }
        // The horizontal row uses BaseDecoration(5) for spacing between images.
        rvRelation.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rvRelation.addItemDecoration(BaseDecoration(5))
        relationAdapter = RelationAdapter()
        rvRelation.adapter = relationAdapter
        relationAdapter.setList(imgLists)
        relationAdapter.notifyDataSetChanged()
        // Only position 0 is handled, which matches the single entry in mTabItems; it opens
        // TabRedemptionCenterFragment inside DecorateActivity with no arguments.
        relationAdapter.setOnItemClickListener { adapter, view, position ->
          if (position == 0){
              DecorateActivity.start(activity,TabRedemptionCenterFragment::class.java,null)
          }
        }
        rvComms.layoutManager = LinearLayoutManager(activity)
        commentAdapter = CommentAdapter()
        // Uses the same "commentId" extra and target activity as the platform grid's item click,
        // so both lists lead to one detail screen.
        commentAdapter.setOnItemClickListener { adapter, _, position ->
            val clickItem = commentAdapter.data[position]
            val intent = Intent(context, CommentDetailActivity::class.java)
            intent.putExtra("commentId", clickItem.id)
            activity?.startActivity(intent)
        }
        rvComms.adapter = commentAdapter
    }

    companion object {
        @JvmStatic
        fun newInstance(): CommentFragment {
            // Creates the fragment with an empty arguments Bundle; nothing is read from it in this
            // class.
            return CommentFragment().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }

    /**
     * Loads the current user's avatar into rivHead, or img_avatar_default if it fails. It then
     * shows the loading dialog and starts four independent requests, whose results arrive in
     * getAllNewsTypes, getWebsiteInformation, getAllDetail and getCommentBanner in any order.
     */
    override fun initData() {
        ImageLoader.load(
            UserDataManege.getInstance().userData.avatar,
            R.mipmap.img_avatar_default
        ).into(rootView.findViewById(R.id.rivHead))
        showLoadingDialog()
        mPresenter.getQuickConversationMenu()
        mPresenter.getWebsiteInformation(4, 0, "", "")
        mPresenter.getAllDetail(5, 0)
        mPresenter.getCommentBanner()
    }


    /**
     * Only the three views given this listener in initView reach here, and any other id falls
     * through the when and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSearchComm -> {
                val activity: Activity = requireActivity()
                // Shares tvSearchComm as a scene transition element under the name from
                // R.string.comments_search. The animation only links the two screens if
                // CommentSearchActivity gives a view the same transition name.
                val scene = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    tvSearchComm,
                    getString(R.string.comments_search)
                )
                startActivity(
                    Intent(
                        context, CommentSearchActivity::class.java
                    ),
                    scene.toBundle()
                )

            }
            R.id.rivHead -> {
                startActivity(Intent(context, PersonalCenterActivity::class.java))
            }
            R.id.tv_comm_more -> {
                startActivity(Intent(context, CommentListActivity::class.java))
            }
        }
    }

    /**
     * Nested, not inner, so it has no access to the fragment and only binds a menu entry's icon
     * and name.
     */
    private class ActivitiesAdapter :
        BaseQuickAdapter<QuickConversationBean, BaseViewHolder>(R.layout.item_activities) {
        override fun convert(
            holder: BaseViewHolder,
            item: QuickConversationBean
        ) {
            val ivActivityLogo = holder.getView<ImageView>(R.id.ivImg)
            val tvActivityName = holder.getView<TextView>(R.id.tvActivityName)
            // With no imgUrl a placeholder is shown alongside the name.
            if (!TextUtils.isEmpty(item.imgUrl)) {
                ImageLoader.load(item.imgUrl).into(ivActivityLogo)
                tvActivityName.text = item.name
            } else {
                ImageLoader.load(R.mipmap.image_place_holder).into(ivActivityLogo)
                tvActivityName.text = item.name
            }

        }
    }

    /**
     * Binds one platform tile: its logo, its comment total, its name, a star rating, a red score
     * and a browse count.
     */
    private inner class PlatformCommAdapter :
        BaseQuickAdapter<CommentListBean.RecordsBean, BaseViewHolder>(R.layout.item_platform_comm_layout) {
        override fun convert(
            holder: BaseViewHolder,
            item: CommentListBean.RecordsBean
        ) {
            val tvPlatformName = holder.getView<TextView>(R.id.tvPlatformName)
            val tvScore = holder.getView<TextView>(R.id.tvScore)
            val tvBrowse = holder.getView<TextView>(R.id.tvBrowse)
            val tvComments = holder.getView<TextView>(R.id.tvComments)
            val avgScore:AndRatingBar = holder.getView(R.id.avgScore)
            val ivPlatform = holder.getView<ImageView>(R.id.ivPlatform)
            Glide.with(context).load(item.logo).into(ivPlatform)
            tvComments.text = item.commentTotal.toString()
            tvPlatformName.text = item.name
            // The star bar shows half of avgScore, so a score of 8 appears as 4 stars while
            // tvScore still shows 8.
            avgScore.rating = item.avgScore / 2
            // Wraps the score in a red font tag and adds the suffix 分 after it.
            tvScore.text = Html.fromHtml("<font color='#FF0000'>${item.avgScore}</font>分")
            // Shows the browse count followed by the suffix 人浏览过.
            tvBrowse.text ="${item.browse.toString()}人浏览过"
        }
    }

    /**
     * Binds one comment entry with its logo, its filtered introduction, its browse and comment
     * counts, and a nested list previewing its replies.
     */
    private inner class CommentAdapter :
        BaseQuickAdapter<CommentsBean.RecordsBean, BaseViewHolder>(R.layout.item_comment_layout) {
        override fun convert(
            holder: BaseViewHolder,
            item: CommentsBean.RecordsBean
        ) {
            val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
            Glide.with(context).load(item.logo).into(ivIcon)
            val tvIntroduction = holder.getView<TextView>(R.id.tvTitle)
            val tvPraise = holder.getView<TextView>(R.id.tvPraise)
            val tvComments = holder.getView<TextView>(R.id.tvComments)
            val rvDivine = holder.getView<RecyclerView>(R.id.rvDivine)
            // tvPraise shows the browse count, not a like count.
            tvPraise.text = "${item.browse}人浏览过"
            val introduction = item.introduction
            // Trims the introduction and removes its HTML tags, so only plain text reaches
            // tvTitle.
            val content = UiUtil.filterHTMLTags(introduction.trim())
            // Stripped of tags and trimmed, an introduction that ends up empty clears tvTitle's
            // text.
            if (!TextUtils.isEmpty(content)) {
                tvIntroduction.text = content
            } else {
                tvIntroduction.text = ""
            }
            rvDivine.layoutManager = LinearLayoutManager(activity)
            tvComments.text = item.commentTotal.toString()

            if (item.commentVoList == null || item.commentVoList.size == 0) {
                rvDivine.visibility = View.GONE
            }
            rvDivine.layoutManager = LinearLayoutManager(activity)
            // Each bound row gets a fresh DivineAdapter, so reply previews are never shared
            // between rows.
            val adapter = DivineAdapter()
            rvDivine.adapter = adapter
            adapter.setNewInstance(item.commentVoList)
            rvDivine.adapter = adapter
            // The visibility and data chosen in this block are the ones that finally apply to the
            // row; the earlier setNewInstance call is overwritten here.
            if (item.commentVoList != null && item.commentVoList.size > 0) {
                // recycled rows may have been hidden by an earlier item
                rvDivine.visibility = View.VISIBLE
                // Shows at most five replies. With eight replies, subList(0, 5) shows the first
                // five, indices 0 through 4. subList returns a view of the bean's own list, not a
                // copy.
                if (item.commentVoList.size <= 5) {
                    adapter.setNewInstance(item.commentVoList)
                } else {
                    val newList =
                        item.commentVoList.subList(0, 5)
                    adapter.setNewInstance(newList)
                }
            } else {
                rvDivine.visibility = View.GONE
            }
        }

    }

    /**
     * Renders each reply as the commenter's nickname and a full-width colon in blue, followed by
     * the reply content, all parsed as HTML.
     */
    private inner class DivineAdapter :
        BaseQuickAdapter<CommentsBean.RecordsBean.CommentVoListBean, BaseViewHolder>(R.layout.item_discuss_comm) {
        override fun convert(
            holder: BaseViewHolder,
            item: CommentsBean.RecordsBean.CommentVoListBean
        ) {
            val tvComm = holder.getView<TextView>(R.id.tvComm)
            tvComm.text = Html.fromHtml("<font color='#3C8AFF'>" + item.userNicename + "："+"</font>" + item.content)
        }

    }
    /**
     * Replaces the quick menu entries. When the list is empty, the adapter shows the
     * item_rcv_empty layout instead of an empty grid.
     */
    override fun getAllNewsTypes(info: MutableList<QuickConversationBean>) {
        refreshLayout.finishRefresh()
        mAdapter.setNewInstance(info)
        if (info.isEmpty()){
            mAdapter.setEmptyView(R.layout.item_rcv_empty)
        }
    }

    override fun getWebsiteInformation(value: TDataBean<CommentListBean>) {
        refreshLayout.finishRefresh()
        // Casts the page records to MutableList for setNewInstance, which then holds that list as
        // the grid's data.
        val records = value.data.records as MutableList<CommentListBean.RecordsBean>
        platformCommAdapter.setNewInstance(records)
    }

    override fun getAllDetail(value: TDataBean<CommentsBean>) {
        refreshLayout.finishRefresh()
        // Same cast as the platform records, and the result replaces the whole comment list.
        val records = value.data.records as MutableList<CommentsBean.RecordsBean>
        commentAdapter.setNewInstance(records)
    }

    /**
     * Each item is a drawable resource id. A null item leaves the ImageView showing whatever a
     * recycled row last set.
     */
    private inner class RelationAdapter :
        BaseQuickAdapter<Int?, BaseViewHolder>(R.layout.item_activity_layout) {
        override fun convert(holder: BaseViewHolder, item: Int?) {
            val ivActivityLogo = holder.getView<ImageView>(R.id.ivActivityIcon)
            if (item != null) {
                ivActivityLogo.setImageResource(item)
            }
        }

    }

    /**
     * Despite the name, fills and starts the inline banner and shows no dialog. A null or empty
     * list leaves the banner exactly as it was.
     */
    private fun loadAdFloatingDialog(adDatas: List<BannersBean>?) {
        if (adDatas != null && adDatas.isNotEmpty()) {
            val adapter = ImageAdapter(adDatas)
            commBanner.setAdapter(adapter)
            // setIntercept(false) is set on the banner before it starts, together with a circle
            // indicator from ImageAdapter.
            commBanner.setIntercept(false)
            commBanner.indicator = ImageAdapter.CircleIndicator(activity)
            commBanner.start()
            // Taps on a banner with a non-empty targetUrl open BaseWebViewActivity, using the
            // banner's name as the title; other taps are ignored.
            commBanner.setOnBannerListener { data, _ ->
                // 点击事件
                if (data != null && !TextUtils.isEmpty(data.targetUrl)) {
                    val intent = Intent(
                        activity,
                        BaseWebViewActivity::class.java
                    )
                    intent.putExtra("title", data.name)
                    intent.putExtra("url", data.targetUrl)
                    startActivity(intent)
                }
            }
        }
    }

    override fun getCommentBanner(value: TDataBean<MutableList<BannersBean>>) {
        refreshLayout.finishRefresh()
        // Stores the response list so it can be handed to loadAdFloatingDialog, which rebuilds the
        // banner adapter on every refresh.
        bannerList = value.data as MutableList<BannersBean>
        loadAdFloatingDialog(bannerList)
    }

    /**
     * Reloads the avatar and all four sections each time the fragment resumes, including on first
     * display and on return from any screen it opened.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }
}
