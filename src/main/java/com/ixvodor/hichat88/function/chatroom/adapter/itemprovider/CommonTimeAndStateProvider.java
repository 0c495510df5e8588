/*
 * Base for chat message item providers. It draws the day header above a message, the message time
 * with a read or unread tick, and a sending spinner or failure icon. The header shows for the
 * first item, or when a message falls on a different day from the item above it, judged by
 * comparing createTimestamp with the previous adapter item. Subclasses call convert first and then
 * read isShowTopTime, so the flag reflects only the latest bind. The spinner's ObjectAnimator
 * lives in the ImageView tag, so later binds of a recycled view can find and cancel it.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.constant.MessageType;

/**
 * 通用创建，绘制UI的类
 */
public abstract class CommonTimeAndStateProvider extends BaseItemProvider<ChatMessage> {

    /**
     * One flag shared by every row this provider binds. Each convert overwrites it, so it is
     * meaningful only right after a call, which is how EditModeProvider reads it.
     */
    private boolean isShowTopTime = false;


    @Override
    public void convert(BaseViewHolder baseViewHolder, ChatMessage chatMessage) {
        //拿到View中显示的时间
        TextView tvTopTime = (TextView) baseViewHolder.getViewOrNull(R.id.tvItemTime);
        // Layouts without tvItemTime skip the header and report it as not shown.
        if (tvTopTime != null) {
            int position = baseViewHolder.getAdapterPosition();
            if (position == 0) {
                tvTopTime.setVisibility(View.VISIBLE);
                tvTopTime.setText(TimeUtil.showMessageTopTime(chatMessage.getCreateTimestamp()));
                isShowTopTime = true;
            } else {
                // Example: a previous message at 23:50 and this one at 00:10 the next day are not
                // the same day, so the header appears. Two messages ten minutes apart on one day
                // hide it.
                long lastItemText = getAdapter().getItem(position - 1).getCreateTimestamp();
                long currentText = chatMessage.getCreateTimestamp();
                if (TimeUtil.isSameDay(lastItemText, currentText)) {
                    tvTopTime.setVisibility(View.GONE);
                    tvTopTime.setText("");
                    isShowTopTime = false;
                } else {
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(TimeUtil.showMessageTopTime(currentText));
                    isShowTopTime = true;
                }
            }
        } else {
            isShowTopTime = false;
        }
        // The cast requires the owning adapter to be a BaseMessageAdapter.
        BaseMessageAdapter adapter = (BaseMessageAdapter) getAdapter();
        TextView rightMessageTime = (TextView) baseViewHolder.getViewOrNull(R.id.tvMessageTime);
        if (rightMessageTime != null) {
            rightMessageTime.setText(UiUtil.showRightMessageTime(chatMessage.getCreateTimestamp()));
            // Read and unread ticks apply only to own (right-side) messages. readMark 1 together
            // with send status STATE_SEND_SUCCESS means read.
            if (adapter.isRightItem(chatMessage.getSenderId())) {
                if (chatMessage.getReadMark() == 1 && chatMessage.getMsgSendStatus() == MessageType.STATE_SEND_SUCCESS) {
                    rightMessageTime.setCompoundDrawables(null, null, UiUtil.getDrawable(R.mipmap.chat_message_read_blue), null);
                } else {
                    // An unread message shows the unread tick only when sent successfully. Sending
                    // and failed messages show no tick.
                    switch (chatMessage.getMsgSendStatus()) {
                        case MessageType.STATE_SEND_SUCCESS:
                            rightMessageTime.setCompoundDrawables(null, null, UiUtil.getDrawable(R.mipmap.chat_message_unread_blue), null);
                            break;
                        //发送中和发送失败，没有已读消息
                        default:
                            rightMessageTime.setCompoundDrawables(null, null, null, null);
                            break;
                    }
                }
            } else {
                rightMessageTime.setCompoundDrawables(null, null, null, null);
            }
        }

        // Phone-call messages drop any tick set above, whatever their read state.
        if (chatMessage.getContentType() == MessageType.TYPE_PHONE_CALL) {
            rightMessageTime.setCompoundDrawables(null, null, null, null);
        }

        if (adapter.isRightItem(chatMessage.getSenderId())) {
            ImageView ivSendState = (ImageView) baseViewHolder.getViewOrNull(R.id.ivSendState);
            if (ivSendState != null) {
                // A message with a server msgId but status STATE_SENDING is marked sent. This changes the
                // model, not just the view.
                if (chatMessage.getMsgId() != 0 && chatMessage.getMsgSendStatus() == MessageType.STATE_SENDING) {
                    chatMessage.setMsgSendStatus(MessageType.STATE_SEND_SUCCESS);
                }
                switch (chatMessage.getMsgSendStatus()) {
                    //发送出错
                    case MessageType.STATE_SEND_FAIL:
                        // On failure, any running spinner is cancelled and the tag cleared, so
                        // getAnim builds a fresh animator next time. Rotation is reset so the red
                        // icon is drawn upright.
                        getAnim(ivSendState).cancel();
                        ivSendState.setTag(null);
                        ivSendState.setRotation(0);
                        ivSendState.setVisibility(View.VISIBLE);
                        ivSendState.setImageResource(R.mipmap.img_fail_red);
                        break;
                    //发送中
                    case MessageType.STATE_SENDING:
                        ivSendState.setVisibility(View.VISIBLE);
                        ivSendState.setImageResource(R.mipmap.msg_loading);
                        // getAnim reuses the animator kept in the tag, so rebinding a view that is
                        // already spinning does not create a second animator.
                        getAnim(ivSendState).start();
                        // Still sending after 2 × 60 × 1000 = 120000 ms shows as failed, though
                        // the status stays STATE_SENDING.
                        if (System.currentTimeMillis() - chatMessage.getCreateTimestamp() >= 2 * 60 * 1000) {
                            getAnim(ivSendState).cancel();
                            ivSendState.setTag(null);
                            ivSendState.setRotation(0);
                            ivSendState.setImageResource(R.mipmap.img_fail_red);
                        }
                        break;
                    //发送成功、未读、已读
                    default:
                        // Success paths cancel a spinner left over from when this recycled view
                        // showed a sending message.
                        if (ivSendState.getTag() != null) {
                            //取消动画
                            ((ObjectAnimator) ivSendState.getTag()).cancel();
                            ivSendState.setTag(null);
                            ivSendState.setRotation(0);
                        }
                        ivSendState.setVisibility(View.GONE);
                        break;
                }
            }
        }


    }

    /**
     * Lazily creates one 800 ms rotation from 0° to 360° per ImageView, repeating without end, and
     * keeps it in the view's tag. The tag must hold only this animator, since the cast below fails
     * on anything else.
     */
    private ObjectAnimator getAnim(ImageView iv) {
        if (iv.getTag() == null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f).setDuration(800);
            animator.setRepeatCount(Animation.INFINITE);
            iv.setTag(animator);
            return animator;
        }
        return (ObjectAnimator) iv.getTag();
    }


    /**
     * Top时间标记是否被显示
     *
     * @return 是否显示
     */
    public boolean isShowTopTime() {
        return isShowTopTime;
    }
}
