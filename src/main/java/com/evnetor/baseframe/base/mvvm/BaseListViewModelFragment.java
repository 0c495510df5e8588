/*
 * Base for fragments that show a paged list in a RecyclerView wrapped in a SmartRefreshLayout, fed
 * by a view model typed by T and an adapter typed by M. initView inflates the layout and then
 * wires the adapter, layout manager, load-more and pull-to-refresh. initData and default-view
 * clicks start the first load through the subclass's initListData. Subclasses fetch pages and pass
 * each result to getDataBack, whose request tag picks initial, refresh or load-more handling.
 * currentPage and pageSize are shared between the subclass's requests and getDataBack's
 * end-of-list test.
 */
package com.evnetor.baseframe.base.mvvm;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.R;
import com.evnetor.baseframe.network.bean.test.CommonPageBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class BaseListViewModelFragment<T extends BaseViewModel,M extends BaseQuickAdapter> extends BaseViewModelFragment<T>{
    public M adapter;
    public RecyclerView recycleView;
    public SmartRefreshLayout swipeView;
    /**
     * Starts at 1; after any response that is not the last page, it holds the number of the next
     * page to request.
     */
    public int currentPage = 1;
    public int pageSize = 10;

    public View recycleHeadView;
    /**
     * Request tags compared with CommonPageBean.getLocalRequestTag() in getDataBack; any other
     * value falls through the switch untouched.
     */
    public static final int HTTP_INIT_LIST = 1;
    public static final int HTTP_LOAD_MORE_LIST = 2;
    public static final int HTTP_REFRESH_LIST = 3;

    protected int getLayoutResouse() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void onDefaultViewClick(int viewState) {
        // Retries the first load only when the connectivity check passes; otherwise the default
        // view stays up.
        if(isNetworkerConnectHint()){
            hideDefaultView();
            initListData();
        }
    }
    @Override
    protected void initData() {

        if(isNetworkerConnectHint()){
            initListData();
        }else{
            showDefaultView();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Views are looked up before initRecyclerView and initSwipeView run, since both
        // dereference these fields.
        View rootView = inflater.inflate(getLayoutResouse(),null);
        recycleView = rootView.findViewById(R.id.recycleview);
        swipeView = rootView.findViewById(R.id.swipe_header);
        initRecyclerView();
        initSwipeView();
        initOtherUi(rootView);
        return rootView;
    }

    protected void initOtherUi(View rootView){

        //初始化其余界面。
    }

    protected abstract void initListData();

    protected void initRecyclerView(){
        // The subclass must assign adapter here, because it is attached on the next line and the
        // load-more listener below reads its load-more module.
        setAdapter();
        recycleView.setAdapter(adapter);
        setLayoutManage();
        setLoadMoreListener();
        addItemDecoration();
        setCusTomLoadMore();
    }

    protected void setLayoutManage(){
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        recycleView.setLayoutManager(manager);
    }

    protected abstract void setAdapter();

    protected void setLoadMoreListener(){
        if(shoudOpenLoadMore()){
            adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMoreData();
                }
            });
        }
    }

    protected void setCusTomLoadMore(){
        // 自定义加载到底页面

    }

    protected void setEmptyView(){
        if(shoudSetEmptyView()){
            adapter.setEmptyView(R.layout.layout_no_data);
        }
    }

    protected void initSwipeView(){
        if(shoudOpenRefresh()){
            swipeView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Without a connection the spinner is stopped at once, since no response will
                    // arrive to end it.
                    if(isNetworkerConnectHint()){
                        onRefreshData();
                    }else{
                        swipeView.finishRefresh();
                    }
                }
            });
        }else{
            // Disabling the layout turns off pull-to-refresh when the subclass opts out.
            swipeView.setEnabled(false);
        }
    }

    protected abstract void onRefreshData();

    @Override
    public void hideRefreshView(){

        // swipeView stays null until initView has run.
        if (swipeView != null){

                    swipeView.finishRefresh();
        }

    }

    protected abstract void loadMoreData();

    public void getDataBack(CommonPageBean bean){

        // Example with pageSize 10 and a total of 25: page 1 gives 25 > 10, so the list is set and
        // currentPage becomes 2. Load-more then gives 25 > 20, so currentPage becomes 3. The next
        // load-more gives 25 <= 30 and ends loading.
        switch (bean.getLocalRequestTag()){

            case HTTP_INIT_LIST:
                if(bean.getTotalNumber() == 0){
                    // Clearing the backing list does not redraw by itself, so notifyDataSetChanged
                    // follows before the empty view is shown.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    adapter.setEmptyView(getEmptyView());
                }else{
                    // The test runs before any increment, so it checks whether the pages loaded so
                    // far cover the total.
                    if (bean.getTotalNumber()<=pageSize*currentPage){
                        adapter.setList(bean.getList());
                        // loadMoreEnd's argument decides whether the no-more footer is removed; by
                        // default it stays.
                        adapter.getLoadMoreModule().loadMoreEnd(shouldRemoveNoMoreView());
                    }else {
                        adapter.setList(bean.getList());
                        adapter.getLoadMoreModule().loadMoreComplete();
                        currentPage++;
                    }

                }
                break;
            case HTTP_REFRESH_LIST:
                // Ends the refresh animation after a 200 ms delay. Paging restarts at page 1, so
                // the same test as the initial load applies.
                swipeView.finishRefresh(200);
                currentPage = 1;
                if(bean.getTotalNumber() == 0){
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    adapter.setEmptyView(getEmptyView());
                }else{
                    if (bean.getTotalNumber()<=pageSize*currentPage){
                        adapter.setList(bean.getList());
                        adapter.getLoadMoreModule().loadMoreEnd(shouldRemoveNoMoreView());
                    }else {
                        adapter.setList(bean.getList());
                        adapter.getLoadMoreModule().loadMoreComplete();
                        currentPage++;
                    }
                }
                break;
            case HTTP_LOAD_MORE_LIST:
                if (bean.getTotalNumber()<=pageSize*currentPage){
                    // Appends rather than replaces, keeping the earlier pages in the list.
                    adapter.addData(bean.getList());
                    adapter.getLoadMoreModule().loadMoreEnd(shouldRemoveNoMoreView());
                }else {
                    adapter.addData(bean.getList());
                    adapter.getLoadMoreModule().loadMoreComplete();
                    currentPage++;
                }
                break;
        }
    }

    protected boolean shoudSetEmptyView(){

        return true;
    }

    protected boolean shoudOpenLoadMore(){

        return true;
    }

    protected boolean shoudOpenRefresh(){
        return true;
    }

    /**
     * Returning true hides the footer that loadMoreEnd would otherwise leave at the end of the
     * list.
     */
    protected boolean shouldRemoveNoMoreView(){

        return false;

    }

    protected void setRefreshEnabled(boolean isEnabled){
        swipeView.setEnabled(isEnabled);
    }

    protected void addItemDecoration(){


    }
}
