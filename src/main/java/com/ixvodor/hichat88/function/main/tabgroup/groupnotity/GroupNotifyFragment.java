/*
 * Lists notifications of the kind chosen by the TYPE argument and lets the user act on rows. Pages
 * are requested from the presenter with a fixed first argument of 2 and an incrementing pageNum.
 * For type 11, page 1 is requested in initData and again in every onResume; for other types,
 * neither requests anything. Row actions store the row index in selectedPosition before calling
 * the presenter, and onApplyHandled or onNotifyDeleted later uses that index to update the
 * in-memory list.
 */
package com.ixvodor.hichat88.function.main.tabgroup.groupnotity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.ixvodor.hichat88.function.main.tabgroup.groupnotity.groupnotityapply.GroupNotityApplyActivity;
import com.ixvodor.hichat88.view.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupNotifyFragment extends MVPBaseFragment<GroupNotifyView, GroupNotifyPresenter> implements GroupNotifyView {

    /**
     * Set in initData from the TYPE argument, defaulting to 11; it holds 0 until then.
     */
    private int type;
    private LinearLayout emptyView;//空视图
    private SmartRefreshLayout refreshLayout;
    private NotifyListRcvAdapter adapter;
    private List<Notify> notifies = new ArrayList<>();
    private int pageNum = 1;
    /**
     * -1 means no row has been chosen yet. It is set when the delete entry is picked and when the
     * first button is pressed.
     */
    private int selectedPosition = -1;

    public static GroupNotifyFragment newInstance(int type) {
        GroupNotifyFragment fragment = new GroupNotifyFragment();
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
        // pageNum is incremented before the request, so onNotifyListLoaded treats the reply as a
        // later page and appends it.
        refreshLayout.B(refreshLayout -> {
            //加载下一页面数据
            mPresenter.loadNotifyPage(2, ++pageNum);
        });

        adapter = new NotifyListRcvAdapter(getActivity(), notifies);
        rvNotify.setAdapter(adapter);
        adapter.setListener(new NotifyListRcvAdapter.OnNotifyActionListener() {
            @Override
            public void onItemLongClick(int position) {
                ListDialog.Builder builder = new ListDialog.Builder(getActivity());
                List<String> list = new ArrayList<>();
                list.add("删除");
                builder.setItems(list);
                builder.setOnItemClickListener(new ListDialog.Builder.ActionSheetListener() {
                    @Override
                    public void onItemSelected(int pos) {
                        // The row is recorded only when the dialog entry is picked, so dismissing
                        // the dialog keeps the earlier selection. pos is not checked because the
                        // dialog has a single entry.
                        selectedPosition = position;
                        // The row stays in the list here; it is removed in onNotifyDeleted, using
                        // the index stored above.
                        mPresenter.markNotifyRead(notifies.get(position).getId());
                    }
                });
                ListDialog listDialog = builder.create();
                listDialog.show();
            }

            @Override
            public void onItemClick(int position) {
                // Taps open the apply screen only for type 11; for other types a tap does nothing.
                if (type == 11) {
                    GroupNotityApplyActivity.GroupNotityApplyNavigator.start(getActivity(), notifies.get(position));
                }
            }

            @Override
            public void onFirstButtonClick(int position) {
                selectedPosition = position;
                // Sends the row id, 1 and an empty string; when onApplyHandled runs, it sets that
                // row's status to 1 locally.
                mPresenter.handleApply(notifies.get(position).getId(), 1, "");
            }

            @Override
            public void onSecondButtonClick(int position) {
            }
        });
    }

    @Override
    public void onNotifyListLoaded(@Nullable TPageList<Notify> result) {
        // A first-page reply replaces the list; later pages are appended, with a toast when
        // totalPage equals the page loaded.
        if (pageNum == 1) {
            notifies.clear();
        } else {
            if (result != null && result.data != null && result.data.totalPage == pageNum && pageNum > 1) {
                Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
            }
        }

        // Null results, data, lists and entries are skipped, so they add no rows.
        if (result != null && result.data != null && result.data.list != null) {
            for (Notify item : result.data.list) {
                if (item != null)
                    notifies.add(item);
            }
        }

        // The empty view appears only when no rows have been accumulated at all, not when a single
        // later page comes back empty.
        if (notifies.size() > 0){
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            adapter.setNotifies(notifies);

            if (result != null && result.data != null && result.data.list != null && result.data.list.size() != 0) {
                refreshLayout.j();
            } else {  //完成加载并标记没有更多数据
                refreshLayout.n();
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApplyHandled(@Nullable BaseResult result) {
        // selectedPosition must still point at the same row when this arrives; a reload in between
        // shifts what that index refers to.
        Notify notify = notifies.get(selectedPosition);
        // Updates the status in memory and redraws instead of reloading the page.
        notify.setStatus(1);
        adapter.setNotifies(notifies);
    }

    @Override
    public void onNotifyDeleted(@Nullable BaseResult result) {
        // Removing an entry shifts later rows up by one. For example, removing index 2 of 5 leaves
        // 4 rows, with the old index 3 now at 2.
        notifies.remove(selectedPosition);
        adapter.setNotifies(notifies);
    }

    @Override
    protected void initData() {
        // Falls back to 11 when the bundle has no TYPE entry.
        type = getArguments().getInt("TYPE", 11);
        if (type == 11)
            mPresenter.loadNotifyPage(2, pageNum);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first display, so coming back from the apply screen
        // reloads from page 1, which replaces the list.
        if (type == 11) {
            // Resetting to 1 makes onNotifyListLoaded clear the list before adding the reply,
            // rather than appending to stale rows.
            pageNum = 1;
            mPresenter.loadNotifyPage(2, pageNum);
        }
    }
}
