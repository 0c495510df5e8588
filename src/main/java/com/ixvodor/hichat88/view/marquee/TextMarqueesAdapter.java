/*
 * Binds MarqueeBean descriptions into item_marquee rows as black text.
 */
package com.ixvodor.hichat88.view.marquee;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;

/**
 * 用于滚动提示
 */
public class TextMarqueesAdapter extends BaseQuickAdapter<MarqueeBean, BaseViewHolder> {

    public TextMarqueesAdapter() {
        super(R.layout.item_marquee);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarqueeBean item) {
        //文字颜色设为黑色
        ((TextView) helper.getView(R.id.tv_content)).setTextColor(Color.BLACK);
        // The colour is set on every bind before this check, so a row with an empty description
        // still turns black but keeps whatever text it already had.
        if (!TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.tv_content, item.getDescription());
        }
    }
}
