/*
 * Shows one rated website: its scores, star bars, links and an HTML introduction, plus label chips
 * that filter a short list of comments. onCreate reads the id from the intent, binds all views in
 * initView, then initData starts the detail, label and comment requests. showDetail stores the
 * returned detail, sets websiteId and builds recordsBean, and the click handlers later read these.
 * labelId holds the current chip selection, and getWebsiteComment uses it to drop replies for a
 * filter that has since changed.
 */
package com.ixvodor.hichat88.function.main.comment

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.JzvdStd

import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.lqb.CustomLinkMovementMethod
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.comment.CommentCategoryBean
import com.ixvodor.hichat88.bean.comment.CommentDetailBean
import com.ixvodor.hichat88.bean.comment.CommentListBean
import com.ixvodor.hichat88.bean.comment.CommentVoListBean
import com.ixvodor.hichat88.function.main.comment.adapter.DiscussAdapter
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver
import com.ixvodor.hichat88.view.ratingbar.AndRatingBar


class CommentDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Falls back to 0 when the intent carries no "commentId" extra, and that value is still sent
     * to every request.
     */
    private var commentId: Int = 0
    /**
     * Stays 0 until showDetail runs, so a comment tap before the detail arrives sends websiteId 0.
     */
    private var websiteId: Int = 0
    private lateinit var ivBack: ImageView
    private lateinit var ivHead: ImageView
    private lateinit var tvName: TextView
    private lateinit var ivMenu: TextView
    private lateinit var tvAvgScore: TextView
    private lateinit var tvCounts: TextView
    private lateinit var tvContent: WebView
    private lateinit var avgScore: AndRatingBar
    private lateinit var tvReputation: TextView
    private lateinit var avgReputation: AndRatingBar
    private lateinit var tvExtract: TextView
    private lateinit var avgExtract: AndRatingBar
    private lateinit var tvService: TextView
    private lateinit var avgService: AndRatingBar
    private lateinit var tvEvaluation: TextView
    private lateinit var avgEvaluation: AndRatingBar
    private lateinit var commentDetailBean: CommentDetailBean
    private lateinit var rvLabel: RecyclerView
    private lateinit var rvDiscuss: RecyclerView
    /**
     * Comma-joined ids of the selected labels, where empty means no filter; it starts empty to
     * match the unfiltered first load in initData.
     */
    private var labelId: String = ""
    lateinit var tvCommentCount: TextView
    lateinit var labelAdapter: LabelAdapter
    lateinit var discussAdapter: DiscussAdapter
    /**
     * Null until showDetail fills it, so tapping tvComment earlier passes a null "RecordsBean"
     * extra.
     */
    private var recordsBean: CommentListBean.RecordsBean? = null
    private lateinit var tvMore: TextView
    private lateinit var tvAddress: TextView
    private lateinit var tvComment: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setIsLoadTitleBar(false)
        setContentView(R.layout.activity_comment_detail)
        commentId = intent.getIntExtra("commentId", 0)
        initView()
        initData()
    }

    private fun initView() {
        ivBack = findViewById(com.ixvodor.push.R.id.ivBack)
        ivHead = findViewById(R.id.ivHead)
        ivMenu = findViewById(R.id.iv_menu)
        tvName = findViewById(R.id.tvName)
        tvAvgScore = findViewById(R.id.tvAvgScore)
        tvCounts = findViewById(R.id.tvCounts)
        tvContent = findViewById(R.id.tvContent)

        tvReputation = findViewById(R.id.tvReputation)
        tvExtract = findViewById(R.id.tvExtract)
        tvService = findViewById(R.id.tvService)
        tvEvaluation = findViewById(R.id.tvEvaluation)
        tvCommentCount = findViewById(R.id.tvCommentCount)

        avgScore = findViewById(R.id.avgScore)
        avgReputation = findViewById(R.id.avgReputation)
        avgExtract = findViewById(R.id.avgExtract)
        avgService = findViewById(R.id.avgService)
        avgEvaluation = findViewById(R.id.avgEvaluation)

        rvLabel = findViewById(R.id.rvLabel)
        rvDiscuss = findViewById(R.id.rvDiscuss)
        tvMore = findViewById(R.id.tvMore)
        tvAddress = findViewById(R.id.tvAddress)
        tvComment = findViewById(R.id.tvComment)


        // Tapping a comment opens its own detail screen with the comment id and the website id.
        discussAdapter = DiscussAdapter(this)
        rvDiscuss.layoutManager = LinearLayoutManager(activity)
        rvDiscuss.adapter = discussAdapter
        discussAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as CommentVoListBean.RecordsBean
            val intent = Intent(this, MyCommentDetailActivity::class.java)
            intent.putExtra("discussId", bean.id.toInt())
            intent.putExtra("websiteId", websiteId)
            startActivity(intent)
        }
        labelAdapter = LabelAdapter()
        labelAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as CommentCategoryBean.ListBean
            // Toggles the tapped chip, then rebuilds labelId from scratch from every chip's state,
            // so its order follows the adapter and not the order of taps.
            bean.isSelected = !bean.isSelected
            labelId = ""
            // Join the ids of all selected labels with commas
            for (labelsBean: CommentCategoryBean.ListBean in labelAdapter.data) {
                if (labelsBean.isSelected) {
                    if (labelId == "") {
                        labelId=labelsBean.id
                    } else {
                        // For example, chips with ids "3" and "7" selected give "3,7".
                        labelId=labelId + "," + labelsBean.id
                    }
                }
            }
            // Redraws all chips so each one's selected look matches its new flag.
            labelAdapter.notifyDataSetChanged()
            // Each toggle fires a new request, and this can happen before earlier replies have
            // come back.
            getWebsiteComment(labelId)
        }
        // Chips are laid out three per row.
        rvLabel.layoutManager = GridLayoutManager(activity, 3)
        rvLabel.adapter = labelAdapter
        ivMenu.visibility = View.GONE
        ivBack.setOnClickListener(this)
        tvMore.setOnClickListener(this)
        tvComment.setOnClickListener(this)

    }

    private fun initData() {
        // The three requests below run together, and no code here waits for one before starting
        // another.
        showLoadingDialog()
        ApiManager.detail(commentId).subscribe(object : HttpObserver<TDataBean<CommentDetailBean>>(this) {
            override fun onSucceed(value: TDataBean<CommentDetailBean>?) {
                showDetail(value!!.data)
            }


        })
        ApiManager.getCommentLabel()
            .subscribe(object : HttpObserver<TDataBean<MutableList<CommentCategoryBean.ListBean>>>(this) {
                override fun onSucceed(value: TDataBean<MutableList<CommentCategoryBean.ListBean>>?) {
                    if (value != null && value.data != null) {
                        // Replaces the chip list only when data is present, and the old list stays
                        // otherwise.
                        labelAdapter.setNewInstance(value.data)
                    }
                }
            })
        // Loads the comments with no label filter, matching labelId's initial empty value.
        getWebsiteComment("")
    }

    private fun getWebsiteComment(commentLabels: String) {

        // Passes the comma-joined label filter and commentId along with the fixed paging
        // arguments.
        ApiManager.getWebsiteComment(5, 1, 0, 1, commentLabels, commentId)
            .subscribe(object : HttpObserver<TDataBean<CommentVoListBean>>(this) {
                override fun onSucceed(value: TDataBean<CommentVoListBean>?) {
                    // Keeps a reply only if its filter still equals labelId. For example, tap
                    // label A and then B: the reply for "A" arrives after labelId has become
                    // "A,B", so it is ignored.
                    if (value != null && value.data != null && commentLabels == labelId) {
                        // The heading shows the server's total in grey, which can differ from the
                        // number of records listed.
                        tvCommentCount.text = Html.fromHtml("精选点评<font color='#878787'>(${value.data!!.total})</font>")
                        discussAdapter.setNewInstance(value.data!!.records)
                    }
                }

            })
    }

    override fun onClick(v: View?) {

        // A null view matches no branch, so nothing happens.
        when (v?.id) {
            com.ixvodor.push.R.id.ivBack -> {
                finish()
            }
            R.id.tvMore -> {
                // commentDetailBean is lateinit, so a tap before showDetail has run does nothing.
                if (!::commentDetailBean.isInitialized) return
                val intent = Intent(this, DiscussListActivity::class.java)
                intent.putExtra("websiteId", websiteId)
                // Passes the whole detail object as an extra.
                intent.putExtra("commentBean", commentDetailBean)
                startActivity(intent)
            }
            R.id.tvComment -> {
                val intent = Intent(this, PublishCommentActivity::class.java)
                intent.putExtra("RecordsBean", recordsBean)
                startActivity(intent)
            }
        }
    }

    /**
     * Runs only from the detail request's success callback. It fills the header, the score rows,
     * the links and the WebView.
     */
    fun showDetail(value: CommentDetailBean) {
        commentDetailBean = value
        // A new RecordsBean is built each time, copying the fields from the detail that the
        // publish screen is given.
        recordsBean = CommentListBean.RecordsBean()
        recordsBean!!.id = value.id.toInt()
        recordsBean!!.avgScore = value.counts
        recordsBean!!.counts = value.avgScore
        recordsBean!!.introduction = value.introduction
        recordsBean!!.logo = value.logo
        recordsBean!!.name = value.name
        recordsBean!!.cateId = value.cateId
        recordsBean!!.browse = value.browse.toString()
        tvName.text = value.name
        // Later clicks on comments and "more" read this id.
        websiteId = value.id.toInt()
        tvCounts.text = "${value.browse}人浏览过"
        tvAvgScore.text = Html.fromHtml("综合得分：<font color='#FF0000'>${value.counts}</font>分")
        Glide.with(this).load(value.logo).into(ivHead)
        // The bar shows half the numeric score. For example, a score of 7 shows 3.5 stars and 10
        // shows 5.
        avgScore.rating = value.counts / 2.toFloat()

        tvReputation.text = "信誉: ${value.reputation}分"
        avgReputation.rating = value.reputation / 2.toFloat()

        tvExtract.text = "存提: ${value.depositExtract}分"
        avgExtract.rating = value.depositExtract / 2.toFloat()

        tvService.text = "服务: ${value.service}分"
        avgService.rating = value.service / 2.toFloat()

        tvEvaluation.text = "评价: ${value.evaluation}分"
        avgEvaluation.rating = value.evaluation / 2.toFloat()
        // Set before the text so the anchor tags built below respond to taps through the custom
        // movement method.
        tvAddress.movementMethod = CustomLinkMovementMethod.getInstance()
        // The first entry is plain text. Only the three backup entries are links, each taken from
        // url1, url2 and url3.
        tvAddress.text = Html.fromHtml("主网站 | <font color='#FF0000'><a href=${value.url1}>备用站1</a></font> | <font color='#FF0000'><a href=${value.url2}>备用站2</a></font> | <font color='#FF0000'><a href=${value.url3}>备用站3</a></font>")
        tvContent.settings.builtInZoomControls = true;
        // Loads the introduction as raw HTML with no base URL.
        tvContent.loadDataWithBaseURL(null, value.introduction, "text/html", "utf-8", null);
    }

    override fun onPause() {
        super.onPause()
        // Stops and releases every JzvdStd player whenever the screen is paused.
        JzvdStd.releaseAllVideos()

    }

    /**
     * Declared inner so convert can use the activity's getDrawable and resources.
     */
    inner class LabelAdapter :
        BaseQuickAdapter<CommentCategoryBean.ListBean, BaseViewHolder>(R.layout.item_screen_layout) {
        override fun convert(holder: BaseViewHolder, item: CommentCategoryBean.ListBean) {
            val tvTagName = holder.getView<TextView>(R.id.tvTagName)
            tvTagName.text = item.name
            tvTagName.background = getDrawable(R.drawable.select_corner_gray_blue)
            tvTagName.setTextColor(resources.getColorStateList(R.color.selected_gray_blue))
            // This flag drives both the selector background and the color state list, so a chip's
            // look follows its isSelected value.
            tvTagName.isSelected = item.isSelected
        }
    }
}
