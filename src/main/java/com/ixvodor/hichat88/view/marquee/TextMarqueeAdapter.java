/*
 * Binds push-order entries into item_marquee rows, one line of text per entry.
 */
package com.ixvodor.hichat88.view.marquee;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.PushOrder;
import com.evnetor.baseframe.utils.lqb.TimeUtil;

/**
 * 推单消息的滚动提示
 */
public class TextMarqueeAdapter extends BaseQuickAdapter<PushOrder.ListBean, BaseViewHolder> {

    public TextMarqueeAdapter() {
        super(R.layout.item_marquee);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushOrder.ListBean item) {
        // Rows whose push time is empty get no text set. Otherwise the time is reformatted to
        // HH:mm, e.g. 09:30, which gives "09:30 <match> <nickname>:*****".
        if (!TextUtils.isEmpty(item.getPushTime())) {
            String pushDate = TimeUtil.strToStr(item.getPushTime(), "HH:mm");
            helper.setText(R.id.tv_content, pushDate + " " + item.getMatchAgainst() + " " + item.getNickName() + ":*****");
        }
    }
}
