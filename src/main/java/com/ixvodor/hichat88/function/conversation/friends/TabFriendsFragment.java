/*
 * Shows the friends tab as two child fragments in a ViewPager under a pull-to-refresh layout. A
 * pull or any of several contact events asks the presenter for subgroups. showData then moves the
 * current user to the front of a subgroup's friend list and writes a copy of the list through
 * SubgroupDbUtils. When that completes, it posts events that tell other screens to reload.
 */
package com.ixvodor.hichat88.function.conversation.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evnetor.baseframe.base.fragment.LazyBaseFragment;
import com.evnetor.baseframe.base.fragment.MVPBaseFragment;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.utils.RxJavaObserver;
import com.evnetor.baseframe.utils.RxJavaScheduler;
import com.evnetor.baseframe.utils.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.chatroom.DecorateFragment;
import com.ixvodor.hichat88.function.main.tabfriends.adapter.FragPagerAdapter;
import com.ixvodor.hichat88.function.conversation.friends.friendgroup.FriendGroupFragment;
import com.ixvodor.hichat88.function.conversation.friends.friendlist.FriendListFragment;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils;
import com.ixvodor.hichat88.function.util.DialogUtil;
import com.ixvodor.hichat88.view.dialog.PromptInputDialog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@DecorateFragment(title = "好友", tag = "com.ixvodor.hichat88.function.conversation.friends.TabFriendsFragment", isFullScreen = true)
public class TabFriendsFragment extends MVPBaseFragment<TabFriendsContract.View, TabFriendsPresenter> implements TabFriendsContract.View {

    private final String[] mTabItems = {"默认", "分组"};
    private TabLayout mTab;
    private ViewPager mFriendsVp;
    private SmartRefreshLayout refreshLayout;
    private final List<Subgroup> mGroups = new ArrayList<>();
    private final List<LazyBaseFragment> mFrags = new ArrayList<>();

    private int remoteFriendsCount = 0;

    public static TabFriendsFragment newInstance() {
        TabFriendsFragment fragment = new TabFriendsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the fragment receives events for its
        // whole lifetime, not only while visible.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_tabfriends, null);
        mTab = rootView.findViewById(R.id.tab);
        mFriendsVp = rootView.findViewById(R.id.vp_friend);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // The listener re-fetches subgroups and asks the layout to stop refreshing after at most
        // 5000 ms. The completion step in showData ends the refresh sooner once the data is
        // stored.
        refreshLayout.setOnRefreshListener((refreshLayout -> {
            mPresenter.getSubgroupFriendList();
            refreshLayout.finishRefresh(5000);
        }));
        setListener();
        return rootView;
    }

    @Override
    protected void initData() {
    }

    /**
     * Page order and tab order must match: index 0 is the first tab title and FriendListFragment,
     * and index 1 is the second title and FriendGroupFragment.
     */
    protected void setListener() {
        mFrags.add(FriendListFragment.newInstance());
        mFrags.add(FriendGroupFragment.newInstance());
        FragPagerAdapter mAdapter = new FragPagerAdapter(getChildFragmentManager(), mFrags);
        mFriendsVp.setAdapter(mAdapter);
        // With false, the tabs are not rebuilt when the adapter changes. The tabs created from
        // page titles are removed so each can be re-added with a custom title view, and selecting
        // a tab still switches pages.
        mTab.setupWithViewPager(mFriendsVp, false);
        mTab.removeAllTabs();
        for (int i = 0; i < mTabItems.length; i++) {
            TabLayout.Tab tab = mTab.newTab();
            mTab.addTab(tab);
            tab.setCustomView(getTabView(i));
        }


    }

    /**
     * Inflates a new tab view each call and takes its title from mTabItems, so position must be 0
     * or 1; any larger value throws ArrayIndexOutOfBoundsException.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_tab_custom, null);
        TextView txt_title = view.findViewById(R.id.tv_title);
        txt_title.setText(mTabItems[position]);
        return view;
    }


    /**
     * 输入框 对话框
     *
     * @param title
     */
    private void showPromptInputDialog(String title) {
        DialogUtil.showPromptInputDialog(getActivity(), title,"", new PromptInputDialog.PromptInputBuilder.OnConfirmListener() {
            @Override
            public void onYesClick(String inputStr) {
                mPresenter.createSubgroup(inputStr);
            }
        });
    }

    /*** Presenter ***/
    @Override
    public void showData(List<Subgroup> dataList) {

        String userId = UserDataManege.Companion.getInstance().getUserData().getId();
        mGroups.clear();
        remoteFriendsCount = 0;

        Subgroup subgroup;
        FriendInfo friendInfo;
        // For each non-null subgroup whose isDefault is neither 2 nor 4, remoteFriendsCount
        // becomes that subgroup's friend count. Its friends from index 1 onward are compared with
        // the current user's id, and a match is swapped to index 0, ending both loops. For
        // example, [A, B, me] becomes [me, B, A], later subgroups are not scanned, and the count
        // is 3. With no match, the count ends as the size of the last scanned subgroup.
        A:for (int i = 0; i < dataList.size(); i++) {
            subgroup = dataList.get(i);
            if (subgroup == null)
                continue A;

            // Subgroups with isDefault 2 or 4 are left untouched and do not change
            // remoteFriendsCount.
            if (subgroup.getIsDefault() == 2 || subgroup.getIsDefault() == 4) {//自己，顾问

            }
            else {
                remoteFriendsCount = subgroup.getFriendVOList().size();
                B:for (int j = 0; j < remoteFriendsCount; j++) {
                    if (j == 0)
                        continue B;

                    friendInfo = subgroup.getFriendVOList().get(j);
                    if (friendInfo.getFriendId().equals(userId)) {
                        Collections.swap(subgroup.getFriendVOList(), 0, j);
                        break A;
                    }
                }
            }
        }


        mGroups.addAll(dataList);
        // The write receives its own copy, so a later showData that clears mGroups does not change
        // the list being written.
        final List<Subgroup> groups = new ArrayList<>(mGroups);
        RxJavaScheduler.execute(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                SubgroupDbUtils.addSubgroups(groups, 0);
            }
        }, new RxJavaObserver<Object>() {
            @Override
            public void onComplete() {
                //发送通知
                EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_GROUP_REFRESH));
                // This fragment's own event switch does not handle these two events, so posting
                // them does not start another fetch.
                EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_FRIEND_LIST_REFRESH));

                //如果远程联系人数 不为零 而且 远程联系人数 跟本地联系人数不一样 同步一次联系人关系分组
                int oldSize = FriendInfoDbUtils.getAllFriendList().size();
                if (remoteFriendsCount != 0 && remoteFriendsCount != oldSize) {
                    EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_CONVERSATION_REFRESH));
                }
                // Ends the pull-to-refresh as soon as storing completes, ahead of the 5000 ms
                // limit set in initView.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void createdSubSuc() {
        // Only shows a toast; the list reloads through the refresh event the presenter posts after
        // success.
        ToastUtil.showInfo("新建成功");
    }

    @Override
    public void deleteSubSuc(String subgroupId) {

    }
    /* ----------------------------------EventBus Start-------------------------------- */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEven even) {
        // Any of these contact events triggers a full re-fetch of subgroups, and repeated events
        // each start their own request.
        switch (even.getEvenName()) {
            case EvenName.CONTACT_FRIEND_ADD_REFRESH:
            case EvenName.CONTACT_FRIEND_SUBGROUP_REFRESH:
            case EvenName.CONTACT_FRIEND_NOTE_REFRESH:
            case EvenName.CONTACT_NOTIFY_REFRESH:
            case EvenName.CONTACT_FRIEND_DELETE_REFRESH:
            case EvenName.CONTACT_FRIEND_BLACK_REFRESH:
            case EvenName.CONTACT_FRTEND_INFO_REFRESH:
                //刷新会话分组
                mPresenter.getSubgroupFriendList();
                break;
            default:
                break;
        }
    }

    /* ----------------------------------EventBus End-------------------------------- */
}
