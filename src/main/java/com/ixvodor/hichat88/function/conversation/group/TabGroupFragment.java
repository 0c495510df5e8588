/*
 * Shows the group chat tab as two swipeable pages with custom tab headers inside a pull-to-refresh
 * wrapper. Pulling down, or receiving one of several group-change socket events, asks the
 * presenter for the group list. The presenter's results come back through showSubgroup or
 * showGroups, which write them to the subgroup store through RxJavaScheduler and then post a
 * refresh event on EventBus. EventBus registration spans onCreate to onDestroy.
 */
package com.ixvodor.hichat88.function.conversation.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.base.fragment.MVPBaseFragment;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.utils.RxJavaObserver;
import com.evnetor.baseframe.utils.RxJavaScheduler;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.function.chatroom.DecorateFragment;
import com.ixvodor.hichat88.function.main.tabfriends.adapter.FragPagerAdapter;
import com.ixvodor.hichat88.function.conversation.group.group.GroupFragment;
import com.ixvodor.hichat88.function.conversation.group.grouplist.GroupListFragment;
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@DecorateFragment(isFullScreen = true, title = "群聊", tag = "com.ixvodor.hichat88.function.conversation.group.TabGroupFragment")
public class TabGroupFragment extends MVPBaseFragment<TabGroupContract.View, TabGroupPresenter> implements TabGroupContract.View {

    /**
     * Tab labels indexed by page position; the order must match mFrags, so the first label heads
     * GroupListFragment and the second GroupFragment, and getTabView would throw for any position
     * past these two entries.
     */
    private final String[] mTabItems = {"默认", "分组"};
    /**
     * Pages handed to FragPagerAdapter; filled in initGroupView.
     */
    private final List<LazyBaseFragment> mFrags = new ArrayList<>();
    /**
     * Kept as a field so showGroups can end the refresh animation once the fetched list has been
     * stored.
     */
    private SmartRefreshLayout refreshLayout;

    public static TabGroupFragment newInstance() {
        TabGroupFragment fragment = new TabGroupFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // for the fragment's whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_tabgroup, null);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.getGroupList();
            // The delayed finish ends the indicator after 5000 ms even if the request fails and
            // showGroups never runs; a successful load ends it sooner through finishRefresh in
            // showGroups.
            refreshLayout.finishRefresh(5000);
        });

        initGroupView(rootView);
        return rootView;
    }

    private void initGroupView(View rootView) {
        TabLayout tabLayout = rootView.findViewById(R.id.tab);
        ViewPager groupPager = rootView.findViewById(R.id.vp_group_list);

        mFrags.add(GroupListFragment.newInstance());
        mFrags.add(GroupFragment.newInstance());
        // The child fragment manager is used because the pages are nested inside this fragment.
        FragPagerAdapter adapter = new FragPagerAdapter(getChildFragmentManager(), mFrags);
        groupPager.setAdapter(adapter);
        // Passing false stops the TabLayout from rebuilding its tabs when the adapter changes; the
        // tabs it creates now are removed next so each can be replaced by one with a custom view.
        tabLayout.setupWithViewPager(groupPager, false);
        tabLayout.removeAllTabs();

        // One tab per label, added in order so that tab i stays linked to page i of the pager.
        for (int i = 0; i < mTabItems.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(getTabView(i));
            tabLayout.addTab(tab);
        }
    }

    private View getTabView(int position) {
        // Inflated without a parent, so the root layout attributes of view_tab_custom are ignored
        // here.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_tab_custom, null);
        TextView txt_title = view.findViewById(R.id.tv_title);
        txt_title.setText(mTabItems[position]);
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showSubgroup(Subgroup subgroup) {
        // Stores the subgroup returned after createSubgroup through SubgroupDbUtils; when the
        // observer completes, CONTACT_SUBGROUP_GROUP_REFRESH is posted so subscribers can reload
        // from the store.
        RxJavaScheduler.execute(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                SubgroupDbUtils.addSubgroup(subgroup, 1);
            }
        }, new RxJavaObserver<Object>() {
            @Override
            public void onComplete() {
                EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_SUBGROUP_GROUP_REFRESH));
            }
        });
    }

    @Override
    public void showGroups(List<Subgroup> groupList) {
        // Same store-then-notify path as showSubgroup, but for the whole list from getGroupList;
        // completion also ends the pull-to-refresh started in initView.
        RxJavaScheduler.execute(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                SubgroupDbUtils.addSubgroups(groupList, 1);
            }
        }, new RxJavaObserver<Object>() {
            @Override
            public void onComplete() {
                EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_SUBGROUP_GROUP_REFRESH));
                refreshLayout.finishRefresh();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEven even) {
        even.getEvenName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGroupOpEven groupEven) {
        // Refetches the group list for base info, ownership transfer, manager, member
        // speaking-state and dismissal changes; any other SocketGroupOpEven is ignored.
        int evenName = groupEven.getEvenName();
        switch (evenName) {
            case EvenName.CHAT_GROUP_BASEINFO_CHANGE:
            case EvenName.CHAT_GROUP_TRANSFER:
            case EvenName.CHAT_GROUP_MANAGERS_CHANGE:
            case EvenName.CHAT_GROUP_MEMBER_SPEAK_STATE_CHANGE:
            case EvenName.CHAT_GROUP_DISMISS:
                mPresenter.getGroupList();
                break;
        }
    }
}
