/*
 * Embeds the same paged friend-notification list as a fragment, grouped under a recent and an
 * older header, with the same open, details and long-press delete actions. The list is requested
 * once in initData on page 1, and the load-more footer fetches later pages; NewFriendPresenter
 * delivers each page to showData, which appends it to mNewFriendMsgList. A delete stores the row
 * position and refreshData removes it after the server confirms. The search row is hidden, and
 * opening the list zeroes a stored red-point count.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendnew;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.fragment.MVPBaseFragment;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TPageList;
import com.evnetor.baseframe.utils.PreferUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.Notify;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.conversation.friends.addnew.newfdetails.NewFriendDetailsActivity;
import com.ixvodor.hichat88.function.conversation.friends.friendnew.adapter.HeadViewType;
import com.ixvodor.hichat88.function.conversation.friends.friendnew.adapter.NewFriendMsgNotifyAdapter;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.view.dialog.SelectDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewFriendFragment extends MVPBaseFragment<NewFriendContract.View, NewFriendPresenter>
        implements NewFriendContract.View {
    private static final String JUMP_TYPE = "activity_type";
    private SmartRefreshLayout vRefresh;
    private NewFriendMsgNotifyAdapter mNewFriendMsgNotifyAdapter;
    private final List<Object> mNewFriendMsgList = new ArrayList<>();

    private int mainCurrentPage = 1;

    private int mType;
    private int mDelPosition;

    protected boolean skipStateBar() {
        return true;
    }

    /**
     * The type is stored in the arguments bundle so initData can read it back.
     */
    public static NewFriendFragment newInstance(int type) {
        NewFriendFragment newFriendFragment = new NewFriendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(JUMP_TYPE, type);
        newFriendFragment.setArguments(bundle);
        return newFriendFragment;
    }


    @Override
    protected View initView(LayoutInflater inflater) {
        // Reuses the activity's layout; the search row is hidden here, so this screen offers no
        // way into adding friends.
        View view = inflater.inflate(R.layout.activity_new_friend, null);
        view.findViewById(R.id.common_search_layout).setVisibility(View.GONE);

        vRefresh = view.findViewById(R.id.common_refresh);
        vRefresh.setEnableRefresh(false);
        vRefresh.setRefreshFooter(new ClassicsFooter(requireContext()));
        // Each load-more asks for the next page; the counter only grows here, since this fragment
        // never resets it to 1.
        vRefresh.setOnLoadMoreListener(refreshLayout -> mPresenter.getNotifyList(mType, ++mainCurrentPage));

        RecyclerView mNewFriend = view.findViewById(R.id.friend_msg_rv);
        mNewFriend.setLayoutManager(new LinearLayoutManager(requireContext()));
        mNewFriend.setAdapter(mNewFriendMsgNotifyAdapter = new NewFriendMsgNotifyAdapter(getActivity(), mNewFriendMsgList));
        mNewFriendMsgNotifyAdapter.setOnItemClickListener(position -> {
            try {
                // A tap on a header row fails this cast, and a non-numeric user id fails parseInt;
                // both end in the catch, which only prints the trace.
                Notify info = (Notify) mNewFriendMsgList.get(position);
                UserInfo user = UserDataManege.getInstance().getUserData();
                if (info.getStatus() == 1) {
                    int personId;
                    HChatRoom chatRoom;
                    // For status 1 the profile opened is the other party: when uid is the current
                    // user, from is used. Example: user "5", uid 5, from 12 opens person 12.
                    if (info.getUid() == Integer.parseInt(user.getId())) {
                        personId = info.getFrom();
                        chatRoom = ChatRoomManager.packChatRoom(info.getFrom(), "private");
                    } else {
                        personId = info.getUid();
                        chatRoom = ChatRoomManager.packChatRoom(info.getUid(), "private");
                    }
                    ChatMessageHelper.checkAndOpenPersonInfo(chatRoom, personId);
                } else if (info.getStatus() == 0) {
                    // Unlike the activity version, the host stays open after the details screen
                    // starts.
                    NewFriendDetailsActivity.start(requireContext(), info);
                } else if (info.getStatus() == 2) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mNewFriendMsgNotifyAdapter.setOnItemLongClickListener(position -> {
            final Notify info = (Notify) mNewFriendMsgList.get(position);
            SelectDialog.SelectBuilder builder = new SelectDialog.SelectBuilder(requireActivity());
            ArrayList<String> data = new ArrayList<>();
            data.add("删除");
            builder.setSelectStrList(data);
            builder.setOnLvItemClickListener(itemPosition -> {
                if (itemPosition == 0) {
                    // Only the position is saved; refreshData removes that row once the delete
                    // call succeeds.
                    mDelPosition = position;
                    mPresenter.deleteNotifyMsg(info.getId());
                }
            });
            builder.create().show();
        });
        mNewFriendMsgNotifyAdapter.setOnItemBtnClickListener(position -> {
            Notify info = (Notify) mNewFriendMsgList.get(position);
            NewFriendDetailsActivity.start(requireContext(), info);
        });
        return view;
    }

    @Override
    protected void initData() {
        recentHeader.viewType = 3;
        olderHeader.viewType = 4;
        // getArguments() is read without a null check, so the fragment must be created through
        // newInstance; a missing type falls back to 1.
        mType = getArguments().getInt(JUMP_TYPE, 1);
        // The list loads once here on page 1, not on every resume.
        showLoadingDialog();
        mPresenter.getNotifyList(mType, mainCurrentPage);
        // Zeroes the stored count under friend_red_point_count whenever the list is opened.
        PreferUtil.putInt("friend_red_point_count", 0);
    }

    /**
     * Shared header objects, added at most once each, just before the first notification of their
     * group.
     */
    final HeadViewType recentHeader = new HeadViewType();
    final HeadViewType olderHeader = new HeadViewType();

    @Override
    public void showData(TPageList<Notify> value) {
        // Only the first page clears the list, and that happens only on the initial load, since
        // later pages are always above 1.
        if (mainCurrentPage == 1) {
            mNewFriendMsgList.clear();
        }
        if (value != null && value.data != null && value.data.list != null) {
            // value.data and its list are checked for null before use.
            if (mainCurrentPage == value.data.totalPage && mainCurrentPage > 1) {
                Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
            }
            for (Notify notify : value.data.list) {
                // Under 3 whole days old goes to the recent group, the rest to the older group.
                if (getDay(notify.getTime()) < 3) {
                    if (!mNewFriendMsgList.contains(recentHeader)) {
                        mNewFriendMsgList.add(recentHeader);
                    }
                } else {
                    if (!mNewFriendMsgList.contains(olderHeader)) {
                        mNewFriendMsgList.add(olderHeader);
                    }
                }
                mNewFriendMsgList.add(notify);
            }
        }
        mNewFriendMsgNotifyAdapter.updateData(mNewFriendMsgList);
        // The presenter sends null on error, so a failure and an empty page both end load-more
        // with no more data.
        if (value == null || value.data == null || value.data.list == null || value.data.list.size() == 0) {
            vRefresh.finishLoadMoreWithNoMoreData();
        } else {
            vRefresh.finishLoadMore();
        }
    }

    @Override
    public void refreshData(BaseResult value) {
        // Removes by int index; the position counts header rows, matching how it was taken from
        // the adapter.
        mNewFriendMsgList.remove(mDelPosition);
        mNewFriendMsgNotifyAdapter.updateData(mNewFriendMsgList);
    }

    //计算相差天数
    private Long getDay(long timeStamp) {
        // Drops milliseconds by round-tripping both times through text, then integer-divides the
        // gap by 86,400,000. Example: 1 day 20 hours is 158,400,000 ms, giving 1.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String newTime = stampToDate(System.currentTimeMillis());//当前手机时间
        String oldTime = stampToDate(timeStamp);//收到通知的时间
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = format.parse(newTime);
            d2 = format.parse(oldTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //毫秒数相减
        Long diff = d1.getTime() - d2.getTime();
        //获取两个日期相差天数
        return (diff / (1000 * 60 * 60 * 24));
    }

    //时间戳转换为字符串
    public String stampToDate(long time) {
        // Formats epoch milliseconds to whole seconds in the default time zone, for getDay to
        // parse back.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }
}
