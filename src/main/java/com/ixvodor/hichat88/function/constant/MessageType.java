package com.ixvodor.hichat88.function.constant;

public interface MessageType {
    /**  文本消息 **/
    int TYPE_TEXT = 11000;
    /**  消息已读回执 **/
    int TYPE_MESSAGE_RECEIPT = 17001;

    /**  图片消息 **/
    int TYPE_IMAGE = 13000;

    /**  地理位置 **/
    int TYPE_LOCATION = 2000;
    /**  视频消息 **/
    int TYPE_VIDEO = 13001;
    /**  文档消息 **/
    int TYPE_DOC = 13002;
    /**  MP3消息 **/
    int TYPE_MP3 = 13003;
    /**  语音消息 **/
    int TYPE_VOICE_RECORD = 13004;
    /**  图片+文字混合消息 **/
    int TYPE_IMAGE_TEXT = 13005;
    /**  视频+文字混合消息 **/
    int TYPE_VIDEO_TEXT = 13006;
    /**  文件+文字混合消息 **/
    int TYPE_FILE_TEXT = 13007;
    /**  红包消息 **/
    int TYPE_RED_PACKET = 16000;
    /**  电话消息 **/
    int TYPE_PHONE_CALL = 12000;
    /**  回复消息 **/
    int TYPE_REPLY = 15000;
    /**  好友推荐名片 **/
    int TYPE_FRIEND_CARD = 19000;

    /**  回复|图片消息 **/
    int TYPE_REPLY_IMG = 15001;

    /**  回复|视频消息 **/
    int TYPE_REPLY_VIDEO = 15003;
    /**  回复|文件消息 **/
    int TYPE_REPLY_FILE = 15004;

    /**  文本@消息 **/
    int TYPE_TEXT_AT = 14000;

    /**  回复|文本@消息 **/
    int TYPE_REPLY_AT = 15002;

    /**  好友消息: 你拉黑了好友 */
    int TYPE_SYSTEM_I_BLACK_FRIEND = 17068;

    /**  好友消息: 请求被拒绝，你被好友拉黑 */
    int TYPE_SYSTEM_FRIEND_BLACK_ME = 17069;

    /**  好友消息: 你删除了好友XXX */
    int TYPE_SYSTEM_I_DELETE_FRIEND = 17070;

    /**  好友消息: XXX删除了我 */
    int TYPE_SYSTEM_FRIEND_DELETE_ME = 17071;

    /**  群消息: XXX加入群聊 */
    int TYPE_SYSTEM_GROUP_ADD_MEMBER = 17011;

    /**  群消息: XXX申请入群 */
    int TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY = 17012;

    /**  群消息: XXX退出群聊 */
    int TYPE_SYSTEM_GROUP_MEMBER_QUIT = 17013;

    /**  群消息: XXX已被请出群 */
    int TYPE_SYSTEM_GROUP_REMOVE_MEMBER = 17014;

    /**  群消息: 群主通过管理审核设置群名为XXX */
    int TYPE_SYSTEM_GROUP_NAME_CHANGE = 17015;

    /**  群消息: 群主将XXX设制为群管理 */
    int TYPE_SYSTEM_GROUP_MANAGER_ADD = 17016;

    /**  群消息: 群主将XXX取消群管权利 */
    int TYPE_SYSTEM_GROUP_MANAGER_CANCEL = 17017;

    /**  群消息: 群主通过管理审核修改群签名 */
    int TYPE_SYSTEM_GROUP_SIGN_CHANGE = 17018;

    /**  群消息: 群头像更换 */
    int TYPE_SYSTEM_GROUP_AVATAR_CHANGE = 17019;

    /**  群消息: 群禁言 */
    int TYPE_SYSTEM_GROUP_BAN_SPEAK = 17020;

    /**  群消息: 群取消禁言 */
    int TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK = 17021;

    /**  群消息: 群主已变更 */
    int TYPE_SYSTEM_GROUP_TRANSFER = 17022;

    /**  群消息: 群主已解散群聊 */
    int TYPE_SYSTEM_GROUP_DISMISS = 17023;

    /**  群消息: 会话置顶 */
    int TYPE_SYSTEM_GROUP_CONVERSATION_TOP = 17026;

    /**  群消息: 成员发言状态  */
    int CHAT_GROUP_MEMBER_SPEAK_STATE = 17074;

    /**  会话隐藏  */
    int TYPE_SYSTEM_GROUP_CONVERSATION_HIDE = 17028;

    /**  群消息: 该成员群内发言被禁 */
    int TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN = 17030;

    /**  群消息: 群组被禁该成员群内发言已被取消 */
    int TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL = 17031;

    /**  群消息: 你已读该消息 */
    int TYPE_SYSTEM_GROUP_MESSAGE_ARELDY_READ = 17032;

    //推单
    int TYPE_PUSH_ORDER = 17082;

    /**
     * These two are not type codes. Their values 1 and 2 equal STATE_SEND_SUCCESS and
     * STATE_SEND_READ, so they cannot share a field with send states.
     */
    int TYPE_AT_SINGLE = 1;
    int TYPE_AT_ALL = 2;

    //推单确认
    int TYPE_PUSH_ORDER_APPROVAL = 17090;

    /**
     * Value 3 follows STATE_SEND_READ (2), so it does not equal any send state.
     */
    int STATE_CONVERSATION_MESSAGE_ALL_READ = 3;//会话全部已读

    /**礼物商城**/
    int TYPE_GITF_COMMOND = 18000;

    /**优惠活动**/
    int TYPE_DISCOUNT_ACTIVITY = 17092;
    /**VIP优惠活动**/
    int TYPE_VIP_ACTIVITY = 17091;
    /**公告**/
    int TYPE_LIVE_NOTICE = 17089;

    /**发送状态: 发送中**/
    int STATE_SENDING = 0;

    /**发送状态: 发送成功**/
    int STATE_SEND_SUCCESS = 1;

    /**发送状态: 已读**/
    int STATE_SEND_READ = 2;

    /**发送状态: 发送失败**/
    int STATE_SEND_FAIL = -1;
}
