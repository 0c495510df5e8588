/*
 * Shows a paged list of group system notifications, with load-more at the bottom and no
 * pull-to-refresh. initData asks the presenter for page 1, each load-more asks for the next page,
 * and the presenter answers through showData or showLoadFailed. mainCurrentPage is the shared
 * cursor: the load-more listener raises it before requesting, showData reads it to decide whether
 * to clear the list, and showLoadFailed lowers it again. The adapter and this class share one list
 * instance, mSysNotifyList.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotify.sysnotify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.fragment.MVPBaseFragment;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TPageList;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.SysNotify;
import com.ixvodor.hichat88.function.conversation.group.adapter.NotifySysListRcvAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知
 */
public class GroupSysNotifyFragment extends MVPBaseFragment<GroupSysNotifyContract.View, GroupSysNotifyPresenter> implements GroupSysNotifyContract.View {

    private NotifySysListRcvAdapter mNotifyListRcvAdapter;

    private SmartRefreshLayout srl_refresh_layout;

    private LinearLayout ll_empty_layout;

    /***加载的数据***/
    private List<SysNotify> mSysNotifyList = new ArrayList<>();
    //分页使用
    private int mainCurrentPage = 1;

    //通知的类别 11 是审核的通知，12代表的是系统活动地通知
    private int notifyType;

    //删除指定条目使用的
    private int mPosition = -1;

    /**
     * The type goes into the arguments under "TYPE", so it survives fragment recreation.
     */
    public static GroupSysNotifyFragment newInstance(int type) {
        Bundle args = new Bundle();
        GroupSysNotifyFragment fragment = new GroupSysNotifyFragment();
        args.putInt("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_tabgroup_notivify, null);
        initGroupView(rootView);
        return rootView;
    }

    @Override
    protected void initData() {
        mPresenter.getSysNotifyList( mainCurrentPage);
    }



    private void initGroupView(View rootView) {
        RecyclerView rcv_notify_friend_container = (RecyclerView)rootView.findViewById(R.id.rcv_notify_friend_container);
        rcv_notify_friend_container.setLayoutManager(new LinearLayoutManager(getActivity()));

        ll_empty_layout = (LinearLayout) rootView.findViewById(R.id.ll_empty_layout);

        srl_refresh_layout = (SmartRefreshLayout) rootView.findViewById(R.id.srl_refresh_layout);
        srl_refresh_layout.setEnableRefresh(false);
        srl_refresh_layout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Pre-increment means the request carries the new page: with page 1 shown, the next
        // load-more asks for 2.
        srl_refresh_layout.setOnLoadMoreListener(refreshLayout -> mPresenter.getSysNotifyList( ++mainCurrentPage));

        // The adapter is given the same list object that showData fills.
        rcv_notify_friend_container.setAdapter(mNotifyListRcvAdapter = new NotifySysListRcvAdapter(getActivity(), mSysNotifyList));
        mNotifyListRcvAdapter.setOnBtnClickListener(new NotifySysListRcvAdapter.OnBtnClickListener() {
            @Override
            public void agreeClick(int position) {
            }

            @Override
            public void refuseClick(int position) {
            }

            @Override
            public void onLongClickItem(int position) {
            }

            @Override
            public void onClickItem(int position) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showData(TPageList<SysNotify> dataList) {
        //如果是第一页，
        if (mainCurrentPage == 1) {
            // Page 1 means a first load, so earlier rows are dropped instead of duplicated.
            mSysNotifyList.clear();
        }

        if (dataList != null && dataList.data != null && dataList.data.list != null) {
            //当前页码等于总页码数不给加载了；
            if (mainCurrentPage == dataList.data.totalPage && mainCurrentPage > 1) {
                Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
            }

            //添加到原数据集中
            for (SysNotify notify : dataList.data.list) {
                // Null items from the server are skipped.
                if (notify != null) {
                    mSysNotifyList.add(notify);
                }
            }
        }

        if (mSysNotifyList.size() > 0) {
            ll_empty_layout.setVisibility(View.GONE);
            srl_refresh_layout.setVisibility(View.VISIBLE);

            mNotifyListRcvAdapter.updateData(mSysNotifyList);

            // Only a missing or empty page ends load-more; reaching totalPage alone just triggers
            // the toast above and leaves the footer active.
            if (dataList == null || dataList.data == null || dataList.data.list == null || dataList.data.list.size() == 0) {
                srl_refresh_layout.finishLoadMoreWithNoMoreData();
            } else {
                srl_refresh_layout.finishLoadMore();
            }
        } else {
            //为空的时候显示占位图
            ll_empty_layout.setVisibility(View.VISIBLE);
            // With no rows the refresh layout is hidden, so its load-more footer cannot be pulled
            // until data arrives.
            srl_refresh_layout.setVisibility(View.GONE);
        }
    }



    @Override
    public void refreshData(BaseResult value) {
    }

    @Override
    public void showLoadFailed() {
        // A failed load-more gives its page back, so the next one asks for it again.
        srl_refresh_layout.finishLoadMore(false);
        // The guard keeps the page at 1 or above: a failed request for page 2 goes back to 1, and
        // a failed first load stays at 1.
        if (mainCurrentPage > 1) {
            mainCurrentPage--;
        }
    }

}
