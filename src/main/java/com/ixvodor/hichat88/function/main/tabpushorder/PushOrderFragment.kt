/*
 * Shows a paged list of push orders for one type taken from the fragment arguments, and lets the
 * user toggle a like on an entry. initView sets up the list, the like click handler and the
 * load-more listener, then asks for page 1. Each load-more raises the shared page counter before
 * calling getAnchorPushOrder; its success handler replaces the list on page 1 and appends on later
 * pages, and its error handler lowers the counter again. A like goes to the API first, and only on
 * success the item's like state and count change locally and the whole list is redrawn.
 * OrderAdapter binds each entry by playType and visibility flags, and RecordAdapter turns the
 * entry's successData codes into a row of icons.
 */
package com.ixvodor.hichat88.function.main.tabpushorder

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evnetor.baseframe.base.fragment.LazyBaseFragment
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.decoration.BaseItemBottomDecoration
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.PushOrder
import com.ixvodor.hichat88.function.main.comment.adapter.ImagesAdapter
import com.ixvodor.hichat88.function.manage.ApiManager
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.ixvodor.hichat88.network.HttpObserver

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Must be built through newInstance, because initView reads its "type" with requireArguments,
 * which throws when no arguments were set.
 */
class PushOrderFragment : LazyBaseFragment() {

    private lateinit var sflPushOrder: SmartRefreshLayout
    private lateinit var rvPushOrder: RecyclerView
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Query parameter sent with every page request. initView overwrites the default 1 with the
     * value from the arguments, and getInt gives 0 if the key is absent.
     */
    private var type: Int = 1
    /**
     * One-based page counter shared by the load-more listener, the success handler (which compares
     * it with totalPage) and the error handler (which rolls it back).
     */
    private var page: Int = 1
    /**
     * Holds the subscription of the most recent like request, set in onSubscribe, so onDestroyView
     * can dispose it; each new like replaces the previous one.
     */
    private var disposable: Disposable? = null


    lateinit var mOrderAdapter: OrderAdapter

    companion object {

        /**
         * The "type" key written here is the one initView reads back.
         */
        fun newInstance(type: Int): PushOrderFragment {
            val fragment = PushOrderFragment()

            val args = Bundle().apply {
                putInt("type", type)
            }
            fragment.arguments = args

            return fragment
        }
    }
    /**
     * The adapter, click listener and load-more listener are all attached before the first
     * request, so the first response arrives in an adapter that is already on the RecyclerView.
     */
    override fun initView(inflater: LayoutInflater): View {

        val root: View = inflater.inflate(R.layout.fragment_push_order, null)
        type = requireArguments().getInt("type")

        sflPushOrder = root.findViewById(R.id.sflPushOrder)
        rvPushOrder = root.findViewById(R.id.rvPushOrder)

        linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        rvPushOrder.layoutManager = linearLayoutManager
        rvPushOrder.addItemDecoration(BaseItemBottomDecoration(15))

        mOrderAdapter = OrderAdapter()
        // Only child views registered here trigger onItemChildClick, so without this call the like
        // icon would not react.
        mOrderAdapter.addChildClickViewIds(R.id.ivLike)
        mOrderAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view.id) {
                    R.id.ivLike -> {


                        // Liking is allowed only when canSee is exactly 1; any other value shows a
                        // toast and sends no request.
                        if ((adapter.getItem(position) as PushOrder.ListBean).canSee ==1){
                            setLike(adapter.getItem(position) as PushOrder.ListBean)
                        }else{
                            ToastUtil.showInfo("加入群组才能点赞哟")
                        }

                    }
                }
            }
        })

        // The counter rises before the request. If the request fails, onError lowers it again,
        // e.g. page 2 becomes 3, the load fails, and it goes back to 2.
        sflPushOrder.setOnLoadMoreListener {
            page++
            getAnchorPushOrder()
        }

        rvPushOrder.adapter = mOrderAdapter

        getAnchorPushOrder()

        return root
    }

    /**
     * Disposed before super so a like response arriving later does not touch the adapter of a
     * destroyed view.
     */
    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    private fun setLike(item: PushOrder.ListBean) {
        // The local state changes only after the server answers with onNext. For example, with
        // total 5 and isLike false, a success sets total to 6 and isLike to true; a second like
        // brings it back to 5 and false.
        ApiManager.like(item.id).subscribe(object : Observer<TDataBean<Any>> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(value: TDataBean<Any>) {
                if (item.isLike) {
                    item.total = (item.total) - 1
                } else {
                    item.total = (item.total) + 1
                }
                item.isLike = !item.isLike

                // Rebinds every row, which also redraws the changed count and the selected state
                // of the like icon.
                mOrderAdapter.notifyDataSetChanged()

            }

            override fun onError(e: Throwable) {
                ToastUtil.showInfo("点赞失败，请稍后重试")
            }

        })
    }

    private fun getAnchorPushOrder() {
        ApiManager.getAnchorPushOrder(page, type).subscribe(object : HttpObserver<TDataBean<PushOrder>>(this@PushOrderFragment) {
            override fun onSucceed(t: TDataBean<PushOrder>) {
                sflPushOrder.finishLoadMore()


                // Both data and pushOrderList must be non-null; otherwise the list falls into the
                // same empty state as a first page with no rows.
                if (t.data != null && t.data.pushOrderList != null) {
                    var rows = t.data.pushOrderList.list

                    var isOpenOrder = t.data.isOpenOrder

                    // The open-order flag arrives once per page, but OrderAdapter reads it from
                    // each item, so it is copied onto every row.
                    rows.forEach {
                        it.isOpenOrder = t.data.isOpenOrder
                    }

                    // Three cases: rows present (replace or append), no rows on a later page (stop
                    // load-more), no rows on page 1 (empty view and load-more switched off).
                    if (rows.size > 0) {
                        if (page == 1) {
                            mOrderAdapter.setNewInstance(rows)
                        } else {
                            mOrderAdapter.addData(rows)
                        }

                        // Equality with totalPage ends paging; e.g. with totalPage 3, loading page
                        // 3 marks no more data, while page 2 leaves load-more available.
                        if (t.data.pushOrderList.totalPage == page) {
                            sflPushOrder.finishLoadMoreWithNoMoreData()
                        } else {
                            sflPushOrder.finishLoadMore()
                        }

                    } else if (page > 1) {
                        sflPushOrder.finishLoadMoreWithNoMoreData()
                    } else {
                        // Clearing the data with null lets the adapter show the empty layout set
                        // on the next line.
                        mOrderAdapter.setNewInstance(null)
                        mOrderAdapter.setEmptyView(R.layout.layout_no_data)
                        sflPushOrder.setEnableLoadMore(false)
                    }


                } else {
                    mOrderAdapter.setNewInstance(null)
                    mOrderAdapter.setEmptyView(R.layout.layout_no_data)
                    sflPushOrder.setEnableLoadMore(false)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // A failed load-more gives its page back, so the next one asks for it again.
                sflPushOrder.finishLoadMore(false)
                if (page > 1) page--
            }
        })
    }


    /**
     * Binds one PushOrder.ListBean into item_order_layout. Rows are recycled, so visibility is set
     * on both sides of each flag.
     */
    class OrderAdapter : BaseQuickAdapter<PushOrder.ListBean, BaseViewHolder>(R.layout.item_order_layout) {
        override fun convert(helper: BaseViewHolder, item: PushOrder.ListBean) {

            var ivAnchorHead = helper.getView<ImageView>(R.id.ivAnchorHead)
            var rlOrderInfo = helper.getView<RelativeLayout>(R.id.rlOrderInfo)
            var ivHot = helper.getView<ImageView>(R.id.ivHot)
            var tvAnchorName = helper.getView<TextView>(R.id.tvAnchorName)
            var tvRecord = helper.getView<TextView>(R.id.tvRecord)
            var rvRecord = helper.getView<RecyclerView>(R.id.rvRecord)
            var rvImage = helper.getView<RecyclerView>(R.id.rvImage)
            var tvPlayType = helper.getView<TextView>(R.id.tvPlayType)
            var tvContest = helper.getView<TextView>(R.id.tvContest)
            var tvMatchInfo = helper.getView<TextView>(R.id.tvMatchInfo)
            var tvContent = helper.getView<TextView>(R.id.tvContent)
            var explainRemark = helper.getView<TextView>(R.id.explainRemark)
            var tvContact = helper.getView<TextView>(R.id.tvContact)
            var tvTime = helper.getView<TextView>(R.id.tvTime)
            var ivLike = helper.getView<ImageView>(R.id.ivLike)
            var ivImg = helper.getView<ImageView>(R.id.ivImg)

            var tvLike = helper.getView<TextView>(R.id.tvLike)

            // Each bind creates a new horizontal layout manager and RecordAdapter for the nested
            // record list, filled from successData.
            var linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
            rvRecord.layoutManager = linearLayoutManager

            var mRecordAdapter = RecordAdapter()
            rvRecord.adapter = mRecordAdapter

            mRecordAdapter.setNewInstance(item.successData)
            //加载头像
            Glide.with(context)
                    .load(item.avatar)
                    .into(helper.getView(R.id.ivAnchorHead))

            // isOpenOrder 1 chooses one contact message and any other value the other; the text is
            // visible only when canSee is 0.
            if (item.isOpenOrder == 1) {
                tvContact.text = "目前推单内容无法查看，请联系群管"
            } else {
                tvContact.text = "联系群管加入群组查看该推单"
            }

            // canSee 0 hides the order details and shows the contact text; any other value does
            // the opposite.
            if (item.canSee == 0) {
                rlOrderInfo.visibility = View.GONE
                tvContact.visibility = View.VISIBLE
            } else {
                rlOrderInfo.visibility = View.VISIBLE
                tvContact.visibility = View.GONE
            }


            if (item.isHot == 0) {
                ivHot.visibility = View.GONE
            } else {
                ivHot.visibility = View.VISIBLE
            }
            tvAnchorName.text = item.nickName
            tvRecord.text = "${item.successNum}连胜"
            tvMatchInfo.text = item.contest
            tvTime.text = "${TimeUtil.strToStr(item.createTime, "yyyy-MM-dd HH:mm")}发布"
            tvLike.text = item.total.toString()

            tvContest.text = item.matchAgainst

            // Both image views start hidden so a recycled row does not keep pictures from an
            // earlier entry; only playType 2 with pictures shows one again.
            ivImg.visibility = View.GONE
            rvImage.visibility = View.GONE
            // playType values other than 0, 1 and 2 keep the tvMatchInfo and tvContest texts set
            // just above.
            when (item.playType) {
                0 -> { //初盘
                    tvPlayType.text = "初盘"
                    tvMatchInfo.text = item.anchorRecommend
                    tvContent.visibility = View.GONE


                    // Keeps at most the first 8 characters, e.g. a 10-character contest is cut to
                    // 8. It is then wrapped in a coloured font tag with a trailing space and
                    // placed before matchAgainst, and Html.fromHtml renders the mix.
                    var contest = if (item.contest.length>8) item.contest.substring(0,8) else item.contest
                    var contestHtml = "<font color=\"#4285F4\">%s </font>".format(contest)

                    tvContest.text = Html.fromHtml("$contestHtml${item.matchAgainst}")
                    tvContest.visibility = View.VISIBLE
                }
                // Same layout as playType 0; only the label differs.
                1 -> { //滚球盘

                    tvPlayType.text = "滚球盘"
                    tvMatchInfo.text = item.anchorRecommend
                    tvContent.visibility = View.GONE

                    var contest = if (item.contest.length>8) item.contest.substring(0,8) else item.contest
                    var contestHtml = "<font color=\"#4285F4\">%s </font>".format(contest)


                    tvContest.text = Html.fromHtml("$contestHtml${item.matchAgainst}")
                    tvContest.visibility = View.VISIBLE
                }
                // Shows the free text content and hides tvContest. One picture loads into the
                // single image view with a placeholder, and two or more go into a three-column
                // grid.
                2 -> { //串关
                    tvPlayType.text = "串关"
                    tvMatchInfo.text = item.contest
                    tvContent.text = item.content
                    tvContent.visibility = View.VISIBLE
                    tvContest.visibility = View.GONE

                    if (item.pictures != null && item.pictures.size > 0) {
                        if (item.pictures.size == 1) {
                            ImageLoader.load(item.pictures[0], R.mipmap.image_place_holder).into(ivImg)
                            ivImg.visibility = View.VISIBLE
                            rvImage.visibility = View.GONE
                        } else {
                            //宫格图片
                            var gridLayoutManager = GridLayoutManager(context, 3)
                            rvImage.layoutManager = gridLayoutManager
                            var mImageAdapter = ImagesAdapter(context)
                            rvImage.adapter = mImageAdapter

                            mImageAdapter.setNewInstance(item.pictures)
                            ivImg.visibility = View.GONE
                            rvImage.visibility = View.VISIBLE
                        }
                    } else {
                        ivImg.visibility = View.GONE
                    }

                }
            }

            // TextUtils.isEmpty is true for both null and an empty string, so either hides the
            // remark.
            if (!TextUtils.isEmpty(item.explainRemark)) {
                explainRemark.text = "补充说明：${item.explainRemark}"
                explainRemark.visibility = View.VISIBLE
            } else {
                explainRemark.visibility = View.GONE
            }

            // The selected state drives the like icon and follows the isLike value that setLike
            // toggles.
            ivLike.isSelected = item.isLike
        }
    }

    /**
     * Maps record codes 1, 2 and 3 to three drawables; any other code leaves the ImageView as it
     * was.
     */
    private class RecordAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_order_record) {
        override fun convert(helper: BaseViewHolder, item: Int) {

            var ivOrderType = helper.getView<ImageView>(R.id.ivOrderType)
            when (item) {
                1 -> {
                    ivOrderType.setImageResource(R.drawable.ic_red_order)
                }
                2 -> {
                    ivOrderType.setImageResource(R.drawable.ic_black_order)
                }
                3 -> {
                    ivOrderType.setImageResource(R.drawable.ic_blue_order)
                }
            }
        }
    }


}
