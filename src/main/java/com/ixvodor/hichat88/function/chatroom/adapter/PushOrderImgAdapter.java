/*
 * Binds a list of image URL strings to item_push_img rows, passing each URL and the row's img view
 * to ImgUtil.load with the row's own context.
 */
package com.ixvodor.hichat88.function.chatroom.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.util.ImgUtil;

public class PushOrderImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public PushOrderImgAdapter() {
        super(R.layout.item_push_img);
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        ImgUtil.load(holder.itemView.getContext(), url, (ImageView) holder.findView(R.id.img));
    }
}
