/*
 * Turns group settings screen actions into ApiManager calls and reports each success back to the
 * view held in mView. Every request subscribes an HttpObserver built with mView and overrides only
 * onSucceed, so results reach the view only on success. The edit calls pass the caller's own
 * argument back to the view instead of reading the response body. Leaving or dissolving a group
 * also deletes the group's local messages, room, group info and member rows, then posts an
 * EventBus event so other screens can refresh.
 */
package com.ixvodor.hichat88.function.conversation.group.groupinfosetting;

import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.NoticeBean;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.util.DBThreadPool;
import com.ixvodor.hichat88.network.HttpObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupInfoSettingPresenter extends BasePresenterImpl<GroupInfoSettingContract.View> implements GroupInfoSettingContract.Presenter {

    @Override
    public void getGroupMemberList(int id) {
        ApiManager.httpLoadGroupMembersInfo(id)
                .subscribe(new HttpObserver<TDataBean<List<HGroupMember>>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<List<HGroupMember>> value) {
                        // The list is passed to the view as it came, with no null or empty check.
                        mView.showData(value.getData());
                    }
                });
    }

    @Override
    public void getGroupInfoById(int id) {
        ApiManager.getGroupInfoById(id, 0, "")
                .subscribe(new HttpObserver<TDataBean<GroupInfo>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<GroupInfo> value) {
                        mView.showGroupSettingData(value.getData());
                    }
                });
    }

    @Override
    public void makeTopGroup(String roomId, int topMark) {
        Map<String, Object> map = new HashMap<>();
        // editGroupAccount takes a partial map that holds groupId and the one field being changed.
        // makeShieldMark and modifyGroupNote send the same shape.
        map.put("groupId", roomId);
        map.put("topMark", topMark);
        ApiManager.editGroupAccount(map)
                .subscribe(new HttpObserver<TDataBean<BaseResult>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<BaseResult> value) {
                        // Passes back the requested topMark, not a value from the response, so the
                        // view shows what was asked for once the call succeeds.
                        mView.makeTopResult(topMark);
                    }
                });
    }

    @Override
    public void makeShieldMark(String roomId, int shieldMark) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", roomId);
        map.put("shieldMark", shieldMark);
        ApiManager.editGroupAccount(map)
                .subscribe(new HttpObserver<TDataBean<BaseResult>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<BaseResult> value) {
                        // Passes back the shieldMark argument in the same way as makeTopResult.
                        mView.makeShieldResult(shieldMark);
                    }
                });
    }

    @Override
    public void exitRoom(String roomId) {
        ApiManager.quitGroupChat(roomId)
                .subscribe(new HttpObserver<TDataBean<BaseResult>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<BaseResult> value) {
                        // The view and the toast are updated first, on the callback thread. The
                        // local cleanup is queued on DBThreadPool so the database deletes run on
                        // that pool instead.
                        mView.exitRoomResult();
                        ToastUtil.showInfo(R.string.commit_success);
                        DBThreadPool.getInstance().execute(new Runnable()
                        {
                            @Override
                            public void run() {
                                MessageDbUtils.deleteGroupMsg(roomId, "group");
                                ChatRoomDbUtils.deleteRoom(roomId, "group");
                                GroupInfoDbUtils.deleteGroup(roomId);
                                // accountId is the signed-in user's id. It and roomId must be
                                // numeric strings, because Long.parseLong and Integer.parseInt
                                // throw otherwise, and then the member delete and the event post
                                // never run.
                                String accountId = UserDataManege.Companion.getInstance().getUserData().getId();
                                GroupMemberDbUtils.deleteMembers(Long.parseLong(roomId), Integer.parseInt(accountId));
                                // Posted after the deletes, so listeners that reload see a
                                // database without this group.
                                EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_GROUP_REMOVE_MEMBER));

                            }
                        });

                    }
                });
    }


    @Override
    public void dissolveRoom(String roomId) {
        Map<String, Object> map = new HashMap<>();
        // Dissolving is sent as a group-info edit with status 0. It is keyed by id rather than the
        // groupId used by editGroupAccount.
        map.put("id", roomId);
        map.put("status", 0);
        ApiManager.editGroupInfo(map)
                .subscribe(new HttpObserver<TDataBean<BaseResult>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<BaseResult> value) {
                        mView.dissolveRoomResult();
                        ToastUtil.showInfo(R.string.commit_success);
                        // Unlike exitRoom, the same cleanup runs inline in onSucceed. Member rows
                        // are removed by group id alone, not for one account, and roomId must
                        // parse as an int.
                        MessageDbUtils.deleteGroupMsg(roomId, "group");
                        ChatRoomDbUtils.deleteRoom(roomId, "group");
                        GroupInfoDbUtils.deleteGroup(roomId);
                        GroupMemberDbUtils.deleteMember(Integer.parseInt(roomId));
                        EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_GROUP_REMOVE_MEMBER));
                    }
                });
    }

    @Override
    public void modifyGroupNote(String roomId, String groupNote) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", roomId);
        map.put("groupNote", groupNote);
        ApiManager.editGroupAccount(map)
                .subscribe(new HttpObserver<TDataBean<BaseResult>>(mView) {
                    @Override
                    public void onSucceed(TDataBean<BaseResult> value) {
                        // Passes back the submitted note, not a value read from the response.
                        mView.modifyGroupNoteResult(groupNote);
                    }
                });
    }

    @Override
    public void getAnnouncement(String roomId) {
        ApiManager.groupNoticeByGroupId(roomId).subscribe(new HttpObserver<TDataBean<NoticeBean>>(mView) {
            @Override
            public void onSucceed(TDataBean<NoticeBean> value) {
                // A missing response or missing data is ignored, so the view keeps whatever notice
                // it already shows.
                if (value==null||value.getData() == null){
                    return;
                }
                mView.showNotice(value.getData().getContent());
            }
        });
    }


    /**
     * 获取进入类型提示
     */
    public String getTipByEnterType(GroupInfo mGroupInfo) {
        // Checks three flags in order. searchFlag 0 gives the not-searchable tip, and searchFlag 1
        // with enterType 1 gives the open-to-all tip. With searchFlag 1 and enterType 0,
        // questionType 1, 2 or 3 picks the verification-message, reviewed-answer or correct-answer
        // tip. Any other combination, such as searchFlag 1, enterType 0, questionType 0, returns
        // the initial empty string.
        String tip = "";
        switch (mGroupInfo.getSearchFlag()) {
            case 0:
                tip = "不允许被搜索";
                break;
            case 1:
                switch (mGroupInfo.getEnterType()) {
                    case 0:
                        switch (mGroupInfo.getQuestionType()) {
                            case 1:
                                tip = "需要发送验证消息";
                                break;
                            case 2:
                                tip = "需要回答问题并由管理员审核";
                                break;
                            case 3:
                                tip = "需要正确回答问题";
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        tip = "允许任何人加群";
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return tip;
    }
}
