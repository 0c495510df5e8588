/*
 * Shows one review image per cell of item_discuss_image. Each URL string is loaded through the
 * app's ImageLoader with a placeholder image.
 */
package com.ixvodor.hichat88.function.main.comment.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;

public class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public ImagesAdapter(Context context) {
        super(R.layout.item_discuss_image);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        // The placeholder shows until the image at this URL has loaded.
        ImageLoader.load(s, R.mipmap.image_place_holder).into((ImageView) baseViewHolder.getView(R.id.ivDiscuss));
    }
}
