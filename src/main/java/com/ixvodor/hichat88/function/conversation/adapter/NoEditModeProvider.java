/*
 * Base class for the official-message providers. It fills the shared time views before the
 * subclass binds content, so subclasses call super.convert first. A date header appears only above
 * the first item, or above an item whose day differs from the item before it. Wherever the layout
 * has a per-message time view, that time is formatted by UiUtil.
 */
package com.ixvodor.hichat88.function.conversation.adapter;

import android.view.View;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.OfficialMsgBean;

public abstract class NoEditModeProvider extends BaseItemProvider<OfficialMsgBean.DataBean> {

    /**
     * 是否显示tvItemTime
     */
    private boolean isShowTopTime = false;

    @Override
    public void convert(BaseViewHolder baseViewHolder, OfficialMsgBean.DataBean chatMessage) {
        TextView tvTopTime = (TextView) baseViewHolder.getViewOrNull(R.id.tvItemTime);
        // tvItemTime，显示时间逻辑
        if (tvTopTime != null) {
            int position = baseViewHolder.getAdapterPosition();
            if (position == 0) {
                tvTopTime.setVisibility(View.VISIBLE);
                tvTopTime.setText(TimeUtil.timestampToStr(chatMessage.getCreateTime(), "yyyy年MM月dd HH:mm:ss"));
                isShowTopTime = true;
            } else {
                // The comparison uses the previous item by adapter position, so the header depends
                // on list order. For example, a previous item at 23:50 and this one at 00:10 the
                // next day give a visible header with this item's full date and time.
                long lastItemTime = getAdapter().getItem(position - 1).getCreateTime();
                long currentTime = chatMessage.getCreateTime();
                boolean sameDay = TimeUtil.isSameDay(lastItemTime, currentTime);
                if (sameDay) {
                    tvTopTime.setVisibility(View.GONE);
                    tvTopTime.setText("");
                    isShowTopTime = false;
                } else {
                    tvTopTime.setVisibility(View.VISIBLE);
                    tvTopTime.setText(TimeUtil.timestampToStr(currentTime, "yyyy年MM月dd HH:mm:ss"));
                    isShowTopTime = true;
                }
            }
        } else {
            isShowTopTime = false;
        }

        // tvMessageTime，显示时间逻辑
        TextView rightMessageTime = (TextView) baseViewHolder.getViewOrNull(R.id.tvMessageTime);
        if (rightMessageTime != null) {
            rightMessageTime.setText(UiUtil.showRightMessageTime(chatMessage.getCreateTime()));
        }
    }

}
