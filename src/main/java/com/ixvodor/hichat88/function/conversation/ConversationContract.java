package com.ixvodor.hichat88.function.conversation;

import com.evnetor.baseframe.base.BasePresenter;
import com.evnetor.baseframe.base.BaseView;
import com.ixvodor.hichat88.bean.HChatRoom;

import java.util.List;

public class ConversationContract {

    interface View extends BaseView {

        /**
         * Receives the full conversation list on every load, including an empty list.
         */
        void loadSuccess(List<HChatRoom> list);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 获取服务器会话列表
         */
        void getServerConversationList();

        /**
         * 加载会话列表
         */
        void loadData();

        /**
         * 置顶好友
         *
         * @param conversationId 会话id
         * @param topMark       是否置顶 0:否 1:是
         */
        void makeTopFriend(HChatRoom mChatRoom, int conversationId, int topMark);

        /**
         * 置顶群聊
         *
         * @param conversationId 会话id
         * @param topMark       是否置顶 0:否 1:是
         */
        void makeTopGroup(HChatRoom mChatRoom, int conversationId, int topMark);

        /**
         * Also used for a single deletion, with a one-element list built after the row is already
         * removed from the adapter.
         */
        void deleteMultiConversation(List<HChatRoom> mHChatRooms);
    }
}
