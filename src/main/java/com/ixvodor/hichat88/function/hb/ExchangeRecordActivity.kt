/*
 * Shows a paged list of exchange records with pull-to-refresh and load-more. A refresh resets both
 * page counters to 1, and a load-more asks for the page after the last one shown.
 * `exchangeRecords` fetches the requested page. On success it records that page as current,
 * replaces the list for page 1 or appends for later pages, and keeps load-more enabled only while
 * pages remain. The nested adapter fills each row with a date, two amounts and a coloured status
 * label.
 */
package com.ixvodor.hichat88.function.hb

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.network.bean.TDataBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.ExchangeRecordBean
import com.ixvodor.hichat88.function.manage.ApiManager
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.ixvodor.hichat88.network.HttpObserver

class ExchangeRecordActivity : BaseActivity() {
    private lateinit var emptyView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var adapter: ExchangeRecordAdapter

    /**
     * Page number of the last reply that succeeded; `requestPage` holds the page being asked for,
     * which may be ahead of it while a request is in flight.
     */
    var page: Int = 1
    private var requestPage: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_detail)

        titleBar.setTitle("兑换记录")
        initView()

    }

    private fun initView() {
        emptyView = findViewById(R.id.empty_view)

        recyclerView = findViewById(R.id.recyclerView)
        refreshLayout = findViewById(R.id.refreshLayout)

        // Resetting both counters makes the reply count as page 1, so it replaces the list instead
        // of being appended.
        refreshLayout.setOnRefreshListener { page = 1; requestPage = 1; exchangeRecords() }
        // The next page number is requested and only taken as the current page once the reply
        // arrives, so the reply is treated as a later page and appended.
        refreshLayout.setOnLoadMoreListener { requestPage = page + 1;exchangeRecords() }
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        //创建并设置Adapter
        adapter = ExchangeRecordAdapter()
        recyclerView.adapter = adapter

        // First load uses the initial `requestPage` of 1.
        exchangeRecords()
    }

    private fun exchangeRecords(){
        // Pages hold 20 rows each; the requested page decides both what is fetched and how
        // the reply is merged.
        val pageToLoad = requestPage
        ApiManager.exchangeRecords(pageToLoad, 20)
            .doFinally { refreshLayout.finishRefresh(); refreshLayout.finishLoadMore() }
            .subscribe(object : HttpObserver<TDataBean<ExchangeRecordBean>>(this) {
                override fun onSucceed(data: TDataBean<ExchangeRecordBean>?) {
                    // `page` only advances on success. If `page` is 2 and a load-more for page 3
                    // fails, `page` stays 2, so the next load-more asks for page 3 again.
                    page = pageToLoad
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    if (data != null && data.data != null) {
                        if (page == 1){
                            // An empty first page clears the list and shows the no-data layout
                            // instead of an empty recycler.
                            if (data.data!!.list.size == 0) {
                                adapter.setNewInstance(null)
                                adapter.setEmptyView(R.layout.layout_no_data)

                            }else{
                                adapter.setNewInstance(data.data!!.list)
                            }
                        }else{
                            // Later pages are appended as they come, even when their list is
                            // empty.
                            adapter.addData(data.data!!.list)
                        }
                        // With `totalPage` 3, load-more stays on after pages 1 and 2 and is
                        // switched off once page 3 has been shown.
                        refreshLayout.setEnableLoadMore(if (page < data.data!!.totalPage) true else false)
                    }else{
                        // A missing body on page 1 clears the list. On a later page, the list and
                        // the load-more state are left as they were.
                        if (page == 1) {
                            adapter.setNewInstance(null)
                            adapter.setEmptyView(R.layout.layout_no_data)
                            refreshLayout.setEnableLoadMore(false)
                        }

                    }

                }
            })
    }

    class ExchangeRecordAdapter : BaseQuickAdapter<ExchangeRecordBean.DataBean, BaseViewHolder>(R.layout.item_exchange_record) {
        override fun convert(holder: BaseViewHolder, item: ExchangeRecordBean.DataBean) {
            item?.apply {
                holder.setText(R.id.tvTime, TimeUtil.timestampToStr(createTime, "yyyy/MM/dd" ))
                holder.setText(R.id.tvMoney, rechargeCoin)
                holder.setText(R.id.tvBeans, diamondCoin)

                val tvStatus = holder.getView<TextView>(R.id.tvStatus)
                // Statuses 1 and 2 both show as under review, 3 as approved and 4 as rejected. Any
                // other value leaves the label with whatever text and colour the view already had.
                when(status){
                    1,2 -> {
                        tvStatus.setTextColor(Color.parseColor("#BBBCC1"))
                        tvStatus.setText("审核中")
                    }
                    3 -> {
                        tvStatus.setTextColor(Color.parseColor("#00AA22"))
                        tvStatus.setText("已同意")
                    }
                    4 -> {
                        tvStatus.setTextColor(Color.parseColor("#FF0000"))
                        tvStatus.setText("已拒绝")
                    }
                }
            }
        }

    }


}
