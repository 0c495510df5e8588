/*
 * Shows a paged list of friend notifications, split under a recent and an older header row, and
 * lets the user open, inspect or delete each one. Each onResume resets to page 1 and asks
 * NewFriendPresenter for the list, and the presenter answers through showData, which rebuilds or
 * extends mNewFriendMsgList and hands it to the adapter. The load-more footer requests the next
 * page. A long-press delete stores the row position until refreshData confirms the server call and
 * removes that row. The notification type comes from the intent extra set by start.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.base.MVPBaseActivity;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TPageList;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.Notify;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.conversation.friends.addnew.AddNewFOrGActivity;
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

public class NewFriendActivity extends MVPBaseActivity<NewFriendContract.View, NewFriendPresenter>
        implements NewFriendContract.View {

    private static final String JUMP_TYPE = "activity_type";
    private SmartRefreshLayout vRefresh;
    private NewFriendMsgNotifyAdapter mNewFriendMsgNotifyAdapter;
    /**
     * Holds Notify items and the two header objects in display order; the adapter gets this same
     * list and click positions index into it, so positions count header rows too.
     */
    private final List<Object> mNewFriendMsgList = new ArrayList<>();

    /**
     * Page number of the last request. It starts at 1, grows through load-more and returns to 1 on
     * resume, so page 1 means the list is rebuilt from scratch.
     */
    private int mainCurrentPage = 1;

    private int mType;
    /**
     * Index into mNewFriendMsgList chosen from the long-press menu; it is saved before the delete
     * request and read by refreshData once the server confirms.
     */
    private int mDelPosition;

    @Override
    protected boolean skipStateBar() {
        return true;
    }

    public static void start(Activity context, int type) {
        Intent intent = new Intent(context, NewFriendActivity.class);
        intent.putExtra(JUMP_TYPE, type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        initView();
        initData();
    }


    private void initView() {
        getTitleBar().setTitle(R.string.new_friend);
        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        // Accounts whose type is 3 get no add-friend action in the title bar; the search row below
        // still opens the same add screen for every account.
        if (userInfo.getAccountType() != 3) {
            getTitleBar().setRightText(R.string.add_friend);
            getTitleBar().setRightTextColor(getResources().getColor(R.color.white));
            getTitleBar().setRightTextClickListener(v -> AddNewFOrGActivity.start(NewFriendActivity.this, AddNewFOrGActivity.ADD_TYPE_FRIEND));
        }

        findViewById(R.id.common_search_layout).setOnClickListener(v -> AddNewFOrGActivity.start(NewFriendActivity.this, AddNewFOrGActivity.ADD_TYPE_FRIEND));

        vRefresh = findViewById(R.id.common_refresh);
        // Pull-to-refresh is off, so the footer's load-more is the only paging gesture, and the
        // full reload happens in onResume instead.
        vRefresh.setEnableRefresh(false);
        vRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        // The page counter is pre-incremented before the request so showData sees the new page
        // number; it advances even if that request fails.
        vRefresh.setOnLoadMoreListener(refreshLayout -> mPresenter.getNotifyList(mType, ++mainCurrentPage));

        RecyclerView mNewFriend = findViewById(R.id.friend_msg_rv);
        mNewFriend.setLayoutManager(new LinearLayoutManager(this));
        mNewFriend.setAdapter(mNewFriendMsgNotifyAdapter = new NewFriendMsgNotifyAdapter(getActivity(), mNewFriendMsgList));
        mNewFriendMsgNotifyAdapter.setOnItemClickListener(position -> {
            try {
                // Header rows are HeadViewType, not Notify, so a tap on one fails this cast and
                // lands in the catch, which only prints the trace; a non-numeric user id in
                // parseInt ends the same way.
                Notify info = (Notify) mNewFriendMsgList.get(position);
                UserInfo user = UserDataManege.getInstance().getUserData();
                if (info.getStatus() == 1) {
                    int personId;
                    HChatRoom chatRoom;
                    // Status 1 opens a private chat profile of the other party: if the
                    // notification's uid is the current user, the other side is from. Example:
                    // user id "42", uid 42, from 7 opens person 7; uid 9 opens person 9.
                    if (info.getUid() == Integer.parseInt(user.getId())) {
                        personId = info.getFrom();
                        chatRoom = ChatRoomManager.packChatRoom(info.getFrom(), "private");
                    } else {
                        personId = info.getUid();
                        chatRoom = ChatRoomManager.packChatRoom(info.getUid(), "private");
                    }
                    ChatMessageHelper.checkAndOpenPersonInfo(chatRoom, personId);
                } else if (info.getStatus() == 0) {
                    NewFriendDetailsActivity.start(NewFriendActivity.this, info);
                    // The activity closes after starting the details screen, so coming back from
                    // there does not pass through this activity's onResume reload.
                    finish();
                } else if (info.getStatus() == 2) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mNewFriendMsgNotifyAdapter.setOnItemLongClickListener(position -> {
            final Notify info = (Notify) mNewFriendMsgList.get(position);
            SelectDialog.SelectBuilder builder = new SelectDialog.SelectBuilder(NewFriendActivity.this);
            ArrayList<String> data = new ArrayList<>();
            data.add("删除");
            builder.setSelectStrList(data);
            builder.setOnLvItemClickListener(itemPosition -> {
                if (itemPosition == 0) {
                    // Only the position is kept here; the list itself changes later in
                    // refreshData, and only after the delete call succeeds.
                    mDelPosition = position;
                    mPresenter.deleteNotifyMsg(info.getId());
                }
            });
            builder.create().show();
        });
        mNewFriendMsgNotifyAdapter.setOnItemBtnClickListener(position -> {
            Notify info = (Notify) mNewFriendMsgList.get(position);
            NewFriendDetailsActivity.start(NewFriendActivity.this, info);
        });
    }

    private void initData() {
        recentHeader.viewType = 3;
        olderHeader.viewType = 4;
        // A missing extra falls back to type 1; mType is passed unchanged on every page request.
        mType = getIntent().getIntExtra(JUMP_TYPE, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoadingDialog();
        // Each resume reloads from page 1, so showData clears the list first.
        mainCurrentPage = 1;
        mPresenter.getNotifyList(mType, mainCurrentPage);
    }

    /**
     * Single shared header objects, so each one is added to the list at most once, just before the
     * first notification of its group in server order.
     */
    final HeadViewType recentHeader = new HeadViewType();
    final HeadViewType olderHeader = new HeadViewType();
    @Override
    public void showData(TPageList<Notify> value) {
        // Page 1 means a fresh load, so old rows and both headers are dropped; later pages append,
        // and a header already present from an earlier page is not added again.
        if (mainCurrentPage == 1) {
            mNewFriendMsgList.clear();
        }
        if (value != null && value.data != null && value.data.list != null) {
            // Shows the toast when the page just fetched is the last one, except for a single-page
            // list. Example: totalPage 3 and page 3 shows it; totalPage 1 and page 1 does not.
            if (mainCurrentPage == value.data.totalPage && mainCurrentPage > 1) {
                Toast.makeText(getActivity(), "数据全部加载完毕", Toast.LENGTH_SHORT).show();
            }
            for (Notify notify : value.data.list) {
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
        // An error arrives here as null from the presenter, so a failure and an empty page both
        // mark the footer as having no more data.
        if (value == null || value.data == null || value.data.list == null || value.data.list.size() == 0) {
            vRefresh.finishLoadMoreWithNoMoreData();
        } else {
            vRefresh.finishLoadMore();
        }
    }

    @Override
    public void refreshData(BaseResult value) {
        // mDelPosition is an int, so this removes by index, not by object.
        mNewFriendMsgList.remove(mDelPosition);
        mNewFriendMsgNotifyAdapter.updateData(mNewFriendMsgList);
    }

    //计算相差天数
    private Long getDay(long timeStamp) {
        // Both times go through the same text pattern, which drops milliseconds, and are parsed
        // back in the default time zone; the difference is integer-divided by 86,400,000. Example:
        // 2 days 23 hours is 255,600,000 ms, giving 2; exactly 3 days gives 3.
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
        // Formats epoch milliseconds in the device's default time zone to whole seconds; getDay
        // parses this text back with the same pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }
}
