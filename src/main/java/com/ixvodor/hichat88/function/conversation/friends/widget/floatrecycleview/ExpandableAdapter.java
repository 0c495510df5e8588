/*
 * Shows friend groups as collapsible sections on top of GroupedRecyclerViewAdapter, each with a
 * header, children and a footer. The expanded flag is stored on each Subgroup, and
 * getChildrenCount reports zero children for a collapsed group, so the base adapter lays out only
 * its header and footer. expandGroup and collapseGroup flip that flag and then notify the base
 * adapter, either with an animated insert or remove or with a full refresh. The groups list is
 * held by reference, so the caller's changes appear on the next refresh.
 */
package com.ixvodor.hichat88.function.conversation.friends.widget.floatrecycleview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.util.ImgUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Shared with the caller and not copied; group positions index straight into it.
     */
    private final ArrayList<Subgroup> mGroups;

    public ExpandableAdapter(Context context, ArrayList<Subgroup> groups) {
        super(context);
        this.mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group contributes no child rows even when it has friends.
        if (!isExpand(groupPosition)) {
            return 0;
        }
        List<FriendInfo> children = mGroups.get(groupPosition).getFriendVOList();
        return children != null ? children.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.buddy_group_list_item;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.layout_friend_group_footview_item;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.layout_friends_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // The arrow icon is turned 90 degrees for an expanded group and left at 0 for a collapsed
        // one.
        Subgroup entity = mGroups.get(groupPosition);
        holder.setText(R.id.buddy_group_list_name_tv, entity.getClassificationName());
        ImageView ivState = (ImageView) holder.get(R.id.buddy_group_list_right_image);
        if (entity.isExpand()) {
            ivState.setRotation(90f);
        } else {
            ivState.setRotation(0f);
        }
        // The count is the full friend list size whether expanded or not. A null list counts as
        // zero.
        List<FriendInfo> friends = entity.getFriendVOList();
        holder.setText(R.id.buddy_group_list_friend_num_tv, "(" + (friends != null ? friends.size() : 0) + ")");
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        TextView footView = (TextView) holder.get(R.id.tv_foot);
        Subgroup entity = mGroups.get(groupPosition);
        // Only the group named 黑名单 gets a visible 40dp footer. All other groups, and null entries,
        // get a hidden footer with height 0 so that it takes no space.
        if (entity != null) {
            if ("黑名单".equals(entity.getClassificationName())) {
                // The number shown is the friend total across all groups, from getTotalChildItem,
                // not the size of this group.
                footView.setText(getTotalChildItem() + "位联系人");
                footView.setVisibility(View.VISIBLE);
                footView.getLayoutParams().height = UiUtil.dip2px(40);
            } else {
                footView.setText("");
                footView.setVisibility(View.GONE);
                footView.getLayoutParams().height = 0;
            }
        } else {
            footView.setText("");
            footView.setVisibility(View.GONE);
            footView.getLayoutParams().height = 0;
        }
    }

    /**
     * 获得所有分组下的好友数量
     * @return 返回数量
     */
    private int getTotalChildItem() {
        // Counts every friend list, whether its group is expanded or not, and skips null groups
        // and null lists. Example: groups with 3 friends, a null list and 5 friends give 8.
        int totalCount = 0;
        if (mGroups == null || mGroups.size() == 0 ) {
            return totalCount;
        }

        for (Subgroup item : mGroups){
            if (item != null && item.getFriendVOList() != null) {
                totalCount = totalCount + item.getFriendVOList().size();
            }
        }
        return totalCount;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Only reached for child positions below getChildrenCount, which is 0 when the friend list
        // is null.
        FriendInfo entity = mGroups.get(groupPosition).getFriendVOList().get(childPosition);
        holder.setText(R.id.tv_item_contact_friend_name, entity.getNickName());
        ImageView imageView = (ImageView) holder.get(R.id.civ_item_contact_friend_avatar);
        ImgUtil.load(mContext, entity.getAvatar(), imageView);
        if (TextUtils.isEmpty(entity.getSign())) {
            holder.setText(R.id.tv_item_contact_friend_sign, mContext.getString(R.string.friend_no_sign));
        } else {
            holder.setText(R.id.tv_item_contact_friend_sign, entity.getSign());
        }
        // A non-empty friend note replaces the nickname set a few lines above.
        String friendNote = entity.getFriendNote();
        if (friendNote != null && !friendNote.isEmpty()) {
            holder.setText(R.id.tv_item_contact_friend_name, friendNote);
        } else {
            holder.setText(R.id.tv_item_contact_friend_name, entity.getNickName());
        }

        // A friend whose nickname equals the lqb_helper string gets a local icon and the
        // not_notify text in place of the loaded avatar and sign.
        if (!TextUtils.isEmpty(entity.getNickName()) && mContext.getString(R.string.lqb_helper).equals(entity.getNickName())) {
            ImgUtil.load(mContext, R.mipmap.lqb_icon, imageView);
            holder.setText(R.id.tv_item_contact_friend_sign, mContext.getString(R.string.not_notify));
        }

        // The VIP tag is only updated when the current user's account type is 2; friends of type 3
        // then show it.
        if (UserDataManege.Companion.getInstance().getUserData().getAccountType() ==2){
            ImageView vipView = (ImageView) holder.get(R.id.vip_tag_image);
            if (entity.getAccountType() == 3) {
                vipView.setVisibility(View.VISIBLE);
            } else {
                vipView.setVisibility(View.GONE);
            }
        }

        // The last login time appears only for a nonzero time, a type-3 friend and a type-2
        // current user; otherwise it is cleared so that a recycled row shows nothing old.
        if (entity.getLastLoginTime() != 0 && entity.getAccountType() == 3  && UserDataManege.Companion.getInstance().getUserData().getAccountType() ==2){
            holder.setText(R.id.tv_item_contact_last_login_time, TimeUtil.showLastLoginTime(entity.getLastLoginTime()));
        } else {
            holder.setText(R.id.tv_item_contact_last_login_time, "");
        }
    }

    public boolean isExpand(int groupPosition) {
        Subgroup entity = mGroups.get(groupPosition);
        return entity.isExpand();
    }

    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * The flag is set before notifying because getChildrenCount reads it. With animate set, only
     * this group's children are inserted; without it, the whole list is refreshed.
     */
    public void expandGroup(int groupPosition, boolean animate) {
        Subgroup entity = mGroups.get(groupPosition);
        entity.setExpand(true);
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * Clears the flag before notifying so that the base adapter sees a child count of zero. With
     * animate set, only this group's children are removed; without it, the whole list is
     * refreshed.
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        Subgroup entity = mGroups.get(groupPosition);
        entity.setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }
}
