/*
 * Embeds the same two-tab group notification pager inside a fragment, using the activity's layout
 * with a light tab background. initView finds the views and draws tab dividers. It then calls
 * setListener to add the join-request and system notice pages and their custom tab headers, and
 * finally sets the stored "group_red_point_count" value to 0. The pages live in the child fragment
 * manager, so they belong to this fragment rather than to the host activity.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotify;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.utils.PreferUtil;
import com.google.android.material.tabs.TabLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.main.tabfriends.adapter.FragPagerAdapter;
import com.ixvodor.hichat88.function.conversation.group.groupnotify.sysnotify.GroupSysNotifyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊通知Fragment
 */
public class GroupNotifyFragment extends LazyBaseFragment {

    private final int TYPE_NORMAL = 11;
    private final int TYPE_SYSTEM = 12;

    private TabLayout mTab;
    private ViewPager mGroupNotifyVp;
    private final String[] mTabItems = new String[]{"加群申请", "群聊通知"};
    private final List<LazyBaseFragment> mFrags = new ArrayList<>();

    public static GroupNotifyFragment newInstance() {
        GroupNotifyFragment fragment = new GroupNotifyFragment();
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Reuses the activity's layout, so the tab and pager ids match GroupNotifyActivity.
        View rootView = inflater.inflate(R.layout.activity_groupnotify, null);
        mTab = rootView.findViewById(R.id.tab);
        mTab.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_f7f8f9));
        mGroupNotifyVp = rootView.findViewById(R.id.vp_group_notify);

        LinearLayout linearLayout = (LinearLayout) mTab.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.tablayout_center_line));
        linearLayout.setDividerPadding(60);
        setListener();
        // Runs on every view build, so opening this page resets the count stored under that key to
        // zero.
        PreferUtil.putInt("group_red_point_count", 0);
        return rootView;
    }


    protected void setListener() {
        // Fully qualified because the join-request list fragment in the groupnotity package has
        // the same simple name as this class.
        mFrags.add(com.ixvodor.hichat88.function.conversation.group.groupnotity.GroupNotifyFragment.newInstance(TYPE_NORMAL));
        mFrags.add(GroupSysNotifyFragment.newInstance(TYPE_SYSTEM));

        // The child fragment manager ties the nested pages to this fragment's lifecycle.
        FragPagerAdapter mAdapter = new FragPagerAdapter(getChildFragmentManager(), mFrags);
        mGroupNotifyVp.setAdapter(mAdapter);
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
