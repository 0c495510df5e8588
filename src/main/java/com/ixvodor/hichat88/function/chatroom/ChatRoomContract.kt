/*
 * Defines the contract between the chat room screen and its presenter. Presenter methods start
 * work such as loading group info, members, messages, banners, push orders, top messages and call
 * settings. View methods are callbacks that take the resulting data back to the screen. Neither
 * interface holds state.
 */
package com.ixvodor.hichat88.function.chatroom

import android.app.Activity
import com.evnetor.baseframe.base.BasePresenter
import com.evnetor.baseframe.base.BaseView
import com.ixvodor.hichat88.bean.AppConfig
import com.ixvodor.hichat88.bean.BannersBean
import com.ixvodor.hichat88.bean.FriendInfoList
import com.ixvodor.hichat88.bean.GroupInfo
import com.ixvodor.hichat88.bean.HChatRoom
import com.ixvodor.hichat88.bean.HGroupMember
import com.ixvodor.hichat88.bean.PushOrder
import com.ixvodor.hichat88.bean.msg.ChatMessage
import com.ixvodor.hichat88.bean.msg.TopMessage

class ChatRoomContract {
    /**
     * Callbacks take nullable lists or beans where the data may be missing, so implementations
     * must handle null for those parameters.
     */
    interface View : BaseView {
        /**
         * 获取需要展示的广告横幅
         * @param showPlace 展示位置
         * @param value 广告横幅列表
         */
        fun whenGetAdBannerDatas(showPlace: Int, value: List<BannersBean>?)
        /**
         * 从服务器获取删除的列表
         */
        fun whenDeleteMsgFromService(deleteMsg: MutableList<ChatMessage>)

        /**
         * 加载群聊信息返回
         */
        fun whenLoadGroupInfoBack(data: GroupInfo)

        /**
         * 加载群成员信息返回
         */
        fun whenLoadMembersDataBack(data: MutableList<HGroupMember>?)
        //是否是好友
        fun whenGetFriendInfoById(info: FriendInfoList?,isFriend:Boolean)

        //押单列表回调
        fun onPushListCallback(data: PushOrder)

        /**
         * The top message may be null; the accompanying int type is the only other information a
         * caller passes in, so implementations branch on it.
         */
        fun handleTopMsgBack(data: TopMessage?, type: Int)

        /**
         * 语音通话配置回调
         */
        fun setVoicePhoneConfig(config: AppConfig)

        /**
         * The chat screen itself, which the presenter uses to start the save service and dialogs.
         */
        fun getActivity(): Activity
    }

    /**
     * The presenter is typed to this contract's View through BasePresenter, so it can reach only
     * the callbacks declared above.
     */
    interface Presenter : BasePresenter<View> {
        /**
         * 获取需要展示的广告横幅
         * @param showPlace 展示位置
         * @param groupId 群id
         */
        fun getAdBannerDatas(showPlace: Int, groupId: String)
        /**
         * 保存表情
         */
        fun saveExpression(fileId: String)

        //聊天室会话已读
        fun sendConversationRead(conversationId: Int, conversationType: String)

        /**
         * The group is identified by three values together: an Int id, an Int number and a name.
         */
        fun httpLoadGroupInfo(groupId: Int, groupNum:Int, groupName: String)

        fun httpLoadGroupMembersInfo(groupId: Int)

        /**
         * 载入聊天室消息
         */
        fun httpLoadMessage(
                isFirstPage: Boolean,
                room: HChatRoom,
                pageSize: Int,
                minMsgId: Long
        )

        /**
         * 是否是好友
         */
        fun getFriendInfo(id: Int)

        /**
         * All seven arguments are Strings, including groupId and sourceGroupId, unlike the Int ids
         * taken elsewhere here, so callers must convert ids before calling.
         */
        fun applyAddFriend(from: String, type: String, isSystem: String, source: String,
                           sourceGroupId: String, remark: String, groupId: String)

        /**
         * 删除聊天室消息
         */
        fun deleteMessage(roomInfo: HChatRoom,
                          deleteMsg: MutableList<ChatMessage>,
                          forceDeleteLocal: Boolean
        )

        /**
         * Paging is page plus pageSize, and pushStatus is passed as a String filter alongside the
         * String group id.
         */
        fun getPushOrderLists(page: Int, pageSize: Int, groupId: String, pushStatus: String)

        //添加置顶消息
        fun makeTopMsg(groupId: Int, msgId: Long, content: String)

        //置顶消息
        fun getTopMsg(groupId: Int)

        //取消置顶
        fun makeTopMsgCancel(groupId: Int)

        /**
         * 获取语音设置
         */
        fun getPhoneCallSetting()
    }
}
