/*
 * Collects the int codes that events carry, grouped by feature in loose numeric blocks. Small
 * numbers cover group and app events, 601 to 604 APK download, the 1000s chat-window actions, the
 * 2000s contacts, the 3000s notifications, and 6001 to 6003 plus 10001 to 10024 IM events. The
 * final fields are compile-time constants inlined into the classes that use them, so changing a
 * value needs those classes recompiled. LOGIN_STATE_CHANGE is not final and is read at run time,
 * so it cannot be a case label in a switch.
 */
package com.ixvodor.hichat88.bean.even;

/**
 * Event bus 事件名称
 */

public class EvenName {

    /*
    *   登录状态改变
    * */
    public static int LOGIN_STATE_CHANGE = 1;

    /*
    *   个人信息界面刷新
    * */
    public static final int MORE_PERSONAL_INFO_REFRESH = 4;
    public static final int MORE_PERSONAL_AVATAR_REFRESH = 11;

    /*
    *   通知列表刷新
    * */
    public static final int CONTACT_NOTIFY_REFRESH = 3000;
    public static final int NOTIFY_MSG_REFRESH = 3001;

    /*
    *   VIP助手刷新
    * */
    public static final int VIP_ASSISTANT_REFRESH = 5;

    /*
    *   通讯录界面联系人列表刷新
    * */
    public static final int CONTACT_FRIEND_ADD_REFRESH = 2001;
    /**
     * The contact codes from 2001 up are mostly consecutive, but 2009, 2015 and 2016 are not
     * declared, so a check such as 2001 <= code <= 2019 also accepts values no constant names.
     */
    public static final int CONTACT_FRIEND_SUBGROUP_REFRESH = 2002;
    public static final int CONTACT_FRIEND_LIST_REFRESH = 2003;
    public static final int CONTACT_GROUP_REFRESH = 2004;
    public static final int CONTACT_FRIEND_NOTE_REFRESH = 2005;
    public static final int CONTACT_FRIEND_AVATAR_REFRESH = 2006;
    public static final int CONTACT_FRIEND_NAME_REFRESH = 2007;
    public static final int CONTACT_FRIEND_INFO_REFRESH = 2008;
    public static final int CONTACT_FRIEND_AGREE_REFRESH = 2010;
    public static final int CONTACT_SUBGROUP_GROUP_REFRESH = 2010;
    public static final int CONTACT_GROUP_CREATE_REFRESH = 2011; //创建群信息
    public static final int CONTACT_PHONE_CONTACT_REFRESH = 2012;
    public static final int CONTACT_SUBGROUP_CREATE_REFRESH = 2012; //创建子群信息
    public static final int CONTACT_SUBGROUP_DELETE_REFRESH = 2013; //删除子群信息
    public static final int CONTACT_GROUP_SUBGROUP_REFRESH = 2014; //更新子群信息，创建、删除、修改群名称、公告、头像、编辑打开关闭等所有信息
    /**
     * 5004 and 5005 sit outside the 2000 block, so a range check over the 2000s does not catch
     * these two.
     */
    public static final int CONTACT_FRIEND_DELETE_REFRESH = 5004;
    public static final int CONTACT_FRIEND_BLACK_REFRESH = 5005;
    public static final int CONTACT_FRIEND_PRIVACY_REFRESH = 2013;
    public static final int CONTACT_GROUP_AGREE_JOIN = 2017;
    public static final int CONTACT_GROUP_TOP_MSG_CHANGE = 2019; //群聊顶置信息改变

    /*
    * 好友信息详情页刷新
    * */
    public static final int CONTACT_FRTEND_INFO_REFRESH = 7000;
    /*
    * 通讯录提示被删除的通知
    * */
    public static final int CONTACT_DELETE_BY_OTHER = 2011;

    /**
     * 2018 belongs to the 2000 block although it is declared after the 7000 code.
     */
    public static final int CONTACT_GROUP_REMOVE_MEMBER = 2018;

    /*
     * 扫码返回
     * */
    public static final int SCAN_RETURN = 78;

    /*
    *   网络改变
    * */
    public static final int SOCKET_CONNECTING = 160;
    /**
     * 160 to 164 are exactly the five socket codes; 165, 166, 167 and 168 follow directly but
     * belong to other events, so a socket range check must stop at 164.
     */
    public static final int SOCKET_CONNECTED_SUCCESS = 161;
    public static final int SOCKET_CONNECTED_FAIL = 162;
    public static final int SOCKET_CONNECTED_FINISH = 163;
    public static final int SOCKET_CLOSED = 164;

    public static final int APP_USER_FOURCE_LOGIN_OUT = 165;
    /*
    * 内存不足
    * */
    public static final int APP_LOW_MEMORY = 166;
    /*
     * 群聊窗口（公告）
     * */
    public static final int CONTACT_GROUP_ANNOUNCEMENT_REFRESH = 57;
    /*
     * 群已解散
     * */
    public static final int CONTACT_GROUP_DISBAND = 16;
    /*
     * APK下载
     * */
    public static final int DOWN_APK_ON_PREPARE = 601;
    /**
     * 601 to 604 give one value to each APK download stage, and no other code in this class falls
     * in that block.
     */
    public static final int DOWN_APK_ON_FAIL = 602;
    public static final int DOWN_APK_ON_PROGRESS = 603;
    public static final int DOWN_APK_ON_COMPLETE = 604;


    /*
     * 更新推送任务状态
     * */
    public static final int UPDATE_PUSH_ORDER_STATUS = 167;

    public static final int GO_PUSH_ORDER = 211;
    public static final int GO_COMMENT = 212;

    /*
     * 群聊窗口（邀请成员）
     * */
    public static final int CONTACT_GROUP_INVITE_MEMBER_REFRESH = 27;
    /*
    * 群聊窗口（删除成员）
    * */
    public static final int GROUP_REMOVE_USER = 51;
    /*
     * 群聊窗口（其他信息：群头像、群简介、群名字、接受新成员）
     * */
    public static final int GROUP_MODIFY_AVATAR = 49;
    public static final int GROUP_MODIFY_NAME = 50;
    public static final int GROUP_MODIFY_DESCRIPTION = 53;
    public static final int GROUP_MODIFY_JOINGROUP_MODE = 54;
    /**
     * 67 lies outside the 49 to 56 run used by the other group-change codes here, so a range check
     * over 49..56 misses this one.
     */
    public static final int GROUP_MODIFY_JOINROOM_MODE = 67;
    public static final int GROUP_ADD_USER = 52;
    public static final int GROUP_MODIFY_ADD_MANAGER = 55;
    public static final int GROUP_MODIFY_REMOVE_MANAGER = 56;
    /*
    * 回复群成员列表
    * */
    public static final int CONTACT_GROUP_LIST_GET_REFRESH = 30;
    /*
   * 群聊窗口消息设置未读数量
   * */
    public static final int GROUP_CONVERSATION_MSG_STATE = 58;

    /*
    * 群聊窗口消息设置 开启、关闭群成员邀请入群的功能
    * */
    public static final int GROUP_OPEN_INVITE_FLAG = 59;
    /**
     * Open and close differ by one here, 59 and 60; the add-friend pair below follows the same
     * pattern with 61 and 62.
     */
    public static final int GROUP_CLOSE_INVITE_FLAG = 60;
    /*
    * 群聊窗口消息设置 开启、关闭群成员添加好友的功能
    * */
    public static final int GROUP_OPEN_ADD_FRIEND_FLAG = 61;
    public static final int GROUP_CLOSE_ADD_FRIEND_FLAG = 62;
    /*
    * 删除会话消息 （针对系统消息，没有会话）
    * */
    public static final int SYSTEM_DELETE_SESSION_MESSAGE= 63;
    /*
    * 更新系统官方消息
    * */
    public static final int SYSTEM_UPDATE_OFFICIAL_MESSAGE= 64;
    /*
    * 修改群成员备注
    * */
    public static final int CHAT_GROUP_MEMBER_NOTE_CHANGE= 65;
    /*
    * 删除单条消息
    * */
    public static final int CHAT_DELETE_LOCAL_MESSAGE= 66;
    /*
    * 群聊消息列表搜索开关状态
     * */
    public static final int GROUP_SEARCH_FLAG = 69;
    /*
   * 消息变化
    * */
    public static final int SYSTEM_UPDATE_MESSAGE = 68;
    /*
    * 取消群聊消息列表搜索开关状态
    * */
    public static final int CANCEL_GROUP_SEARCH_FLAG = 71;
    /*
    * 群聊窗口顶部入口变化
    * */
    public static final int GROUP_ENTER_TYPE= 72;
    /**
     * Pairs with GROUP_ENTER_TYPE (72) one value apart, while CANCEL_GROUP_SEARCH_FLAG (71) sits
     * two above GROUP_SEARCH_FLAG (69).
     */
    public static final int CANCEL_GROUP_ENTER_TYPE= 73;
    /*
    * 群聊快捷配置变化
    * */
    public static final int SYSTEM_UPDATE_QUICK_NOTICE= 74;
    /*
    * 阅后即焚
    * */
    public static final int GROUP_DELETE_MESSAGE_CYCLE_CHANGE= 75;

    /*
    * 会话置顶刷新列表
    * */
    public static final int CONVERSATION_MAKE_TOP_REFRESH = 34;
    /**
     * Counterpart of CONVERSATION_MAKE_TOP_REFRESH at 34.
     */
    public static final int CONVERSATION_SHIRLD_TOP_REFRESH = 35;
    /*
    * 定时同步会话
    * */
    public static final int CONVERSATION_SYNC_SERVER_LIST = 109;

//    首次定时同步会话
    public static final int CONVERSATION_SYNC_SERVER_LIST_FirstSync = 108;



    /*
    * 第一次拉群信息 子群信息
    * */
    public static final int Contact_Group_SubGroup_Refresh = 104;
        public static final int Group_Refresh_My_Sub_Group = 116;

    /*
    *  创建聊天室
    * */
    public static final int CREATE_CHATROOM = 168;

    public static final int SWITCH_PLATFORM = 170;



    /*===============================================
    * 以下事件为 IM 事件
    * =============================
    * */

    /*
    *   通讯录界面联系人列表刷新
    * */
    public static final int CONTACT_CONVERSATION_REFRESH = 6001; //刷新会话列表
    /**
     * Set to CONTACT_CONVERSATION_REFRESH itself, so both names mean 6001. Code that receives 6001
     * cannot tell which name was used, and changing that constant's value moves this one with it.
     */
    public static final int CHAT_NEW_GROUP_APPLY = CONTACT_CONVERSATION_REFRESH; //新的入群申请
    /**
     * 6002 and 6003 follow the shared 6001, each with its own value.
     */
    public static final int CONTACT_GROUP_AGREE_REFUSE = 6002; //群拒绝入群申请
    public static final int CONTACT_GROUP_AOOLY_REFUSE = 6003; //新的入群申请被拒绝

    /*
    * 聊天窗口
    * */
    public static final int CHAT_FUNCTION_PICK_FILE = 1000; //聊天窗口选择文件
    /**
     * Chat-window codes start at 1000 for the three picker actions; 1003 and 1009 reuse the same
     * block for group-member loading and ban-state changes.
     */
    public static final int CHAT_FUNCTION_ALBUM = 1001;     //聊天窗口相册
    public static final int CHAT_FUNCTION_TAKE_PHOTO = 1002;//聊天窗口拍照
    public static final int CHAT_GROUP_MEMBERS_LOAD_FINSHED = 1003;//群聊成员加载到内存完成
    public static final int CHAT_GROUP_BAN_SPEAK_STATE = 1009;//群聊禁言状态变化

    /**
     * 聊天事件
     */
    public static final int CHAT_NEW_MESSAGE_RECEIVE = 10001;   //IM收到新消息
    /**
     * IM chat codes rise by one from 10001 through 10016, except that 10009 is not declared.
     */
    public static final int CHAT_MESSAGE_SEND_STATE_CHANGE = 10002;   //IM消息发送状态改变
    public static final int CHAT_CHATROOM_ADD_OR_UPDATED = 10003;   //IM聊天室更新或预览变化
    public static final int CHAT_NEW_FRIEND_APPLY = 10004;          //新的好友申请
    public static final int CHAT_APPLY_FRIEND_AGREED = 10005;       //好友申请通过
    //  网络更改通知
    public static final int CHAT_NETWORK_CHANGE = 10006;       //网络更改通知
    public static final int CHAT_GROUP_MEMBER_CHANGE = 10007;   //群成员改变通知
    public static final int CHAT_GROUP_BASEINFO_CHANGE = 10008; //群基本信息改变通知
    public static final int CHAT_GROUP_DISMISS = 10010;   //群解散
    public static final int CHAT_GROUP_TRANSFER = 10011;   //群主转让
    public static final int CHAT_GROUP_MANAGERS_CHANGE = 10012;   //管理员变化
    public static final int CHAT_GROUP_MEMBER_SPEAK_STATE_CHANGE = 10013;   //群成员发言规则
    public static final int CHAT_EMOTION_REFRESH = 10014;           //表情刷新
    public static final int CHAT_GROUP_MEMBER_REMARK_CHANGE = 10015;  //备注变化
    public static final int CHAT_GROUP_MEMBER_SPEAK_STATE = 10016;  //群成员被禁言或解禁

    /**
     * 其它事件
     */
    public static final int MESSAGE_VOICE_CALL_REFRESH = 10022;         //语音通话来电消息刷新
    /**
     * The call codes 10021 to 10024 are declared out of numeric order: 10022 comes before 10021
     * here.
     */
    public static final int CONVERSATION_VOICE_CALL_FINISH = 10021;     //语音通话完成
    /**
     * 音视频通话事件通知
     */
    public static final int DISMISS_WINDOW = 10023;                  //退出房间，挂断电话
    public static final int VOICE_CALL_ACTIVITY_FINISH = 10024;                  //关闭语音通话界面

}
