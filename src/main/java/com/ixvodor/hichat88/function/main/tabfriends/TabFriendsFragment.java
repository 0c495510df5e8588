/*
 * Friends tab: a two-page pager (friend list, groups) with custom tab views, a new-friends entry
 * with a badge count read from shared preferences, and a dialog that creates a group through the
 * presenter. The presenter loads groups from the server into onSubgroupsLoaded, which moves the
 * current user to the front of one group, saves a copy through SubgroupApi and posts three events
 * once the save completes. EventBus registration runs from onCreate to onDestroy; incoming event
 * codes trigger a group reload, a badge refresh, or both, and the tab also reloads groups whenever
 * it becomes visible.
 */
package com.ixvodor.hichat88.function.main.tabfriends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.evnetor.baseframe.event.MessageEvent;
import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.base.fragment.MVPBaseFragment;
import com.evnetor.baseframe.utils.RxUtils;
import com.evnetor.baseframe.utils.SimpleObserver;
import com.evnetor.baseframe.utils.SpUtils;
import com.evnetor.baseframe.utils.LogUtil;
import com.google.android.material.tabs.TabLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.data.UserSession;
import com.ixvodor.hichat88.function.data.db.SubgroupApi;
import com.ixvodor.hichat88.function.main.tabfriends.adapter.FragPagerAdapter;
import com.ixvodor.hichat88.function.main.tabfriends.addnew.AddNewFOrGActivity;
import com.ixvodor.hichat88.function.main.tabfriends.friendgroup.FriendGroupFragment;
import com.ixvodor.hichat88.function.main.tabfriends.friendlist.FriendListFragment;
import com.ixvodor.hichat88.function.main.tabfriends.friendnew.NewFriendActivity;
import com.ixvodor.hichat88.function.search.friend.FriendGroupSearchActivity;
import com.ixvodor.hichat88.function.util.InputDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabFriendsFragment extends MVPBaseFragment<FriendGroupView, TabFriendsPresenter>
        implements FriendGroupView {
    private View searchButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView addFriendText, redPointText;
    private RelativeLayout newFriendLayout, addNewLayout;
    /**
     * Index order must match the fragments added in initTabs: position 0 is the friend list, 1 the
     * groups page.
     */
    private final String[] tabTitles = new String[]{"好友", "分组"};
    /**
     * Last loaded groups; cleared and refilled on each onSubgroupsLoaded call.
     */
    private final List<Subgroup> subgroups = new ArrayList<>();
    /**
     * Passed by reference to the pager adapter, which reads its page count and pages from this
     * list.
     */
    private final List<LazyBaseFragment> fragments = new ArrayList<>();

    public static TabFriendsFragment newInstance() {
        TabFriendsFragment fragment = new TabFriendsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateRedPoint() {
        // Shows the count for 1 to 98 and "..." for 99 or more, and hides the badge at 0 or below;
        // e.g. 5 shows "5", 120 shows "...".
        int redPointCount = SpUtils.getInt("friend_red_point_count", 0);
        if (redPointCount > 0) {
            redPointText.setVisibility(View.VISIBLE);
            if (redPointCount < 99) {
                redPointText.setText(String.valueOf(redPointCount));
            } else {
                redPointText.setText("...");
            }
        } else {
            redPointText.setVisibility(View.GONE);
        }
    }

    /**
     * 获取TabView
     */
    public View getTabView(int position) {
        // Inflated without a parent so the tab supplies the layout; position must be a valid index
        // of tabTitles.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_other_csg_title, null);
        TextView tv = v.findViewById(R.id.csg_title);
        tv.setText(tabTitles[position]);
        return v;
    }

    @Override
    public void onCreateSuccess() {
        LogUtil.log("新建成功");
    }

    @Override
    public void onDeleteSuccess(String friendId) {
    }

    protected void initTabs() {
        fragments.add(FriendListFragment.newInstance());
        fragments.add(FriendGroupFragment.newInstance());
        FragPagerAdapter adapter = new FragPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // autoRefresh false stops the tab layout from repopulating tabs from the adapter, so the
        // custom tabs added below replace the default ones removed here.
        tabLayout.setupWithViewPager(viewPager, false);
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tabLayout.addTab(tab);
            tab.setCustomView(getTabView(i));
        }
        //添加分组
        addFriendText.setOnClickListener(view -> showCreateGroupDialog(getString(R.string.add_new_group)));
        //好友搜索
        searchButton.setOnClickListener(view ->
                FriendGroupSearchActivity.start(getActivity(), 3));
        //新的朋友
        newFriendLayout.setOnClickListener(view -> {
            // The count is zeroed before posting 3000, which this fragment handles with
            // updateRedPoint, so the badge hides right away.
            SpUtils.putInt("friend_red_point_count", 0);
            EventBus.getDefault().post(new MessageEvent(3000));
            NewFriendActivity.start(getActivity(), 1);
        });
        //添加朋友或群组
        addNewLayout.setOnClickListener(view ->
                AddNewFOrGActivity.start(getActivity(), 0));
        // Account type 3 hides the add-friend-or-group entry.
        if (3 == UserSession.Companion.getInstance().getUserInfo().getAccountType()) {
            addNewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        updateRedPoint();
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_tab_friends, null);
        searchButton = view.findViewById(R.id.search_button);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        addFriendText = view.findViewById(R.id.add_friend_text);
        redPointText = view.findViewById(R.id.red_point);
        newFriendLayout = view.findViewById(R.id.new_friend);
        addNewLayout = view.findViewById(R.id.add_new_layout);
        // Runs after every findViewById above because initTabs attaches listeners to those views.
        initTabs();
        return view;
    }

    /**
     * 分组数据加载完成
     *
     * @param list 分组列表
     */
    @Override
    public void onSubgroupsLoaded(List<Subgroup> list) {
        //把自己移到所在分组的第一位
        String myID = UserSession.Companion.getInstance().getUserInfo().getId();
        // Only the first group (skipping null groups and isDefault 2 or 4) that holds the user at
        // an index above 0 is reordered; the labeled break then ends the search. A group with the
        // user already first does not stop the search.
        subgroups.clear();
        loop:
        for (Subgroup subgroup : list) {
            if (null == subgroup ||
                    (subgroup.getIsDefault() == 2
                            || subgroup.getIsDefault() == 4)) {
                continue;
            }
            for (int i = 0; i < subgroup.getFriendVOList().size(); i++) {
                if (i != 0 && subgroup.getFriendVOList().get(i).getFriendId().equals(myID)) {
                    Collections.swap(subgroup.getFriendVOList(), 0, i);
                    break loop;
                }
            }
        }
        // Skipped groups are still kept and saved; the filter applies only to the reordering.
        subgroups.addAll(list);
        // Snapshot so the save works on a stable list even if a later load clears subgroups
        // meanwhile.
        final List<Subgroup> toSave = new ArrayList<>(subgroups);
        RxUtils.execute(emitter ->
                SubgroupApi.saveSubgroups(toSave, 0), new SimpleObserver<Object>() {
            @Override
            public void onComplete() {
                // These refresh events go out only in onComplete, after the save has finished.
                EventBus.getDefault().post(new MessageEvent(2004));
                EventBus.getDefault().post(new MessageEvent(2003));
                EventBus.getDefault().post(new MessageEvent(6001));
            }
        });
    }

    private void showCreateGroupDialog(String dialogTitle) {
        // The entered text goes to createGroup; on success the presenter posts 2002, which brings
        // a group reload back through onEventMainThread.
        InputDialog.show(getActivity(), dialogTitle, "",
                contents -> mPresenter.createGroup(contents));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so events stop reaching this fragment after it
        // is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Code 2002 is what TabFriendsPresenter posts after creating a group, deleting a friend or
        // changing a note; 3000 is posted by the new-friends click above.
        switch (event.getCode()) {
            case 2001:
            case 2002:
            case 2005:
            case 7000:
            case 5004:
            case 5005:
                mPresenter.loadSubgroups();
                break;
            case 3000:
            case 10004:
                updateRedPoint();
                break;
            case 10005:
                updateRedPoint();
                mPresenter.loadSubgroups();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Groups are fetched again each time the tab becomes visible, not only on creation.
        if (isVisible) {
            mPresenter.loadSubgroups();
        }
    }
}
