/*
 * Shows group notifications as two swipeable tabs, join requests then group notices, each a list
 * fragment. onCreate sets the title bar and layout, initView finds the tabs and pager and draws
 * dividers between tabs, and setListener builds the pages and their tab headers. initView must run
 * first because setListener uses the fields it sets.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.main.tabfriends.adapter.FragPagerAdapter;
import com.ixvodor.hichat88.function.conversation.group.groupnotify.sysnotify.GroupSysNotifyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊的通知页面
 */
public class GroupNotifyActivity extends BaseActivity {

    /**
     * Type codes for the two pages; the join-request fragment loads on its own start only when it
     * is given 11.
     */
    private final int TYPE_NORMAL = 11;
    private final int TYPE_SYSTEM = 12;


    private TabLayout mTab;
    private ViewPager mGroupNotifyVp;
    /**
     * Tab titles by position; their order must match the order in which pages are added to mFrags,
     * and getTabView indexes this array directly.
     */
    private final String[] mTabItems = new String[]{"加群申请", "群聊通知"};
    private final List<LazyBaseFragment> mFrags = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, GroupNotifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(true);
        setContentView(R.layout.activity_groupnotify);
        initView();
        setListener();
    }

    private void initView() {
        getTitleBar().setTitle("消息通知");
        mTab = findViewById(R.id.tab);
        mGroupNotifyVp = findViewById(R.id.vp_group_notify);
        // Casts the TabLayout's first child, the strip that holds the tab views, so the divider
        // drawable is drawn between neighbouring tabs, inset 60 pixels at each end.
        LinearLayout linearLayout = (LinearLayout) mTab.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tablayout_center_line));
        linearLayout.setDividerPadding(60);
    }

    protected void setListener() {

        mFrags.add(com.ixvodor.hichat88.function.conversation.group.groupnotity.GroupNotifyFragment.newInstance(TYPE_NORMAL));
        mFrags.add(GroupSysNotifyFragment.newInstance(TYPE_SYSTEM));

        FragPagerAdapter mAdapter = new FragPagerAdapter(getSupportFragmentManager(), mFrags);
        mGroupNotifyVp.setAdapter(mAdapter);
        // Passing false keeps the TabLayout from rebuilding its tabs when the adapter changes, so
        // the custom tabs added below are not replaced; tab i still selects page i.
        mTab.setupWithViewPager(mGroupNotifyVp, false);

        mTab.removeAllTabs();
        for (int i = 0; i < mTabItems.length; i++) {
            TabLayout.Tab tab = mTab.newTab();
            mTab.addTab(tab);
            tab.setCustomView(getTabView(i));
        }
    }

    /**
     * 获取TabView
     */
    public View getTabView(final int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_tab_notify, null);
        TextView txt_title = (TextView) view.findViewById(R.id.tv_title);
        txt_title.setText(mTabItems[position]);
        return view;
    }
}
