/*
 * Hosts the monthly exchange screen: a header of summary figures loaded by getExchangeInfo, and a
 * ViewPager2 of three DepositActivitiesFragment tabs. The month string is the shared state:
 * changeMonth switches it between the current and previous month, resets every tab, then reloads
 * the summary and the visible tab, while each tab reads it back through getMonth before every
 * request. Header controls open rule popups, a web page of joined activities, or the cash-gift and
 * luck-draw screen for the chosen month. Pull-to-refresh reloads the summary and the visible tab.
 */
package com.ixvodor.hichat88.function.main.tabexchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.view.pop.CommonPopupWindow;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.ExchangeInfo;
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.ixvodor.hichat88.network.Constants;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 首页存款活动
 */
public class MonthFragment extends LazyBaseFragment implements View.OnClickListener {
    private SmartRefreshLayout mRefreshLayout;
    private TabLayout mTab;
    private ViewPager2 mVpTypes;
    private FragmentStateAdapter mAdapter;
    private String[] mTabItems = {"存款活动", "参与活动", "月任务 "};
    private List<DepositActivitiesFragment> mFrags = null;
    private TextView tvDepositAmount, tvMonthAmount, tvMonthlyBill;
    private TextView tvMonthlyBillNum, tvActivitiesNums, tvMonthGiftNum, tvMonthLuckDraw;
    /**
     * Starts as the current month in "yyyy-MM" form and is changed only by changeMonth.
     */
    private String month = TimeUtil.dateToStr(new Date(), "yyyy-MM");
    /**
     * Rule texts for the two info buttons; each keeps its last non-empty server value, because an
     * empty value only hides the button.
     */
    private String nowMonthAmountDesc = "";
    private ImageView ivDepositAmount, ivMonthlyBill;
    private String monthDataDesc = "";
    private TextView ivTurntable;
    private View rootView;
    /**
     * 1 means the current month and any other value the previous one, as set by changeMonth; it is
     * passed on to CashGiftAndLuckDrawActivity.
     */
    private int currentSelected = 1;
    /**
     * Holds the open rule popup so its close image can dismiss it.
     */
    private PopupWindow dialog = null;

    public MonthFragment() {
    }

    /**
     * 创建fragment实例
     */
    public static MonthFragment newInstance() {
        MonthFragment fragment = new MonthFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化视图控件
     */
    @Override
    protected View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_month, null);
        mTab = rootView.findViewById(R.id.tabRedemption);
        mVpTypes = (ViewPager2) rootView.findViewById(R.id.vpTypes);
        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        tvDepositAmount = rootView.findViewById(R.id.tvDepositAmount);
        tvMonthAmount = rootView.findViewById(R.id.tvMonthAmount);
        tvMonthlyBill = rootView.findViewById(R.id.tvMonthlyBill);
        tvMonthlyBillNum = rootView.findViewById(R.id.tvMonthlyBillNum);
        tvActivitiesNums = rootView.findViewById(R.id.tvActivitiesNums);
        tvMonthGiftNum = rootView.findViewById(R.id.tvMonthGiftNum);
        tvMonthLuckDraw = rootView.findViewById(R.id.tvMonthLuckDraw);
        ivDepositAmount = rootView.findViewById(R.id.ivDepositAmount);
        ivMonthlyBill = rootView.findViewById(R.id.ivMonthlyBill);
        ivDepositAmount.setOnClickListener(this);
        ivMonthlyBill.setOnClickListener(this);
        rootView.findViewById(R.id.llActivity).setOnClickListener(this);
        rootView.findViewById(R.id.llCashGift).setOnClickListener(this);
        rootView.findViewById(R.id.llLuckDraw).setOnClickListener(this);

        initFragments();

        // The child fragment manager makes the tabs children of this fragment, which is what lets
        // their requireParentFragment calls resolve here.
        mAdapter = new FragmentStateAdapter(getChildFragmentManager(),
                requireActivity().getLifecycle()) {
            @Override
            public int getItemCount() {
                return mTabItems.length;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instances prebuilt in mFrags, the same objects that changeMonth and
                // the refresh listener call directly.
                return mFrags.get(position);
            }

            @Override
            public boolean containsItem(long itemId) {
                // Item ids are the default ones, equal to positions 0 to 2 because getItemId
                // defers to the superclass, so exactly those ids are accepted.
                return itemId >= 0 && itemId < getItemCount();
            }

            @Override
            public long getItemId(int position) {
                return super.getItemId(position);
            }
        };

        // Set the adapter
        mVpTypes.setAdapter(mAdapter);
        // Set the text for each tab
        new TabLayoutMediator(mTab, mVpTypes, (tab, position) -> {
            tab.setText(mTabItems[position]);
        }).attach();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                getExchangeInfo();
                // Only the visible tab reloads, and finishRefresh runs at once rather than when
                // the requests complete.
                mFrags.get(mVpTypes.getCurrentItem()).reloadForMonth();
                mRefreshLayout.finishRefresh();
            }
        });
        return rootView;
    }


    private void initFragments() {
        mFrags = new ArrayList<>();
        for (int i = 0; i < mTabItems.length; i++) {
            // The task classify is position + 1, so tabs 0, 1 and 2 request classify 1, 2 and 3;
            // the month passed here is replaced by getMonth on each tab's first load.
            DepositActivitiesFragment fragment = DepositActivitiesFragment.newInstance(i + 1, month);
            mFrags.add(fragment);
        }
    }

    /**
     * 切换月份：1-当月，2-上个月
     */
    public void changeMonth(int select) {
        // Example: in any March, select 2 moves the Calendar back one month to February of the
        // same year; in January it rolls back to December of the previous year.
        if (select == 1) {
            month = TimeUtil.dateToStr(new Date(), "yyyy-MM");
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.MONTH, -1);
            month = TimeUtil.dateToStr(calendar.getTime(), "yyyy-MM");
        }
        //清空各子页面数据
        for (int i = 0; i < mFrags.size(); i++) {
            // Every tab is emptied so no rows from the old month stay; only the visible tab
            // reloads below, and the others reload through their onResume month check.
            mFrags.get(i).reset();
        }
        currentSelected = select;
        // The call only logs, and its return value is ignored.
        getMonth();//更新当前月份
        getExchangeInfo();//更新顶部部分汇总数据
        mFrags.get(mVpTypes.getCurrentItem()).reloadForMonth();//更新内容部分数据
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivDepositAmount) {
            showRuleDialog(nowMonthAmountDesc);
        } else if (id == R.id.ivMonthlyBill) {
            showRuleDialog(monthDataDesc);
        } else if (id == R.id.llActivity) {
            //跳转参与活动列表
            Intent intent = new Intent(getContext(), ActivityLinksWebViewActivity.class);
            // The concatenated base and suffix serve as the format string, filled with the user's
            // mobile token and then the month, in that order.
            String url = String.format(Constants.PWA_URL.concat(Constants.ACTIVITY_COUNT_SUFFIX),UserDataManege.Companion.getInstance().getUserData().getMobileToken(),month);
            intent.putExtra("url",url);
            intent.putExtra("needTitleBar",false);
            intent.putExtra("backFinish",true);
            startActivity(intent);
        } else if (id == R.id.llCashGift) {
            // Opens CashGiftAndLuckDrawActivity on its diamonds type, with currentSelected telling
            // it which month was chosen.
            CashGiftAndLuckDrawActivity.start(requireActivity(), CashGiftAndLuckDrawActivity.TYPE_CASH_DIAMONDS, currentSelected);
        } else if (id == R.id.llLuckDraw) {
            CashGiftAndLuckDrawActivity.start(requireActivity(), CashGiftAndLuckDrawActivity.TYPE_LUCK_DRAW, currentSelected);
        }
    }


    /**
     * Shows the shared rule layout centred over this fragment's root with value as its text; the
     * close image dismisses it through the dialog field.
     */
    private void showRuleDialog(String value) {
        dialog = new CommonPopupWindow.Builder(getContext())
                .setAnimationStyle(R.style.AnimTools)
                .setView(R.layout.dialog_rule)
                .setBackGroundLevel(0.6f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        TextView tvInfo = view.findViewById(R.id.tvInfo);
                        tvInfo.setText(value);
                        view.findViewById(R.id.dialog_imageView).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dialog != null) dialog.dismiss();
                            }
                        });
                    }
                }).create();
        dialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * 业务初始化
     */
    @Override
    protected void initData() {
        super.initData();
    }


    public void getExchangeInfo() {
        // Only a successful response updates the header, and its data is handed on as is, to be
        // read by showExchangeInfo.
        ApiManager.getExchangeInfo(month).subscribe(new HttpObserver<TDataBean<ExchangeInfo>>(this) {
            @Override
            public void onSucceed(TDataBean<ExchangeInfo> value) {
                showExchangeInfo(value.getData());
            }
        });
    }

    //当月存款金额 N
    public void showExchangeInfo(ExchangeInfo info) {
        // A null or empty description hides the info button with INVISIBLE, keeping its space in
        // the layout, and leaves the previously stored text in place.
        if (info.getNowMonthAmountDesc() == null || info.getNowMonthAmountDesc().equals("")) {
            ivDepositAmount.setVisibility(View.INVISIBLE);
        } else {
            ivDepositAmount.setVisibility(View.VISIBLE);
            nowMonthAmountDesc = info.getNowMonthAmountDesc();
        }
        if (info.getMonthDataDesc() == null || info.getMonthDataDesc().equals("")) {
            ivMonthlyBill.setVisibility(View.INVISIBLE);
        } else {
            ivMonthlyBill.setVisibility(View.VISIBLE);
            monthDataDesc = info.getMonthDataDesc();
        }
        tvMonthAmount.setText(info.getMonthAmount() + "");

        // The tip view is looked up in the hosting activity's hierarchy, not in this fragment's
        // layout, so it only works while attached to an activity that contains it.
        TextView ivTips = getActivity().findViewById(R.id.ivTips);
        // The tip is shown only when the flag is exactly 1; any other value hides it and frees its
        // space.
        ivTips.setVisibility(info.getPrevMonthIsHasReward() == 1 ? View.VISIBLE : View.GONE);//上月是否有月产出奖励
        tvMonthlyBillNum.setText(info.getMonthFlow() + "");
        tvMonthGiftNum.setText(info.getMonthDiamond() + "");//当月钻石
        tvActivitiesNums.setText(info.getActivityNums() + "");
        tvMonthLuckDraw.setText(info.getMonthLuckDraw() + "");
    }

    /**
     * Returns the current "yyyy-MM" month. Child pages read it before every request.
     */
    public String getMonth() {
        LogUtil.d("month" + month);
        return month;
    }
    @Override
    public void onDestroyView() {
        // The tab list is emptied with the view; initFragments builds a fresh list the next time
        // initView runs.
        mFrags.clear();
        super.onDestroyView();
    }
}
