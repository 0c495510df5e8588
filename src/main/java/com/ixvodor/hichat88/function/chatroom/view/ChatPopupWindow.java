/*
 * Shows one reusable long-press action menu for a chat message, placed as a popup beside the
 * pressed view with an arrow pointing at it. showPopupWindow stores the role, message, list
 * position and callback, and sets which action buttons are visible: copy only when role is -1,
 * otherwise by content type, conversation type, role and send status. It then measures the content
 * to choose a spot above or below the anchor and an arrow offset. onClick turns the stored message
 * into a callback, a clipboard copy or a ForwardActivity start, then dismisses. Fields persist
 * between showings; button visibility is reset on every show, but realCopyString changes only when
 * the anchor is the text view.
 */
package com.ixvodor.hichat88.function.chatroom.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.chatroom.ChatAssistantDialog;
import com.ixvodor.hichat88.function.chatroom.forward.ForwardActivity;
import com.ixvodor.hichat88.function.chatroom.listener.MessageLongClickAction;
import com.ixvodor.hichat88.function.chatroom.view.at.AtFunctionHelper;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面消息长按弹窗页面
 */
public class ChatPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Only one of the two arrows is visible at a time: ivDown when the popup sits above the
     * anchor, ivUp when it sits below.
     */
    private ImageView ivUp, ivDown;
    /**
     * The arrow's left margin in pixels, relative to the popup's left edge. calculatePopWindowPos
     * sets it, and showPopupWindow then clamps it to the content width.
     */
    private int locArrow;
    /**
     * Set by calculatePopWindowPos on every show; true means the popup is placed above the anchor.
     */
    private boolean isNeedShowUp;
    private LinearLayout llyContent;
    private FrameLayout flySavePic , flyCopy, flyReSend, flyReply, flySetOrCancelTop, flyMultiSelect, flyDelete, flyShare;
    private TextView tvSetOrCancelTop;
    /**
     * Set by setOnChatPopListener, or by the first showPopupWindow call's outside argument. Once
     * it is non-null, later outside arguments are ignored.
     */
    private MessageLongClickAction mOnChatPopListener;
    private ChatMessage mChatMsg;
    /**
     * List position of the pressed message, handed to multiSelect.
     */
    private int messagePosition;
    /**
     * Role 1 or 2 allows the pin action in non-single conversations. Role -1 takes the copy-only
     * path.
     */
    private int myRole;

    /**
     * Updated only when the anchor is the tvContent TextView. For any other anchor, a copy uses
     * whatever text an earlier show stored, or the empty start value.
     */
    private String realCopyString = "";

    public ChatPopupWindow() {
        initView();
    }

    /**
     * Every branch dismisses the popup after acting. If no listener is set, the listener-based
     * actions are skipped but the popup still closes. Copy and forward do not need a listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flySavePic:
                if (mOnChatPopListener != null) {
                    // The business body is parsed as a LocalFile. A missing body, a parse that
                    // yields null, or a fileId of 0 all produce the same failure toast instead of
                    // the add-to-emotion call.
                    if (!TextUtils.isEmpty(mChatMsg.getBusinessBody())) {//收藏表情
                        LocalFile info = ChatMessageHelper.getClassFromBusinessBody(mChatMsg.getBusinessBody(), LocalFile.class);
                        if (info != null && info.getFileId() != 0) {
                            mOnChatPopListener.addToEmotionList(info.getFileId());
                        } else {
                            ToastUtil.showInfo("资源Id获取失败");
                        }
                    } else {
                        ToastUtil.showInfo("资源Id获取失败");
                    }
                }
                dismiss();
                break;
            case R.id.flyCopy:
                UiUtil.copyToBoard(realCopyString);
                ToastUtil.showInfo("复制成功");
                dismiss();
                break;
            case R.id.flyReSend:
                // The message goes to ForwardActivity as a one-element ArrayList under the key
                // "chat_msg". FLAG_ACTIVITY_NEW_TASK lets the start work when the view's context
                // is not an Activity.
                Intent forwardIntent = new Intent(view.getContext(), ForwardActivity.class);
                List<ChatMessage> list = new ArrayList<>();
                if ("group".equals(mChatMsg.getConversationType())) {//群聊的需要去掉@这一项
                    // In a group, a copy is forwarded instead of the original. It carries only
                    // content type, conversation id and type, business body and content. The
                    // content has its @ mentions passed through AtFunctionHelper without colour
                    // and is then flattened to a plain string, so span styling is dropped.
                    ChatMessage cutMessage = new ChatMessage();
                    cutMessage.setContentType(mChatMsg.getContentType());
                    cutMessage.setConversationId(mChatMsg.getConversationId());
                    cutMessage.setConversationType(mChatMsg.getConversationType());
                    SpannableString[] spanStr = {new SpannableString(mChatMsg.getContent())};
                    spanStr[0] = AtFunctionHelper.getAtSpanStrWithNoColor(spanStr[0], mChatMsg.getConversationId(), mChatMsg.getAitUsers());
                    cutMessage.setContent(spanStr[0].toString());
                    cutMessage.setBusinessBody(mChatMsg.getBusinessBody());
                    list.add(cutMessage);
                } else {
                    list.add(mChatMsg);
                }
                forwardIntent.putExtra("chat_msg", (Serializable) list);
                forwardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(forwardIntent);
                dismiss();
                break;
            case R.id.flyReply:
                if (mOnChatPopListener != null && mChatMsg != null) {
                    mOnChatPopListener.reply(mChatMsg);
                }
                dismiss();
                break;
            case R.id.flySetOrCancelTop:
                // Pinning is requested only for a message with a nonzero msgId, and always passes
                // true to the callback.
                if (mOnChatPopListener != null && mChatMsg != null && mChatMsg.getMsgId() != 0) {
                    mOnChatPopListener.setOrCalcelTopMessage(mChatMsg,true);
                }
                dismiss();
                break;
            case R.id.flyMultiSelect:
                if (mOnChatPopListener != null) {
                    mOnChatPopListener.multiSelect(messagePosition);
                }
                dismiss();
                break;
            case R.id.flyDelete:
                if (mOnChatPopListener != null && mChatMsg != null) {
                    // The delete scope comes from checkDeleteType (0, 1 or 2) and is passed to the
                    // listener as is.
                    int deleteType = checkDeleteType();
                    mOnChatPopListener.deleteMsg(mChatMsg, deleteType);
                }
                dismiss();
                break;
            case R.id.flyShare:
                if (mOnChatPopListener != null && mChatMsg != null) {
                    mOnChatPopListener.onShare(mChatMsg);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private void initView() {
        View view = getPopupWindowContentView();
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setOutsideTouchable makes a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    /**
     * Inflates the menu layout once, caches the arrow, content and button views in fields, and
     * routes all eight action buttons to this class's onClick.
     */
    private View getPopupWindowContentView() {
        // 一个自定义的布局，作为显示的内容
        View view = UiUtil.inflate(R.layout.layout_long_click_dialog);
        ivUp = view.findViewById(R.id.iv_up);
        ivDown = view.findViewById(R.id.iv_down);
        llyContent = view.findViewById(R.id.llyContent);
        flySavePic = view.findViewById(R.id.flySavePic);
        flyCopy = view.findViewById(R.id.flyCopy);
        flyReSend = view.findViewById(R.id.flyReSend);
        flyReply = view.findViewById(R.id.flyReply);
        flySetOrCancelTop = view.findViewById(R.id.flySetOrCancelTop);
        flyMultiSelect = view.findViewById(R.id.flyMultiSelect);
        flyDelete = view.findViewById(R.id.flyDelete);
        flyShare = view.findViewById(R.id.flyShare);
        flySavePic.setOnClickListener(this);
        flyCopy.setOnClickListener(this);
        flyReSend.setOnClickListener(this);
        flyReply.setOnClickListener(this);
        flySetOrCancelTop.setOnClickListener(this);
        flyMultiSelect.setOnClickListener(this);
        flyDelete.setOnClickListener(this);
        flyShare.setOnClickListener(this);

        tvSetOrCancelTop = view.findViewById(R.id.tvSetOrCancelTop);

        return view;
    }


    /**
     * 显示消息长按弹框
     * @param role 当前用户角色，-1 时只显示复制
     * @param chatMessage 长按消息
     * @param anchor 锚点View
     * @param position 消息位置
     * @param outside 未设置监听时使用的操作回调
     */
    public void showPopupWindow(int role, ChatMessage chatMessage, View anchor, int position, MessageLongClickAction outside) {
        // Only the message text view supplies copy text; it is read as plain text from the view,
        // not from the message.
        if (anchor.getId() == R.id.tvContent && anchor instanceof TextView) {
            realCopyString = ((TextView) anchor).getText().toString();
        }
        myRole = role;
        messagePosition = position;
        mChatMsg = chatMessage;
        if(mOnChatPopListener == null) {
            mOnChatPopListener = outside;
        }
        // Button visibility is set before calculatePopWindowPos, because the measured content size
        // depends on which buttons are shown.
        if(role == -1) {
            showOnlyCopy();
        }else {
            showOrHideBtnByMsg();
        }
        int[] locations = calculatePopWindowPos(anchor, getContentView());
        if (isNeedShowUp) {
            ivDown.setVisibility(View.VISIBLE);
            ivUp.setVisibility(View.GONE);
            // Keeps the arrow inside the content box. Example: content 300 px wide, arrow 20 px,
            // locArrow 290 > 280, so locArrow becomes 280 minus 3dp in pixels.
            if (locArrow > llyContent.getMeasuredWidth() - ivDown.getMeasuredWidth()) {
                locArrow = llyContent.getMeasuredWidth() - ivDown.getMeasuredWidth() - UiUtil.dip2px(3);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivDown.getLayoutParams();
            params.leftMargin = locArrow;
        } else {
            ivDown.setVisibility(View.GONE);
            ivUp.setVisibility(View.VISIBLE);
            if (locArrow > llyContent.getMeasuredWidth() - ivUp.getMeasuredWidth()) {
                locArrow = llyContent.getMeasuredWidth() - ivUp.getMeasuredWidth() - UiUtil.dip2px(3);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivUp.getLayoutParams();
            params.leftMargin = locArrow;
        }

        // Reply messages that quote an image, video or file are shifted up by a further 64dp.
        if (shouldAdjust(chatMessage)) {
            locations[1] -= UiUtil.dip2px(64);
        }

        // Inside ChatAssistantDialog the y position is moved up by a quarter of the screen height
        // plus the status bar height. The float result is truncated back to int by the compound
        // assignment; for example, a 2000 px screen with a 60 px bar subtracts 560.
        if (anchor.getContext() instanceof ChatAssistantDialog) {
            locations[1] -= UiUtil.getScreenHeight() * 0.25f + UiUtil.getStateBarHeight();
        }

        // The coordinates are screen positions measured from the top-left, matching the
        // getLocationOnScreen values used to compute them.
        showAtLocation(anchor, Gravity.TOP | Gravity.START, locations[0], locations[1]);
    }

    private boolean shouldAdjust(ChatMessage chatMessage) {
        return chatMessage.getContentType() == MessageType.TYPE_REPLY_IMG ||
                chatMessage.getContentType() == MessageType.TYPE_REPLY_VIDEO ||
                chatMessage.getContentType() == MessageType.TYPE_REPLY_FILE;
    }

    /**
     * 根据消息类型显示或隐藏按钮
     */
    private void showOrHideBtnByMsg() {
        // With no message there is nothing to decide, so the popup is closed instead.
        if (mChatMsg == null) {
            dismiss();
            return;
        }
        // 默认全部不显示
        flySavePic.setVisibility(View.GONE);
        flyCopy.setVisibility(View.GONE);
        // Child 1 of the copy button is hidden by showOnlyCopy. Because the instance is reused, it
        // must be made visible again here before a normal menu is shown.
        flyCopy.getChildAt(1).setVisibility(View.VISIBLE);
        flyReSend.setVisibility(View.GONE);
        flyReply.setVisibility(View.GONE);
        flySetOrCancelTop.setVisibility(View.GONE);
        flyMultiSelect.setVisibility(View.GONE);
        flyDelete.setVisibility(View.GONE);
        flyShare.setVisibility(View.GONE);

        // Content type decides the base button set. Text gets copy; image gets save instead of
        // copy; media and mixed types drop copy; voice and reply types also drop share; call,
        // notice, activity and card types keep only delete; any unlisted type shows no buttons.
        switch (mChatMsg.getContentType()) {
            case MessageType.TYPE_TEXT:
            case MessageType.TYPE_TEXT_AT:
                flyCopy.setVisibility(View.VISIBLE);
                flyReSend.setVisibility(View.VISIBLE);
                flyReply.setVisibility(View.VISIBLE);
                flyMultiSelect.setVisibility(View.VISIBLE);
                flyDelete.setVisibility(View.VISIBLE);
                flyShare.setVisibility(View.VISIBLE);
                break;
            case MessageType.TYPE_IMAGE:
                flySavePic.setVisibility(View.VISIBLE);
                flyReSend.setVisibility(View.VISIBLE);
                flyReply.setVisibility(View.VISIBLE);
                flyMultiSelect.setVisibility(View.VISIBLE);
                flyDelete.setVisibility(View.VISIBLE);
                flyShare.setVisibility(View.VISIBLE);
                break;
            case MessageType.TYPE_VIDEO:
            case MessageType.TYPE_DOC:
            case MessageType.TYPE_IMAGE_TEXT:
            case MessageType.TYPE_VIDEO_TEXT:
            case MessageType.TYPE_FILE_TEXT:
                flyReSend.setVisibility(View.VISIBLE);
                flyReply.setVisibility(View.VISIBLE);
                flyMultiSelect.setVisibility(View.VISIBLE);
                flyDelete.setVisibility(View.VISIBLE);
                flyShare.setVisibility(View.VISIBLE);
                break;
            case MessageType.TYPE_MP3:
            case MessageType.TYPE_REPLY:
            case MessageType.TYPE_REPLY_IMG:
            case MessageType.TYPE_REPLY_AT:
            case MessageType.TYPE_REPLY_VIDEO:
            case MessageType.TYPE_REPLY_FILE:

                flyReSend.setVisibility(View.VISIBLE);
                flyReply.setVisibility(View.VISIBLE);
                flyMultiSelect.setVisibility(View.VISIBLE);
                flyDelete.setVisibility(View.VISIBLE);
                break;
            case MessageType.TYPE_PHONE_CALL:
            case MessageType.TYPE_LIVE_NOTICE:
            case MessageType.TYPE_PUSH_ORDER_APPROVAL:
            case MessageType.TYPE_VIP_ACTIVITY:
            case MessageType.TYPE_DISCOUNT_ACTIVITY:
            case MessageType.TYPE_FRIEND_CARD:
                flyDelete.setVisibility(View.VISIBLE);
                break;
            case MessageType.TYPE_VOICE_RECORD:
                flyReply.setVisibility(View.VISIBLE);
                flyDelete.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Single chats never show pin. Other conversations show it only for role 1 or 2 and a text
        // message that has a msgId.
        if (HChatRoom.getTypeSingle().equals(mChatMsg.getConversationType())) {
            flySetOrCancelTop.setVisibility(View.GONE);
        } else {
            //普通成员没有置顶和取消置顶
            if ((myRole == 1 || myRole == 2) && isSetTopmessageType(mChatMsg)) {
                flySetOrCancelTop.setVisibility(View.VISIBLE);
            } else {
                flySetOrCancelTop.setVisibility(View.GONE);
            }
        }
        // This runs last so that send status STATE_SENDING or STATE_SEND_FAIL removes resend, reply and multi-select
        // whatever the content type enabled.
        if (mChatMsg.getMsgSendStatus() == MessageType.STATE_SENDING || mChatMsg.getMsgSendStatus() == MessageType.STATE_SEND_FAIL) {
            flyReSend.setVisibility(View.GONE);
            flyReply.setVisibility(View.GONE);
            flyMultiSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry for the copy-only menu. It also hides copy's second child, which
     * showOrHideBtnByMsg restores on the next normal show.
     */
    public void showOnlyCopy()
    {
        flySavePic.setVisibility(View.GONE);
        flyReSend.setVisibility(View.GONE);
        flyReply.setVisibility(View.GONE);
        flySetOrCancelTop.setVisibility(View.GONE);
        flyMultiSelect.setVisibility(View.GONE);
        flyDelete.setVisibility(View.GONE);
        flyShare.setVisibility(View.GONE);
        flyCopy.getChildAt(1).setVisibility(View.GONE);
        flyCopy.setVisibility(View.VISIBLE);
    }

    /**
     * A message can be pinned only if it is non-null, has a nonzero msgId, and is plain or @ text.
     */
    private boolean isSetTopmessageType(ChatMessage message) {
        if (message == null) {
            return false;
        }
        if (message.getMsgId() == 0) {
            return false;
        }
        return message.getContentType() == MessageType.TYPE_TEXT ||
                message.getContentType() == MessageType.TYPE_TEXT_AT;
    }

    /**
     * Returns the popup's top-left screen position and, as side effects, sets isNeedShowUp and
     * locArrow. Placement uses llyContent's measured size, so the arrow views are not counted.
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        // 获取锚点View的高宽
        final int anchorHeight = anchorView.getHeight();
        final int anchorWidth = anchorView.getWidth();
        // 获取屏幕的高宽
        final int screenWidth = UiUtil.getScreenWidth();
        // 测量contentView宽高
        contentView.measure(0, 0);
        final int popHeight = llyContent.getMeasuredHeight();
        final int popWidth = llyContent.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        isNeedShowUp = anchorLoc[1] - UiUtil.dip2px(50) > popHeight;
        boolean isNeedShowRight = anchorLoc[0] > screenWidth / 2;
        if (isNeedShowUp) {
            windowPos[1] = anchorLoc[1] - popHeight - UiUtil.dip2px(5);
        } else {
            windowPos[1] = anchorLoc[1] + anchorHeight + UiUtil.dip2px(5);
        }

        // Anchors on the right half shift the popup 10dp left, others 10dp right. The result is
        // then kept at least 10dp from either screen edge. Example: screen 1080, width 600, anchor
        // x 700 gives 670; 670 + 600 > 1080, so x becomes 1080 - 600 - 30 = 450.
        if (isNeedShowRight) {
            windowPos[0] = anchorLoc[0] - UiUtil.dip2px(10);
        } else {
            windowPos[0] = anchorLoc[0] + UiUtil.dip2px(10);
        }

        if (windowPos[0] + popWidth > screenWidth) {
            windowPos[0] = screenWidth - popWidth - UiUtil.dip2px(10);
        } else if (windowPos[0] < UiUtil.dip2px(10)) {
            windowPos[0] = UiUtil.dip2px(10);
        }

        // The arrow aims at the anchor's horizontal centre, converted to popup coordinates.
        // Example: anchor x 700, width 200, centre 800, popup x 450 gives 350. If the centre lies
        // past the popup's right edge, the arrow is centred instead.
        locArrow = anchorLoc[0] + anchorWidth / 2;
        if (locArrow > windowPos[0] + popWidth) {
            locArrow = popWidth / 2;
        } else {
            locArrow = locArrow - windowPos[0];
        }
        return windowPos;
    }

    /**
     * Overrides any callback taken from showPopupWindow's outside argument, and also stops later
     * outside arguments from being used.
     */
    public void setOnChatPopListener(MessageLongClickAction onChatPopListener){
        this.mOnChatPopListener = onChatPopListener;
    }

    private int checkDeleteType() {
        int deleteType = 0;
        // Returns 0 for messages older than 24h (86,400,000 ms by server time) or with send status
        // STATE_SENDING or STATE_SEND_FAIL. The sender's own message gives 1 in a group and 2 elsewhere. In a group,
        // another member's message gives 1 only when the stored group's isAdmin is 1 or 2. Every
        // other case gives 0.
        if (TimeUtil.getServerTimestamp() - mChatMsg.getCreateTimestamp() > 24 * 60 * 60 * 1000) {
            deleteType = 0;
        } else {
            if (mChatMsg.getMsgSendStatus() == MessageType.STATE_SENDING || mChatMsg.getMsgSendStatus() == MessageType.STATE_SEND_FAIL){
                deleteType = 0;
            } else if (UserDataManege.Companion.getInstance().getUserData().getId().equals(String.valueOf(mChatMsg.getSenderId()))) {
                if ("group".equals(mChatMsg.getConversationType())) {
                    deleteType = 1;
                }
                else {
                    deleteType = 2;
                }
            } else if (mChatMsg.getConversationType().equals("group")) {
                // The other member's case reads the group from the local database and checks
                // isAdmin there.
                GroupInfo mGroupInfo = GroupInfoDbUtils.getGroup(mChatMsg.getConversationId());
                if (mGroupInfo.getIsAdmin() == 2 || mGroupInfo.getIsAdmin() == 1) {
                    deleteType = 1;
                } else {
                    deleteType = 0;
                }
            } else {
                deleteType = 0;
            }
        }
        return deleteType;
    }


}
