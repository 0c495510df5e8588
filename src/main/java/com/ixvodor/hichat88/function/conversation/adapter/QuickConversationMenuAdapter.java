/*
 * Fills a single-layout list of quick conversation entries, each showing an image that Glide loads
 * from the bean's URL, plus the bean's name.
 */
package com.ixvodor.hichat88.function.conversation.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.QuickConversationBean;

public class QuickConversationMenuAdapter extends BaseQuickAdapter<QuickConversationBean, BaseViewHolder> {

    public QuickConversationMenuAdapter() {
        super(R.layout.quick_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuickConversationBean s) {
        // Each bind starts a new load into the same view, which replaces any request still pending
        // on a recycled holder.
        Glide.with(getContext()).load(s.getImgUrl()).into((ImageView) holder.findView(R.id.iv_img));
        holder.setText(R.id.tv_name,s.getName());
    }
}
