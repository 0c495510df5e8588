package com.ixvodor.hichat88.function.conversation.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.SimpleUserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.GroupCurrencyOptVO;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.chatroom.view.at.AtFunctionHelper;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.DraftDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.util.ChatRoomMsgHelper;
import com.ixvodor.hichat88.function.util.EmoticonXmlLoder;
import com.ixvodor.hichat88.function.util.HyperLinkUtil;
import com.ixvodor.hichat88.function.util.ImgUtil;
import com.ixvodor.hichat88.function.util.NameUtil;
import com.ixvodor.hichat88.view.CircleImageView;
import com.ixvodor.hichat88.view.CustomButton;

import java.util.Locale;

/***
 * 会话列表adapter
 */
public class ConversationListRcvAdapter extends BaseQuickAdapter<HChatRoom, BaseViewHolder> {
    public final int MAX_CONTENT = 100;
    private final int[] statuImgIds = new int[]{R.mipmap.chat_message_unread_blue, R.mipmap.chat_message_read_blue,
            R.mipmap.common_popup_warn, R.mipmap.conversation_list_sending};
    private ChatRoomMsgHelper msgHelper;
    private String userId;


    public MyOnItemClickListener itemClickListener;


    public ConversationListRcvAdapter() {
        super(R.layout.item_conversation_list);
    }

    /***
     * 刷新item
     *
     * @param pos      位置
     * @param hChatRoom 数据源
     */
    public void updateItem(int pos, HChatRoom hChatRoom) {
        if (pos < 0 || hChatRoom == null) {
            return;
        }
        setData(pos, hChatRoom);
    }

    /***
     * 设置长按点击接口
     * @param itemListener 接口
     */
    public void setMyOnItemClickListener(MyOnItemClickListener itemListener) {
        itemClickListener = itemListener;
    }

    private ChatRoomMsgHelper getMsgHelper() {
        if (msgHelper == null) {
            msgHelper = new ChatRoomMsgHelper();
        }
        return msgHelper;
    }

    private String getCurrentUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = TextUtils.isEmpty(UserDataManege.Companion.getInstance().getUserData().getId()) ? "" :
                    UserDataManege.Companion.getInstance().getUserData().getId();
        }
        return userId;
    }

    private void setUnread(int shieldMark, ImageView ivShield, TextView tvUnreadNum, int unReadNum) {
        if (shieldMark == 1) {
            ivShield.setVisibility(View.VISIBLE);
        } else {
            ivShield.setVisibility(View.INVISIBLE);
        }
        if (unReadNum <= 0) {
            tvUnreadNum.setVisibility(View.INVISIBLE);
        } else {
            tvUnreadNum.setVisibility(View.VISIBLE);
            tvUnreadNum.setText(unReadNum < 100 ? String.format(Locale.CHINA, "%d", unReadNum) : "");
            tvUnreadNum.setBackgroundResource(shieldMark == 1 ? (unReadNum < 100
                    ? R.drawable.corner_gray_18 : R.mipmap.con_news_shield) : (unReadNum < 100
                    ? R.drawable.corner_red : R.mipmap.con_num_mor));
        }
    }

    private SpannableString getDraftString(String content, long conversiationId) {
        SpannableString spanStr;
        if (TextUtils.isEmpty(content)) {
            spanStr = new SpannableString("");
        } else if (content.length() > MAX_CONTENT) {
            spanStr = new SpannableString(content.substring(0, MAX_CONTENT) + "  ");
        } else {
            spanStr = new SpannableString(content + "  ");
        }
        return EmoticonXmlLoder.getEmoSpanStr(getContext(), AtFunctionHelper.getAtSpanStrWithNoColor(spanStr, (int) conversiationId), 17);
    }

    private void setMsgSendStatus(ChatMessage chatMessage, ImageView ivStatus) {
        if (chatMessage == null || (chatMessage.getContentType() >= 17011 && chatMessage.getContentType() <= 17032)) {
            ivStatus.setVisibility(View.GONE);
        } else {
            int status = chatMessage.getMsgSendStatus();
            int readMark = chatMessage.getReadMark();
            long msgId = chatMessage.getMsgId();
            if (getCurrentUserId().equals("" + chatMessage.getSenderId())) {
                ivStatus.setVisibility(View.VISIBLE);
                if (msgId == 0) {
                    if (status == MessageType.STATE_SEND_FAIL) {
                        ivStatus.setBackgroundResource(statuImgIds[2]);
                    } else if (status == MessageType.STATE_SENDING) {
                        ivStatus.setBackgroundResource(statuImgIds[3]);
                    } else {
                        ivStatus.setVisibility(View.GONE);
                    }
                } else {
                    if (readMark == 0) {
                        ivStatus.setBackgroundResource(statuImgIds[0]);
                    } else {
                        ivStatus.setBackgroundResource(statuImgIds[1]);
                    }
                }
            } else {
                ivStatus.setVisibility(View.GONE);
            }
        }
    }

    private void handleSecondName(HChatRoom chatRoom, GroupInfo groupInfo, TextView tvSecondName, String draftContent) {
        if (chatRoom == null || chatRoom.getIsPush() > 0) {
            tvSecondName.setVisibility(View.GONE);
            return;
        }
        ChatMessage message = chatRoom.getLatestMessage();
        if (chatRoom.getAitType() == 0 && !TextUtils.isEmpty(draftContent)) {
            tvSecondName.setText("我：");
            return;
        }
        // 最后一条消息是群通知类消息且自己不是管理员时，取其他消息
        if (message != null && (message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT ||
                message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER ||
                message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_NAME_CHANGE ||
                message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE ||
                message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_AVATAR_CHANGE ||
                message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK ||
                message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK ||
                message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN ||
                message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL ||
                message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD ||
                message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_TRANSFER ||
                message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_MANAGER_CANCEL ||
                message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY ||
                message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER) && groupInfo != null && groupInfo.getIsAdmin() == 0) {
            if (message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY || message.getContentType() == MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER) {
                GroupCurrencyOptVO groupCurrencyOptVO = ChatMessageHelper.getClassFromBusinessBody(message.getBusinessBody(), GroupCurrencyOptVO.class);
                if (groupCurrencyOptVO != null && groupCurrencyOptVO.getReceivedUserInfo() != null && groupCurrencyOptVO.getReceivedUserInfo().size() > 0) {
                    for (SimpleUserInfo info : groupCurrencyOptVO.getReceivedUserInfo()) {
                        if (info.getUserId() != Integer.parseInt(UserDataManege.getInstance().getUserData().getId())) {
                            message = getMsgHelper().getLastMessage(chatRoom.getConversationId());
                        }
                    }
                }
            } else {
                message = getMsgHelper().getLastMessage(chatRoom.getConversationId());
            }
        }
        if (message != null) {
            if (message.getContentType() >= 17011 && message.getContentType() <= 17032) {
                tvSecondName.setVisibility(View.GONE);
            } else if (message.getContentType() >= 17082 &&
                    message.getContentType() <= 17085) {
                tvSecondName.setVisibility(View.GONE);
            } else {
                String name = "";
                if (getCurrentUserId().equals("" + message.getSenderId())) {
                    name = "我";
                } else {
                    if (message.getSenderId() != 0) {
                        name = NameUtil.getGroupChatNameInMessageList(chatRoom.getConversationId(), message.getSenderId(), message, 0);
                    }
                    if (TextUtils.isEmpty(name)) {
                        HGroupMember member = GroupMemberDbUtils.getGroupMember(chatRoom.getConversationId(), message.getSenderId());
                        if (member != null && member.getAccountVo() != null) {
                            name = member.getAccountVo().getNickName();
                        }
                    }
                }
                tvSecondName.setText(String.format("%1$s：", name));
            }
        } else {
            tvSecondName.setVisibility(View.GONE);
        }
    }

    private void handleAitMsg(HChatRoom chatRoom, TextView tvLebel, String draftContent) {
        String aitMsg = "";
        int unreadNum = chatRoom.getUnreadNum();
        if (unreadNum <= 0) {
            setDraftTip(chatRoom, tvLebel, draftContent);
        } else {
            if (chatRoom.getAitType() == MessageType.TYPE_AT_SINGLE) {
                tvLebel.setVisibility(View.VISIBLE);
                aitMsg = getContext().getString(R.string.at_me);
            } else if (chatRoom.getAitType() == MessageType.TYPE_AT_ALL) {
                tvLebel.setVisibility(View.VISIBLE);
                aitMsg = getContext().getString(R.string.all_members);
            } else {
                tvLebel.setVisibility(View.GONE);
            }
            tvLebel.setText(aitMsg);
        }
    }

    private void setDraftTip(HChatRoom chatRoom, TextView tvLebel, String draftContent) {
        if (!TextUtils.isEmpty(draftContent) && chatRoom.getIsPush() <= 0) {
            tvLebel.setVisibility(View.VISIBLE);
            tvLebel.setText(getContext().getString(R.string.draft));
        } else {
            tvLebel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, HChatRoom hChatRoom) {
        if (hChatRoom == null) {
            return;
        }
        LinearLayout itemConversation = holder.findView(R.id.ll_item_conversation);
        CircleImageView ivHead = holder.findView(R.id.iv_avatar);
        ImageView ivShield = holder.findView(R.id.iv_shield);
        ImageView ivStatus = holder.findView(R.id.iv_msg_status);

        TextView tvName = holder.findView(R.id.tv_name);
        TextView tvSecondName = holder.findView(R.id.tv_second_name);
        TextView tvMessage = holder.findView(R.id.tv_message);
        TextView tvDate = holder.findView(R.id.tv_date);

        TextView tvNum = holder.findView(R.id.tv_unread_num);
        TextView tvLebel = holder.findView(R.id.tv_lebel);
        TextView tv_push = holder.findView(R.id.tv_push);
        TextView tv_live = holder.findView(R.id.tv_live);
        CustomButton tv_tag = holder.findView(R.id.tv_tag);

        ChatMessage message = hChatRoom.getLatestMessage();
        int unReadNum = hChatRoom.getUnreadNum();
        String draftContent = DraftDbUtils.getDraftContentById(hChatRoom.getConversationId(),
                hChatRoom.getConversationType());
        tvLebel.setVisibility(View.GONE);
        ivStatus.setVisibility(View.GONE);
        tv_push.setVisibility(View.GONE);
        tv_tag.setVisibility(View.GONE);
        // 设置时间
        long time = hChatRoom.getLastMsgTime();
        if (TextUtils.isEmpty(draftContent) && message != null && time < message.getCreateTimestamp()) {
            time = message.getCreateTimestamp();
        }
        if (time <= 0) {
            time = hChatRoom.getCreateSessionTime();
        }
        if (TimeUtil.isSameDay(time, TimeUtil.getServiceTimestamp())) {
            tvDate.setText(TimeUtil.timestampToStr(time, "HH:mm"));
        } else {
            String strDate = TimeUtil.getFormatDate(time);
            tvDate.setText(strDate);
        }
        tvDate.setVisibility(View.VISIBLE);
        if (hChatRoom.getConversationId() == -1 || ChatRoomDbUtils.isAssistant(hChatRoom.getConversationType())) {  // 系统会话与助手
            tvSecondName.setVisibility(View.GONE);
            if (hChatRoom.getConversationId() == -1) {
                tvDate.setVisibility(View.GONE);
            }
            tvName.setText(hChatRoom.getNickName());
            setUnread(0, ivShield, tvNum, unReadNum);
            itemConversation.setBackgroundResource(R.drawable.selector_recycler_item_1);
            setDraftTip(hChatRoom, tvLebel, draftContent);
            if (hChatRoom.getConversationId() == -1) {
                ImgUtil.load(getContext(), R.mipmap.welfare, ivHead);
                tvMessage.setText("您好，我是您的小助手。");
            } else {
                ImgUtil.load(getContext(), hChatRoom.getAvatar(), ivHead);
                setMessageText(null, hChatRoom, tvMessage, ivStatus, draftContent);
            }
        } else {
            GroupInfo groupInfo = null;
            String roomType = hChatRoom.getConversationType();
            if ("group".equals(roomType)) {
                tvSecondName.setVisibility(View.VISIBLE);
                groupInfo = GroupInfoDbUtils.getGroup(hChatRoom.getConversationId());
                tvName.setText(NameUtil.getGroupChatName(groupInfo, hChatRoom));
                ImgUtil.load(getContext(), hChatRoom.getAvatar(), ivHead);
                handleSecondName(hChatRoom, groupInfo, tvSecondName, draftContent);
                handleAitMsg(hChatRoom, tvLebel, draftContent);
                int hasPushOrder = hChatRoom.getIsPush();
                if (hasPushOrder > 0 && hChatRoom.getUnreadNum() > 0) {
                    tv_push.setVisibility(View.VISIBLE);
                    tv_push.setText("[推单]");
                } else {
                    tv_push.setVisibility(View.GONE);
                }
                if (hChatRoom.getUnreadNum() > 0 && hChatRoom.getLatestMessage() != null && hChatRoom.getLatestMessage().getContentType() == MessageType.TYPE_LIVE_NOTICE) {
                    tv_live.setVisibility(View.VISIBLE);
                } else {
                    tv_live.setVisibility(View.GONE);
                }
                // 标签
                if (!TextUtils.isEmpty(hChatRoom.getTag())) {
                    tv_tag.setVisibility(View.VISIBLE);
                    tv_tag.setText(hChatRoom.getTag());
                    if (!TextUtils.isEmpty(hChatRoom.getFontColor())) {
                        tv_tag.setTextColor(Color.parseColor(hChatRoom.getFontColor()));
                    } else {
                        tv_tag.setTextColor(Color.parseColor("#ffffff"));
                    }
                    if (!TextUtils.isEmpty(hChatRoom.getBackgroundColor())) {
                        tv_tag.setBackgroundColor(Color.parseColor(hChatRoom.getBackgroundColor()));
                    } else {
                        tv_tag.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    tv_tag.setVisibility(View.GONE);
                }
            } else {
                tvSecondName.setVisibility(View.GONE);
                tv_push.setVisibility(View.GONE);
                if (hChatRoom.getConversationId() == 0) {
                    return;
                }
                // 聊天
                NameUtil.setSingleChatUserName(getContext(), tvName, hChatRoom);
                ImgUtil.load(getContext(), hChatRoom.getAvatar(), ivHead);
                setDraftTip(hChatRoom, tvLebel, draftContent);
            }
            if (hChatRoom.getTopMark() == 1) { // 是否置顶
                itemConversation.setBackgroundResource(R.drawable.selector_recycler_item_1);
            } else {
                itemConversation.setBackgroundResource(R.drawable.selector_recycler_item);
            }
            int shieldMark = hChatRoom.getShieldMark();
            setUnread(shieldMark, ivShield, tvNum, unReadNum);
            setMessageText(groupInfo, hChatRoom, tvMessage, ivStatus, draftContent);
            if (itemConversation.getTag() == null) {
                View.OnTouchListener onTouchListener = (view, ev) -> {
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            itemClickListener.itemLongClickPostion(ev.getRawX(), ev.getRawY());
                            break;
                        default:
                            break;
                    }
                    return false;
                };
                itemConversation.setTag(onTouchListener);
            }
            itemConversation.setOnTouchListener((View.OnTouchListener) itemConversation.getTag());
        }
    }

    private void setMessageText(GroupInfo groupInfo, HChatRoom hChatRoom, TextView tvMsg, ImageView ivSts,
                                String draftContent) {
        ChatMessage message = hChatRoom.getLatestMessage();
        if (!TextUtils.isEmpty(draftContent) && hChatRoom.getAitType() == 0 && hChatRoom.getIsPush() <= 0) {
            tvMsg.setText(getDraftString(draftContent, groupInfo != null ? groupInfo.getId() : 0));
        } else {
            String msgContent = getMsgHelper().getChatRoomLastSystemMsgContent(groupInfo, hChatRoom);
            if (TextUtils.isEmpty(msgContent)) {
                tvMsg.setText("");
            } else {
                setMsgSendStatus(message, ivSts);
                HyperLinkUtil.handleMessageTextOnConversation(tvMsg, msgContent, hChatRoom.getConversationId(),
                        message != null ? message.getAitUsers() : null);
            }
        }
    }

    public interface MyOnItemClickListener {
        void itemLongClickPostion(float clickX, float clickY);
    }


}
