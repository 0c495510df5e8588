/*
 * Lists group join-request notifications with load-more paging, lets the user agree to a request
 * or delete a notification, and opens a detail screen on tap. The list is fetched from the
 * presenter with a fixed first argument of 2 and a page number. It is fetched in initData when the
 * type is 11, and again at page 1 on every onResume. User actions store the row index in mPosition
 * before calling the presenter. The replies agreeResult and refreshData then use that index to
 * update or remove the row and push mApplyList back to the adapter.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotity;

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
import com.ixvodor.hichat88.bean.Notify;
import com.ixvodor.hichat88.function.main.tabgroup.NotifyListRcvAdapter;
import com.ixvodor.hichat88.function.conversation.group.groupnotity.groupnotityapply.GroupNotityApplyActivity;
import com.ixvodor.hichat88.view.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupNotifyFragment extends MVPBaseFragment<GroupNotifyContract.View, GroupNotifyPresenter> implements GroupNotifyContract.View {

    private NotifyListRcvAdapter mNotifyListRcvAdapter;

    private SmartRefreshLayout srl_refresh_layout;

    private LinearLayout ll_empty_layout;

    /***加载的数据***/
    private List<Notify> mApplyList = new ArrayList<>();
    //分页使用
    private int mainCurrentPage = 1;

    //通知的类别 11 是审核的通知，12代表的是系统活动地通知
    private int notifyType;

    //删除指定条目使用的
    private int mPosition = -1;

    /**
     * The type goes into the "TYPE" argument, which initData reads back with 11 as the default.
     */
    public static GroupNotifyFragment newInstance(int type) {
        Bundle args = new Bundle();
        GroupNotifyFragment fragment = new GroupNotifyFragment();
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
        // Any type other than 11 skips this first load and stops taps from opening the detail
        // screen, though onResume still loads page 1 whatever the type.
        notifyType = getArguments().getInt("TYPE", 11);
        if(notifyType == 11){
            mPresenter.getNotifyList(2,mainCurrentPage);
        }
    }


    private void initGroupView(View rootView) {
        RecyclerView rcv_notify_friend_container = (RecyclerView)rootView.findViewById(R.id.rcv_notify_friend_container);
        rcv_notify_friend_container.setLayoutManager(new LinearLayoutManager(getActivity()));

        ll_empty_layout = (LinearLayout) rootView.findViewById(R.id.ll_empty_layout);

        srl_refresh_layout = (SmartRefreshLayout) rootView.findViewById(R.id.srl_refresh_layout);
        srl_refresh_layout.setEnableRefresh(false);
        srl_refresh_layout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Pre-increments so the request asks for the next page, e.g. 2 after the first page.
        srl_refresh_layout.setOnLoadMoreListener(refreshLayout -> mPresenter.getNotifyList(2, ++mainCurrentPage));

        rcv_notify_friend_container.setAdapter(mNotifyListRcvAdapter = new NotifyListRcvAdapter(getActivity(), mApplyList));
        mNotifyListRcvAdapter.setListener(new NotifyListRcvAdapter.OnNotifyActionListener() {
            @Override
            public void onFirstButtonClick(int position) {
                // The index is saved before the request so agreeResult can find the row when the
                // reply comes back.
                mPosition = position;
                mPresenter.agreeGroupJoin(mApplyList.get(position).getId(),1,"");
            }

            @Override
            public void onSecondButtonClick(int position) {

            }

            @Override
            public void onItemLongClick(int position) {

                SelectDialog.SelectBuilder builder = new SelectDialog.SelectBuilder(getActivity());
                List<String> list = new ArrayList<>();
                list.add("删除");
                builder.setSelectStrList(list);
                builder.setOnLvItemClickListener(new SelectDialog.SelectBuilder.OnLvItemClickListener() {
                    @Override
                    public void itemClick(int lvItemPosition) {
                        // Uses the long-pressed row's position, not lvItemPosition, since the
                        // dialog's only option is delete.
                        mPosition = position;
                        mPresenter.deleteNotifyMsg(mApplyList.get(position).getId());
                    }
                });
                builder.create().show();
            }

            @Override
            public void onItemClick(int position) {
                if (notifyType == 11) {
                    GroupNotityApplyActivity.Companion.start(getActivity(),mApplyList.get(position));
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showData(TPageList<Notify> dataList) {
        //如果是第一页，
        if (mainCurrentPage == 1) {
            // A first-page load, including the one onResume starts, replaces the list instead of
            // appending to it.
            mApplyList.clear();
        }

        if (dataList != null && dataList.data != null && dataList.data.list != null) {
            //当前页码等于总页码数不给加载了；
            if (mainCurrentPage == dataList.data.totalPage && mainCurrentPage > 1) {
                Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
            }

            //添加到原数据集中
            for (Notify notify : dataList.data.list) {
                if (notify != null) {
                    mApplyList.add(notify);
                }
            }
        }

        if (mApplyList.size() > 0) {
            ll_empty_layout.setVisibility(View.GONE);
            srl_refresh_layout.setVisibility(View.VISIBLE);

            mNotifyListRcvAdapter.setNotifies(mApplyList);

            if (dataList == null || dataList.data == null || dataList.data.list == null || dataList.data.list.size() == 0) {
                // An empty or missing page ends load-more; reaching totalPage does not by itself.
                srl_refresh_layout.finishLoadMoreWithNoMoreData();
            } else {
                srl_refresh_layout.finishLoadMore();
            }
        } else {
            //为空的时候显示占位图
            ll_empty_layout.setVisibility(View.VISIBLE);
            srl_refresh_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void agreeResult(BaseResult info) {
        // Marks the agreed row with status 1 locally and redraws, without reloading from the
        // server.
        mApplyList.get(mPosition).setStatus(1);
        mNotifyListRcvAdapter.setNotifies(mApplyList);
    }

    @Override
    public void refreshData(BaseResult value) {
        // Removes the row saved when delete was chosen, skipping it if the index is no longer
        // below the list size, for example after a reload shortened the list.
        if(mPosition < mApplyList.size()){
            mApplyList.remove(mPosition);
        }
        mNotifyListRcvAdapter.setNotifies(mApplyList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including after returning from
        // GroupNotityApplyActivity. This replaces the list.
        mainCurrentPage = 1;
        // Resetting the page first makes showData take its page-1 branch and restarts load-more
        // numbering, so the next load-more asks for page 2.
        mPresenter.getNotifyList(2,mainCurrentPage);
    }
}
