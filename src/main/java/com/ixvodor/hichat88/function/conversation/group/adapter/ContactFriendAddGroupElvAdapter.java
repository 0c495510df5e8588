/*
 * Backs an ExpandableListView in which each group row is a Subgroup and each child row is a
 * FriendInfo from that subgroup's friend list. Group rows show a name, a child count and an
 * expand/collapse arrow, and pass clicks and long clicks on their container to optional listeners
 * by group position. Child rows show an avatar, a display name, a selection mark and a VIP tag,
 * with the constructor's type choosing how the child layout is adjusted. While binding, a child
 * whose friend id equals the constructor's user id is marked checked in the shared list itself, so
 * that state stays after the row scrolls away.
 */
package com.ixvodor.hichat88.function.conversation.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.util.ImgUtil;

import java.util.List;

public class ContactFriendAddGroupElvAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<Subgroup> friendTypeList;

    private OnGroupItemClickListener groupItemClickListener;

    private OnGroupItemLongClickListener groupItemLongClickListener;

    /**
     * Friend id to preselect; null turns off the automatic check in getChildView.
     */
    private String userID = null;
    /**
     * A value of 1 keeps the child layout as inflated; any other value hides the selection mark
     * and repositions the avatar and name in code.
     */
    private int  type =0;

    public ContactFriendAddGroupElvAdapter(Context context, List<Subgroup> friendTypeList,String user_id,int type) {
        this.context = context;
        this.friendTypeList = friendTypeList;
        this.userID=user_id;
        this.type=type;
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener groupItemClickListener) {
        this.groupItemClickListener = groupItemClickListener;
    }

    public void setOnGroupItemLongClickListener(OnGroupItemLongClickListener groupItemLongClickListener) {
        this.groupItemLongClickListener = groupItemLongClickListener;
    }

    @Override
    public int getGroupCount() {
        return friendTypeList == null ? 0 : friendTypeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty list, or a subgroup without a friend list, gives zero children. This
        // count is also what the group header shows in parentheses.
        if (friendTypeList == null || friendTypeList.isEmpty() || friendTypeList.get(groupPosition).getFriendVOList() == null) return 0;
        return friendTypeList.get(groupPosition).getFriendVOList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return friendTypeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return friendTypeList.get(groupPosition).getFriendVOList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view caches its subviews in a GroupViewHolder stored as its
        // tag, and a reused view reads that holder back.
        GroupViewHolder gHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_add_group, null);
            gHolder = new GroupViewHolder();
            gHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_contact_friend_type_name);
            gHolder.sumTv = (TextView) convertView.findViewById(R.id.tv_contact_friend_type_num);
            gHolder.indicatorIv = (ImageView) convertView.findViewById(R.id.iv_item_contact_friend_group_indicator);
            gHolder.indicatorIv1 = (ImageView) convertView.findViewById(R.id.iv_item_contact_friend_group_indicator_1);
            gHolder.containerLl = (LinearLayout) convertView.findViewById(R.id.ll_item_contact_friend_group_container);
            convertView.setTag(gHolder);
        } else {
            gHolder = (GroupViewHolder) convertView.getTag();
        }
        // 展开 关闭 箭头指示
        if (isExpanded) gHolder.indicatorIv.setVisibility(View.GONE);
        else  gHolder.indicatorIv1.setVisibility(View.GONE);
        // Together with the two lines above, exactly one arrow is visible: expanded shows
        // indicatorIv1 and collapsed shows indicatorIv. Both visibilities must be set because a
        // recycled view keeps whatever the previous group left.
        if (isExpanded)  gHolder.indicatorIv1.setVisibility(View.VISIBLE);
        else gHolder.indicatorIv.setVisibility(View.VISIBLE);

        gHolder.nameTv.setText(friendTypeList.get(groupPosition).getClassificationName());
        gHolder.sumTv.setText("(" + getChildrenCount(groupPosition) + ")");

        // Listeners are created again on every bind so they capture the current groupPosition, not
        // the one the recycled view first showed.
        gHolder.containerLl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (groupItemLongClickListener != null) groupItemLongClickListener.longClick(groupPosition);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        gHolder.containerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupItemClickListener != null) groupItemClickListener.itemClick(groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cHolder;
        if (convertView == null) {
            // Both branches inflate the same layout. Only the non-1 branch also looks up nameLl,
            // hides the selection mark and replaces the avatar and name layout params.
            if(type == 1)
            {
                convertView = View.inflate(context, R.layout.item_add_group_list, null);
                cHolder = new ChildViewHolder();
                cHolder.avatarCiv = (ImageView) convertView.findViewById(R.id.civ_item_contact_friend_avatar);
                cHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_item_contact_friend_name);
                cHolder.iv_item_add_group_mark = (ImageView) convertView.findViewById(R.id.iv_item_add_group_mark);
                cHolder.vipTagIV = (ImageView) convertView.findViewById(R.id.vip_tag_image);
                convertView.setTag(cHolder);
            }else{
                convertView = View.inflate(context, R.layout.item_add_group_list, null);
                cHolder = new ChildViewHolder();
                cHolder.avatarCiv = (ImageView) convertView.findViewById(R.id.civ_item_contact_friend_avatar);
                cHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_item_contact_friend_name);
                cHolder.iv_item_add_group_mark = (ImageView) convertView.findViewById(R.id.iv_item_add_group_mark);
                cHolder.vipTagIV = (ImageView) convertView.findViewById(R.id.vip_tag_image);
                cHolder.nameLl = (LinearLayout) convertView.findViewById(R.id.name_linear_layout);
                cHolder.iv_item_add_group_mark.setVisibility(View.GONE);
                // The avatar becomes 43x43 dp with a 20 dp left margin and 6 dp top and bottom
                // margins. The name block starts 80 dp from the left, which is past the avatar's
                // right edge at 20 + 43 = 63 dp.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UiUtil.dip2px(43),UiUtil.dip2px(43));
                params.leftMargin = UiUtil.dip2px(20);
                params.topMargin = UiUtil.dip2px(6);
                params.bottomMargin = UiUtil.dip2px(6);
                cHolder.avatarCiv.setLayoutParams(params);

                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params1.leftMargin = UiUtil.dip2px(80);
                params1.topMargin = UiUtil.dip2px(6);
                cHolder.nameLl.setLayoutParams(params1);
                convertView.setTag(cHolder);
            }
        } else {
            cHolder = (ChildViewHolder) convertView.getTag();
        }
        List <FriendInfo> friendList=friendTypeList.get(groupPosition).getFriendVOList();
        ImgUtil.load(context, friendList.get(childPosition).getAvatar(),cHolder.avatarCiv);
        String markName = friendList.get(childPosition).getFriendNote();
        // A non-empty friend note wins over the nickname; a null or empty note falls back to
        // getNickName().
        if(markName != null && !markName.isEmpty()) {
            cHolder.nameTv.setText(markName);
        }else {
            cHolder.nameTv.setText(friendList.get(childPosition).getNickName());
        }
        // 检查图标是否需要替换logo
        if(!TextUtils.isEmpty(friendList.get(childPosition).getNickName()) && context.getString(R.string.lqb_helper).equals(friendList.get(childPosition).getNickName())){
            // Replaces the avatar requested above with a bundled logo for the friend whose
            // nickname matches the lqb_helper string.
            ImgUtil.load(context, R.mipmap.conversation_list_assistant_logo, cHolder.avatarCiv);
        }

        // Writes checked=true into the FriendInfo itself, so the preselected friend stays checked
        // on every later bind; nothing in this adapter clears it.
        if (userID != null && userID.equals(friendTypeList.get(groupPosition).getFriendVOList().get(childPosition).getFriendId())){
            friendTypeList.get(groupPosition).getFriendVOList().get(childPosition).setChecked(true);
        }

        // The mark follows the model's checked flag, not any view state, so recycled rows redraw
        // with the right image.
        if(friendTypeList.get(groupPosition).getFriendVOList().get(childPosition).getChecked()) cHolder.iv_item_add_group_mark.setBackgroundResource(R.mipmap.selected_blue_big);
        else cHolder.iv_item_add_group_mark.setBackgroundResource(R.mipmap.common_circle_hollow);

        // The VIP tag is updated only when the current user's account type is 2; in that case
        // friends with account type 3 show it.
        if (UserDataManege.Companion.getInstance().getUserData().getAccountType() == 2){
            if (friendTypeList.get(groupPosition).getFriendVOList().get(childPosition).getAccountType() == 3){
                cHolder.vipTagIV.setVisibility(View.VISIBLE);
            }else {
                cHolder.vipTagIV.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's subviews so findViewById runs only when a row is inflated.
     */
    private static class GroupViewHolder {
        private TextView nameTv;
        private TextView sumTv;
        private ImageView indicatorIv;
        private ImageView indicatorIv1;
        private LinearLayout containerLl;
    }

    private static class ChildViewHolder {
        private ImageView avatarCiv;
        private TextView nameTv;
        private LinearLayout nameLl;
        private ImageView vipTagIV;
        private ImageView radioBtn;
        private FrameLayout clickFl;
        private ImageView iv_item_add_group_mark;
    }

    /**
     * Callbacks get only the group position; the caller maps it back to its own list.
     */
    public interface OnGroupItemLongClickListener {
        void longClick(int groupPosition);
    }

    public interface OnGroupItemClickListener {
        void itemClick(int groupPosition);
    }

}
