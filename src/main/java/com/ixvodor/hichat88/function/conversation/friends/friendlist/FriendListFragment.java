/*
 * Shows the friend list grouped by letter, with a side letter bar. initData asks the presenter to
 * load friends, and the presenter answers through showData. showData refills the friends list that
 * both the adapter and the title decoration read. An EventBus refresh event runs the same load
 * again. Touching a side-bar letter scrolls to that section, scrolling updates the bar's letter
 * through the decoration callback, and tapping a row opens a single chat with that friend.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.fragment.MVPBaseFragment;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.conversation.friends.adapter.FriendListAdapter;
import com.ixvodor.hichat88.function.conversation.friends.widget.TitleItemDecoration;
import com.ixvodor.hichat88.function.conversation.friends.widget.WaveSideBar;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListFragment extends MVPBaseFragment<FriendListContract.View, FriendListPresenter> implements FriendListContract.View {

    private WaveSideBar waveSideBar;
    private FriendListAdapter friendAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Final and shared by reference with the adapter and TitleItemDecoration, so showData must
     * refill it in place rather than replace it.
     */
    private final List<FriendInfo> friends = new ArrayList<>();
    private RecyclerView friendAllRecycleView;

    public static FriendListFragment newInstance() {
        FriendListFragment fragment = new FriendListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, matching the unregister call there.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_friendlist, null);
        waveSideBar = view.findViewById(R.id.sideBar);
        friendAllRecycleView = view.findViewById(R.id.recyclerview_list);
        // Called here, after the views are bound, because it wires the adapter, the decoration and
        // the side bar to them.
        setListener();
        return view;
    }

    @Override
    protected void initData() {
        mPresenter.loadFriendList();
    }


    protected void setListener() {
        friendAdapter = new FriendListAdapter(getActivity(), friends);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        friendAllRecycleView.setLayoutManager(linearLayoutManager);
        friendAllRecycleView.setAdapter(friendAdapter);
        TitleItemDecoration mDecoration = new TitleItemDecoration(getActivity(), friends);
        friendAllRecycleView.addItemDecoration(mDecoration);
        mDecoration.setListener(text -> waveSideBar.setClickLetter(text));
        waveSideBar.setOnTouchLetterChangeListener(letter -> {
            // A position of -1 from the adapter means no row has that letter, and the list stays
            // where it is.
            int position = friendAdapter.getPositionForSection(letter.charAt(0));
            if (position != -1) {
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        // The position is read from friends, the same list the adapter displays.
        friendAdapter.setOnItemClickListener((view, position) -> ChatRoomManager.startSingleRoomActivity(getActivity(),friends.get(position)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEven even) {
        switch (even.getEvenName()) {
            // Reloads from the database on the main thread; other event names are ignored.
            case EvenName.CONTACT_FRIEND_LIST_REFRESH://刷新好友列表
                mPresenter.loadFriendList();
                break;
        }
    }

    @Override
    public void showData(List<FriendInfo> friendList, List<String> letters) {
        friends.clear();
        friends.addAll(friendList);
        waveSideBar.setLetters(letters);
        friendAdapter.notifyDataSetChanged();
    }
}
