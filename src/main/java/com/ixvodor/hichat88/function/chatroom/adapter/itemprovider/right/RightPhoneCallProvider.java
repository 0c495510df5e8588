/*
 * Binds an outgoing voice-call record by parsing the business body into a VoiceCall and choosing
 * the status text from its connect state. Sender name and avatar come from the base provider's
 * convert, which runs first. A missing or unparseable business body shows the same fallback text.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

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

public class RightPhoneCallProvider extends SenderNameAndAvatarProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.RIGHT_TYPE_PHONE_CALL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_right_phone;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        super.convert(helper, item);
        TextView tvContentView = helper.getView(R.id.tvCallContent);
        if (!TextUtils.isEmpty(item.getBusinessBody())) {
            VoiceCall voiceCall = ChatMessageHelper.getClassFromBusinessBody(item.getBusinessBody(), VoiceCall.class);
            // A body that fails to parse stops here with the fallback text.
            if (voiceCall == null) {
                tvContentView.setText("异常语音通话");
                return;
            }
            // The texts depend on whether the current user started the call
            switch (voiceCall.getConnectState()) {
                case 2:
                    // The current user's id is a String, so the numeric inviteUserId is converted
                    // with String.valueOf before comparing; a match means the current user sent
                    // the invite and gets the first text.
                    if (UserDataManege.Companion.getInstance().getUserData().getId().equals(String.valueOf(voiceCall.getInviteUserId()))) {
                        tvContentView.setText("对方已拒绝");
                    } else {
                        tvContentView.setText("已拒绝");
                    }
                    break;
                case 3:
                    if (UserDataManege.Companion.getInstance().getUserData().getId().equals(String.valueOf(voiceCall.getInviteUserId()))) {
                        tvContentView.setText("已取消");
                    } else {
                        tvContentView.setText("对方已取消");
                    }
                    break;
                case 5:
                    if (UserDataManege.Companion.getInstance().getUserData().getId().equals(String.valueOf(voiceCall.getInviteUserId()))) {
                        tvContentView.setText("对方无应答");
                    } else {
                        tvContentView.setText("您未接听");
                    }
                    break;
                case 6:
                    // State 6 shows the same text to both sides.
                    tvContentView.setText("用户正忙");
                    break;
                case 4:
                    // State 4 appends the call duration, formatted by TimeUtil, to the status
                    // text.
                    tvContentView.setText("通话结束" + TimeUtil.formatTimeStr(voiceCall.getDuration()));
                    break;
                // Any state not listed, including 0 and 1, shows the same text that state 3 shows
                // to the receiving side.
                default:
                    tvContentView.setText("对方已取消");
                    break;
            }
        } else {
            tvContentView.setText("异常语音通话");
        }
    }

}
