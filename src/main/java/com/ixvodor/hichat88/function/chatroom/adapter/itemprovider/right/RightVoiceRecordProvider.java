/*
 * Binds a voice-record message row: it reads the clip length in milliseconds, stretches a bar view
 * to a width that grows with that length, and prints the length in whole seconds.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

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
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.CommonTimeAndStateProvider;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;

public class RightVoiceRecordProvider extends CommonTimeAndStateProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.RIGHT_TYPE_VOICE_RECORD;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_right_voice_record;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage data) {
        super.convert(helper, data);
        long realTime = 0;
         // The first file entry's duration is used as it is, even when it is 0, and the business
         // body is read only when there are no file entries; with neither, realTime stays 0.
         if(data.getFileInfo()!=null&&data.getFileInfo().size()>0){
            realTime=data.getFileInfo().get(0).getDuration();
        }else if(!TextUtils.isEmpty(data.getBusinessBody())){
             LocalFile fileInfo = ChatMessageHelper.getClassFromBusinessBody(data.getBusinessBody(), LocalFile.class);
             if(fileInfo!=null)
                 realTime=fileInfo.getDuration();
         }

        String showCountString = calculateBackgroundLenth(helper, realTime);
        // A double quote is appended after the number as a seconds mark, so 3 seconds reads 3".
        helper.setText(R.id.tvRecordlenth, showCountString + "\"");

    }

    /**
     * Lengths above 60000 ms count as 60000 and are rounded up to whole seconds, so 2500 ms shows
     * 3. Bar width in dp: under 10 s it is 6 per second (3 s gives 18), from 10 to 20 s it is 60
     * plus 4 per second over 10 (15 s gives 80), and above 20 s it is 100 plus 1 per second over
     * 20 (45 s gives 125, 60 s gives 140).
     */
    private String calculateBackgroundLenth(BaseViewHolder helper, long durationMs) {
        View viewShowLenth = helper.getView(R.id.viewShowLenth);
        int secCount = (int) Math.ceil((durationMs > 60000 ? 60000 : durationMs) / 1000f);
        int resultLenth;
        if (secCount >= 0 && secCount < 10)
            resultLenth = secCount * 6;
        else if (secCount >= 10 && secCount <= 20)
            resultLenth = 60 + (secCount - 10) * 4;
        else
            resultLenth = Math.min((100 + (secCount - 20)), 200);

        // Fresh LinearLayout params replace the old ones, so the bar's parent must be a
        // LinearLayout; the height fills that parent.
        viewShowLenth.setLayoutParams(new LinearLayout.LayoutParams(UiUtil.dip2px(resultLenth), ViewGroup.LayoutParams.MATCH_PARENT));

        if (secCount > 60)
            secCount = 60;
        return String.valueOf(secCount);
    }
}
