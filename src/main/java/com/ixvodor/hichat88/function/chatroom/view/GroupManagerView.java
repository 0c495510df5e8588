/*
 * Shows a horizontal list of a conversation's managers, loaded from the local group-member
 * database, in a horizontal LinearLayout that hosts one RecyclerView. visible and update(id, type)
 * load the list and make the view visible only when at least one member comes back. update(list)
 * feeds the adapter, creating it through initData on first use or after release. Detaching from
 * the window calls release, and initData later puts the RecyclerView back.
 */
package com.ixvodor.hichat88.function.chatroom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.function.chatroom.adapter.TopManagerListAdapter;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;

import java.util.List;

/**
 * 群主、管理 置顶列表
 */
public class GroupManagerView extends LinearLayout {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private TopManagerListAdapter adapter;

    public GroupManagerView(Context context) {
        super(context);
        init(context);
    }

    public GroupManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.setOrientation(HORIZONTAL);
        mRecyclerView = new RecyclerView(context);
        LayoutParams rlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mRecyclerView, rlp);
    }

    public void initData() {
        // After release has removed the RecyclerView, it is re-added here. The parent check stops
        // a second addView, which ViewGroup rejects for a child that already has a parent.
        if (mRecyclerView.getParent() == null) {
            addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new TopManagerListAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Hides first, so the view stays gone for single chats, an empty type, or an empty manager
     * list. Otherwise the type passes if it appears in the digit string as a substring, for
     * example "3", and update checks this again.
     */
    public void visible(boolean isSingle, int conversationId, String conversationType) {
        setVisibility(GONE);
        if (!TextUtils.isEmpty(conversationType) && !isSingle) {
            if (("1234567").contains(conversationType)) {
                update(conversationId, conversationType);
            }
        }
    }

    public void update(List<HGroupMember> lists) {
        // An adapter cleared by release, or never created, is rebuilt before the list is set.
        if (adapter == null) {
            initData();
        }
        adapter.setList(lists);
    }

    public void update(int conversationId, String conversationType) {
        if (!TextUtils.isEmpty(conversationType) && ("1234567").contains(conversationType)) {
            List<HGroupMember> lists = GroupMemberDbUtils.getGroupManagerList(conversationId);
            // An empty result leaves the current visibility and adapter contents unchanged.
            if (lists.size() > 0) {
                setVisibility(VISIBLE);
                update(lists);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Released before the superclass detach runs.
        release();
        super.onDetachedFromWindow();
    }

    /**
     * Detaches the adapter and layout manager and removes the RecyclerView from this layout.
     * initData re-adds the RecyclerView and recreates the adapter and layout manager.
     */
    public void release() {
        mRecyclerView.setAdapter(null);
        mRecyclerView.setLayoutManager(null);
        adapter = null;
        this.removeAllViews();
    }
}
