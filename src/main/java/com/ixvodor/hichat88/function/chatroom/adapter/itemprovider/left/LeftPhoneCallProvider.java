/*
 * Binds a received voice-call record in a chat. The call's business body is parsed into a
 * VoiceCall, and its connect state picks the status text. For most states the text also depends on
 * whether the current user is the one who started the call. Calls with no body or an unparseable
 * body show "异常语音通话" (abnormal voice call).
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

import android.text.TextUtils;
import android.widget.TextView;

import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.SenderNameAndAvatarProvider;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.conversation.bean.VoiceCall;
import com.ixvodor.hichat88.function.manage.UserDataManege;

/**
 * 语音电话左侧
 */
public class LeftPhoneCallProvider extends SenderNameAndAvatarProvider {

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_phone;
    }

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_TYPE_PHONE_CALL;
    }

    /**
     * The superclass convert runs first, and only the status text view is then filled here.
     */
    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        super.convert(helper, item);

        TextView tvContentView = helper.getView(R.id.tvCallContent);
        if (!TextUtils.isEmpty(item.getBusinessBody())) {
            // A null result from parsing the business body is handled the same way as an empty
            // body.
            VoiceCall voiceCall = ChatMessageHelper.getClassFromBusinessBody(item.getBusinessBody(), VoiceCall.class);
            if(voiceCall == null) {
                tvContentView.setText("异常语音通话");
                return;
            }
            // Connect states 2, 3 and 5 compare the current user's id string with the invite user
            // id turned into a string. For example, a user id of "1001" and an inviteUserId of
            // 1001 match, so state 5 shows "对方无应答" (no answer) rather than "您未接听" (you did not
            // answer).
            switch (voiceCall.getConnectState()) {
                case 5:
                    // 无应答应该也要区分自己的是，自己的就是无应答，否则都是未接听
                    if(UserDataManege.Companion.getInstance().getUserData().getId().equals(String.valueOf(voiceCall.getInviteUserId()))) {
                        tvContentView.setText("对方无应答");
                    } else {
                        tvContentView.setText("您未接听");
                    }
                    break;
                case 3:
                    // 判断是自己的还是别人的
                    if(UserDataManege.Companion.getInstance().getUserData().getId().equals(String.valueOf(voiceCall.getInviteUserId()))) {
                        tvContentView.setText("已取消");
                    } else {
                        tvContentView.setText("对方已取消");
                    }
                    break;
                case 2:
                    if(UserDataManege.Companion.getInstance().getUserData().getId().equals(String.valueOf(voiceCall.getInviteUserId()))) {
                        tvContentView.setText("对方已拒绝");
                    } else {
                        tvContentView.setText("已拒绝");
                    }

                    break;
                // Only state 4 shows a call length, made by appending TimeUtil.formatTimeStr of
                // the duration to "通话结束".
                case 4:
                    tvContentView.setText("通话结束" + TimeUtil.formatTimeStr(voiceCall.getDuration()));
                    break;
                // Any state not listed above shows the same text as state 3 does when the other
                // party started the call.
                default:
                    tvContentView.setText("对方已取消");
                    break;
            }
        } else {
            tvContentView.setText("异常语音通话");
        }
    }
}
