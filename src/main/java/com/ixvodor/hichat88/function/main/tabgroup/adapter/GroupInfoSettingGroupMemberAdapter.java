/*
 * Fills a member grid for a group's settings with one cell per HGroupMember, where an id of -1 or
 * -2 marks an add or remove button instead of a real member. bindMemberView sets each cell's icon
 * and name and stores a string tag on the root view. The click listener then reads the tag from
 * the clicked view to choose between the invite screen, the remove screen and the member's
 * profile. The profile path checks the locally stored group data, the group's admin and add-friend
 * flags, and the account types before starting FriendInfoActivity.
 */
package com.ixvodor.hichat88.function.main.tabgroup.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetor.baseframe.utils.LogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.MemberInfo;
import com.ixvodor.hichat88.function.constant.IntentKeys;
import com.ixvodor.hichat88.function.manager.ChatNavigator;
import com.ixvodor.hichat88.function.manager.UserSession;
import com.ixvodor.hichat88.function.manager.data.GroupDataSource;
import com.ixvodor.hichat88.function.groupinfo.GroupInviteMemberActivity;
import com.ixvodor.hichat88.function.groupinfo.GroupRemoveMemberActivity;
import com.ixvodor.hichat88.function.main.tabfriends.friendinfo.FriendInfoActivity;
import com.ixvodor.hichat88.function.util.ImageLoader;

public class GroupInfoSettingGroupMemberAdapter extends BaseQuickAdapter<HGroupMember, BaseViewHolder> {

    public GroupInfoSettingGroupMemberAdapter() {
        super(R.layout.item_header_member_all);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HGroupMember groupMember) {
        LinearLayout lyRoot = helper.findView(R.id.item_header_member_root);
        ImageView ivIcon = helper.findView(R.id.iv_header_member_icon);
        TextView tvName = helper.findView(R.id.tv_header_member_name);
        // Captured as final so the anonymous click listener can reach it after convert returns.
        final int groupId = groupMember.getGroupId();

        bindMemberView(groupMember, lyRoot, tvName, ivIcon);

        // Tag "-1" opens invite, "-2" opens remove, "1" opens the member's profile
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("-1".equals(v.getTag().toString())) {
                    Intent toInvite = new Intent(getContext(), GroupInviteMemberActivity.class);
                    // The group id travels as a string, e.g. 42 becomes "42".
                    toInvite.putExtra("EXTRA_CONTACT_GROUP_ID", groupId + "");
                    getContext().startActivity(toInvite);
                } else if ("-2".equals(v.getTag().toString())) {
                    Intent toRemove = new Intent(getContext(), GroupRemoveMemberActivity.class);
                    toRemove.putExtra("EXTRA_CONTACT_GROUP_ID", groupId + "");
                    toRemove.putExtra("EXTRA_CONTACT_GROUP_GRADE", groupMember.getStatus());
                    getContext().startActivity(toRemove);
                } else if ("1".equals(v.getTag().toString())){
                    Intent intent = new Intent(getContext(), FriendInfoActivity.class);
                    intent.putExtra("source", 3);
                    // The group's own chat room is preferred; only when none is found is a private
                    // room obtained for the member's account id, cast to int.
                    HChatRoom mainRoom = ChatNavigator.findChatRoom(groupId, "group");
                    GroupInfo group = GroupDataSource.getGroupInfo(groupId);
                    // With no locally known group the tap does nothing, not even the message.
                    if (group == null) {
                        return;
                    }
                    if (mainRoom == null) {
                        mainRoom = ChatNavigator.obtainChatRoom((int) groupMember.getAccountId(), "private");
                    }
                    // When isAdmin is 0, the profile opens only if addFriendFlag is nonzero and
                    // the current and tapped accounts are not both of type 3. For example, flag 1
                    // with types 3 and 3 shows the message, while flag 1 with types 3 and 1 opens
                    // the profile. Any nonzero isAdmin opens the profile directly.
                    if (group.getIsAdmin() == 0) {
                        if (group.getAddFriendFlag() != 0) {
                            MemberInfo accountVo = groupMember.getAccountVo();
                            // A null accountVo makes this test false, so the profile opens.
                            if (UserSession.Companion.getInstance().getCurrentAccount().getAccountType() == 3
                                    && accountVo != null && accountVo.getAccountType() == 3) {
                                LogUtil.show(getContext().getString(R.string.group_settings_add_friend));
                            } else {
                                intent.putExtra(IntentKeys.EXTRA_CHAT_ROOM, mainRoom);
                                intent.putExtra(IntentKeys.EXTRA_ACCOUNT_ID, (int) groupMember.getAccountId());
                                getContext().startActivity(intent);
                            }
                        } else {
                            LogUtil.show(getContext().getString(R.string.group_settings_add_friend));
                        }
                    } else {
                        intent.putExtra(IntentKeys.EXTRA_CHAT_ROOM, mainRoom);
                        intent.putExtra(IntentKeys.EXTRA_ACCOUNT_ID, (int) groupMember.getAccountId());
                        getContext().startActivity(intent);
                    }
                }
            }
        });
    }

    public void bindMemberView(HGroupMember groupMember, LinearLayout mRoot, TextView tvName, ImageView ivIcon) {
        if (groupMember.getId() == -1) {
            tvName.setText("");
            // Button cells get an empty name and a tag that the click listener matches.
            mRoot.setTag("-1");
            ImageLoader.loadResource(getContext(), R.mipmap.icon_group_add, ivIcon);
        } else if (groupMember.getId() == -2) {
            tvName.setText("");
            mRoot.setTag("-2");
            ImageLoader.loadResource(getContext(), R.mipmap.icon_group_sub, ivIcon);
        } else {
            // The name falls back from the group note to the account nickname and then to an empty
            // string.
            String friendRemak = groupMember.getGroupNote();
            if (!TextUtils.isEmpty(friendRemak)) {
                tvName.setText(friendRemak);
            } else {
                if (!TextUtils.isEmpty(groupMember.getGroupNote())) {
                    tvName.setText(groupMember.getGroupNote());
                } else if (groupMember.getAccountVo() != null){
                    tvName.setText(groupMember.getAccountVo().getNickName());
                } else {
                    tvName.setText("");
                }
            }
            mRoot.setTag("1");
            // Without account data the default chat icon is shown; with it, the avatar loads with
            // that icon as the fallback.
            if (groupMember.getAccountVo() != null) {
                ImageLoader.loadImageWithDefault(getContext(), groupMember.getAccountVo().getAvatar(), ivIcon, R.drawable.icon_app_chat_default);
            } else {
                ImageLoader.loadResource(getContext(), R.drawable.icon_app_chat_default, ivIcon);
            }
        }
    }
}
