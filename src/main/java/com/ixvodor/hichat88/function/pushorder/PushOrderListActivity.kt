/*
 * Shows a paged list of push-order records fetched through ApiManager.pushOrderList, with
 * pull-to-refresh and load-more both driven by the shared page counter. A result for page 1
 * replaces the adapter's data and a result for a later page is appended. The footer is then closed
 * according to totalPage. PushOrderAdapter builds each row from a record's playType and
 * settlementStatus, and its clickable spans open SettlementActivity or, through showImage, the
 * image viewer.
 */
package com.ixvodor.hichat88.function.pushorder

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.UiUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.ImgUrl
import com.ixvodor.hichat88.bean.PushOrder
import com.ixvodor.hichat88.function.chatroom.view.ShowChatImagesActivity
import com.ixvodor.hichat88.function.manage.ApiManager
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.ixvodor.hichat88.network.HttpObserver
import com.ixvodor.hichat88.view.ExpandableTextView

class PushOrderListActivity : BaseActivity() {

    lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var rvPushOrder: RecyclerView

    lateinit var pushOrderAdapter: PushOrderAdapter
    /**
     * The page last requested, counted from 1: refresh sets it to 1 and load-more increments it
     * before loadData runs. The success handler compares it with totalPage, and the error handler
     * steps it back.
     */
    var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_list)
        titleBar.setTitle("推单记录")
        initView()
    }

    private fun initView() {
        refreshLayout = findViewById(R.id.refresh)
        rvPushOrder = findViewById(R.id.rvPushOrder)
        pushOrderAdapter = PushOrderAdapter()
        // Each listener changes page first, because loadData reads page to choose both the request
        // and whether the result replaces or appends.
        refreshLayout.setOnRefreshListener { page = 1;loadData() }
        refreshLayout.setOnLoadMoreListener { page++;loadData() }
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvPushOrder.layoutManager = linearLayoutManager
        pushOrderAdapter = PushOrderAdapter()
        rvPushOrder.adapter = pushOrderAdapter
        loadData()
        showLoadingDialog()
    }

    private fun loadData() {

        // Both refresh and load-more end here, so the success path must close whichever gesture
        // started the request.
        ApiManager.pushOrderList(page)
            .subscribe(object : HttpObserver<TDataBean<PushOrder.PushOrderBean>>(this) {
                override fun onSucceed(value: TDataBean<PushOrder.PushOrderBean>) {
                    refreshLayout.finishRefresh()
                    // A missing data object, a missing list or an empty list all fall through to
                    // setEmptyView.
                    if (value.data != null && value.data.list != null) {
                        val bean = value.data
                        if (bean.list != null && bean.list.size > 0) {
                        // Page 1 swaps in a new list so stale rows from an earlier load are
                        // dropped, while later pages extend what is already shown.
                        if (page == 1) {
                            pushOrderAdapter.setNewInstance(bean.list)
                        } else {
                            pushOrderAdapter.addData(bean.list)
                        }
                        // Example: with totalPage 3, loading page 3 marks the footer as having no
                        // more data, while pages 1 and 2 only end the current load-more. A page
                        // number above totalPage matches neither case and also just ends the
                        // load-more.
                        if (bean.totalPage == page) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                        } else {
                            setEmptyView()
                        }
                    } else {
                        setEmptyView()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed refresh or load-more is closed, and a load-more gives its page back so
                    // the next one asks for it again.
                    refreshLayout.finishRefresh(false)
                    refreshLayout.finishLoadMore(false)
                    if (page > 1) page--
                }
            })
    }

    /**
     * Only page 1 clears the rows and shows the empty layout, so an empty later page keeps the
     * rows already loaded. Either way, further load-more is stopped.
     */
    fun setEmptyView() {
        if (page == 1) {
            pushOrderAdapter.setNewInstance(null)
            pushOrderAdapter.setEmptyView(R.layout.item_rcv_empty)
        }
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list each time the screen returns, for example after SettlementActivity
        // closes, restarting from page 1 so the list is replaced.
        page = 1
        loadData()
    }

    /**
     * Inner class, so the span handlers can start activities from this screen and call showImage.
     */
    inner class PushOrderAdapter : BaseQuickAdapter<PushOrder.ListBean, BaseViewHolder>(R.layout.item_push_record) {

        override fun convert(holder: BaseViewHolder, item: PushOrder.ListBean) {
            val tvPlayType = holder.getView<TextView>(R.id.tvPlayType)
            val tvDate = holder.getView<TextView>(R.id.tvDate)
            val tvContest = holder.getView<TextView>(R.id.tvContest)
            val tvContent = holder.getView<ExpandableTextView>(R.id.tvContent)
            val tvPicture = holder.getView<TextView>(R.id.tvPicture)
            val tvPushGroup = holder.getView<TextView>(R.id.tvPushGroup)
            val tvPublishStatus = holder.getView<TextView>(R.id.tvPublishStatus)
            val tvPushStatus = holder.getView<TextView>(R.id.tvPushStatus)
            val tvSettlement = holder.getView<TextView>(R.id.tvSettlement)
            val tvRemarks = holder.getView<TextView>(R.id.tvRemarks)
            val tvNotes = holder.getView<ExpandableTextView>(R.id.tvNotes)
            // The date is reformatted to the "MM/dd HH:mm" pattern through TimeUtil.strToStr, and
            // the view is left as it was when createTime is empty.
            if (!TextUtils.isEmpty(item.createTime)) {
                val createTime = TimeUtil.strToStr(item.createTime, "MM/dd HH:mm")
                tvDate.text = createTime
            }
            if (!TextUtils.isEmpty(item.pushGroup)) {
                // The label keeps the view's own colour and only the value is wrapped in a #444444
                // font tag. The same pattern is used for the other status lines below.
                tvPushGroup.text = Html.fromHtml(String.format("推送群组：<font color=\"#444444\">%s</font>", item.pushGroup))
            } else {
                tvPushGroup.text = ""
            }
            // Only pushStatus 0 and 1 set a text here, and any other value leaves the view
            // unchanged.
            if (item.pushStatus == 0) {
                tvPublishStatus.text = Html.fromHtml(String.format("发布状态：<font color=\"#444444\">%s</font>", "待发布"))
            } else if (item.pushStatus == 1) {
                tvPublishStatus.text = Html.fromHtml(String.format("发布状态：<font color=\"#444444\">%s</font>", "已发布"))
            }

            // Types 0 and 1 differ only in their label and both show anchorRecommend with
            // "contest[matchAgainst]". Type 2 shows content instead and may add a picture link.
            when(item.playType) {
                0-> {
                    tvPlayType.text = "初盘"
                    // The content view is given the screen width less UiUtil.dip2px(60) and a
                    // one-line limit before its collapsed text is set, and the same setup is
                    // repeated for tvNotes.
                    val whidth = UiUtil.getScreenWidth() - UiUtil.dip2px(60)
                    tvContent.initWidth(whidth)
                    tvContent.maxLines = 1

                    tvContent.setCloseText(Html.fromHtml(String.format("主播推荐：<font color=\"#444444\">%s</font>", item.anchorRecommend)))
                    tvContest.text = item.contest + "[" + item.matchAgainst + "]"
                    tvPicture.visibility = View.GONE
                }
                1-> {
                    tvPlayType.text = "滚球盘"
                    val whidth = UiUtil.getScreenWidth() - UiUtil.dip2px(60)
                    tvContent.initWidth(whidth)
                    tvContent.maxLines = 1

                    tvContent.setCloseText(Html.fromHtml(String.format("主播推荐：<font color=\"#444444\">%s</font>", item.anchorRecommend)))
                    tvContest.text = item.contest + "[" + item.matchAgainst + "]"
                    tvPicture.visibility = View.GONE
                }
                2-> {
                    tvPlayType.text = "串关"
                    val whidth = UiUtil.getScreenWidth() - UiUtil.dip2px(60)
                    tvContent.initWidth(whidth)
                    tvContent.maxLines = 1

                    tvContent.setCloseText(item.content)
                    tvContest.text = item.contest
                    // The picture link is shown only when at least one picture URL exists, and
                    // otherwise the view is hidden.
                    if (item.pictures != null && item.pictures.size > 0) {
                        tvPicture.visibility = View.VISIBLE
                        var str = "串关图片：串关.jpg"
                        var spStr = SpannableString(str)
                        val clickableSpan: ClickableSpan = object : ClickableSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color = Color.parseColor("#3C8AFF")
                                ds.isUnderlineText = true
                            }

                            // Passes every picture of this row, and the viewer starts at the first
                            // one.
                            override fun onClick(widget: View) {
                                showImage(item.pictures)
                            }
                        }
                        // Index 5 is the length of the five-character label before the colon-ended
                        // prefix, so only the trailing "串关.jpg" (characters 5 to 11 of the
                        // 11-character string) is blue, underlined and clickable.
                        spStr.setSpan(clickableSpan, 5, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvPicture.text = spStr
                    } else {
                        tvPicture.visibility = View.GONE
                    }

                    // LinkMovementMethod is what routes touches to ClickableSpan. Without it the
                    // link would draw but not respond.
                    tvPicture.movementMethod = LinkMovementMethod.getInstance()
                }
            }

            // Each branch sets the visibility of tvPushStatus and tvRemarks itself, because
            // recycled row views keep whatever an earlier item left.
            when(item.settlementStatus) {
                0 -> {
                    var str = "结算状态：未结算"
                    var spStr = SpannableString(str)
                    val clickableSpan: ClickableSpan = object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = Color.parseColor("#3C8AFF")
                            ds.isUnderlineText = true
                        }

                        // The record is handed to SettlementActivity under the "pushOrder" key,
                        // and onResume reloads the list when the user comes back.
                        override fun onClick(widget: View) {
                            val intent = Intent(this@PushOrderListActivity, SettlementActivity::class.java)
                            intent.putExtra("pushOrder", item)
                            startActivity(intent)
                        }
                    }
                    // As with the picture link, offset 5 skips the label, so only the
                    // three-character status value (characters 5 to 8) is clickable.
                    spStr.setSpan(clickableSpan, 5, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvSettlement.text = spStr
                    tvSettlement.movementMethod = LinkMovementMethod.getInstance()

                    tvRemarks.visibility = View.GONE
                    tvPushStatus.visibility = View.GONE

                }
                1-> {
                    // A red settlement shows its value in #FF0000 and is the only status that
                    // reveals the red-order push line.
                    tvSettlement.text = Html.fromHtml(String.format("结算状态：<font color=\"#FF0000\">%s</font>", "红单"))

                    tvPushStatus.visibility = View.VISIBLE
                    // A redOrderPush of 0 reads as not pushed, and any other value reads as
                    // pushed.
                    if (item.redOrderPush == 0) {
                        tvPushStatus.text = Html.fromHtml(String.format("红单推送状态：<font color=\"#444444\">%s</font>", "未推送"))
                    } else {
                        tvPushStatus.text = Html.fromHtml(String.format("红单推送状态：<font color=\"#444444\">%s</font>", "已推送"))
                    }

                    tvRemarks.visibility = View.GONE
                }
                2-> {
                    tvSettlement.text = Html.fromHtml(String.format("结算状态：<font color=\"#444444\">%s</font>", "黑单"))
                    tvPushStatus.visibility = View.GONE
                    tvRemarks.visibility = View.GONE
                }
                3->{
                    tvSettlement.text = Html.fromHtml(String.format("结算状态：<font color=\"#444444\">%s</font>", "其他"))
                    tvPushStatus.visibility = View.GONE
                    // Status 3 shows the remarks line only when settlementRemarks is non-empty.
                    if (TextUtils.isEmpty(item.settlementRemarks)) {
                        tvRemarks.visibility = View.GONE
                    } else {
                        tvRemarks.visibility = View.VISIBLE
                        tvRemarks.text = Html.fromHtml(String.format("结算备注：<font color=\"#444444\">%s</font>", item.settlementRemarks))
                    }

                }
            }

            // With a remark the notes view gets the same width and one-line setup as the content
            // view. Without one it shows just the label.
            if (!TextUtils.isEmpty(item.explainRemark)) {
                tvNotes.visibility = View.VISIBLE
                val whidth = UiUtil.getScreenWidth() - UiUtil.dip2px(60)
                tvNotes.initWidth(whidth)
                tvNotes.maxLines = 1

                tvNotes.setCloseText(String.format("补充说明：%s", item.explainRemark))
            } else {
                tvNotes.text = "补充说明："
            }
        }

    }

    /**
     * Wraps each picture URL in an ImgUrl so the list can be passed to ShowChatImagesActivity.
     */
    fun showImage(pictures: List<String>) {
        val imgUrlList = ArrayList<ImgUrl>()
        for (imgUrl in pictures) {
            val mImgUrl = ImgUrl(imgUrl)
            imgUrlList.add(mImgUrl)
        }
        val intent = Intent(UiUtil.getContext(), ShowChatImagesActivity::class.java)
        // The context comes from UiUtil.getContext rather than this Activity, and NEW_TASK lets
        // startActivity run from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The "IMG_DONWLOAD" key is spelled as the viewer reads it, and false is passed under that
        // key.
        intent.putExtra("IMG_DONWLOAD", false)
        intent.putExtra("IMG_CLICK_POSITION", 0)
        // The ArrayList selects the Serializable putExtra overload; the viewer always opens at position
        // 0, the first picture.
        intent.putExtra("IMG_LIST_KEY", imgUrlList)
        UiUtil.getContext().startActivity(intent)
    }
}
