/*
 * Shows the friend list in a vertical RecyclerView with letter section headers and a side letter
 * bar, filled by FriendListPresenter. initView binds the views and sets up the list, initData asks
 * the presenter to load, and the presenter calls back showFriends. A MessageEvent with code 2003
 * reloads the list. The EventBus registration lasts from onCreate to onDestroy.
 */
package com.ixvodor.hichat88.function.main.tabfriends.friendlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.event.MessageEvent;
import com.evnetor.baseframe.base.fragment.MVPBaseFragment;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.function.manager.ChatNavigator;
import com.ixvodor.hichat88.function.main.tabfriends.adapter.FriendListAdapter;
import com.ixvodor.hichat88.function.main.tabfriends.widget.TitleItemDecoration;
import com.ixvodor.hichat88.function.main.tabfriends.widget.WaveSideBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListFragment extends MVPBaseFragment<FriendListView, FriendListPresenter> implements FriendListView {
    private WaveSideBar sideBar;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter and the header decoration, so it is replaced in place and never
     * reassigned.
     */
    private final List<FriendInfo> friends = new ArrayList<>();
    private FriendListAdapter friendAdapter;
    private LinearLayoutManager layoutManager;

    public static FriendListFragment newInstance() {
        FriendListFragment fragment = new FriendListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs sideBar and recyclerView already found. When the header changes while scrolling, that
     * letter is highlighted on the side bar. Touching a letter jumps to its first row, or does
     * nothing when the adapter finds none (-1).
     */
    protected void setupRecyclerView() {
        friendAdapter = new FriendListAdapter(getActivity(), friends);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(friendAdapter);
        TitleItemDecoration itemDecoration = new TitleItemDecoration(getActivity(), friends);
        recyclerView.addItemDecoration(itemDecoration);
        itemDecoration.setOnTagChangeListener(tag -> sideBar.setClickLetter(tag));
        sideBar.setOnTouchLetterChangeListener(letter -> {
            int position = friendAdapter.findPositionByLetter(letter.charAt(0));
            if (position != -1) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        // Opens a chat with the tapped friend, indexed into the shared list.
        friendAdapter.setOnItemClickListener((v, position) -> ChatNavigator.open(getActivity(), friends.get(position)));
    }

    @Override
    public void showFriends(List<FriendInfo> result, List<String> letters) {
        // Replaces the rows and the side bar letters together before notifying the adapter.
        friends.clear();
        friends.addAll(result);
        sideBar.setLetters(letters);
        friendAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        mPresenter.loadFriendList();
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        // Inflated without a parent; setupRecyclerView runs only after both views are found.
        View view = inflater.inflate(R.layout.fr_friend_list, null);
        sideBar = view.findViewById(R.id.sideBarFriend);
        recyclerView = view.findViewById(R.id.recyclerViewFriends);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event.getCode() == 2003) {
            mPresenter.loadFriendList();
        }
    }

}
