/*
 * Backs the group settings screen. It loads group info, members and the notice from ApiManager
 * into GroupInfoSettingView, turns the join settings into a readable label, and sends disband,
 * quit and per-group settings changes. Disband and quit each clear the group's local messages,
 * files, group row and records once the server agrees, then post EventBus code 2018. Every request
 * passes mView to ApiObserver, and this class overrides only the success path.
 */
package com.ixvodor.hichat88.function.main.tabgroup.groupinfosetting;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BasePresenterImpl;
import com.evnetor.baseframe.event.MessageEvent;
import com.evnetor.baseframe.network.bean.BaseResult;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.ToastUtils;
import com.ixvodor.hichat88.api.ApiObserver;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.NoticeBean;
import com.ixvodor.hichat88.function.data.ApiManager;
import com.ixvodor.hichat88.function.data.db.ChatFileDbHelper;
import com.ixvodor.hichat88.function.data.db.GroupDbHelper;
import com.ixvodor.hichat88.function.data.db.GroupRecordDbHelper;
import com.ixvodor.hichat88.function.data.db.MessageDbHelper;
import com.ixvodor.hichat88.function.data.user.UserManager;
import com.ixvodor.hichat88.function.util.ThreadPoolManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupInfoSettingPresenter extends BasePresenterImpl<GroupInfoSettingView> implements BasePresenter{
    public void deleteGroup(final String groupId) {
        // Disbanding is sent as a status update that sets status 0 for this group id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", groupId);
        params.put("status", 0);

        ApiManager.updateGroupStatus(params).subscribe(new ApiObserver<TDataBean<BaseResult>>(mView) {
            @Override
            public void onSuccess(TDataBean<BaseResult> tDataBean) {
                // The view is told and the toast shown before local cleanup, which runs directly
                // in this callback; groupId must parse as an int for the final record deletion.
                mView.onDisbandSuccess();
                ToastUtils.showRes(2131820651);
                MessageDbHelper.deleteMessages(groupId, "group");
                ChatFileDbHelper.deleteFiles(groupId, "group");
                GroupDbHelper.deleteGroup(groupId);
                GroupRecordDbHelper.deleteRecords(Integer.parseInt(groupId));
                EventBus.getDefault().post(new MessageEvent(2018));
            }
        });
    }

    public void quitGroup(final String groupId) {
        // Unlike deleteGroup, the cleanup here is handed to ThreadPoolManager, and only the
        // current user's records in the group are removed.
        ApiManager.quitGroup(groupId).subscribe(new ApiObserver<TDataBean<BaseResult>>(mView) {
            @Override
            public void onSuccess(TDataBean<BaseResult> tDataBean) {
                mView.onQuitSuccess();
                ToastUtils.showRes(2131820651);
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        MessageDbHelper.deleteMessages(groupId, "group");
                        ChatFileDbHelper.deleteFiles(groupId, "group");
                        GroupDbHelper.deleteGroup(groupId);
                        // Needs a logged-in user whose id parses as an int; groupId is parsed as a
                        // long for this call.
                        String uid = UserManager.getInstance().getUser().getId();
                        GroupRecordDbHelper.deleteUserRecords(Long.parseLong(groupId), Integer.parseInt(uid));
                        EventBus.getDefault().post(new MessageEvent(2018));
                    }
                });
            }
        });
    }

    public void loadNotice(final String id) {
        ApiManager.getGroupNotice(id).subscribe(new ApiObserver<TDataBean<NoticeBean>>(mView) {
            @Override
            public void onSuccess(TDataBean<NoticeBean> tDataBean) {
                // Nothing is shown when the response or its data is null.
                if (tDataBean != null && tDataBean.getData() != null) {
                    mView.showNotice(tDataBean.getData().getContent());
                }
            }
        });

    }

    public void loadGroupInfo(int id) {
        ApiManager.getGroupInfo(id, 0, "").subscribe(new ApiObserver<TDataBean<GroupInfo>>(mView) {
            @Override
            public void onSuccess(TDataBean<GroupInfo> tDataBean) {
                // The data is passed to the view without a null check, unlike loadNotice.
                mView.showGroupInfo(tDataBean.getData());
            }
        });
    }

    public void loadMembers(int id) {
        ApiManager.getGroupMembers(id).subscribe(new ApiObserver<TDataBean<List<HGroupMember>>>(mView) {
            @Override
            public void onSuccess(TDataBean<List<HGroupMember>> tDataBean) {
                mView.showMembers(tDataBean.getData());
            }
        });
    }

    public String describeJoinMode(GroupInfo groupInfo) {
        String mode = "";
        // searchFlag is checked first, and 0 means not searchable whatever the other fields hold.
        // With 1, enterType 1 means anyone may join, and enterType 0 defers to questionType 1, 2
        // or 3. For example, searchFlag 1, enterType 0 and questionType 2 give the
        // answer-and-admin-review text. Any other value at any level leaves the empty string.
        switch (groupInfo.getSearchFlag()) {
            case 1:
                switch (groupInfo.getEnterType()) {
                    case 1:
                        mode = "允许任何人加群";
                        break;
                    case 0:
                        switch (groupInfo.getQuestionType()) {
                            case 1:
                                mode = "需要发送验证消息";
                                break;
                            case 2:
                                mode = "需要回答问题并由管理员审核";
                                break;
                            case 3:
                                mode = "需要正确回答问题";
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 0:
                mode = "不允许被搜索";
                break;
            default:
                break;
        }
        return mode;
    }

    public void setShieldMark(final String groupId, final int shieldMark) {
        // Each settings call sends the groupId plus one changed field to updateGroupSettings.
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("shieldMark", shieldMark);

        ApiManager.updateGroupSettings(params).subscribe(new ApiObserver<TDataBean<BaseResult>>(mView) {
            @Override
            public void onSuccess(TDataBean<BaseResult> tDataBean) {
                // The view receives the value that was sent, not one read from the response.
                mView.onShieldMarkChanged(shieldMark);
            }
        });
    }

    public void setTopMark(final String groupId, final int topMark) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("topMark", topMark);

        ApiManager.updateGroupSettings(params).subscribe(new ApiObserver<TDataBean<BaseResult>>(mView) {
            @Override
            public void onSuccess(TDataBean<BaseResult> tDataBean) {
                // Same pattern as setShieldMark, for the top mark.
                mView.onTopMarkChanged(topMark);
            }
        });
    }

    public void setGroupNote(final String groupId, final String groupNote) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("groupNote", groupNote);

        ApiManager.updateGroupSettings(params).subscribe(new ApiObserver<TDataBean<BaseResult>>(mView) {
            @Override
            public void onSuccess(TDataBean<BaseResult> tDataBean) {
                // The view gets back the note text it requested.
                mView.onGroupNoteChanged(groupNote);
            }
        });
    }
}
