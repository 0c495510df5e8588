/*
 * Feeds a grouped RecyclerView in which each Subgroup becomes a header row, followed by one child
 * row per GroupInfo in its group list when the group is expanded. Expansion state is stored on
 * each Subgroup, so getChildrenCount reports zero for a collapsed group and only its header is
 * laid out. expandGroup and collapseGroup set that flag first and then notify the base adapter,
 * either with an animated insert or remove of that group's children or with a full refresh.
 * Exceptions thrown while binding are caught and printed rather than thrown.
 */
package com.ixvodor.hichat88.function.conversation.group.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.conversation.friends.widget.floatrecycleview.BaseViewHolder;
import com.ixvodor.hichat88.function.conversation.friends.widget.floatrecycleview.GroupedRecyclerViewAdapter;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.view.CustomButton;

import java.util.List;

public class GroupExpandableAdapter extends GroupedRecyclerViewAdapter {


    public GroupExpandableAdapter(Context context, List<Subgroup> mGroups) {
        super(context);
        this.mGroups = mGroups;
    }

    /**
     * The list is shared with the caller: expand flags written here are visible to whoever holds
     * it, and they are read back on every count and bind.
     */
    private final List<Subgroup> mGroups;

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group contributes no child rows even when its list is not empty.
        if (!isExpand(groupPosition)) return 0;
        List<GroupInfo> children = mGroups.get(groupPosition).getGroupVOList();
        return children != null ? children.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // hasFooter is false for every group, which is why getFooterLayout can return 0.
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.buddy_group_list_item;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_contact_group_list;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        try {
            final Subgroup entity = mGroups.get(groupPosition);
            holder.setText(R.id.buddy_group_list_name_tv, entity.getClassificationName());
            final ImageView ivState = holder.get(R.id.buddy_group_list_right_image);
            // The arrow sits at 0 degrees when collapsed and turns 90 degrees when expanded.
            if (entity.isExpand()) {
                ivState.setRotation(90);
            } else {
                ivState.setRotation(0);
            }
            // The count uses the full list size, so a collapsed group with five groups still shows
            // (5) while contributing no child rows.
            holder.setText(R.id.buddy_group_list_friend_num_tv, "(" + (entity.getGroupVOList() != null ? entity.getGroupVOList().size() : 0) + ")");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        ImageView imageView = holder.get(R.id.civ_contact_group_avatar);
        final ImageView ivAuthentication = holder.get(R.id.group_authentication);
        CustomButton tvTag = (CustomButton)holder.get(R.id.tv_tag);
        try {
            GroupInfo entity = mGroups.get(groupPosition).getGroupVOList().get(childPosition);
            ImgUtil.load(mContext, entity.getAvatar(),imageView);
            holder.setText(R.id.tv_contact_group_name, entity.getGroupName());
            if(TextUtils.isEmpty(entity.getDescription())){
                // A null or empty description shows a fixed placeholder line instead.
                holder.setText(R.id.tv_contact_group_introduce, "群主什么都没有留下...");
            }else {
                holder.setText(R.id.tv_contact_group_introduce, entity.getDescription());
            }
            // 检查是否需要设置小标签
            if(!TextUtils.isEmpty(entity.getTag())){
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(entity.getTag());
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
                // the catch below then hides the authentication icon, and the row keeps whatever
                // was already set.
                tvTag.setTextColor(Color.parseColor(entity.getFontColor()));
                tvTag.setBackgroundColor(Color.parseColor(entity.getBackgroundColor()));
            }else {
                tvTag.setVisibility(View.GONE);
            }

            // Values other than 1 or 0 leave the icon's visibility as the previous bind set it.
            if(entity.getAuthentication() ==  1){
                ivAuthentication.setVisibility(View.VISIBLE);
            }
            else if(entity.getAuthentication() ==  0){
                ivAuthentication.setVisibility(View.GONE);
            }
        }catch (Exception e){
            ivAuthentication.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    public boolean isExpand(int groupPosition) {
        Subgroup entity = mGroups.get(groupPosition);
        return entity.isExpand();
    }

    /**
     * The non-animated overload refreshes the whole list.
     */
    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }


    public void expandGroup(int groupPosition, boolean animate) {
        Subgroup entity = mGroups.get(groupPosition);
        entity.setExpand(true);

        // setExpand runs before the notify so the child count the base adapter reads back already
        // reflects the new state. notifyChildrenInserted animates only this group, while
        // notifyDataChanged redraws everything.
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }


    public void collapseGroup(int groupPosition, boolean animate) {
        Subgroup entity = mGroups.get(groupPosition);
        entity.setExpand(false);

        // Same order as expandGroup: the flag is cleared first so getChildrenCount already returns
        // 0 when the removal is reported.
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }
}
