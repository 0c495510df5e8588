/*
 * Binds cooperativeVOS items to item_top_activity_link_list rows, showing each item's image
 * cropped to a circle beside its name.
 */
package com.ixvodor.hichat88.function.chatroom.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.cooperativeVOS;

public class TopActivityLinksAdapter extends BaseQuickAdapter<cooperativeVOS, BaseViewHolder> {


    public TopActivityLinksAdapter() {
        super(R.layout.item_top_activity_link_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, cooperativeVOS linkItem) {
        ImageView ivActivityLogo = holder.findView(R.id.ivActivityLogo);
        TextView tvActivityName = holder.findView(R.id.tvActivityName);
        // A null item or an empty image URL gets the square placeholder. The name text is written
        // only in the other branch, when an image URL is present.
        if (linkItem == null || TextUtils.isEmpty(linkItem.getImage())) {
            ImageLoader.load(R.mipmap.image_place_holder).into(ivActivityLogo);
        } else {
            ImageLoader.loadCircle(linkItem.getImage()).into(ivActivityLogo);
            tvActivityName.setText(linkItem.getName());
        }
    }
}
