/*
 * Shows the system notification list page by page. The activity asks NotifyPresenter for a page,
 * and the result comes back through querySysNotifyListBack, which either replaces or appends the
 * adapter's rows. The page field is shared between the request and the callback: the callback
 * reads it to choose between replacing and appending, and a short page ends load-more. Tapping a
 * row opens NotifyDetailsActivity with that row's content and title.
 */
package com.ixvodor.hichat88.function.conversation.notify

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.evnetor.baseframe.base.MVPBaseListActivity
import com.evnetor.baseframe.network.bean.TDataBean
import com.evnetor.baseframe.utils.lqb.TimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvodor.hichat88.R
import com.ixvodor.hichat88.bean.SysNotifyListBean

class NotifyActivity : MVPBaseListActivity<NotifyContract.View, NotifyPresenter, SysNotifyListBean.ListBean>(), NotifyContract.View {

    /**
     * Page number of the latest request. The callback reads it to choose between replacing the
     * list (1) and appending to it (above 1).
     */
    var page = 1
    /**
     * A returned page with fewer rows than this is taken as the last one.
     */
    val pageSize = 15

    override fun onCreate(savedInstanceState: Bundle?) {
        setIsLoadTitleBar(false)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResouse(): Int {
        return R.layout.activity_notify
    }

    override fun isOpenLoadMore(): Boolean = true

    override fun isOpenRefresh(): Boolean = false

    override fun onRefreshData() {
        page = 1
        mPresenter.querySysNotifyList(page, pageSize)
    }

    override fun initListData() {
        showLoadingDialog()
        mPresenter.querySysNotifyList(page, pageSize)
    }

    override fun loadMoreData() {
        // Advanced before the request so the callback sees the new page number and appends instead
        // of replacing.
        page++
        mPresenter.querySysNotifyList(page, pageSize)
    }

    fun onBack(view: View) {
        finish()
    }

    override fun setAdapter(): BaseQuickAdapter<*, *> {
        adapter = object : BaseQuickAdapter<SysNotifyListBean.ListBean, BaseViewHolder>(R.layout.item_more_notify_system), LoadMoreModule {
            @SuppressLint("SetTextI18n")
            override fun convert(
                holder: BaseViewHolder,
                item: SysNotifyListBean.ListBean
            ) {
                holder.setText(R.id.tv_more_notify_system_message, item.title)
                holder.setVisible(R.id.iv, true)
                holder.setText(R.id.tv_more_notify_time, TimeUtil.timestampToStr(item.createTime, "yyyy-MM-dd HH:mm"))
                holder.itemView.setOnClickListener {
                    val intent = Intent(context, NotifyDetailsActivity::class.java)
                    intent.putExtra("info", item.content)
                    intent.putExtra("title", item.title)
                    startActivity(intent)
                }
            }
        }
        return adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun querySysNotifyListBack(value: TDataBean<SysNotifyListBean>?) {
        value?.let {
            // A response without data leaves both the list and the load-more state untouched.
            if (it.data == null) return
            if (page == 1) {
                if (it.data.list == null || it.data.list.size == 0) {
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                    adapter.setEmptyView(emptyView)
                } else if (it.data.list.size < pageSize) {
                    adapter.setList(it.data.list)
                    adapter.loadMoreModule.loadMoreEnd(shouldRemoveNoMoreView())
                } else {
                    adapter.setList(it.data.list)
                    adapter.loadMoreModule.loadMoreComplete()
                    currentPage++
                }
            } else {
                // Past page 1 nothing is cleared, so an empty page only ends load-more and keeps
                // the rows already shown.
                if (it.data.list == null || it.data.list.size == 0) {
                    adapter.loadMoreModule.loadMoreEnd(shouldRemoveNoMoreView())
                } else if (it.data.list.size < pageSize) {
                    adapter.addData(it.data.list)
                    adapter.loadMoreModule.loadMoreEnd(shouldRemoveNoMoreView())
                } else {
                    adapter.addData(it.data.list)
                    adapter.loadMoreModule.loadMoreComplete()
                    currentPage++
                }
            }
        }
    }
}
