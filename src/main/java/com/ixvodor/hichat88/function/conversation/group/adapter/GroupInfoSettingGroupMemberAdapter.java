/*
 * Binds group members into the member list of a group settings screen through BaseQuickAdapter's
 * convert callback. setData fills each row from an HGroupMember and stores a string tag: "-1" for
 * the add entry, "-2" for the remove entry and "1" for a real member. The click handler reads the
 * clicked view's tag to choose where to go: the invite screen, the remove screen, or a friend
 * profile. The profile case depends on the locally stored group's admin and add-friend flags.
 */
package com.ixvodor.hichat88.function.conversation.group.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetor.baseframe.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.MemberInfo;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.conversation.friends.friendinfo.FriendInfoActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupInviteMemberActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupRemoveMemberActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.util.ImgUtil;

public class GroupInfoSettingGroupMemberAdapter extends BaseQuickAdapter<HGroupMember, BaseViewHolder> {

    public GroupInfoSettingGroupMemberAdapter() {
        super(R.layout.item_group_admin_user_name);
    }

    @Override
    protected void convert(BaseViewHolder holder, HGroupMember hGroupMember) {
        LinearLayout ll_item_main= holder.findView(R.id.ll_item_main);
        ImageView itemIcon = holder.findView(R.id.civ_item_avatar);
        TextView itemName = holder.findView(R.id.civ_item_name);
        // Kept final for the click listener; every bind creates the listener again with this
        // member's group id.
        final int mGroupID = hGroupMember.getGroupId();

        setData(hGroupMember,ll_item_main,itemName,itemIcon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag checked here is the marker setData assigns, so "1" selects the profile
                // branch.
                if("-1".equals(view.getTag().toString())){
                    Intent intent = new Intent(getContext(), GroupInviteMemberActivity.class);
                    // The group id travels as a string extra, so 42 becomes "42".
                    intent.putExtra("EXTRA_CONTACT_GROUP_ID", mGroupID+"");
                    getContext().startActivity(intent);
                }else if("-2".equals(view.getTag().toString())){
                    Intent intent = new Intent(getContext(), GroupRemoveMemberActivity.class);
                    intent.putExtra("EXTRA_CONTACT_GROUP_ID", mGroupID + "");
                    // The remove screen also receives this entry's status as its grade.
                    intent.putExtra("EXTRA_CONTACT_GROUP_GRADE", hGroupMember.getStatus());
                    getContext().startActivity(intent);
                }else if("1".equals(view.getTag().toString())){
                    Intent  intent = new Intent(getContext(), FriendInfoActivity.class);
                    intent.putExtra("source",3);
                    HChatRoom chatRoom = ChatRoomManager.getChatRoom(mGroupID, "group");

                    // 要知道成员 当前是否 是群主管理员
                    GroupInfo groupInfo = GroupInfoDbUtils.getGroup(mGroupID);
                    // Without a locally stored group row, the tap does nothing.
                    if (groupInfo == null) return;
                    // Without a group room, a private room keyed by the member's account id is
                    // passed instead.
                    if (chatRoom == null) {
                        // The fallback room is built before the branches below, so every profile
                        // launch has a non-null ROOM_INFO extra.
                        chatRoom = ChatRoomManager.packChatRoom((int) hGroupMember.getAccountId(), "private");
                    }
                    // When the current user is not an admin of this group (flag 0), opening a
                    // member's profile depends on the group's add-friend flag; admins open the
                    // profile directly.
                    if (groupInfo.getIsAdmin()==0){
                        if (groupInfo.getAddFriendFlag()!=0){
                            // 要查看 我是 什么用户类型 ,
                            MemberInfo info = hGroupMember.getAccountVo();
                            int myAcountType =  UserDataManege.Companion.getInstance().getUserData().getAccountType();

                            // Even when adding is allowed, a type-3 user tapping another type-3
                            // member gets the prompt instead. If the member's account info is
                            // null, the profile opens.
                            if (myAcountType == 3 && info !=null && info.getAccountType() == 3){ // VIP 用户 加 VIP 用 判断
                                // 提示 不允许添加为好友
                                ToastUtil.showInfo(getContext().getString(R.string.allow_add_prompt_open));
                            }else {
                                intent.putExtra(IntentKey.ROOM_INFO, chatRoom);
                                intent.putExtra(IntentKey.SENDER_ID, (int) hGroupMember.getAccountId());
                                getContext().startActivity(intent);

                            }
                        }else {
                            // An add-friend flag of 0 blocks the profile for users who are not
                            // admins.
                            ToastUtil.showInfo(getContext().getString(R.string.allow_add_prompt_open));
                        }
                    }else {
                        intent.putExtra(IntentKey.ROOM_INFO, chatRoom);
                        intent.putExtra(IntentKey.SENDER_ID, (int) hGroupMember.getAccountId());
                        getContext().startActivity(intent);
                    }

                }
            }
        });
    }

    /**
     * 显示不同类型的数据
     *
     * @param item        还有的数据，拿到
     * @param ll_item_main item 主要 内容
     * @param itemName    显示 备注或者名称
     * @param itemIcon    显示 头像
     */
    public void setData(HGroupMember item, LinearLayout ll_item_main, TextView itemName, ImageView itemIcon) {
        // Ids -1 and -2 are not real members but the add and remove entries, shown with gray icons
        // and no name.
        if (item.getId() == -1) {
            itemName.setText("");
            ll_item_main.setTag("-1");
            ImgUtil.load(getContext(),R.mipmap.set_addmenber_gray,itemIcon);
        } else if (item.getId() == -2) {
            itemName.setText("");
            ll_item_main.setTag("-2");
            ImgUtil.load(getContext(),R.mipmap.set_subtractmenber_gray,itemIcon);
        } else {
            // 显示 好友 备注
            String fName = item.getGroupNote();
            // The name falls back from the group note to the account nickname, then to empty text
            // when there is no account info.
            if (!TextUtils.isEmpty(fName)) {
                itemName.setText(fName);
            }else if (!TextUtils.isEmpty(item.getGroupNote())){
                itemName.setText(item.getGroupNote());
            }else if(item.getAccountVo() != null){
                itemName.setText(item.getAccountVo().getNickName());
            }else {
                itemName.setText("");
            }

            ll_item_main.setTag("1");
            // With account info, its avatar is loaded and the default drawable is also passed;
            // without it, only the default avatar is shown.
            if (item.getAccountVo()!=null) {
                ImgUtil.load(getContext(),item.getAccountVo().getAvatar(),itemIcon,R.drawable.img_avatar_default);
            } else {
                ImgUtil.load(getContext(),R.drawable.img_avatar_default,itemIcon);
            }
        }
    }
}
