/*
 * Declares the paired interfaces for the group settings screen in a model-view-presenter split.
 * The presenter takes requests keyed by group id or room id, and the view receives one callback
 * per request, each carrying loaded data or the value that was applied.
 */
package com.ixvodor.hichat88.function.conversation.group.groupinfosetting;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HGroupMember;

import java.util.List;

public class GroupInfoSettingContract {

    /**
     * Each method starts one request, and its result is delivered to the matching View callback.
     */
    interface Presenter extends BasePresenter<View> {
        void getGroupMemberList(int id);

        void getGroupInfoById(int id);

        void makeTopGroup(String roomId, int topMark);

        void makeShieldMark(String roomId, int shieldMark);

        void exitRoom(String roomId);

        void dissolveRoom(String roomId);

        void modifyGroupNote(String roomId, String groupNote);

        void getAnnouncement(String roomId);
    }

    /**
     * Each callback receives the loaded data or the value that was applied, not the server
     * response.
     */
    interface View extends BaseView {
        void showData(List<HGroupMember> data);

        void showGroupSettingData(GroupInfo data);

        void makeTopResult(int topMark);

        void makeShieldResult(int shieldMark);

        void exitRoomResult();

        void dissolveRoomResult();

        void modifyGroupNoteResult(String groupNote);

        void showNotice(String noticeContent);
    }

}
