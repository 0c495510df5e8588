/*
 * Hosts two notification pages in a ViewPager under a TabLayout whose tabs use a custom layout
 * showing the titles entries. onCreate sets the content view first, then initView finds the tab
 * layout and pager and restyles the tab strip's dividers. Last, setupViewPager builds the two
 * fragments and binds them. That order matters because setupViewPager uses the views that initView
 * looks up. launch starts the activity from any Context.
 */
package com.ixvodor.hichat88.function.main.tabgroup.groupnotify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.evnetor.baseframe.base.BaseView;
import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.main.tabfriends.adapter.FragPagerAdapter;
import com.ixvodor.hichat88.function.main.tabgroup.groupnotify.sysnotify.GroupSysNotifyFragment;
import com.ixvodor.hichat88.function.main.tabgroup.groupnotity.GroupNotifyFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupNotifyActivity extends MVPBaseActivity<Object, GroupNotifyPresenter> implements BaseView {

    /** 标题内容数组 */
    private String[] titles = {"加群申请", "群聊通知"};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /** 页面List */
    private List<LazyBaseFragment> fragments = new ArrayList<>();

    public static void launch(Context context) {
        Intent intent = new Intent(context, GroupNotifyActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        getTitleBar().setTitle("消息通知");
        tabLayout = findViewById(R.id.tl_group_notify);
        viewPager = findViewById(R.id.vp_group_notify);

        // 重设分割线
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        // The cast above relies on the TabLayout's first child being a LinearLayout that holds the
        // tabs, and the divider padding below is in pixels at both ends of each divider.
        linearLayout.setShowDividers(2); //设置分割线显示位置。0 不显示  1 最前 2 中间 4 最后
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.empty_line));
        linearLayout.setDividerPadding(60); //设置分割线padding
    }

    public View createTabView(int position) {
        // Inflated with no parent, so layout params are set when the view becomes the tab's custom
        // view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_tab, null);
        TextView tv = view.findViewById(R.id.tv_name);
        // position must be a valid index into titles, here 0 or 1.
        tv.setText(titles[position]);

        return view;
    }

    protected void setupViewPager() {
        // Fragment order must match the titles order: index 0 gets GroupNotifyFragment with 11,
        // and index 1 gets GroupSysNotifyFragment with 12.
        fragments.add(GroupNotifyFragment.newInstance(11));
        fragments.add(GroupSysNotifyFragment.newInstance(12));

        FragPagerAdapter adapter = new FragPagerAdapter(getSupportFragmentManager(), fragments);

        // 给ViewPager设置适配器
        viewPager.setAdapter(adapter);

        // With autoRefresh false, the TabLayout does not rebuild its tabs from the adapter when
        // the adapter changes, so the custom tabs added below stay; selecting a tab still switches
        // the page at the same position.
        tabLayout.setupWithViewPager(viewPager, false);

        // Drops the default tabs created by setupWithViewPager and adds one tab per title, each
        // with its custom view.
        tabLayout.removeAllTabs();
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(createTabView(i));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView.
        setIsLoadTitleBar(true);
        setContentView(R.layout.activity_group_notify);

        // initView must run before setupViewPager, because it assigns tabLayout and viewPager.
        initView();

        setupViewPager();
    }

}
