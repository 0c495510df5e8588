/*
 * Builds a paged list screen on top of MVPBaseFragment: initView inflates the layout, wires a
 * RecyclerView to an adapter supplied by the subclass, and sets up pull-to-refresh on a
 * SmartRefreshLayout. Subclasses send their requests in initListData, onRefreshData and
 * loadMoreData, then hand each page back through getDataBack along with one of the three type
 * constants. getDataBack compares the reported total with size times currentPage to decide whether
 * more pages remain, and it advances currentPage only when they do. currentPage and size are
 * public state shared by the subclass's requests and this paging logic.
 */
package com.evnetor.baseframe.base.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.R;
import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.network.bean.TPageDataBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class MVPBaseListFragment<V extends BaseView, T extends BasePresenterImpl<V>, M> extends MVPBaseFragment<V, T> {


    public RecyclerView recycleView;
    public BaseQuickAdapter<M, BaseViewHolder> adapter;



    /**
     * Starts at 1 and is incremented by getDataBack after a page that leaves more data. It is
     * reset to 1 only in the refresh branch.
     */
    public int currentPage = 1;
    /**
     * Page size assumed by the end-of-data check in getDataBack; it must match the page size the
     * subclass actually requests.
     */
    public int size = 10;
    public SmartRefreshLayout swipeView;
    public View headView;
    /**
     * Type codes that select a branch in getDataBack; any other value matches no case and changes
     * nothing.
     */
    public static final int HTTP_INIT_LIST = 1;
    public static final int HTTP_LOAD_MORE_LIST = 2;
    public static final int HTTP_REFRESH_LIST = 3;

    @Override
    protected View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(getLayoutResouse(), null);
        // Both views must be found before the init calls below, since initRecyclerView and
        // initSwipeView dereference them without null checks.
        recycleView = rootView.findViewById(R.id.recycleview);
        swipeView = rootView.findViewById(R.id.swipe_header);

        initRecyclerView();
        initSwipeView();
        initOtherUi(rootView);
        return rootView;
    }

    /**
     * 有些界面存在其他的头部，在这里初始化.
     */
    protected void initOtherUi(View rootView) {

    }

    protected int getLayoutResouse() {
        return R.layout.fragment_base_list;
    }

    protected abstract BaseQuickAdapter setAdapter();

    protected abstract void initListData();

    protected abstract void onRefreshData();

    protected abstract void loadMoreData();

    public void initRecyclerView() {
        // The adapter field is assigned before anything else because setLoadMoreListener and the
        // later hooks read it.
        adapter = setAdapter();
        recycleView.setAdapter(adapter);
        setLayoutManage();
        setLoadMoreListener();
        addItemDecoration();
        setCusTomLoadMore();
    }

    /**
     * 若有自定义的加载更多
     */
    protected void setCusTomLoadMore() {
    }


    protected void addItemDecoration() {
    }

    /**
     * 是否开启加载更多
     */
    protected boolean shoudOpenLoadMore() {
        return true;
    }

    /**
     * 是否显示空布局
     */
    protected boolean shoudSetEmptyView() {
        return true;
    }

    /**
     * 是否开启下拉刷新
     */
    protected boolean shoudOpenRefresh() {
        return true;
    }

    protected void setLoadMoreListener() {
        // When this returns false no listener is registered, so the adapter never triggers
        // loadMoreData.
        if (shoudOpenLoadMore()) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMoreData();
                }
            });
        }

    }

    protected void setEmptyView() {
        if (shoudSetEmptyView()) {
            adapter.setEmptyView(R.layout.layout_no_data);
        }
    }

    @Override
    protected void initData() {
        // The first load runs only when the connection check passes; otherwise the default view is
        // shown and onDefaultViewClick retries.
        if (isNetworkerConnectHint()) {
            initListData();
        } else {
            showDefaultView();
        }
    }

    @Override
    public void onDefaultViewClick(int tag) {
        // The tag is ignored; if the check fails again, the default view simply stays on screen.
        if (isNetworkerConnectHint()) {
            hideDefaultView();
            initListData();
        }
    }

    protected void setLayoutManage() {
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        recycleView.setLayoutManager(manager);
    }


    public void initSwipeView() {
        if (shoudOpenRefresh()) {
            swipeView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    if (isNetworkerConnectHint()) {
                        onRefreshData();
                    } else {
                        // Without a network the refresh is finished at once rather
                        // than a request being sent.
                        swipeView.finishRefresh();
                    }
                }
            });
        } else {
            // Disabling the layout means the pull gesture starts no refresh, so onRefreshData is
            // never reached this way.
            swipeView.setEnabled(false);

        }


    }

    protected boolean shouldRemoveNoMoreView() {
        // Passed to loadMoreEnd each time the last page arrives.
        return false;
    }



    public void getDataBack(TPageDataBean<M> data, int type) {
        switch (type) {
            case HTTP_INIT_LIST:
                // A total of 0 empties the adapter and shows the view returned by getEmptyView.
                if (data.getTotal() == 0) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    adapter.setEmptyView(getEmptyView());
                } else {
                    // Example with total 25 and size 10: 25 <= 10 fails, so the page is set,
                    // loading completes and currentPage becomes 2.
                    if (data.getTotal() <= size * currentPage) {//数据全部加载完毕
                        adapter.setList(data.getData());
                        adapter.getLoadMoreModule().loadMoreEnd(shouldRemoveNoMoreView());
                    } else {
                        adapter.setList(data.getData());
                        adapter.getLoadMoreModule().loadMoreComplete();
                        currentPage++;
                    }
                }


                break;
            case HTTP_LOAD_MORE_LIST:
                // Continuing the example: at currentPage 2, 25 <= 20 fails and the page advances
                // to 3; at 3, 25 <= 30 holds and loading ends.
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
                // Finishes the refresh animation after a 200 ms delay rather than at once.
                swipeView.finishRefresh(200);
                // The reset happens before the comparison below, so the check treats the refreshed
                // data as the first page.
                currentPage = 1;
                if (data.getTotal() == 0) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    adapter.setEmptyView(getEmptyView());
                } else {
                    if (data.getTotal() <= size * currentPage) {//数据全部加载完毕
                        adapter.setList(data.getData());
                        adapter.getLoadMoreModule().loadMoreEnd(shouldRemoveNoMoreView());
                    } else {
                        adapter.setList(data.getData());
                        adapter.getLoadMoreModule().loadMoreComplete();
                        currentPage++;
                    }
                }


                break;


        }

    }

    /**
     * 设置隐藏刷新
     */
    @Override
    public void hideRefreshView() {
        // swipeView is still null if this is called before initView has run.
        if (swipeView != null) {
            swipeView.finishRefresh();
        }
    }

    /**
     * 是否允许刷新
     */
    protected void setRefreshEnabled(boolean b) {
        swipeView.setEnabled(b);
    }

}
