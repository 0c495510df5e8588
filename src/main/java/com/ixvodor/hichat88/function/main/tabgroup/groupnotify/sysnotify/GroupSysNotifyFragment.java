/*
 * Lists system notifications page by page. initData asks the presenter for page 1, and the
 * listener registered through B increments pageNum and then requests the next page. The presenter
 * answers through onNotifyListLoaded, which replaces the list on page 1 and appends to it
 * otherwise, then switches between the empty view and the list. pageNum is shared between the
 * request and the callback, so each result is read as belonging to the most recently requested
 * page.
 */
package com.ixvodor.hichat88.function.main.tabgroup.groupnotify.sysnotify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.fragment.MVPBaseFragment;
import com.evnetor.baseframe.network.bean.TPageList;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.SysNotify;
import com.ixvodor.hichat88.function.main.tabgroup.adapter.NotifySysListRcvAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupSysNotifyFragment extends MVPBaseFragment<GroupSysNotifyView, GroupSysNotifyPresenter> implements GroupSysNotifyView {


    private LinearLayout emptyView;//空视图
    private SmartRefreshLayout refreshLayout;
    private NotifySysListRcvAdapter adapter;
    private List<SysNotify> notifies = new ArrayList<>();
    /**
     * Starts at 1 and is only incremented in this fragment, never reset.
     */
    private int pageNum = 1;

    public static GroupSysNotifyFragment newInstance(int type) {
        GroupSysNotifyFragment fragment = new GroupSysNotifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_notify_list, null);
        setupRecyclerView(view);
        return view;
    }

    private void setupRecyclerView(View view) {
        RecyclerView rvNotify = view.findViewById(R.id.rv_notify);

        rvNotify.setLayoutManager(new LinearLayoutManager(getActivity()));

        emptyView = view.findViewById(R.id.ll_empty);
        refreshLayout = view.findViewById(R.id.refresh_layout_notify);
        refreshLayout.z(false);
        // 设置 Footer 为 经典样式
        refreshLayout.D(new ClassicsFooter(getActivity()));
        // pageNum is incremented before the request, so the callback sees the page just asked for.
        // For example, the first load-more after the initial load requests page 2.
        refreshLayout.B(refreshLayout -> {
            //加载下一页面数据
            mPresenter.loadSysNotifyPage(++pageNum);
        });

        // The adapter receives the notifies list, and updateNotifies is called again after each
        // load.
        adapter = new NotifySysListRcvAdapter(getActivity(), notifies);
        rvNotify.setAdapter(adapter);
        adapter.setListener(new NotifySysListRcvAdapter.OnNotifyLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
            }
        });
    }

    @Override
    public void onNotifyListLoaded(@Nullable TPageList<SysNotify> result) {
        // Page 1 clears the list so the result replaces old data; later pages keep existing rows
        // and append to them.
        if (pageNum == 1) {
            notifies.clear();
        } else {
            // The toast appears only when the server's totalPage equals the page just loaded. For
            // example, with totalPage 3 it appears when page 3 arrives.
            if (result != null && result.data != null && result.data.totalPage == pageNum && pageNum > 1) {
                Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
            }
        }

        // A null result, null data or null list adds nothing, and null entries inside the list are
        // skipped.
        if (result != null && result.data != null && result.data.list != null) {
            for (SysNotify item : result.data.list) {
                if (item != null)
                    notifies.add(item);
            }
        }

        // Emptiness is judged on the whole accumulated list, not just this page, so an empty later
        // page keeps the list visible.
        if (notifies.size() > 0){
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            adapter.updateNotifies(notifies);

            // Which of the two calls runs depends on whether this page's list has any entries,
            // counting null entries too.
            if (result != null && result.data != null && result.data.list != null && result.data.list.size() != 0) {
                refreshLayout.j();
            } else {  //完成加载并标记没有更多数据
                refreshLayout.n();
            }
        } else {
            // Reached only when nothing has been accumulated at all, for example when page 1
            // returns no items.
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Requests the first page while pageNum is still 1, so the reply clears and fills the
        // list.
        mPresenter.loadSysNotifyPage(pageNum);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
