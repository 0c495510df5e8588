/*
 * Base activity for a paged list screen backed by a BaseQuickAdapter in a RecyclerView inside a
 * SmartRefreshLayout. onCreate sets the layout, wires the adapter, load-more and pull-to-refresh,
 * then loads the first page if the network check passes. Subclasses supply the adapter and the
 * three request methods and send each result to getDataBack with a request code. getDataBack then
 * fills the list and moves the shared currentPage counter forward while more rows remain. Boolean
 * hooks let subclasses turn off load-more, refresh or the empty view.
 */
package com.evnetor.baseframe.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.R;
import com.evnetor.baseframe.network.bean.TPageDataBean;
import com.evnetor.baseframe.utils.UiUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class MVPBaseListActivity<V extends BaseView, T extends BasePresenterImpl<V>, M> extends MVPBaseActivity<V, T> {
    /**
     * Page count used in getDataBack's "all rows loaded" test (total <= size * currentPage). It
     * starts at 1, rises by one after each page that leaves rows still to load, and is reset to 1
     * on refresh.
     */
    public int currentPage = 1;
    public int size = 10;
    /**
     * Request codes that tell getDataBack whether to replace the list (init, refresh) or append to
     * it (load more).
     */
    public static final int HTTP_INIT_LIST = 1;
    public static final int HTTP_LOAD_MORE_LIST = 2;
    public static final int HTTP_REFRESH_LIST = 3;
    public BaseQuickAdapter<M, BaseViewHolder> adapter;
    public RecyclerView recycleView;
    public SmartRefreshLayout swipeView;
    public View headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls need recycleview and
        // swipe_header to exist in it.
        setContentView(getLayoutResouse());
        initView();
        initData();
    }

    protected void initView() {
        recycleView = findViewById(R.id.recycleview);
        swipeView = findViewById(R.id.swipe_header);
        initRecyclerView();
        initSwipeView();
        initOtherUi();

    }

    protected void initOtherUi() {
        if(getTitleBar()!=null){
            getTitleBar().setLeftTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected int getLayoutResouse() {
        return R.layout.fragment_base_list;
    }

    public void initRecyclerView() {
        // The adapter is created first because setLoadMoreListener and setCusTomLoadMore, called
        // after it, work on it.
        adapter = setAdapter();
        recycleView.setAdapter(adapter);
        setLayoutManage();
        setLoadMoreListener();
        addItemDecoration();
        setCusTomLoadMore();
    }

    protected void setCusTomLoadMore() {

    }

    /**
     * 重写设置分割线
     */
    protected void addItemDecoration() {
    }

    protected boolean isOpenLoadMore() {
        return true;
    }

    protected boolean isSetEmptyView() {
        return true;
    }

    protected boolean isOpenRefresh() {
        return true;
    }


    protected void setLoadMoreListener() {
        if (isOpenLoadMore()) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMoreData();
                }
            });
        }
    }


    protected void setEmptyView() {
        if (isSetEmptyView()) {
            adapter.setEmptyView(R.layout.layout_no_data);
        }
    }

    protected void initData() {
        if (isNetworkerConnectHint()) {
            initListData();
        } else {
            // With no network the default view is shown instead, and onDefaultViewClick retries
            // initListData once the check passes.
            showDefaultView();
        }
    }

    @Override
    public void onDefaultViewClick(int code) {
        if (isNetworkerConnectHint()) {
            hideDefaultView();
            initListData();
        }
    }

    protected abstract void initListData();

    protected void setLayoutManage() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(layoutManager);
    }


    public void initSwipeView() {
        if (isOpenRefresh()) {
            swipeView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    if (isNetworkerConnectHint()) {
                        onRefreshData();
                    } else {
                        // Without this the refresh spinner would keep spinning, because no request
                        // is sent to finish it.
                        swipeView.finishRefresh();
                    }
                }
            });
        } else {
            // With refresh turned off, the pull gesture is disabled, so no listener is needed.
            swipeView.setEnabled(false);
        }
    }

    protected abstract void onRefreshData();

    protected abstract void loadMoreData();

    protected abstract BaseQuickAdapter setAdapter();

    /**
     * Passed to loadMoreEnd. In BaseQuickAdapter, true hides the end-of-list footer and false
     * keeps it visible.
     */
    protected boolean shouldRemoveNoMoreView() {
        return false;
    }

    /**
     * Example with size 10 and 25 rows in total: init shows page 1 (25 > 10) and currentPage
     * becomes 2. Load more appends (25 > 20) and it becomes 3. The next load more appends and
     * ends, since 25 <= 30.
     */
    public void getDataBack(TPageDataBean<M> data, int requesetCode) {
        switch (requesetCode) {
            case HTTP_INIT_LIST:
                if (data.getTotal() == 0) {
                    // An empty result clears the list in place and shows a newly inflated empty
                    // view from getEmptyView.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    adapter.setEmptyView(getEmptyView());
                } else if (data.getTotal() <= (size * currentPage)) {
                    adapter.setList(data.getData());
                    adapter.getLoadMoreModule().loadMoreEnd(shouldRemoveNoMoreView());
                } else {
                    adapter.setList(data.getData());
                    adapter.getLoadMoreModule().loadMoreComplete();
                    currentPage++;
                }
                break;
            case HTTP_LOAD_MORE_LIST:
                if (data.getTotal() <= size * currentPage) {
                    adapter.addData(data.getData());
                    adapter.getLoadMoreModule().loadMoreEnd(shouldRemoveNoMoreView());
                } else {
                    adapter.addData(data.getData());
                    adapter.getLoadMoreModule().loadMoreComplete();
                    currentPage++;
                }
                break;
            case HTTP_REFRESH_LIST:
                // Stops the refresh animation after a 200 ms delay, whichever branch runs.
                swipeView.finishRefresh(200);
                // Reset before the comparison, so a refresh is checked as page 1 even after
                // several load-more pages.
                currentPage = 1;
                if (data.getTotal() == 0) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    adapter.setEmptyView(getEmptyView());
                } else if (data.getTotal() <= (size * currentPage)) {
                    adapter.setList(data.getData());
                    adapter.getLoadMoreModule().loadMoreEnd(shouldRemoveNoMoreView());
                } else {
                    adapter.setList(data.getData());
                    adapter.getLoadMoreModule().loadMoreComplete();
                    currentPage++;
                }
                break;
        }
    }

    @Override
    public void hideRefreshView() {
        if (swipeView != null) {
            swipeView.finishRefresh();
        }
    }

    public View getEmptyView() {
        // Inflates a new view on each call, so each empty result gets its own instance.
        return UiUtil.inflate(R.layout.layout_no_data);
    }

    protected void setRefreshEnabled(boolean enable) {
        swipeView.setEnabled(enable);
    }
}
