/*
 * Shows one category's news as a paged list inside the tab screen. The category arrives as a
 * fragment argument. Each request goes through the presenter tagged 1 for the first load, 2 for
 * load-more or 3 for pull-to-refresh, and getDataBack uses that tag to replace or append items and
 * to decide when paging ends. Topic taps ask the host tab screen to switch categories, and item
 * taps open a web page.
 */
package com.ixvodor.hichat88.function.main.tabnews.newslist

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.jzvd.Jzvd

import com.evnetor.baseframe.base.fragment.MVPBaseListFragment
import com.evnetor.baseframe.network.bean.TPageList
import com.evnetor.baseframe.view.webview.BaseWebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixvodor.hichat88.bean.news.MultiItemNewsBean
import com.ixvodor.hichat88.bean.news.NewsType
import com.ixvodor.hichat88.function.constant.IntentKey
import com.ixvodor.hichat88.function.main.tabnews.TabNewsActivity

class NewsListFragment : MVPBaseListFragment<NewsListContract.View, NewsListPresenter, MultiItemNewsBean>(),
    NewsListContract.View {

    /**
     * Set from the arguments in initListData; reading it before then, or when no arguments were
     * given, throws.
     */
    lateinit var itemType: NewsType

    override fun setAdapter(): BaseQuickAdapter<*, *>? {
        adapter = NewsMultiIListAdapter(ArrayList())
        (adapter as NewsMultiIListAdapter).setClickListener(object : NewsMultiIListAdapter.ClickListener{
            override fun topicClick(categoryId: Int, name: String?) {
                // Only the tab screen can switch categories; in any other host, topic taps do
                // nothing.
                if (activity is TabNewsActivity){
                    (activity as TabNewsActivity).switchToTypeByTag(name)
                }
            }
        })
        adapter.setOnItemClickListener { adapter, _, position ->
            val multiItemBean = adapter.data[position] as MultiItemNewsBean
            // Items without a link ignore taps; otherwise the link opens in a web view and videos
            // are stopped.
            if (multiItemBean.linkH5 != null){
                val detailUrl: String = multiItemBean.linkH5!!
                val intent = Intent(activity, BaseWebViewActivity::class.java)
                intent.putExtra("title", "详情")
                intent.putExtra("url", detailUrl)
                if (activity !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                activity!!.startActivity(intent)
                //关掉视频播放
                Jzvd.releaseAllVideos()
            }
        }

        return adapter
    }

    override fun onRefreshData() {
        if (isNetworkerConnectHint) {
            // Refresh always restarts at page 1 and is tagged 3.
            currentPage = 1
            showLoadingDialog()
            mPresenter.loadData(currentPage, size, itemType.categoryId, 3)
        } else {
            showDefaultView()
        }
    }

    override fun initListData() {
        val bundle = arguments
        if (bundle != null) {
            itemType = bundle[IntentKey.PARCELABLE_OBJECT] as NewsType;
        }
        if (isNetworkerConnectHint) {
            showLoadingDialog()
            mPresenter.loadData(currentPage, size, itemType.categoryId, 1)
        } else {
            showDefaultView()
        }
    }


    override fun loadMoreData() {
        mPresenter.loadData(currentPage, size, itemType.categoryId, 2)
    }

    /**
     * Type 1 or 3 replaces the list and type 2 appends. A page of fewer than 10 items ends paging,
     * whatever size was asked for, and a full page advances currentPage. For example, a refresh
     * returning 10 items sets the list and moves currentPage from 1 to 2, while one returning 4
     * sets the list, ends load-more and leaves it at 1.
     */
    override fun getDataBack(data: TPageList<MultiItemNewsBean>, type: Int) {
        when (type) {
            1, 3 -> {
                if (type == 3) {
                    swipeView.finishRefresh(200)
                    currentPage = 1
                }
                // An empty first page or refresh clears the old items and shows the empty view.
                if (data.data.list.size == 0) {
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                    adapter.setEmptyView(emptyView)
                } else if (data.data.list.size < 10) {
                    //没有更多了
                    adapter.setList(data.data.list)
                    adapter.loadMoreModule.loadMoreEnd(shouldRemoveNoMoreView())
                } else {
                    adapter.setList(data.data.list)
                    adapter.loadMoreModule.loadMoreComplete()
                    currentPage++
                }
            }
            2 -> {
                if (data.data.list.size == 0) {
                    //没有更多数据时直接显示已全部加载完毕
                    adapter.loadMoreModule.loadMoreEnd(shouldRemoveNoMoreView())
                } else if (data.data.list.size < 10) {
                    //没有更多了
                    adapter.addData(data.data.list)
                    adapter.loadMoreModule.loadMoreEnd(shouldRemoveNoMoreView())
                } else {
                    adapter.addData(data.data.list)
                    adapter.loadMoreModule.loadMoreComplete()
                    currentPage++
                }
            }
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): NewsListFragment {
            val fragment = NewsListFragment()
            // A null bundle leaves arguments unset, which later leaves itemType uninitialized.
            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    override fun shouldLazyLoad(): Boolean {
        return true
    }


}
