/*
 * Shows one tab of paged monthly tasks inside a MonthFragment parent. Pages of pageSize items come
 * from ApiManager.getTaskList, using the parent's current month and this tab's task classify, and
 * are collected in mList, which the adapter renders. The parent drives reloads through reset and
 * reloadForMonth, and onResume reloads when the parent's month differs from the one last fetched.
 * Tapping a row's button shows an expiry popup or, for a completed task, calls receive, which
 * claims the reward, shows a success popup, refreshes every MonthFragment summary through
 * getFragment and reloads from page 1.
 */
package com.ixvodor.hichat88.function.main.tabexchange;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.network.bean.TPageList;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.view.pop.CommonPopupWindow;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.TaskBean;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页存款活动
 */
public class DepositActivitiesFragment extends LazyBaseFragment {
    //列表刷新控件
    private SmartRefreshLayout srl_refresh_layout;
    //列表控件
    private RecyclerView recyclerview_list;
    //空布局
    private LinearLayout ll_empty_layout;
    //列表数据
    private List<TaskBean> mList = new ArrayList<>();
    //adapter
    private DepositActivitiesAdapter mAdapter;
    //分页页码
    private int page = 1;
    //一页10条
    private int pageSize = 10;
    /**
     * Month last sent to the server, in the parent's "yyyy-MM" form; it starts from the argument
     * and is overwritten from the parent by each getTaskList, which lets onResume detect a month
     * change.
     */
    private String selectMonth;
    //默认类型
    private int taskClassify = 1;
    /**
     * Holds the popup most recently built by showDialog so its buttons can dismiss it; each new
     * popup replaces it.
     */
    private PopupWindow dialog = null;
    private LinearLayoutManager linearLayoutManager;

    public DepositActivitiesFragment() {
    }

    /**
     * 创建fragment实例
     */
    public static DepositActivitiesFragment newInstance(int mTaskClassify, String selectMonth) {
        // Values travel as arguments and are read back in initView, so they survive the fragment
        // being re-created from saved state.
        DepositActivitiesFragment fragment = new DepositActivitiesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("taskClassify", mTaskClassify);
        bundle.putString("selectMonth", selectMonth);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 月份切换
     */
    public void reloadForMonth() {
        // Restarts at page 1; getTaskList reads the month from the parent.
        page = 1;
        getTaskList();
    }

    /**
     * Clears the rows and rewinds paging without fetching anything; the parent calls this on every
     * tab before reloading only the visible one.
     */
    public void reset() {
        page = 1;
        if (mList != null)
            mList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_deposit_activities, null);
        // requireArguments throws if the fragment was built without arguments, so instances are
        // expected to come from newInstance.
        taskClassify = requireArguments().getInt("taskClassify");
        selectMonth = requireArguments().getString("selectMonth");
        srl_refresh_layout = view.findViewById(R.id.sfl_deposit);
        recyclerview_list = view.findViewById(R.id.recyclerview_list);
        ll_empty_layout = view.findViewById(R.id.ll_empty_layout);
        // Both gestures start off; getTaskList switches load-more on once the server reports
        // further pages.
        srl_refresh_layout.setEnableRefresh(false);
        srl_refresh_layout.setEnableLoadMore(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        srl_refresh_layout.setRefreshFooter(new ClassicsFooter(getActivity()));
        srl_refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getFragment();
                page = 1;
                getTaskList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onError steps it back so a failed
                // load-more retries the same page next time.
                page++;
                getTaskList();
            }
        });
        mAdapter = new DepositActivitiesAdapter(getActivity(), mList);
        recyclerview_list.setLayoutManager(linearLayoutManager);
        recyclerview_list.setAdapter(mAdapter);
        mAdapter.setOnReceiveListener(new DepositActivitiesAdapter.OnReceiveListener() {
            @Override
            public void onReceiveClick(int position) {
                // Expiry is checked first, so an expired task shows the overdue popup even when
                // complete; a row that is neither expired nor complete does nothing. Passing 0 as
                // taskType makes showDialog wire only the tvRead button.
                if (mList.get(position).getIsExpire() == 1) {
                    //显示过期
                    showDialog(0, mList.get(position), R.layout.dialog_overdue);
                } else if (mList.get(position).getIsComplete() == 1) {
                    receive(mList.get(position).getId(), mList.get(position).getRewardType(), mList.get(position));
                }
            }
        });
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        page = 1;
        getTaskList();
    }

    //获取活动列表
    private void getTaskList() {
        // Reading the month from the parent on each call keeps requests in step with the parent's
        // latest changeMonth; the cast requires this fragment to be a child of a MonthFragment.
        selectMonth = ((MonthFragment) requireParentFragment()).getMonth();
        showLoadingDialog();
        ApiManager.getTaskList(selectMonth, page, pageSize, taskClassify).subscribe(new HttpObserver<TPageList<TaskBean>>(this) {
            @Override
            public void onSucceed(TPageList<TaskBean> value) {
                srl_refresh_layout.finishLoadMore();
                srl_refresh_layout.finishRefresh();
                // A null or empty response shows the empty layout instead of the list and leaves
                // the load-more state as it was.
                if (value != null && value.data != null && value.data.list != null && value.data.list.size() > 0) {
                    if (value.data.list.size() > 0) {
                        ll_empty_layout.setVisibility(View.GONE);
                        srl_refresh_layout.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty_layout.setVisibility(View.VISIBLE);
                        srl_refresh_layout.setVisibility(View.GONE);
                    }
                    // Page 1 replaces the rows and later pages append. Example: with totalPage 3,
                    // pages 1 and 2 enable load-more; at page 3, 3 < 3 is false, so load-more is
                    // switched off and no-more-data is shown.
                    if (page == 1) {
                        mList.clear();
                    }
                    mList.addAll(value.data.list);
                    if (page < value.data.totalPage) {
                        srl_refresh_layout.setEnableLoadMore(true);
                        srl_refresh_layout.setNoMoreData(false);
                    } else {
                        srl_refresh_layout.setEnableLoadMore(false);
                        srl_refresh_layout.setNoMoreData(true);
                    }
                } else {
                    ll_empty_layout.setVisibility(View.VISIBLE);
                    srl_refresh_layout.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                srl_refresh_layout.finishLoadMore();
                srl_refresh_layout.finishRefresh();
                // Only load-more advances the page, so stepping back keeps it on the last page
                // that loaded; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    /**
     * taskType receives the task's reward type and is passed to showDialog as its branch selector;
     * the claim uses selectMonth as last set by getTaskList.
     */
    private void receive(String taskId, int taskType, TaskBean taskBean) {
        ApiManager.activityApply(selectMonth, taskId).subscribe(new HttpObserver<TDataBean>(this) {
            @Override
            public void onSucceed(TDataBean tDataBean) {
                // Because the reward type is passed as taskType, showDialog takes its reward
                // branch unless that type is 0.
                showDialog(taskType, taskBean, R.layout.dialog_received_success);
                getFragment();//领取成功，更新顶部部分汇总数据
                page = 1;
                getTaskList();
            }

            @Override
            public void onDefeat(TDataBean tDataBean) {
                super.onDefeat(tDataBean);
                // A refused claim only shows the server's message; the list and summary are not
                // reloaded.
                ToastUtil.showInfo(tDataBean.getMsg());
            }
        });

    }

    //更新顶部部分汇总数据
    private void getFragment() {
        // Asks every MonthFragment held by the same fragment manager as the MonthFragment that
        // holds this page to reload its summary.
        List<Fragment> fList = requireParentFragment().getParentFragmentManager().getFragments();
        for (Fragment f : fList) {
            if (f != null && f instanceof MonthFragment) {
                ((MonthFragment) f).getExchangeInfo();
            }
        }
    }

    /**
     * Builds a centred popup from layouId. A taskType of 0 means the overdue layout, where only
     * tvRead closes it; any other value fills the reward layout's four texts from taskBean's
     * reward type and amount, and a reward type matching none of the three constants leaves those
     * texts as inflated.
     */
    private void showDialog(int taskType, TaskBean taskBean, int layouId) {
        dialog = new CommonPopupWindow.Builder(getContext())
                .setAnimationStyle(R.style.AnimTools)
                .setView(layouId)
                .setBackGroundLevel(0.6f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        if (taskType == 0) {
                            view.findViewById(R.id.tvRead).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (dialog != null) dialog.dismiss();
                                }
                            });
                        } else {
                            TextView tvTitle = view.findViewById(R.id.tvTitle);
                            TextView tvNums = view.findViewById(R.id.tvNums);
                            TextView tvInfo = view.findViewById(R.id.tvInfo);
                            TextView tvTips = view.findViewById(R.id.tvTips);
                            if (taskBean.getRewardType() == CashGiftAndLuckDrawActivity.TYPE_CASH_GIFT) {
                                tvTitle.setText("恭喜你获得礼金奖励");
                                tvNums.setText(taskBean.getRewardAmount() + "元");
                                tvInfo.setText("1-3个工作日后礼金会派发到 您的游戏账户上");
                                tvTips.setText("可在兑换中心-本月礼金中查看记录");
                            } else if (taskBean.getRewardType() == CashGiftAndLuckDrawActivity.TYPE_LUCK_DRAW) {
                                tvTitle.setText("恭喜你获得");
                                tvNums.setText("大转盘抽奖券X" + taskBean.getRewardAmount() + "张");
                                tvInfo.setText("抽奖券自领取时间起，7天内有效请尽快使用哦!");
                                tvTips.setText("可在兑换中心-本月抽奖券 中查看记录");
                            } else if (taskBean.getRewardType() == CashGiftAndLuckDrawActivity.TYPE_CASH_DIAMONDS) {
                                tvTitle.setText("恭喜你获得");
                                tvNums.setText(taskBean.getRewardAmount() + "钻石");
                                tvInfo.setText("已派发到你的王者账户上");
                                tvTips.setText("可在兑换中心-本月钻石 中查看记录");
                            }
                            view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (dialog != null) dialog.dismiss();
                                }
                            });
                        }
                    }
                }).create();
        dialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextUtils.equals tolerates null on either side; a mismatch means the parent switched
        // months while this tab was not resumed, so it reloads from page 1.
        if (!TextUtils.equals(selectMonth, ((MonthFragment) requireParentFragment()).getMonth())) {
            page = 1;
            getTaskList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
