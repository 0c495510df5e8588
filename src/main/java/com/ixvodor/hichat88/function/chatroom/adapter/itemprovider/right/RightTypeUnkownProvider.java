/*
 * Binds a sent message of unrecognized type as a fixed placeholder text, and pads the text
 * according to its measured width.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

import android.text.Layout;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;

/**
 * 右边未知类型消息
 * */
public class RightTypeUnkownProvider extends EditModeProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.RIGHT_TYPE_UNKONW;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_right_unknow;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        super.convert(helper,item);
        TextView tvContentView = helper.getView(R.id.tvContent);
        tvContentView.setText("[未知消息类型]");
        // Measures the text's width on a single line. If that width plus 70 dp exceeds 250 dp, or
        // the text already wraps, the extra padding goes to the bottom (30 dp); otherwise it goes
        // to the right (65 dp). For example, text 200 dp wide gives 270 > 250, so it gets the
        // bottom padding.
        float realWidth = Layout.getDesiredWidth(tvContentView.getText(), 0, tvContentView.getText().length(), tvContentView.getPaint());
        if (realWidth + UiUtil.dip2px(70) > UiUtil.dip2px(250) || tvContentView.getLineCount() > 1) {
            tvContentView.setPadding(UiUtil.dip2px(10), UiUtil.dip2px(10), UiUtil.dip2px(10), UiUtil.dip2px(30));
        } else {
            tvContentView.setPadding(UiUtil.dip2px(10), UiUtil.dip2px(10), UiUtil.dip2px(65), UiUtil.dip2px(10));
        }
    }
}
