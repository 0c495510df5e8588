/*
 * Builds the pick lists for a forward screen: friends grouped by subgroup from the server, recent
 * conversations from the local chat room store, groups by local classification, and a flat list of
 * every stored group. Each target becomes a SelectSubgroup.DataBean holding room id, room type,
 * display name, avatar and a send mark of 0 or 1. Only the server call reports back through the
 * view, via onSubGroupFriendListResult. The three handle methods fill a list the caller passes in,
 * in place. handleElvConversationList and handleGroupList do nothing when that list already has
 * entries, while handleElvGroupList appends on every call.
 */
package com.ixvodor.hichat88.function.chatroom.forward;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.SelectSubgroup;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils;
import com.ixvodor.hichat88.function.util.NameUtil;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ForwardPresenter extends BasePresenterImpl<ForwardContract.View> implements ForwardContract.Presenter {

    @Override
    public void getSubgroupFriendList() {
        // distinct() drops any emission equal to one already seen, so a repeated identical
        // response does not reach onSucceed twice.
        ApiManager.getSubgroupFriendList().distinct().subscribe(new HttpObserver<TDataBean<List<Subgroup>>>(mView) {
            @Override
            public void onSucceed(TDataBean<List<Subgroup>> data) {
                // When either the response or its data list is null, the view is not called at
                // all, so no empty result is delivered.
                if (data != null && data.getData() != null) {
                    List<SelectSubgroup> result = new ArrayList<>();
                    List<Subgroup> dataList = data.getData();
                    //把得到的好友分组数据转换
                    for (Subgroup subgroup : dataList) {
                        // Subgroups whose isDefault is 4 or 2 are skipped entirely; every other
                        // subgroup is copied with its name, build time and isDefault, and its
                        // friends are converted one by one.
                        if (subgroup.getIsDefault() != 4 && subgroup.getIsDefault() != 2) {
                            SelectSubgroup selectSubgroup = new SelectSubgroup();
                            selectSubgroup.setGroupName(subgroup.getClassificationName());
                            selectSubgroup.setData(new ArrayList<>());
                            selectSubgroup.setBuildTime(subgroup.getBuildTime());
                            selectSubgroup.setIsDefault(subgroup.getIsDefault());
                            for (FriendInfo friendInfo : subgroup.getFriendVOList()) {
                                SelectSubgroup.DataBean dataBean = new SelectSubgroup.DataBean();
                                dataBean.setAvatar(friendInfo.getAvatar());
                                dataBean.setRoomType("private");
                                dataBean.setRoomId(friendInfo.getFriendId());
                                // The display name prefers a non-empty friend note; a null or
                                // empty note falls back to the nickname.
                                if (friendInfo.getFriendNote() != null && !friendInfo.getFriendNote().isEmpty()) {
                                    dataBean.setUsername(friendInfo.getFriendNote());
                                } else {
                                    dataBean.setUsername(friendInfo.getNickName());
                                }
                                // The send mark is 1 only when blackMark is exactly 1; any other
                                // value, such as 0 or 2, gives 0.
                                if (friendInfo.getBlackMark() == 1) {
                                    dataBean.setSendMark(1);
                                } else {
                                    dataBean.setSendMark(0);
                                }
                                selectSubgroup.getData().add(dataBean);
                            }
                            result.add(selectSubgroup);
                        }
                    }
                    ForwardPresenter.this.mView.onSubGroupFriendListResult(result);
                }
            }
        });
    }

    public void handleElvConversationList(List<SelectSubgroup> elvConversationList) {
        // Filling only an empty list means a repeat call with the same list adds nothing. The
        // three sections go in fixed order: select friend, select group, then recent contacts.
        // Only the last gets a data list here.
        if (elvConversationList.size() <= 0) {
            SelectSubgroup selectFriend = new SelectSubgroup();
            selectFriend.setGroupName(UiUtil.getString(R.string.select_friend));
            elvConversationList.add(selectFriend);
            SelectSubgroup selectGroup = new SelectSubgroup();
            selectGroup.setGroupName(UiUtil.getString(R.string.select_group));
            elvConversationList.add(selectGroup);
            SelectSubgroup selectConversation = new SelectSubgroup();
            selectConversation.setGroupName(UiUtil.getString(R.string.recent_contacts));
            selectConversation.setData(new ArrayList<>());
            List<HChatRoom> roomList = ChatRoomDbUtils.getRoomList();
            //按照会话置顶排序
            Collections.sort(roomList, new HChatRoom.TopComparator());
            for (HChatRoom chatRoom : roomList) {
                //剔除助手会话
                if ("assistant".equals(chatRoom.getConversationType())) {
                    continue;
                }
                SelectSubgroup.DataBean dataBean = new SelectSubgroup.DataBean();
                // The conversation id is turned into a string by concatenation, e.g. 42 becomes
                // "42", matching the string room ids used elsewhere here.
                dataBean.setRoomId("" + chatRoom.getConversationId());
                dataBean.setRoomType(chatRoom.getConversationType());
                // Only the "group" type looks up group data; every other non-assistant type is
                // treated as a single chat and looked up among friends.
                if ("group".equals(chatRoom.getConversationType())) {
                    GroupInfo groupInfo = GroupInfoDbUtils.getGroup(chatRoom.getConversationId());
                    if (groupInfo != null) {
                        dataBean.setUsername(groupInfo.getGroupName());
                        dataBean.setAvatar(groupInfo.getAvatar());
                        // When isAdmin and groupSpeak are both 0, the mark is 1 with no member
                        // lookup. Otherwise the current user's member row decides: accountSpeak
                        // "0" (any case) gives 1, any other value or a missing row gives 0.
                        // Integer.parseInt throws NumberFormatException if the stored user id is
                        // not a decimal integer.
                        if (groupInfo.getIsAdmin() == 0 && groupInfo.getGroupSpeak() == 0) {
                            dataBean.setSendMark(1);
                        } else {
                            HGroupMember my = GroupMemberDbUtils.getGroupMember((int) groupInfo.getId(), Integer.parseInt(UserDataManege.Companion.getInstance().getUserData().getId()));
                            if (my != null) {
                                if ("0".equalsIgnoreCase(my.getAccountSpeak())) {
                                    dataBean.setSendMark(1);
                                } else {
                                    dataBean.setSendMark(0);
                                }
                            } else {
                                dataBean.setSendMark(0);
                            }
                        }
                    } else {
                        // A group with no local GroupInfo falls back to the chat room's own
                        // nickname and avatar, and no send mark is set here, so the DataBean keeps
                        // its default.
                        dataBean.setUsername(chatRoom.getNickName());
                        dataBean.setAvatar(chatRoom.getAvatar());
                    }
                } else {
                    FriendInfo contactUser = FriendInfoDbUtils.getAllFriendInfo(chatRoom.getConversationId());
                    if (contactUser != null) {
                        // NameUtil chooses the single-chat name from the friend record, rather
                        // than the note-or-nickname rule used for the subgroup list.
                        dataBean.setUsername(NameUtil.getSingleChatNameInConversation(contactUser));
                        dataBean.setAvatar(contactUser.getAvatar());
                        if (contactUser.getBlackMark() == 1) {
                            dataBean.setSendMark(1);
                        } else {
                            dataBean.setSendMark(0);
                        }
                    } else {
                        // An unknown contact falls back to the room's nickname and avatar; as with
                        // unknown groups, the send mark is left unset.
                        dataBean.setUsername(chatRoom.getNickName());
                        dataBean.setAvatar(chatRoom.getAvatar());
                    }
                }
                selectConversation.getData().add(dataBean);
            }
            elvConversationList.add(selectConversation);
        }
    }

    public void handleElvGroupList(List<SelectSubgroup> elvGroupList) {
        // Each stored subgroup returned for argument 1 becomes one section, filled with the groups
        // filed under its id. There is no emptiness check, so the caller must pass an empty list
        // to avoid duplicate sections.
        List<Subgroup> data = SubgroupDbUtils.getAllSubgroup(1);
        for (int i = 0; i < data.size(); i++) {
            Subgroup info = data.get(i);
            List<GroupInfo> group = GroupInfoDbUtils.getGroupListByClassId(info.getId());
            SelectSubgroup selectSubgroup = new SelectSubgroup();
            selectSubgroup.setGroupName(info.getClassificationName());
            // The section id is the subgroup id as a string, e.g. 7 becomes "7".
            selectSubgroup.setId("" + info.getId());
            selectSubgroup.setBuildTime(info.getBuildTime());
            selectSubgroup.setData(new ArrayList<>());
            for (int j = 0; j < group.size(); j++) {
                GroupInfo groupInfo = group.get(j);
                SelectSubgroup.DataBean dataBean = new SelectSubgroup.DataBean();
                dataBean.setRoomId("" + groupInfo.getId());
                dataBean.setUsername(groupInfo.getGroupName());
                dataBean.setRoomType("group");
                dataBean.setAvatar(groupInfo.getAvatar());
                // Uses the same send-mark rule as the conversation and flat group lists, so a
                // change to it must be made in all three places.
                if (groupInfo.getIsAdmin() == 0 && groupInfo.getGroupSpeak() == 0) {
                    dataBean.setSendMark(1);
                } else {
                    HGroupMember my = GroupMemberDbUtils.getGroupMember((int) groupInfo.getId(), Integer.parseInt(UserDataManege.Companion.getInstance().getUserData().getId()));
                    if (my != null) {
                        if ("0".equalsIgnoreCase(my.getAccountSpeak())) {
                            dataBean.setSendMark(1);
                        } else {
                            dataBean.setSendMark(0);
                        }
                    } else {
                        dataBean.setSendMark(0);
                    }
                }
                selectSubgroup.getData().add(dataBean);
            }
            elvGroupList.add(selectSubgroup);
        }
    }

    public void handleGroupList(List<SelectSubgroup.DataBean> listGroupList) {
        // Runs only on an empty list, so it loads every stored group once. This gives a flat list
        // with no sections, each entry typed "group".
        if (listGroupList.size() <= 0) {
            List<GroupInfo> groupList = GroupInfoDbUtils.getGroupList();
            for (GroupInfo group : groupList) {
                SelectSubgroup.DataBean dataBean = new SelectSubgroup.DataBean();
                dataBean.setRoomId("" + group.getId());
                dataBean.setRoomType("group");
                dataBean.setUsername(group.getGroupName());
                dataBean.setAvatar(group.getAvatar());
                // The send-mark rule matches handleElvGroupList: an admin 0 and groupSpeak 0 group
                // gives 1 directly, otherwise the user's own accountSpeak of "0" gives 1 and
                // anything else gives 0.
                if (group.getIsAdmin() == 0 && group.getGroupSpeak() == 0) {
                    dataBean.setSendMark(1);
                } else {
                    HGroupMember my = GroupMemberDbUtils.getGroupMember((int) group.getId(), Integer.parseInt(UserDataManege.Companion.getInstance().getUserData().getId()));
                    if (my != null) {
                        if ("0".equalsIgnoreCase(my.getAccountSpeak())) {
                            dataBean.setSendMark(1);
                        } else {
                            dataBean.setSendMark(0);
                        }
                    } else {
                        dataBean.setSendMark(0);
                    }
                }
                listGroupList.add(dataBean);
            }
        }
    }

}
