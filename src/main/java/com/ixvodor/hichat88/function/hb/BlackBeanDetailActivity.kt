/*
 * Shows a paged list of black-bean records, filtered by transaction type and by a year-month
 * chosen in a date picker. onCreate binds the views, fetches the type list and loads page one. Any
 * filter change or pull-to-refresh resets page to 1 and calls loadData again, while load-more
 * increments it. loadData turns the type at preSelected and the month text in tvDate into query
 * parameters, then replaces or appends adapter data depending on page. The type panel and the date
 * picker each rotate an arrow through arrowAnim as they open or close, and back closes the type
 * panel before leaving the screen.
 */
package com.ixvodor.hichat88.function.hb

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evnetor.baseframe.base.activity.BaseActivity
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.ToastUtil
import com.evnetor.baseframe.utils.imageloader.ImageLoader
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.BlackBeanDetailBean
import com.ixvodor.hichat88.bean.TransactionTypeBean
import com.ixvodor.hichat88.function.manage.ApiManager
import com.ixvodor.hichat88.network.HttpObserver

import java.util.Calendar
import java.util.Date

/**
 * 黑豆明细
 */
class BlackBeanDetailActivity : BaseActivity(), View.OnClickListener {

    private lateinit var exchangeRecord: RelativeLayout
    private lateinit var tvDate: TextView
    private lateinit var transactionTypeView: LinearLayout
    private lateinit var blank: View
    private lateinit var ivDateArrow: ImageView
    private lateinit var ivTypeArrow: ImageView
    private lateinit var rvTransactionType: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var transactionTypeAdapter: TransactionTypeAdapter
    internal lateinit var adapter: BlackBeanDetailAdapter
    /**
     * Index in transactionTypeAdapter of the chosen type; 0 matches the "全部" entry that
     * loadTransactionTypes puts first and marks selected.
     */
    private var preSelected: Int = 0
    private lateinit var timePicker: TimePickerView
    /**
     * One-based page of records, sent with a page size of 20; loadMoreFailed steps it back after a
     * failed later page.
     */
    internal var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blackbean_detail)
        titleBar.setTitle("黑豆明细")
        initView()
        // loadData can run before the types arrive; with an empty type adapter it sends no type,
        // so the first page is unfiltered.
        loadTransactionTypes()
        loadData()
    }

    private fun initView() {
        exchangeRecord = findViewById(R.id.exchangeRecord)
        tvDate = findViewById(R.id.tvDate)
        transactionTypeView = findViewById(R.id.transactionTypeView)
        blank = findViewById(R.id.blank)
        ivDateArrow = findViewById(R.id.ivDateArrow)
        ivTypeArrow = findViewById(R.id.ivTypeArrow)
        rvTransactionType = findViewById(R.id.rvTransactionType)
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        exchangeRecord.setOnClickListener(this)
        tvDate.setOnClickListener(this)
        blank.setOnClickListener(this)
        initRecyclerView()
        initTimePicker()
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        adapter = BlackBeanDetailAdapter()
        recyclerView.adapter = adapter
        // Refresh starts again at page 1 so that onSucceed replaces the list instead of appending
        // to it.
        refreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }
        refreshLayout.setOnLoadMoreListener {
            page++
            loadData()
        }

        val gridLayout = GridLayoutManager(this, 3)
        rvTransactionType.layoutManager = gridLayout
        transactionTypeAdapter = TransactionTypeAdapter()
        rvTransactionType.adapter = transactionTypeAdapter
        // With no item animator, the two notifyItemChanged calls below swap the selected chip
        // without change animations.
        rvTransactionType.itemAnimator = null
        // Clears the flag on the old chip and sets it on the tapped one. showExchangeTypeDialog
        // then hides the panel, which is open while a chip can be tapped. The list reloads from
        // page 1 with the new type.
        transactionTypeAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(preSelected) as TransactionTypeBean.DataBean).setSelected(false)
            adapter.notifyItemChanged(preSelected)
            preSelected = position
            (adapter.getItem(position) as TransactionTypeBean.DataBean).setSelected(true)
            adapter.notifyItemChanged(position)
            showExchangeTypeDialog()
            page = 1
            loadData()
        }
    }

    private fun initTimePicker() {
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.set(2008, 1, 1)
        val endDate = Calendar.getInstance()
        //时间选择器
        timePicker = TimePickerBuilder(this) { date, v ->
            tvDate.text = TimeUtil.dateToStr(date, "yyyy-MM")
            // tvDate is also the date filter that loadData sends, so the text written here must
            // keep the yyyy-MM form.
            page = 1
            loadData()
        }.setRangDate(startDate, endDate)//起始终止年月日设定
            .setDate(selectedDate)
            .setContentTextSize(20)
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .setLineSpacingMultiplier(1.2f)
            .setTextXOffset(0, 0, 0, 0, 0, 0)
            .isCenterLabel(false)
            .build()
        // expand true turns the date arrow from 90 back to 0 degrees however the picker closes,
        // undoing the false call made in onClick before show.
        timePicker.setOnDismissListener { arrowAnim(ivDateArrow, true) }
        // Until the user picks a month, the filter is the current month.
        tvDate.text = TimeUtil.dateToStr(Date(), "yyyy-MM")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both the dim area around the panel and the header toggle the type panel.
            R.id.blank, R.id.exchangeRecord -> showExchangeTypeDialog()
            R.id.tvDate -> {
                arrowAnim(ivDateArrow, false)
                timePicker.show()
            }
        }
    }

    private fun showExchangeTypeDialog() {
        // The adapter is empty when the types have not arrived yet; this retries the request
        // instead of opening an empty panel.
        if (transactionTypeAdapter.data.size == 0) {
            ToastUtil.showInfo("正在努力获取交易类型数据中，请稍后再试")
            loadTransactionTypes()
            return
        }
        // Reads the state before toggling: an open panel gives expand true, turning the arrow from
        // 90 to 0 as it hides; a closed panel turns it from 0 to 90 as it opens.
        arrowAnim(ivTypeArrow, transactionTypeView.isShown)
        if (transactionTypeView.isShown) {
            transactionTypeView.visibility = View.GONE
        } else {
            transactionTypeView.visibility = View.VISIBLE
        }
    }

    /**
     * Animates the rotation property over 300 ms; expand true runs 90 to 0 degrees and false runs
     * 0 to 90.
     */
    private fun arrowAnim(view: View, expand: Boolean) {
        view.clearAnimation()
        val objAni = ObjectAnimator.ofFloat(
            view,
            "rotation",
            if (expand) 90f else 0f,
            if (expand) 0f else 90f
        )
        objAni.duration = 300
        objAni.start()
    }

    private fun loadData() {
        showLoadingDialog()
        var exchangeType: String? = null
        // exchangeType stays null when no types are loaded or there is no item at preSelected, so
        // the request carries no type filter.
        if (transactionTypeAdapter.data.size > 0) {
            var current: TransactionTypeBean.DataBean? = null
            if (transactionTypeAdapter.getItem(preSelected) != null) {
                current =
                    transactionTypeAdapter.getItem(preSelected)
                exchangeType = current.id
            }
        }
        ApiManager.blackBeanRecords(page, 20, exchangeType, tvDate.text.toString())
            .doFinally { refreshLayout.finishRefresh() }
            .subscribe(object : HttpObserver<TDataBean<BlackBeanDetailBean>>(this) {
                override fun onSucceed(value: TDataBean<BlackBeanDetailBean>?) {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    // Worked example with totalPage 3: page 2 appends and keeps load-more enabled,
                    // while page 3 appends and disables it because 3 < 3 is false.
                    if (value?.data != null) {
                        if (page == 1) {
                            if (value.data!!.list.size == 0) {
                                adapter.setNewInstance(null)
                                adapter.setEmptyView(R.layout.layout_no_data)
                            } else
                                adapter.setNewInstance(value.data!!.list)
                        } else {
                            adapter.addData(value.data!!.list)
                        }
                        refreshLayout.setEnableLoadMore(page < value.data!!.totalPage)
                    } else {
                        // A null payload on a later page leaves the loaded rows and the load-more
                        // setting as they were.
                        if (page == 1) {
                            adapter.setNewInstance(null)
                            adapter.setEmptyView(R.layout.layout_no_data)
                            refreshLayout.setEnableLoadMore(false)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    loadMoreFailed()
                }

                override fun onDefeat(t: TDataBean<BlackBeanDetailBean>?) {
                    super.onDefeat(t)
                    loadMoreFailed()
                }
            })
    }

    /**
     * A failed load-more (network or server error) gives its page back, so the next one asks for
     * it again; the refresh indicator is closed by loadData's doFinally.
     */
    private fun loadMoreFailed() {
        refreshLayout.finishLoadMore(false)
        if (page > 1) page--
    }

    private fun loadTransactionTypes() {
        // Always asks for the first page of types, whatever page the list has reached.
        ApiManager.transactionType(1, 20)
            .subscribe(object : HttpObserver<TDataBean<TransactionTypeBean>>(this) {
                override fun onSucceed(value: TDataBean<TransactionTypeBean>?) {
                    // Builds the "全部" entry as the first, selected item. The list therefore has at
                    // least one item even when the server returns no data, so
                    // showExchangeTypeDialog will open the panel rather than retry.
                    val typeAll = TransactionTypeBean.DataBean()
                    typeAll.name = "全部"
                    typeAll.setSelected(true)
                    val datas = arrayListOf<TransactionTypeBean.DataBean>()
                    if (value?.data != null) {
                        datas.addAll(value.data!!.list)
                        datas.add(0, typeAll)
                    } else {
                        datas.add(typeAll)
                    }
                    transactionTypeAdapter.setNewInstance(datas)
                }
            })
    }

    internal class BlackBeanDetailAdapter :
        BaseQuickAdapter<BlackBeanDetailBean.DataBean, BaseViewHolder>(R.layout.item_black_bean_detail) {

        /**
         * Each row shows the type name, the description, createTime formatted to the minute, and
         * the image loaded from imageUrl.
         */
        override fun convert(holder: BaseViewHolder, item: BlackBeanDetailBean.DataBean) {
            if (item == null) return
            holder.setText(R.id.tvLabel, item.exchangeTypeName)
            holder.setText(R.id.tvDes, item.exchangeDesc)
            holder.setText(
                R.id.tvTime,
                TimeUtil.timestampToStr(item.createTime, "yyyy-MM-dd HH:mm")
            )
            ImageLoader.load(item.imageUrl).into(holder.getView(R.id.imageView))
            val tvValue = holder.getView<TextView>(R.id.tvValue)
            // Type 1 is shown in red with a plus sign, and any other type in grey with a minus
            // sign; for example, num 5 shows as "+5" or "-5".
            if (item.type == 1) {
                tvValue.setTextColor(Color.parseColor("#FF0000"))
                tvValue.text = "+" + item.num
            } else {
                tvValue.setTextColor(Color.parseColor("#3D3E4C"))
                tvValue.text = "-" + item.num
            }
        }
    }

    internal class TransactionTypeAdapter :
        BaseQuickAdapter<TransactionTypeBean.DataBean, BaseViewHolder>(
            R.layout.item_transaction_type
        ) {

        override fun convert(holder: BaseViewHolder, item: TransactionTypeBean.DataBean) {
            if (item == null) return
            val tvType = holder.getView<TextView>(R.id.tvType)
            tvType.text = item.name
            // The view's selected state marks which chip is current, following the flag set in the
            // item click listener.
            tvType.isSelected = item.isSelected
        }
    }

    override fun onBackPressed() {
        // Back first closes an open type panel and only leaves the screen when the panel is
        // hidden.
        if (transactionTypeView.isShown) {
            transactionTypeView.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }
}
