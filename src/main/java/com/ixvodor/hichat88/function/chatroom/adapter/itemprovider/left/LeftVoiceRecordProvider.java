/*
 * Binds a voice message shown on the left, after SenderNameAndAvatarProvider has done its binding.
 * The duration in milliseconds is taken from the first fileInfo entry, or else from the LocalFile
 * parsed from the business body. calculateBackgroundLenth turns that duration into the width of a
 * length bar and returns the whole seconds, which are shown in tvRecordlenth followed by a
 * double-quote mark.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evnetor.baseframe.utils.UiUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.SenderNameAndAvatarProvider;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;

public class LeftVoiceRecordProvider extends SenderNameAndAvatarProvider {
    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_TYPE_VOICE_RECORD;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_voice_record;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChatMessage chatMessage) {
        super.convert(baseViewHolder, chatMessage);
        // Stays 0 when neither source yields a duration, which gives an empty bar and the label
        // 0".
        long duration = 0;
        // A non-empty fileInfo list wins even if its duration is 0; in that case the business body
        // is not consulted.
        if (chatMessage.getFileInfo() != null && chatMessage.getFileInfo().size() > 0) {
            duration = chatMessage.getFileInfo().get(0).getDuration();
        }else if(!TextUtils.isEmpty(chatMessage.getBusinessBody())){
            LocalFile localFile = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), LocalFile.class);
            if (localFile != null) {
                duration = localFile.getDuration();
            }
        }
        String showCountString = calculateBackgroundLenth(baseViewHolder, duration);
        // A duration of 1500 ms, for example, is shown as 2".
        baseViewHolder.setText(R.id.tvRecordlenth, showCountString + "\"");
    }

    /**
     * Sets the bar's width from the duration and returns the rounded-up seconds as a string.
     */
    private String calculateBackgroundLenth(BaseViewHolder baseViewHolder, long durationMs) {
        View viewShowLenth = baseViewHolder.getView(R.id.viewShowLenth);
        // Durations above 60000 ms are clamped, so the label and the bar never go beyond 60
        // seconds.
        if (durationMs > 60 * 1000) {// 1分钟-小于60秒
            durationMs = 60 * 1000;
        }

        // Rounds up to whole seconds: 1500 ms gives 2, 1 ms gives 1 and 0 gives 0.
        int showCount = (int) Math.ceil(durationMs / 1000.0f);
        int resultLenth = 0;
        // Piecewise width in dp. Under 10 s it grows by 6 dp per second (9 s gives 54). From 10 to
        // 20 s it grows by 4 dp per second from 60 (15 s gives 80, 20 s gives 100). Above 20 s it
        // grows by 1 dp per second from 100 (60 s gives 140).
        if (showCount >= 0 && showCount < 10) {
            resultLenth = showCount * 6;
        } else if (showCount >= 10 && showCount <= 20) {
            resultLenth = 60 + (showCount - 10) * 4;
        } else {
            resultLenth = 60 + 40 + (showCount - 20);
            resultLenth = Math.min(resultLenth, 200);// 大于60秒的时候，显示长度直统一
        }
        // Replaces the bar's layout params with new LinearLayout params of the computed width
        // converted to pixels and the parent's full height.
        viewShowLenth.setLayoutParams(new LinearLayout.LayoutParams(UiUtil.dip2px(resultLenth), ViewGroup.LayoutParams.MATCH_PARENT));

        if (showCount > 60) {
            showCount = 60;
        }

        return String.valueOf(showCount);
    }
}
